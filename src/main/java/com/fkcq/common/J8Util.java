/*
 * Static helpers for two jobs: Base64 encoding and decoding of UTF-8 text, and a form POST. The
 * POST URL-encodes each parameter value with the given charset, joins the pairs with &, and
 * returns the whole reply decoded in that charset.
 */
package com.fkcq.common;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;

public class J8Util {

	public static String encodeString(String str) {
		return Base64.getEncoder().encodeToString(str.getBytes(StandardCharsets.UTF_8));
	}

	public static String decodeString(String str) {
		if (str == null) {
			return null;
		}
		// Only null is passed through; input that is not valid Base64 makes the decoder throw
		// IllegalArgumentException, which is not caught here.
		return new String(Base64.getDecoder().decode(str), StandardCharsets.UTF_8);
	}

	/**
	 * Any failure returns null instead of throwing, so callers must check for null. This covers an
	 * unknown charset name, a null value, a connection error, or an HTTP error status, where
	 * getInputStream throws. Pairs are sent in the map's iteration order.
	 */
	public static String submitPostData(String url, Map<String, String> params, String encode) {
		try {
			String body = "";
			for (Map.Entry<String, String> entry : params.entrySet()) {
				body += (body.isEmpty() ? "" : "&") + entry.getKey() + "=" + URLEncoder.encode(entry.getValue(), encode);
			}
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			conn.getOutputStream().write(body.getBytes(encode));
			return new String(conn.getInputStream().readAllBytes(), encode);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
