package com.ixnelio.framework.net;

import com.ixnelio.framework.kit.StringKit;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpKit {

	/**
	 * GET请求url,以UTF-8返回响应内容; 连接失败或错误状态码抛出IOException
	 *
	 * @param url
	 * @return
	 * @throws IOException
	 */
	public static String getStringResponse(String url) throws IOException {

		HttpURLConnection conn = (HttpURLConnection)new URL(url).openConnection();
		try {
			// getInputStream throws for an error status (4xx, 5xx)
			return new String(StringKit.stream2Bytes(conn.getInputStream()), "UTF-8");
		} finally {
			conn.disconnect();
		}
	}
}
