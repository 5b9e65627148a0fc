/*
 * Declares how tasks return a result with its process ID and tag, or report an error message.
 */
package com.obsatix.club21android.connection;

public interface JsonCallback {
	void jsonCallback(Object object, int processID, int tag);
	void jsonError(String errorMessage, int processID);
}
