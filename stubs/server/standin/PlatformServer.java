// Stand-in for the platform's and the share SDK's server (not to be had here): a small HTTP server
// on 127.0.0.1, compiled with the tests only. It accepts one app id and sign key, keeps accounts,
// orders, game data and share statistics in memory and computes every reply from the request.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class PlatformServer {
	private final String appId;
	private final String signKey;
	private final HttpServer server;
	private final Map<String, String[]> accounts = new HashMap<String, String[]>();
	private final Map<String, String> sessions = new HashMap<String, String>();
	private final Map<String, String> orders = new HashMap<String, String>();
	private int nextUserId = 10000;
	private int nextOrderNo = 1;
	private boolean channelPays;

	/** Every reportPayResult request's fields, in order. */
	public final List<Map<String, String>> payReports = new CopyOnWriteArrayList<Map<String, String>>();

	/** Every shareStatistics request's fields, in order. */
	public final List<Map<String, String>> shareStatistics = new CopyOnWriteArrayList<Map<String, String>>();

	/** Every gameData request's fields, in order. */
	public final List<Map<String, String>> gameData = new CopyOnWriteArrayList<Map<String, String>>();

	public PlatformServer(String appId, String signKey) throws IOException {
		this.appId = appId;
		this.signKey = signKey;
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				Map<String, String> form = parse(read(exchange.getRequestBody()));
				if (exchange.getRequestURI().getRawQuery() != null) {
					form.putAll(parse(exchange.getRequestURI().getRawQuery()));
				}
				byte[] body = reply(exchange.getRequestURI().getPath(), form).getBytes("UTF-8");
				exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
				exchange.sendResponseHeaders(200, body.length);
				OutputStream out = exchange.getResponseBody();
				out.write(body);
				out.close();
			}
		});
		server.start();
	}

	/** Billing: the card channels answer unpaid unless a test sets them to pay. */
	public synchronized void setChannelPays(boolean pays) {
		channelPays = pays;
	}

	public String url() {
		return base() + "/api";
	}

	private String base() {
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	private synchronized String reply(String path, Map<String, String> form) {
		String method = form.get("method");
		if (path.endsWith("/channel")) {
			String orderNo = parse(form.get("param")).get("orderno");
			if (!method.equals(orders.get(orderNo)) || form.get("cardno") == null) {
				return status(1008);
			}
			return "{\"status\":200,\"paid\":" + (channelPays ? 1 : 0) + "}";
		}
		if ("init".equals(method)) {
			String sign = md5(form.get("appid") + form.get("packetid") + signKey);
			if (!appId.equals(form.get("appid")) || !sign.equals(form.get("sign"))) {
				return status(1012);
			}
			return "{\"status\":200,\"messageUrl\":\"" + base() + "/message"
					+ "\",\"content\":\"" + md5(appId + signKey) + "\"}";
		} else if ("register".equals(method)) {
			String account = form.get("account");
			String password = form.get("password");
			if (account == null || account.length() == 0 || password == null || password.length() == 0) {
				return status(1002);
			}
			String[] user = accounts.get(account);
			if (user == null) {
				user = new String[] { String.valueOf(nextUserId++), password };
				accounts.put(account, user);
			} else if (!user[1].equals(password)) {
				return status(1001);
			}
			String session = UUID.randomUUID().toString();
			sessions.put(session, account);
			return "{\"status\":200,\"userid\":\"" + user[0] + "\",\"sessionid\":\"" + session
					+ "\",\"username\":\"" + account + "\"}";
		} else if ("shareConfig".equals(method)) {
			// 9 is a platform the share board does not know
			return "{\"status\":200,\"description\":\"<b>分享</b>领奖励\",\"url\":\"" + base()
					+ "/game\",\"types\":[{\"typeid\":2,\"name\":\"新浪微博\"},{\"typeid\":9,\"name\":\"人人网\"},"
					+ "{\"typeid\":1,\"name\":\"腾讯微博\"},{\"typeid\":3,\"name\":\"QQ空间\"},"
					+ "{\"typeid\":4,\"name\":\"朋友圈\"}]}";
		} else if ("shareStatistics".equals(method)) {
			shareStatistics.add(form);
			return status(200);
		}
		String account = sessions.get(form.get("sessionid"));
		if (account == null || !accounts.get(account)[0].equals(form.get("userid"))) {
			return status(1009);
		}
		if ("changePwd".equals(method)) {
			String[] user = accounts.get(account);
			if (!user[1].equals(form.get("oldpwd"))) {
				return status(1003);
			}
			user[1] = form.get("newpwd");
			return status(200);
		} else if ("gameData".equals(method)) {
			gameData.add(form);
			return status(200);
		} else if ("payOrder".equals(method) || "payCard".equals(method)) {
			String orderNo = "O" + nextOrderNo++;
			String param = "orderno=" + orderNo + "&amount=" + form.get("amount");
			if ("payOrder".equals(method)) {
				orders.put(orderNo, "web");
				return "{\"status\":200,\"orderno\":\"" + orderNo + "\",\"url\":\"" + base() + "/pay\",\"param\":\""
						+ param + "\",\"callback\":\"" + base() + "/paid?orderno=" + orderNo + "\",\"method\":\""
						+ ("alipay".equals(form.get("paytype")) ? "get" : "post") + "\"}";
			}
			String channel = "jcard".equals(form.get("paytype")) ? "yeepay" : "shenzhoufu";
			orders.put(orderNo, channel);
			return "{\"status\":200,\"orderno\":\"" + orderNo + "\",\"channel\":\"" + channel
					+ "\",\"url\":\"" + base() + "/channel\",\"param\":\"" + param + "\"}";
		} else if ("reportPayResult".equals(method)) {
			payReports.add(form);
			return status(orders.containsKey(form.get("orderno")) ? 200 : 1000);
		}
		return status(1000);
	}

	private static String status(int status) {
		return "{\"status\":" + status + "}";
	}

	static String md5(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			return String.format("%032x", new BigInteger(1, digest));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private static String read(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[1024];
		int len;
		while ((len = in.read(buf)) > 0) {
			out.write(buf, 0, len);
		}
		return out.toString("UTF-8");
	}

	private static Map<String, String> parse(String form) {
		Map<String, String> fields = new HashMap<String, String>();
		if (form == null) {
			return fields;
		}
		try {
			for (String pair : form.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0) {
					fields.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
							URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
				}
			}
		} catch (java.io.UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
		return fields;
	}
}
