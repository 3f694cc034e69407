// Stand-in for the Pocket server, on this machine only (loopback): see the class comment below.
package pocket;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A small stand-in for the Pocket server, on the loopback address only. It issues request codes,
 * serves the authorize page that sends the browser back to the app, trades an approved code for
 * an access token, and answers /v3/get with the items of items.json (where "{base}" becomes this
 * server's address), whose resolved_url pages it serves from articles/.
 *
 * Run: java stubs/pocket/PocketServer.java [port] [data directory]   (defaults 8765, stubs/pocket)
 */
public class PocketServer {
	static final String USERNAME = "reader";

	final Path dir;
	final String base;
	final HttpServer server;
	final Set<String> issuedCodes = ConcurrentHashMap.newKeySet();
	final Set<String> approvedCodes = ConcurrentHashMap.newKeySet();
	final Set<String> tokens = ConcurrentHashMap.newKeySet();

	public static void main(String[] args) throws IOException {
		PocketServer pocket = start(args.length > 0 ? Integer.parseInt(args[0]) : 8765,
				Paths.get(args.length > 1 ? args[1] : "stubs/pocket"));
		System.out.println("Pocket stand-in at " + pocket.getBaseUrl());
	}

	/** Starts the server on 127.0.0.1; port 0 takes a free one. */
	public static PocketServer start(int port, Path dir) throws IOException {
		return new PocketServer(port, dir);
	}

	PocketServer(int port, Path dir) throws IOException {
		this.dir = dir;
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		base = "http://127.0.0.1:" + server.getAddress().getPort();
		server.createContext("/v3/oauth/request", this::request);
		server.createContext("/auth/authorize", this::authorizePage);
		server.createContext("/v3/oauth/authorize", this::authorize);
		server.createContext("/v3/get", this::get);
		server.createContext("/articles/", this::article);
		server.start();
	}

	public String getBaseUrl() {
		return base;
	}

	public void stop() {
		server.stop(0);
	}

	/** POST consumer_key, redirect_uri: answers code=... */
	void request(HttpExchange ex) throws IOException {
		Map<String, String> form = form(ex);
		if (!"POST".equals(ex.getRequestMethod()) || empty(form.get("consumer_key")) || empty(form.get("redirect_uri"))) {
			send(ex, 400, "text/plain", "missing consumer_key or redirect_uri");
			return;
		}
		String code = UUID.randomUUID().toString();
		issuedCodes.add(code);
		send(ex, 200, "application/x-www-form-urlencoded", "code=" + code);
	}

	/** GET request_token, redirect_uri: approves the code and sends the browser to redirect_uri. */
	void authorizePage(HttpExchange ex) throws IOException {
		Map<String, String> query = parse(ex.getRequestURI().getRawQuery());
		String code = query.get("request_token");
		String redirect = query.get("redirect_uri");
		if (code == null || !issuedCodes.contains(code) || empty(redirect)) {
			send(ex, 403, "text/plain", "unknown request_token");
			return;
		}
		approvedCodes.add(code);
		String link = redirect.replace("&", "&amp;").replace("\"", "&quot;");
		send(ex, 200, "text/html; charset=UTF-8", "<!DOCTYPE html><html><head><title>Authorize</title>"
				+ "<script>window.location.href=\"" + link + "\";</script></head><body>"
				+ "<p>Access granted to " + USERNAME + ".</p><p><a href=\"" + link + "\">Return to the app</a></p></body></html>");
	}

	/** POST consumer_key, code (issued and approved, used once): answers access_token=...&username=... */
	void authorize(HttpExchange ex) throws IOException {
		Map<String, String> form = form(ex);
		String code = form.get("code");
		if (!"POST".equals(ex.getRequestMethod()) || empty(form.get("consumer_key")) || code == null
				|| !approvedCodes.remove(code) || !issuedCodes.remove(code)) {
			send(ex, 403, "text/plain", "code not issued or not authorized");
			return;
		}
		String token = UUID.randomUUID().toString();
		tokens.add(token);
		send(ex, 200, "application/x-www-form-urlencoded", "access_token=" + token + "&username=" + USERNAME);
	}

	/** POST consumer_key, access_token: answers the items of items.json. */
	void get(HttpExchange ex) throws IOException {
		Map<String, String> form = form(ex);
		if (!"POST".equals(ex.getRequestMethod()) || empty(form.get("consumer_key")) || !tokens.contains(form.get("access_token"))) {
			send(ex, 401, "text/plain", "invalid consumer_key or access_token");
			return;
		}
		String items = new String(Files.readAllBytes(dir.resolve("items.json")), StandardCharsets.UTF_8).trim();
		send(ex, 200, "application/json; charset=UTF-8", "{\"status\":1,\"complete\":1,\"list\":"
				+ items.replace("{base}", base) + ",\"since\":" + (System.currentTimeMillis() / 1000) + "}");
	}

	/** GET /articles/name.html from the articles directory. */
	void article(HttpExchange ex) throws IOException {
		String name = ex.getRequestURI().getPath().substring("/articles/".length());
		Path file = dir.resolve("articles").resolve(name).normalize();
		if (name.contains("/") || !file.startsWith(dir.resolve("articles").normalize()) || !Files.isRegularFile(file)) {
			send(ex, 404, "text/plain", "not found");
			return;
		}
		send(ex, 200, "text/html; charset=UTF-8", new String(Files.readAllBytes(file), StandardCharsets.UTF_8));
	}

	static boolean empty(String s) {
		return s == null || s.isEmpty();
	}

	static Map<String, String> form(HttpExchange ex) throws IOException {
		byte[] body = ex.getRequestBody().readAllBytes();
		return parse(new String(body, StandardCharsets.UTF_8));
	}

	static Map<String, String> parse(String s) {
		Map<String, String> map = new HashMap<>();
		if (s == null) {
			return map;
		}
		for (String pair : s.split("&")) {
			int i = pair.indexOf('=');
			if (i > 0) {
				map.put(URLDecoder.decode(pair.substring(0, i), StandardCharsets.UTF_8),
						URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
			}
		}
		return map;
	}

	static void send(HttpExchange ex, int status, String type, String body) throws IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", type);
		if (status != 200) {
			ex.getResponseHeaders().set("X-Error", body);
		}
		ex.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(bytes);
		}
	}
}
