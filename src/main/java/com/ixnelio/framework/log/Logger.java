package com.ixnelio.framework.log;

import android.util.Log;

/**
 * Writes to android.util.Log; a null message (e.getMessage() may be one) is logged as "null"
 * rather than making android.util.Log throw.
 */
public class Logger {

	public static void d(String tag, String msg) {

		Log.d(tag, String.valueOf(msg));
	}


	public static void i(String tag, String msg) {

		Log.i(tag, String.valueOf(msg));
	}


	public static void e(String tag, String msg, Throwable tr) {

		Log.e(tag, String.valueOf(msg), tr);
	}
}
