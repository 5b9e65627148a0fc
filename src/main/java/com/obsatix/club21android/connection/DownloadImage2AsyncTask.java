/*
 * Declares an empty class with no fields or methods of its own.
 */
package com.obsatix.club21android.connection;

public class DownloadImage2AsyncTask {
}
