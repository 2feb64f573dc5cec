// Stand-in for the vendor's sign-in and pay server (http://app.sdkvendor.example:9000), on loopback.
// start() points the JVM's http.proxyHost/http.proxyPort at it, so the code keeps its URLs; stop() clears them.
package sdkvendor;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

public class VendorServer implements HttpHandler {
	/** Each request as "path?form", in the order received. */
	public final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
	private final Map<String, String> userIds = new HashMap<String, String>();
	private final Map<String, String> tokens = new HashMap<String, String>();
	private final AtomicInteger orders = new AtomicInteger();
	private HttpServer server;

	public void start() throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", this);
		server.start();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
	}

	public void stop() {
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
		server.stop(0);
	}

	@Override
	public synchronized void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		String query = exchange.getRequestURI().getRawQuery();
		requests.add(path + "?" + ("GET".equals(exchange.getRequestMethod()) ? query : body));
		Map<String, String> form = parse(body);
		try {
			switch (path) {
			case "/user/mobile_install.php":
				reply(exchange, 200, new JSONObject().put("code", 0).toString());
				break;
			case "/user/mobile_login.php":
				reply(exchange, 200, login(form.get("username"), form.get("password")).toString());
				break;
			case "/user/mobile_token.php":
				reply(exchange, 200, refresh(form.get("userid"), form.get("token")).toString());
				break;
			case "/pay/alipay_order.php":
				if (!validToken(form.get("userid"), form.get("token"))) {
					reply(exchange, 403, "invalid token");
					break;
				}
				reply(exchange, 200, "partner=\"2088000000000000\"&out_trade_no=\"" + System.currentTimeMillis() + "-"
						+ orders.incrementAndGet() + "\"&subject=\"元宝\"&total_fee=\"" + form.get("money")
						+ "\"&body=\"" + form.get("extra") + "\"");
				break;
			case "/pay/index.php":
				reply(exchange, 200, page("支付", "<button onclick=\"JsObj.alipay()\">支付宝支付</button>"));
				break;
			case "/kefu/game.php":
			case "/kefu/activities.php":
			case "/kefu/service.php":
				reply(exchange, 200, page(path, "<p>" + path + "</p>"));
				break;
			default:
				reply(exchange, 404, "not found");
			}
		} catch (Exception e) {
			reply(exchange, 500, String.valueOf(e));
		}
	}

	private JSONObject login(String username, String password) throws Exception {
		if (username == null || username.isEmpty() || password == null || password.isEmpty()) {
			return new JSONObject().put("code", 1).put("msg", "用户名或密码错误");
		}
		String userid = userIds.get(username);
		if (userid == null) {
			userid = String.valueOf(10001 + userIds.size());
			userIds.put(username, userid);
		}
		String token = UUID.randomUUID().toString().replace("-", "");
		tokens.put(userid, token);
		return new JSONObject().put("code", 0).put("userid", userid).put("username", username)
				.put("token", token).put("sign", md5(userid + token));
	}

	private JSONObject refresh(String userid, String token) throws Exception {
		if (!validToken(userid, token)) {
			return new JSONObject().put("code", 2).put("msg", "token已失效");
		}
		String fresh = UUID.randomUUID().toString().replace("-", "");
		tokens.put(userid, fresh);
		return new JSONObject().put("code", 0).put("token", fresh);
	}

	private boolean validToken(String userid, String token) {
		return token != null && !token.isEmpty() && token.equals(tokens.get(userid));
	}

	private static String page(String title, String content) {
		return "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body>" + content
				+ "</body></html>";
	}

	private static Map<String, String> parse(String form) {
		Map<String, String> values = new HashMap<String, String>();
		for (String pair : form.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				values.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
						URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
		return values;
	}

	private static String md5(String text) throws Exception {
		byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
		return String.format("%032x", new BigInteger(1, digest));
	}

	private static void reply(HttpExchange exchange, int status, String text) throws IOException {
		byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type",
				text.startsWith("<html>") ? "text/html; charset=utf-8" : "text/plain; charset=utf-8");
		exchange.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}
}
