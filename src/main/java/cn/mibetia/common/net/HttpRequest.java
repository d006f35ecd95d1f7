/*
 * Sends one blocking HTTP request and returns the response body as a UTF-8 string. openUrl first
 * checks that a network is connected. It then merges the caller's parameters with the optional
 * method and sendConfigKey fields and form-encodes them through encode. A POST sends that string
 * as the request body; any other method sends GET with the string appended to the URL. Status
 * codes of 400 and above become IOExceptions, and the opened connection is disconnected in the
 * finally block whatever happens.
 */
package cn.mibetia.common.net;

import android.accounts.NetworkErrorException;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import cn.mibetia.common.util.StringUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

public class HttpRequest {

	/**
	 * 发送请求并返回响应内容. 参数以表单编码发送(POST 放在请求体, GET 放在查询串).
	 * 
	 * @throws NetworkErrorException 没有可用网络
	 * @throws IOException 传输失败或 HTTP 状态 >= 400
	 */
	public static String openUrl(Context context, String url, String httpMethod,
			Map<String, String> partMaps, String method, String authStr,
			boolean isCanSendConfig, String sendConfigKey)
			throws IOException, NetworkErrorException {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		if (info == null || !info.isConnected()) {
			throw new NetworkErrorException("网络不可用");
		}

		// LinkedHashMap keeps insertion order, so the caller's fields come first and method and
		// sendConfigKey follow. A caller entry with either of those keys keeps its place but takes
		// the new value.
		Map<String, String> fields = new LinkedHashMap<String, String>();
		if (partMaps != null) {
			fields.putAll(partMaps);
		}
		if (!StringUtil.isEmpty(method)) {
			fields.put("method", method);
		}
		if (isCanSendConfig) {
			// Added even when sendConfigKey is null; encode then writes it as sendConfigKey= with
			// an empty value.
			fields.put("sendConfigKey", sendConfigKey);
		}
		String query = encode(fields);

		// Any method other than POST, compared case-insensitively, is sent as GET, including a
		// null httpMethod.
		boolean post = "POST".equalsIgnoreCase(httpMethod);
		if (!post && query.length() > 0) {
			// Example: url a/b?x=1 with query k=v becomes a/b?x=1&k=v, and a/b becomes a/b?k=v.
			url += (url.contains("?") ? "&" : "?") + query;
		}
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			// Both timeouts are in milliseconds, so each is 15 seconds.
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(15000);
			conn.setRequestMethod(post ? "POST" : "GET");
			if (!StringUtil.isEmpty(authStr)) {
				conn.setRequestProperty("Authorization", authStr);
			}
			if (post) {
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type",
						"application/x-www-form-urlencoded; charset=UTF-8");
				OutputStream out = conn.getOutputStream();
				out.write(query.getBytes("UTF-8"));
				out.close();
			}
			int code = conn.getResponseCode();
			if (code >= 400) {
				throw new IOException("HTTP " + code);
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buf = new byte[1024];
			int len;
			while ((len = in.read(buf)) > 0) {
				body.write(buf, 0, len);
			}
			in.close();
			return body.toString("UTF-8");
		} finally {
			conn.disconnect();
		}
	}

	/**
	 * Joins entries as key=value with & between them, each side URL-encoded as UTF-8 so a space
	 * becomes +. A null value yields key=, and an empty map yields an empty string.
	 */
	private static String encode(Map<String, String> fields) throws IOException {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> e : fields.entrySet()) {
			if (sb.length() > 0) {
				sb.append('&');
			}
			sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=');
			if (e.getValue() != null) {
				sb.append(URLEncoder.encode(e.getValue(), "UTF-8"));
			}
		}
		return sb.toString();
	}
}
