package com.gardetor.android.ui.fororo.core.lib;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Plain HTTP GET helper. The tag is sent as the User-Agent. Nothing here throws: a failed read
 * returns null, a failed connection check returns 0.
 */
public class HttpURLObj {

	/**
	 * GET 요청 후 응답 본문(UTF-8)을 돌려준다. HTTP 200 이 아니거나 실패하면 null
	 * @param url 요청 URL
	 * @param tag User-Agent
	 * @param timeoutMs 연결/읽기 타임아웃(ms)
	 */
	public String read(String url, String tag, int timeoutMs) {
		HttpURLConnection conn = null;
		try {
			conn = open(url, tag, timeoutMs);
			if(conn.getResponseCode() != HttpURLConnection.HTTP_OK) return null;

			InputStream in = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			while((n = in.read(buf)) != -1) {
				out.write(buf, 0, n);
			}
			in.close();
			return new String(out.toByteArray(), "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			if(conn != null) conn.disconnect();
		}
	}

	/**
	 * GET 요청으로 접속 여부 확인
	 * @return 1: HTTP 200, 그 외 응답은 HTTP 코드, 접속 실패는 0
	 */
	public int isConnected(String url, int timeoutMs) {
		HttpURLConnection conn = null;
		try {
			conn = open(url, "PGP", timeoutMs);
			int code = conn.getResponseCode();
			return (code == HttpURLConnection.HTTP_OK) ? 1 : code;
		} catch (Exception e) {
			e.printStackTrace();
			return 0;
		} finally {
			if(conn != null) conn.disconnect();
		}
	}

	private HttpURLConnection open(String url, String tag, int timeoutMs) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setRequestMethod("GET");
		conn.setConnectTimeout(timeoutMs);
		conn.setReadTimeout(timeoutMs);
		conn.setUseCaches(false);
		if(tag != null) conn.setRequestProperty("User-Agent", tag);
		return conn;
	}
}
