/*
 * Stand-in for the old Facebook Android SDK (com.facebook.android), which no registry serves: only the members the app calls. Sign-in completes at once; request() posts to the stub server and returns its answer.
 */
package com.facebook.android;

public class DialogError extends Exception {
	private static final long serialVersionUID = 1L;
}
