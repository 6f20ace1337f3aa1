/*
 * Unlike Google's server, only q shapes the answer here. Other parameters, such as client, which
 * there picks the answer's format, are ignored.
 */
package suggest;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for Google's suggestion server, which can't be reached from here. It listens on
 * 127.0.0.1:443 with the key pair in the JVM's trust store (javax.net.ssl.trustStore), and the
 * hosts file stubs/hosts points www.google.com at it. /complete/search answers q with every entry
 * of words.txt that starts with it, ignoring case: [q, [[suggestion, 0], ...]], the part not typed
 * in <b>...</b>, characters outside ASCII as &#NNNN; entities.
 */
public class SuggestServer {

	private static HttpsServer server;

	public static void start() throws Exception {
		char[] password = System.getProperty("javax.net.ssl.trustStorePassword").toCharArray();
		KeyStore keys = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore"))) {
			keys.load(in, password);
		}
		// Provider-neutral names: Robolectric puts Conscrypt first, and SunJSSE by name fails there.
		KeyManagerFactory keyManagers = KeyManagerFactory.getInstance("PKIX");
		keyManagers.init(keys, password);
		SSLContext context = SSLContext.getInstance("TLS");
		context.init(keyManagers.getKeyManagers(), null, null);
		server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
		server.setHttpsConfigurator(new HttpsConfigurator(context));
		server.createContext("/complete/search", SuggestServer::answer);
		server.start();
	}

	public static void stop() {
		server.stop(0);
	}

	private static void answer(HttpExchange exchange) throws IOException {
		String q = "";
		for (String pair : exchange.getRequestURI().getRawQuery().split("&")) {
			if (pair.startsWith("q=")) {
				q = URLDecoder.decode(pair.substring(2), "UTF-8");
			}
		}
		StringBuilder json = new StringBuilder("[").append(quote(q)).append(",[");
		String separator = "";
		// Matches come in words.txt's order, with no popularity ranking as Google's suggestions
		// have. The file is reread on every request from a path relative to the working directory.
		for (String word : Files.readAllLines(Paths.get("stubs/suggest/words.txt"), StandardCharsets.UTF_8)) {
			if (word.regionMatches(true, 0, q, 0, q.length())) {
				String marked = word.substring(0, q.length()) + "<b>" + word.substring(q.length()) + "</b>";
				json.append(separator).append('[').append(quote(marked)).append(",0]");
				separator = ",";
			}
		}
		json.append("]]");
		StringBuilder ascii = new StringBuilder();
		for (char c : json.toString().toCharArray()) {
			if (c < 128) {
				ascii.append(c);
			} else {
				ascii.append("&#").append((int) c).append(';');
			}
		}
		byte[] body = ascii.toString().getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	private static String quote(String text) {
		return '"' + text.replace("\\", "\\\\").replace("\"", "\\\"") + '"';
	}
}
