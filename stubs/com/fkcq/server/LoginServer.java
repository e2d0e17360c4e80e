// Stand-in for the game's login server, over TLS: answers the encoded form field data with the uid and code 0, or code 1.
package com.fkcq.server;

import com.fkcq.common.J8Util;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

import javax.net.ssl.SSLContext;

import org.json.JSONObject;

public class LoginServer {
	public static String lastRequest;

	public static HttpsServer start() throws Exception {
		HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
		server.setHttpsConfigurator(new HttpsConfigurator(SSLContext.getDefault()));
		server.createContext("/apil/a", exchange -> {
			String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			String reply = "{\"code\":1}";
			try {
				lastRequest = J8Util.decodeString(URLDecoder.decode(form.substring(form.indexOf("data=") + 5), "utf-8"));
				JSONObject request = new JSONObject(lastRequest);
				boolean ok = request.optString("uid").length() > 0 && request.optString("token").length() > 0;
				reply = new JSONObject().put("code", ok ? 0 : 1).put("uid", request.optString("uid")).toString();
			} catch (Exception e) {
				lastRequest = form;
			}
			byte[] body = J8Util.encodeString(reply).getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		return server;
	}
}
