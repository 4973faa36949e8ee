// Stand-in for the promotion and click-counter web service (ws_allclickcounter.asmx, an ad
// service that cannot be had here): a plain HTTP server on 127.0.0.1 answering the two SOAP
// methods the app calls, with the promoted list it was given, and recording each click.
package com.brarerio.keyboardfriends.banner;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StandInBannerServer {

	/** The fields of each clickcount_bypackagename call (packageto, packagefrom, type). */
	public final List<Map<String, String>> clicks = new Vector<Map<String, String>>();
	/** The package name sent with each packagenamelist_bypackagename call. */
	public final List<String> asked = new Vector<String>();
	private final String[] promoted;
	private final HttpServer server;

	public StandInBannerServer(String... promoted) throws IOException {
		this.promoted = promoted;
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/ws_allclickcounter.asmx", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				answer(exchange);
			}
		});
		server.start();
	}

	public String getUrl() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/ws_allclickcounter.asmx";
	}

	public void stop() {
		server.stop(0);
	}

	private void answer(HttpExchange exchange) throws IOException {
		String action = exchange.getRequestHeaders().getFirst("SOAPAction").replace("\"", "");
		String method = action.substring(action.lastIndexOf('/') + 1);
		String request = new Scanner(exchange.getRequestBody(), "UTF-8").useDelimiter("\\A").next();
		Map<String, String> fields = new HashMap<String, String>();
		Matcher m = Pattern.compile("<(\\w+)>([^<]*)</\\1>").matcher(request);
		while (m.find())
			fields.put(m.group(1), m.group(2));
		String result = "";
		if (method.equals("clickcount_bypackagename")) {
			clicks.add(fields);
			result = "" + clicks.size();
		} else if (method.equals("packagenamelist_bypackagename")) {
			asked.add(fields.get("packagename"));
			for (String p : promoted)
				result += "<string>" + p + "</string>";
		}
		byte[] body = ("<?xml version=\"1.0\" encoding=\"utf-8\"?>"
				+ "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>"
				+ "<" + method + "Response xmlns=\"ns_allclickcounter\"><" + method + "Result>" + result
				+ "</" + method + "Result></" + method + "Response></soap:Body></soap:Envelope>")
				.getBytes("UTF-8");
		exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
		exchange.sendResponseHeaders(200, body.length);
		exchange.getResponseBody().write(body);
		exchange.close();
	}
}
