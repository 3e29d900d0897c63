/*
 * Stand-in for WeChat's web API (a sign-in service, not rebuilt here): an HTTPS server on
 * 127.0.0.1:443 that answers /sns/oauth2/access_token and /sns/userinfo for the users it is given.
 * The JVM reaches it through the settings in the pom (stubs/wechat-hosts maps api.weixin.qq.com here,
 * and stubs/wechat-api.p12, the trust store, holds its key pair, which it loads from that setting).
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.json.JSONException;
import org.json.JSONObject;

public class WeChatApiStandIn {

	private final Map<String, JSONObject> usersByCode = new ConcurrentHashMap<String, JSONObject>();
	private final Map<String, JSONObject> usersByToken = new ConcurrentHashMap<String, JSONObject>();
	private final HttpsServer server;

	public WeChatApiStandIn() throws Exception {
		char[] password = System.getProperty("javax.net.ssl.trustStorePassword").toCharArray();
		KeyStore keys = KeyStore.getInstance("PKCS12");
		try (FileInputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore"))) {
			keys.load(in, password);
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(keys, password);
		SSLContext ssl = SSLContext.getInstance("TLS");
		ssl.init(kmf.getKeyManagers(), null, null);
		server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
		server.setHttpsConfigurator(new HttpsConfigurator(ssl));
		server.createContext("/sns/", this::answer);
		server.start();
	}

	/** A user who signs in with this code. */
	public void addUser(String code, String openid, String nickname, int sex, String headimgurl) throws JSONException {
		usersByCode.put(code, new JSONObject().put("openid", openid).put("nickname", nickname)
				.put("sex", sex).put("headimgurl", headimgurl));
	}

	public void stop() {
		server.stop(0);
	}

	private void answer(HttpExchange exchange) throws IOException {
		Map<String, String> query = new HashMap<String, String>();
		for (String pair : exchange.getRequestURI().getQuery().split("&")) {
			String[] kv = pair.split("=", 2);
			query.put(kv[0], kv.length > 1 ? kv[1] : "");
		}
		String body;
		try {
			String path = exchange.getRequestURI().getPath();
			JSONObject user;
			// Only the code is read here; appid, secret and grant_type are ignored, and a code can
			// be used again, unlike WeChat, which checks the app credentials and accepts each code
			// once.
			if (path.equals("/sns/oauth2/access_token") && (user = usersByCode.get(String.valueOf(query.get("code")))) != null) {
				String token = UUID.randomUUID().toString();
				usersByToken.put(token, user);
				// Unlike WeChat, this omits refresh_token and scope, and the token never expires
				// despite expires_in.
				body = new JSONObject().put("access_token", token).put("expires_in", 7200)
						.put("openid", user.getString("openid")).toString();
			} else if (path.equals("/sns/userinfo") && (user = usersByToken.get(String.valueOf(query.get("access_token")))) != null
					&& user.getString("openid").equals(query.get("openid"))) {
				body = user.toString();
			} else {
				// Every failure gets errcode 40029, even a bad access_token.
				body = new JSONObject().put("errcode", 40029).put("errmsg", "invalid code").toString();
			}
		} catch (JSONException e) {
			throw new IOException(e);
		}
		byte[] bytes = body.getBytes("UTF-8");
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(200, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}
}
