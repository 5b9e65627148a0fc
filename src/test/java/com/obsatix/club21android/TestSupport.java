package com.obsatix.club21android;

import static org.robolectric.Shadows.shadowOf;

import java.util.concurrent.Callable;

import android.os.Looper;

import stubserver.StubServer;

/** Shared by the tests: starts the in-process stub server and lets async tasks finish. */
public class TestSupport {

	public static void startServer() {
		try {
			StubServer.start();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/** Runs the main looper, giving background tasks time, until the condition holds (10 s at most). */
	public static boolean waitFor(Callable<Boolean> condition) {
		long end = System.currentTimeMillis() + 10000;
		try {
			while (System.currentTimeMillis() < end) {
				shadowOf(Looper.getMainLooper()).idle();
				if (condition.call())
					return true;
				Thread.sleep(20);
			}
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		return false;
	}

	/** Runs the main looper for a while so that pending async tasks deliver their results. */
	public static void settle(long millis) {
		long end = System.currentTimeMillis() + millis;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				return;
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
	}
}
