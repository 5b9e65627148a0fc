/*
 * Stand-in for the social servers the app talks to: the GCM app server that keeps the devices'
 * registration ids (/gcm/register, /gcm/unregister), the Twitter API calls twitter4j 3.0.6 makes
 * for ShareOnTwitter (/oauth/request_token, /oauth/authenticate, /oauth/access_token,
 * /1.1/statuses/update.json, /1.1/statuses/update_with_media.json), and the Facebook feed post
 * (/me/feed) the Facebook stand-in sends. Seeded from stubs/data/social/accounts.json; it keeps
 * the registration ids, the OAuth tokens it issues, the posted statuses and the wall posts.
 * OAuth signatures are not checked, but only tokens it issued are accepted.
 */
package stubserver;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

/**
 * Keeps the Twitter OAuth flow and every post in memory for as long as the server runs, issuing
 * its own random tokens, and unlike the real services no step here asks for or checks a user's
 * sign-in.
 */
public class SocialApi implements HttpHandler {

	/** Registration ids the GCM app server keeps. */
	public static final Set<String> registrations = Collections.synchronizedSet(new LinkedHashSet<String>());
	/** Statuses posted to Twitter, oldest first, as the JSON objects returned. */
	public static final List<JSONObject> tweets = Collections.synchronizedList(new ArrayList<JSONObject>());
	/** Posts made to the Facebook wall, oldest first: the form fields received plus "id". */
	public static final List<Map<String, String>> wallPosts = Collections.synchronizedList(new ArrayList<Map<String, String>>());

	private final Set<String> consumerKeys = new LinkedHashSet<String>();
	private JSONObject twitterUser;
	private String facebookUserId;
	private long nextStatusId;

	/** Request token -> [secret, callback URL, verifier (null until the user authorises)]. */
	private final Map<String, String[]> requestTokens = new HashMap<String, String[]>();
	/** Access token -> secret. */
	private final Map<String, String> accessTokens = new HashMap<String, String>();

	private final HttpHandler handler = StubServer.guarded(this::route);

	public SocialApi() {
		try {
			JSONObject data = new JSONObject(StubServer.readData("social/accounts.json"));
			JSONObject twitter = data.getJSONObject("twitter");
			JSONArray keys = twitter.getJSONArray("consumerKeys");
			for (int i = 0; i < keys.length(); i++)
				consumerKeys.add(keys.getString(i));
			twitterUser = twitter.getJSONObject("user");
			nextStatusId = twitter.getLong("firstStatusId");
			facebookUserId = data.getJSONObject("facebook").getJSONObject("user").getString("id");
			JSONArray ids = data.getJSONObject("gcm").getJSONArray("registrations");
			for (int i = 0; i < ids.length(); i++)
				registrations.add(ids.getString(i));
		} catch (Exception e) {
			throw new IllegalStateException("stubs/data/social/accounts.json: " + e, e);
		}
	}

	@Override
	public void handle(HttpExchange ex) throws IOException {
		handler.handle(ex);
	}

	private synchronized void route(HttpExchange ex) throws Exception {
		String path = ex.getRequestURI().getPath();
		if (path.equals("/gcm/register") || path.equals("/gcm/unregister")) {
			gcm(ex, path.endsWith("/register"));
		} else if (path.equals("/oauth/request_token")) {
			requestToken(ex);
		} else if (path.equals("/oauth/authenticate") || path.equals("/oauth/authorize")) {
			authorisePage(ex);
		} else if (path.equals("/oauth/access_token")) {
			accessToken(ex);
		} else if (path.equals("/1.1/statuses/update.json")) {
			updateStatus(ex, false);
		} else if (path.equals("/1.1/statuses/update_with_media.json")) {
			updateStatus(ex, true);
		} else if (path.equals("/me/feed") && "POST".equals(ex.getRequestMethod())) {
			feed(ex);
		} else {
			StubServer.send(ex, 404, "text/plain", "not found: " + ex.getRequestURI());
		}
	}

	// ---- GCM app server ----

	private void gcm(HttpExchange ex, boolean register) throws IOException {
		String regId = StubServer.params(StubServer.body(ex)).get("regId");
		if (regId == null || regId.isEmpty()) {
			StubServer.send(ex, 400, "text/plain", "regId missing");
			return;
		}
		if (register)
			registrations.add(regId);
		else
			registrations.remove(regId);
		StubServer.send(ex, 200, "text/plain", "OK");
	}

	// ---- Twitter ----

	private void requestToken(HttpExchange ex) throws IOException {
		Map<String, String> oauth = oauthParams(ex);
		oauth.putAll(StubServer.params(StubServer.body(ex)));
		if (!consumerKeys.contains(oauth.get("oauth_consumer_key"))) {
			twitterError(ex, 401, 32, "Could not authenticate you");
			return;
		}
		String token = "rt-" + UUID.randomUUID().toString().replace("-", "");
		String secret = UUID.randomUUID().toString().replace("-", "");
		requestTokens.put(token, new String[] { secret, oauth.get("oauth_callback"), null });
		StubServer.send(ex, 200, "text/html", "oauth_token=" + token + "&oauth_token_secret=" + secret
				+ "&oauth_callback_confirmed=true");
	}

	/** The page the user signs in on; its link is where Twitter sends the browser once authorised. */
	private void authorisePage(HttpExchange ex) throws Exception {
		String token = StubServer.params(ex.getRequestURI().getRawQuery()).get("oauth_token");
		String[] pending = token == null ? null : requestTokens.get(token);
		if (pending == null) {
			StubServer.send(ex, 401, "text/html", "<html><body><p>Invalid request token.</p></body></html>");
			return;
		}
		// Unlike Twitter, which issues the verifier only after the user approves the app, this
		// stub creates it as soon as the page is fetched, with no sign-in or approval step.
		if (pending[2] == null)
			pending[2] = UUID.randomUUID().toString().replace("-", "").substring(0, 20);
		String callback = pending[1] == null || pending[1].equals("oob") ? null : pending[1];
		String target = (callback == null ? "" : callback + (callback.contains("?") ? "&" : "?"))
				+ "oauth_token=" + token + "&oauth_verifier=" + pending[2];
		StubServer.send(ex, 200, "text/html", "<html><body><p>Authorize app to use your account "
				+ twitterUser.getString("screen_name") + "?</p><a id=\"allow\" href=\"" + target
				+ "\">Authorize app</a></body></html>");
	}

	private void accessToken(HttpExchange ex) throws Exception {
		Map<String, String> oauth = oauthParams(ex);
		oauth.putAll(StubServer.params(StubServer.body(ex)));
		String token = oauth.get("oauth_token");
		String[] pending = token == null ? null : requestTokens.get(token);
		if (pending == null || pending[2] == null || !pending[2].equals(oauth.get("oauth_verifier"))) {
			twitterError(ex, 401, 89, "Invalid or expired token");
			return;
		}
		requestTokens.remove(token);
		String access = twitterUser.getLong("id") + "-" + UUID.randomUUID().toString().replace("-", "");
		String secret = UUID.randomUUID().toString().replace("-", "");
		accessTokens.put(access, secret);
		StubServer.send(ex, 200, "text/html", "oauth_token=" + access + "&oauth_token_secret=" + secret
				+ "&user_id=" + twitterUser.getLong("id") + "&screen_name=" + twitterUser.getString("screen_name"));
	}

	private void updateStatus(HttpExchange ex, boolean withMedia) throws Exception {
		if (!accessTokens.containsKey(oauthParams(ex).get("oauth_token"))) {
			twitterError(ex, 401, 89, "Invalid or expired token");
			return;
		}
		Map<String, byte[]> parts;
		byte[] raw = ex.getRequestBody().readAllBytes();
		String contentType = ex.getRequestHeaders().getFirst("Content-Type");
		if (contentType != null && contentType.startsWith("multipart/form-data"))
			parts = multipart(raw, contentType.substring(contentType.indexOf("boundary=") + 9));
		else {
			parts = new LinkedHashMap<String, byte[]>();
			for (Map.Entry<String, String> e : StubServer.params(new String(raw, StandardCharsets.UTF_8)).entrySet())
				parts.put(e.getKey(), e.getValue().getBytes(StandardCharsets.UTF_8));
		}
		// The status text is not checked for length, unlike Twitter, which rejects an over-long
		// status.
		String text = parts.containsKey("status") ? new String(parts.get("status"), StandardCharsets.UTF_8) : "";
		byte[] media = parts.get("media[]");
		if (withMedia && (media == null || media.length == 0)) {
			twitterError(ex, 403, 195, "Missing or invalid url parameter");
			return;
		}
		if (text.trim().isEmpty() && media == null) {
			twitterError(ex, 403, 170, "Missing required parameter: status");
			return;
		}
		synchronized (tweets) {
			for (JSONObject t : tweets)
				if (t.getString("text").equals(text) && media == null) {
					twitterError(ex, 403, 187, "Status is a duplicate");
					return;
				}
		}
		SimpleDateFormat format = new SimpleDateFormat("EEE MMM dd HH:mm:ss Z yyyy", Locale.US);
		format.setTimeZone(TimeZone.getTimeZone("UTC"));
		long id = nextStatusId++;
		JSONObject status = new JSONObject();
		status.put("id", id);
		status.put("id_str", String.valueOf(id));
		status.put("text", text);
		status.put("created_at", format.format(new Date()));
		status.put("source", "web");
		status.put("truncated", false);
		status.put("favorited", false);
		status.put("retweeted", false);
		status.put("retweet_count", 0);
		status.put("user", new JSONObject(twitterUser.toString()));
		if (media != null)
			status.put("media_size", media.length);
		tweets.add(status);
		StubServer.send(ex, 200, "application/json", status.toString());
	}

	/** Parameters of the request's "Authorization: OAuth k="v", ..." header, decoded. */
	private static Map<String, String> oauthParams(HttpExchange ex) {
		Map<String, String> map = new LinkedHashMap<String, String>();
		String header = ex.getRequestHeaders().getFirst("Authorization");
		if (header == null || !header.startsWith("OAuth "))
			return map;
		for (String pair : header.substring(6).split(",")) {
			int eq = pair.indexOf('=');
			if (eq < 0)
				continue;
			String value = pair.substring(eq + 1).trim();
			if (value.startsWith("\"") && value.endsWith("\"") && value.length() >= 2)
				value = value.substring(1, value.length() - 1);
			map.putAll(StubServer.params(pair.substring(0, eq).trim() + "=" + value));
		}
		return map;
	}

	/** The named parts of a multipart/form-data body. */
	private static Map<String, byte[]> multipart(byte[] raw, String boundary) {
		Map<String, byte[]> parts = new LinkedHashMap<String, byte[]>();
		String body = new String(raw, StandardCharsets.ISO_8859_1);
		for (String part : body.split("--" + java.util.regex.Pattern.quote(boundary))) {
			int head = part.indexOf("\r\n\r\n");
			int name = part.indexOf("name=\"");
			if (head < 0 || name < 0 || name > head)
				continue;
			String key = part.substring(name + 6, part.indexOf('"', name + 6));
			String content = part.substring(head + 4);
			if (content.endsWith("\r\n"))
				content = content.substring(0, content.length() - 2);
			parts.put(key, content.getBytes(StandardCharsets.ISO_8859_1));
		}
		return parts;
	}

	private static void twitterError(HttpExchange ex, int status, int code, String message) throws IOException {
		StubServer.send(ex, status, "application/json", "{\"errors\":[{\"message\":\"" + message + "\",\"code\":" + code + "}]}");
	}

	// ---- Facebook ----

	private void feed(HttpExchange ex) throws IOException {
		Map<String, String> form = StubServer.params(StubServer.body(ex));
		String token = form.remove("access_token");
		// Any non-empty token other than the text "null" is accepted here, whereas the Graph API
		// rejects a token that is not valid.
		if (token == null || token.isEmpty() || token.equals("null")) {
			facebookError(ex, 190, "An active access token must be used to query information about the current user.");
			return;
		}
		synchronized (wallPosts) {
			for (Map<String, String> post : wallPosts)
				if (form.containsKey("message") && form.get("message").equals(post.get("message"))) {
					facebookError(ex, 506, "(#506) Duplicate status message");
					return;
				}
			form.put("id", facebookUserId + "_" + (wallPosts.size() + 1));
			wallPosts.add(form);
		}
		StubServer.send(ex, 200, "application/json", "{\"id\":\"" + form.get("id") + "\"}");
	}

	private static void facebookError(HttpExchange ex, int code, String message) throws IOException {
		StubServer.send(ex, 400, "application/json", "{\"error\":{\"message\":\"" + message
				+ "\",\"type\":\"OAuthException\",\"code\":" + code + "}}");
	}
}
