package com.gardetor.android.ui.sdk.androidLibs;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * HTTP POST helper: sends a JSON body (UTF-8) and returns the reply text. The tag is sent as the
 * User-Agent. Any failure, or a reply other than HTTP 200, gives null.
 */
public class SubHttpURLObj {

	/**
	 * POST body 전송
	 * @param url 요청 URL
	 * @param timeoutMs 연결/읽기 타임아웃(ms)
	 * @param tag User-Agent
	 * @param body 전송할 JSON 텍스트
	 * @return 응답 본문, 실패 시 null
	 */
	public String sendPostBody(String url, int timeoutMs, String tag, String body) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setRequestMethod("POST");
			conn.setConnectTimeout(timeoutMs);
			conn.setReadTimeout(timeoutMs);
			conn.setUseCaches(false);
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
			if(tag != null) conn.setRequestProperty("User-Agent", tag);

			OutputStream os = conn.getOutputStream();
			os.write(body.getBytes("UTF-8"));
			os.close();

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
}
