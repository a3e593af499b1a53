/*
 * String and stream helpers: a test for a null or zero-length string, and a reader that drains an
 * InputStream into a byte array.
 */
package com.ixnelio.framework.kit;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class StringKit {

	/**
	 * 字符串是否为空(null或"")
	 *
	 * @param str
	 * @return
	 */
	public static boolean isEmpty(String str) {

		return str == null || str.length() == 0;
	}


	public static boolean isNotEmpty(String str) {

		return !isEmpty(str);
	}


	/**
	 * 读取输入流直到结束,并关闭它
	 *
	 * @param in
	 * @return
	 * @throws IOException
	 */
	public static byte[] stream2Bytes(InputStream in) throws IOException {

		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int count;
			while ((count = in.read(buffer)) != -1) {
				out.write(buffer, 0, count);
			}
			return out.toByteArray();
		} finally {
			// Runs whether reading succeeds or throws, so callers such as the HTTP reader never
			// close the stream themselves.
			in.close();
		}
	}
}
