/*
 * Stand-in for the app's servers, which can't be had here: the content CMS (club21cms.example),
 * the votes service (votes-cms.example), the membership service (club21-member.example), the GCM app
 * server, and the Twitter and Facebook endpoints the app posts to. One JDK HTTP server on
 * 127.0.0.1:8080; stubs/hosts maps every host name to this machine. Its data is seeded from the
 * plain files in stubs/data and changed by the requests it receives.
 */
package stubserver;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.Map;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

public class StubServer {

	public static final int PORT = 8080;
	private static StubServer running;

	private final HttpServer server;

	private StubServer() throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
		ContentApi content = new ContentApi();
		server.createContext("/api/", content);
		server.createContext("/images/", content);
		server.createContext("/Votes/", content);
		server.createContext("/Comments/", content);
		server.createContext("/member/", new MemberApi());
		SocialApi social = new SocialApi();
		server.createContext("/gcm/", social);
		server.createContext("/oauth/", social);
		server.createContext("/1.1/", social);
		server.createContext("/me/", social);
		server.start();
	}

	/** Starts the server once per JVM and returns it; tests call this before they drive the app. */
	public static synchronized StubServer start() throws IOException {
		if (running == null) {
			try {
				running = new StubServer();
			} catch (java.net.BindException e) {
				// Another Robolectric sandbox (its own class loader) already serves the port.
				return null;
			}
		}
		return running;
	}

	public static void main(String[] args) throws IOException {
		start();
		System.out.println("stub server on 127.0.0.1:" + PORT);
	}

	// ---- helpers shared by the handlers ----

	/** Folder of the seed data files: stubs/data under the project root. */
	public static Path dataDir() {
		Path p = Paths.get("stubs", "data");
		return Files.isDirectory(p) ? p : Paths.get(System.getProperty("user.dir"), "stubs", "data");
	}

	public static String readData(String name) throws IOException {
		return new String(Files.readAllBytes(dataDir().resolve(name)), StandardCharsets.UTF_8);
	}

	public static String body(HttpExchange ex) throws IOException {
		InputStream in = ex.getRequestBody();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		int n;
		while ((n = in.read(buf)) > 0)
			out.write(buf, 0, n);
		return new String(out.toByteArray(), StandardCharsets.UTF_8);
	}

	/** Parses a query string or a form-encoded body into a map (last value wins). */
	public static Map<String, String> params(String encoded) {
		Map<String, String> map = new LinkedHashMap<String, String>();
		if (encoded == null || encoded.isEmpty())
			return map;
		for (String pair : encoded.split("&")) {
			int eq = pair.indexOf('=');
			String k = eq < 0 ? pair : pair.substring(0, eq);
			String v = eq < 0 ? "" : pair.substring(eq + 1);
			map.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
		}
		return map;
	}

	public static void send(HttpExchange ex, int status, String contentType, byte[] data) throws IOException {
		ex.getResponseHeaders().set("Content-Type", contentType);
		ex.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
		OutputStream os = ex.getResponseBody();
		os.write(data);
		os.close();
	}

	public static void send(HttpExchange ex, int status, String contentType, String text) throws IOException {
		send(ex, status, contentType + "; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
	}

	/** Wraps a handler body so that a failure answers 500 with its message instead of hanging. */
	public interface Route {
		void handle(HttpExchange ex) throws Exception;
	}

	public static HttpHandler guarded(Route route) {
		return ex -> {
			try {
				route.handle(ex);
			} catch (Exception e) {
				e.printStackTrace();
				send(ex, 500, "text/plain", String.valueOf(e));
			} finally {
				ex.close();
			}
		};
	}
}
