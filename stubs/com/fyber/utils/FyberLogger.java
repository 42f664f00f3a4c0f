/* Stand-in for the Fyber ad SDK's logger: writes to the Android log. */
package com.fyber.utils;

import android.util.Log;

public final class FyberLogger {

	private FyberLogger() {
	}

	public static void i(String tag, String message) {
		Log.i(tag, message);
	}
}
