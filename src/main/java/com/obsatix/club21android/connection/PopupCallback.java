/*
 * Declares one callback that passes two objects, a process ID and two integer tags.
 */
package com.obsatix.club21android.connection;

public interface PopupCallback {
	void popUpCallback(Object object, int processID, Object object2, int tag, int tag2);

}
