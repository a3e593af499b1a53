/*
 * Base64 variant whose output avoids '+', '/' and '='. encode swaps them for '~', '_' and '.', and
 * decode swaps them back before standard decoding.
 */
package com.ixnelio.framework.encode;

import android.util.Base64;

public class YLBase64 {

	public static String encode(String data) {
		if (data == null || data.length() == 0) {
			// A null or empty input gives an empty string, while decode returns null for null
			// input.
			return "";
		}
		String str = Base64.encodeToString(data.getBytes(), Base64.NO_WRAP);
		str = str.replace('+', '~');
		str = str.replace('/', '_');
		str = str.replace('=', '.');
		return str.trim();
	}

	public static byte[] decode(String data) {
		if (data == null)
			return null;
		data = data.replace('~', '+');
		data = data.replace('_', '/');
		data = data.replace('.', '=');
		return Base64.decode(data, Base64.NO_WRAP);
	}
}
