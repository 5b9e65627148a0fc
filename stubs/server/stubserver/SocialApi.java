package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

public class SocialApi implements HttpHandler {

	@Override
	public void handle(HttpExchange ex) throws java.io.IOException {
		StubServer.guarded(e -> StubServer.send(e, 404, "text/plain", "not found: " + e.getRequestURI())).handle(ex);
	}
}
