/*
 * Stands in for the content CMS (club21cms.example: /api/..., /images/..., /Comments/Entity) and the
 * votes service (votes-cms.example: /Votes/Entity). Answers in the JSON forms ParserHelper reads for
 * each request, computed from its own data: seeded from stubs/data/content/*.json, images served
 * from stubs/data/images/. Votes, comments, reservations and GCM registrations change that data.
 */
package stubserver;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONObject;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

public class ContentApi implements HttpHandler {

	/** The keys the app encrypts with: ShoppagerAdapter.encryptVote and CommentActivity.encryptComment. */
	static final String VOTE_KEY = "YOUR_AES_KEY_16B";
	static final String COMMENT_KEY = "AES_KEY_16_BYTES";
	/** Radius of the NearBy answer, in metres. */
	static final double NEARBY_METRES = 5000;

	private JSONObject version;
	private JSONObject moduleNames;
	private List<JSONObject> groups = new ArrayList<JSONObject>();
	private List<JSONObject> brands = new ArrayList<JSONObject>();
	private List<JSONObject> bazars = new ArrayList<JSONObject>();
	private List<JSONObject> recipes = new ArrayList<JSONObject>();
	private List<JSONObject> events = new ArrayList<JSONObject>();
	private JSONObject superNature;
	/** Every entity by key, in the form processEntity reads (module entities, brands, recipes, eBazar). */
	private Map<String, JSONObject> entities = new LinkedHashMap<String, JSONObject>();
	private Map<String, JSONObject> ebazars = new HashMap<String, JSONObject>();
	/** Entity key -> country and group of a module entity. */
	private Map<String, JSONObject> entityGroup = new HashMap<String, JSONObject>();
	private Map<String, Integer> votes = new HashMap<String, Integer>();
	private Map<String, List<JSONObject>> comments = new HashMap<String, List<JSONObject>>();
	public static final List<Map<String, String>> reservations = Collections.synchronizedList(new ArrayList<Map<String, String>>());
	public static final List<Map<String, String>> gcmRegistrations = Collections.synchronizedList(new ArrayList<Map<String, String>>());

	public ContentApi() {
		try {
			load();
		} catch (Exception e) {
			throw new RuntimeException("content seed data: " + e, e);
		}
	}

	private void load() throws Exception {
		version = new JSONObject(StubServer.readData("content/version.json"));
		JSONObject modules = new JSONObject(StubServer.readData("content/modules.json"));
		moduleNames = modules.getJSONObject("moduleNames");
		JSONArray g = modules.getJSONArray("groups");
		for (int i = 0; i < g.length(); i++) {
			JSONObject group = g.getJSONObject(i);
			groups.add(group);
			JSONArray items = group.getJSONArray("items");
			for (int j = 0; j < items.length(); j++) {
				JSONObject item = items.getJSONObject(j);
				entities.put(item.getString("entityKEY"), item);
				entityGroup.put(item.getString("entityKEY"), group);
			}
		}
		for (JSONObject brand : list(new JSONArray(StubServer.readData("content/brands.json")))) {
			brands.add(brand);
			entities.put(brand.getString("entityKEY"), brandAsEntity(brand));
		}
		bazars = list(new JSONArray(StubServer.readData("content/bazar.json")));
		for (JSONObject e : list(new JSONArray(StubServer.readData("content/ebazar.json")))) {
			ebazars.put(e.getString("entityKEY"), e);
			entities.put(e.getString("entityKEY"), ebazarAsEntity(e));
		}
		JSONObject sn = new JSONObject(StubServer.readData("content/supernature.json"));
		superNature = sn.getJSONObject("detail");
		recipes = list(sn.getJSONArray("recipes"));
		for (JSONObject r : recipes)
			entities.put(r.getString("entityKEY"), r);
		events = list(new JSONArray(StubServer.readData("content/calendar.json")));
		JSONObject feedback = new JSONObject(StubServer.readData("content/feedback.json"));
		JSONObject v = feedback.getJSONObject("votes");
		for (String key : names(v))
			votes.put(key, v.getInt(key));
		for (JSONObject c : list(feedback.getJSONArray("comments")))
			addComment(c.getString("entityKEY"), c.getString("userName"), c.getString("comments"), millis(c.getString("commentedAt")));
	}

	@Override
	public void handle(HttpExchange ex) throws IOException {
		StubServer.guarded(this::route).handle(ex);
	}

	private synchronized void route(HttpExchange ex) throws Exception {
		String path = ex.getRequestURI().getPath();
		Map<String, String> q = StubServer.params(ex.getRequestURI().getRawQuery());
		if (path.startsWith("/images/")) {
			image(ex, path.substring("/images/".length()));
			return;
		}
		Object reply;
		switch (path) {
		case "/api/TodayDate":
			reply = JSONObject.quote(new SimpleDateFormat("dd-MM-yy HH:mm:ss").format(new Date()));
			break;
		case "/api/NewVersion":
			reply = new JSONObject().put("GoogleStoreLastVersion", version.getString("GoogleStoreLastVersion"));
			break;
		case "/api/Module":
			reply = module(toInt(q.get("moduleKEY")), toInt(q.get("countryKEY")));
			break;
		case "/api/Bazar":
			reply = bazar(toInt(q.get("countryKEY")));
			break;
		case "/api/EbazarDetail":
			reply = ebazarDetail(q.get("entityKEY"));
			break;
		case "/api/OurBrand":
			reply = ourBrand(toInt(q.get("countryKEY")));
			break;
		case "/api/SuperNature":
			reply = superNatureList(toInt(q.get("countryKEY")));
			break;
		case "/api/SuperNatureDetail":
			reply = superNature;
			break;
		case "/api/Calendar":
			reply = calendar(q.get("membershipType"), toInt(q.get("countryKEY")));
			break;
		case "/api/Entity":
			reply = entities.get(q.get("entityKEY")) == null ? null : entityJson(entities.get(q.get("entityKEY")));
			break;
		case "/api/NearBy":
			reply = nearBy(toDouble(q.get("lat")), toDouble(q.get("lng")), toInt(q.get("countryKEY")));
			break;
		case "/api/AllShop":
			reply = allShop(toDouble(q.get("lat")), toDouble(q.get("lng")), toInt(q.get("countryKEY")));
			break;
		case "/api/Comments":
			reply = commentList(q.get("entityKEY"));
			break;
		case "/api/NumberOfFavourite":
			reply = new JSONObject().put("votes", votes.getOrDefault(q.get("entityKEY"), 0));
			break;
		case "/api/Reserve":
			reply = reserve(q);
			break;
		case "/api/GCMRegister":
			gcmRegistrations.add(StubServer.params(StubServer.body(ex)));
			reply = "OK";
			break;
		case "/Votes/Entity":
			reply = vote(decrypt(q, VOTE_KEY));
			break;
		case "/Comments/Entity":
			reply = comment(decrypt(q, COMMENT_KEY));
			break;
		default:
			reply = null;
		}
		if (reply == null)
			StubServer.send(ex, 404, "text/plain", "not found: " + ex.getRequestURI());
		else
			StubServer.send(ex, 200, reply instanceof String ? "text/plain" : "application/json", reply.toString());
	}

	// ---- answers ----

	/** getMemberPrivilegeV21 (7) and processSnowFlake (20-24): the module's item groups for a country. */
	private JSONObject module(int moduleKEY, int countryKEY) throws Exception {
		JSONArray itemGroups = new JSONArray();
		for (JSONObject group : groups) {
			if (group.getInt("moduleKEY") != moduleKEY || group.getInt("countryKEY") != countryKEY)
				continue;
			JSONObject g = new JSONObject();
			g.put("timestamp", dotNetDate(group.getString("timestamp")));
			g.put("imageHiRes", group.getString("imageHiRes"));
			g.put("header", group.getString("header"));
			g.put("detail", group.getString("detail"));
			g.put("ordering", group.getString("ordering"));
			g.put("displayMode", group.getString("displayMode"));
			g.put("allowReservation", group.getString("allowReservation"));
			if (group.has("categories"))
				g.put("SortingCategories", group.getJSONArray("categories"));
			JSONArray details = new JSONArray();
			for (JSONObject item : list(group.getJSONArray("items"))) {
				JSONObject d = new JSONObject();
				d.put("timestamp", dotNetDate(item.getString("timestamp")));
				d.put("header", item.getString("header"));
				d.put("detail", item.getString("detail"));
				d.put("promotion", item.optString("promotion"));
				if (item.has("keywords")) {
					JSONArray sortKeywords = new JSONArray();
					JSONObject keywords = item.getJSONObject("keywords");
					for (String category : names(keywords))
						sortKeywords.put(new JSONObject().put("category", category).put("keyword", keywords.getString(category)));
					d.put("SortKeywords", sortKeywords);
				}
				d.put("Entity", entityJson(item));
				details.put(d);
			}
			g.put("ModuleItemDetails", details);
			itemGroups.put(g);
		}
		return new JSONObject().put("moduleName", moduleNames.optString(String.valueOf(moduleKEY))).put("ItemGroups", itemGroups);
	}

	/** processEntity (29) and the Entity object inside a module item. */
	private JSONObject entityJson(JSONObject e) throws Exception {
		JSONObject o = new JSONObject();
		for (String k : new String[] { "entityKEY", "imageHiRes", "name", "descr", "about", "videoText", "videoURI",
				"aboutWebURI", "entityWebURI", "shopWebURI", "LookbookWebURI" })
			o.put(k, e.optString(k));
		o.put("Pictures", e.has("Pictures") ? e.getJSONArray("Pictures") : new JSONArray());
		o.put("Locations", e.has("Locations") ? e.getJSONArray("Locations") : new JSONArray());
		return o;
	}

	private JSONObject brandAsEntity(JSONObject brand) throws Exception {
		JSONArray locations = new JSONArray();
		for (JSONObject shop : list(brand.getJSONArray("shops")))
			locations.put(new JSONObject().put("name", shop.getString("outletName"))
					.put("addressLine1", shop.getString("addressLine1")).put("addressLine2", shop.getString("addressLine2"))
					.put("gpsLat", shop.getString("lat")).put("gpsLong", shop.getString("lng"))
					.put("operatingHours", shop.getString("operatingHours")).put("phone", shop.getString("phoneNo"))
					.put("email", "").put("postalCode", shop.getString("postalCode")).put("country", shop.getString("countryName")));
		return new JSONObject().put("entityKEY", brand.getString("entityKEY")).put("imageHiRes", brand.getString("imageHiResPath"))
				.put("name", brand.getString("entityName")).put("descr", brand.getString("entityDescription"))
				.put("about", brand.getString("entityAboutText")).put("aboutWebURI", brand.getString("entityAboutURI"))
				.put("entityWebURI", brand.getString("entityWebURI"))
				.put("Pictures", new JSONArray().put(new JSONObject().put("imageHiLoRes", brand.getString("imageHiResPath")).put("descr", brand.getString("entityName"))))
				.put("Locations", locations);
	}

	private JSONObject ebazarAsEntity(JSONObject e) throws Exception {
		return new JSONObject().put("entityKEY", e.getString("entityKEY")).put("imageHiRes", e.getString("imageHiResPath"))
				.put("name", e.getString("entityName")).put("descr", e.getString("entityDescription"))
				.put("about", e.getString("entityAboutText")).put("entityWebURI", e.getString("entityWebURI"));
	}

	/** parseBrand (101): the country's brands with their shops and one translation. */
	private JSONArray ourBrand(int countryKEY) throws Exception {
		JSONArray out = new JSONArray();
		for (JSONObject brand : brands) {
			if (brand.getInt("countryKEY") != countryKEY)
				continue;
			JSONArray locations = new JSONArray();
			for (JSONObject shop : list(brand.getJSONArray("shops")))
				locations.put(new JSONObject().put("outletName", shop.getString("outletName"))
						.put("addressLine1", shop.getString("addressLine1")).put("addressLine2", shop.getString("addressLine2"))
						.put("gpsCoordLatitude", shop.getString("lat")).put("gpsCoordLongtitude", shop.getString("lng"))
						.put("operatingHours", shop.getString("operatingHours")).put("phoneNo", shop.getString("phoneNo"))
						.put("postalCode", shop.getString("postalCode")).put("countryName", shop.getString("countryName")));
			out.put(new JSONObject().put("entityKEY", brand.getString("entityKEY")).put("imageHiResPath", brand.getString("imageHiResPath"))
					.put("EntityLocations", locations).put("EntityTranslations", new JSONArray().put(translation(brand))));
		}
		return out;
	}

	private JSONObject translation(JSONObject o) throws Exception {
		JSONObject t = new JSONObject();
		for (String k : new String[] { "entityName", "entityDescription", "entityVideoText", "entityVideoURI", "entityAboutText",
				"entityWebURI", "entityAboutURI" })
			t.put(k, o.optString(k));
		return t;
	}

	/** parseBazar (100): the country's bazar, or 404 when it has none. */
	private JSONObject bazar(int countryKEY) throws Exception {
		for (JSONObject b : bazars)
			if (b.getInt("countryKEY") == countryKEY)
				return b;
		return null;
	}

	/** parseEBazarDetail (104). */
	private JSONObject ebazarDetail(String key) throws Exception {
		JSONObject e = ebazars.get(key);
		if (e == null)
			return null;
		JSONArray pictures = new JSONArray();
		for (int i = 0; i < e.getInt("pictures"); i++)
			pictures.put(new JSONObject().put("entityPicturePath", e.getString("imageHiResPath")));
		return new JSONObject().put("entityKEY", key).put("imageHiResPath", e.getString("imageHiResPath"))
				.put("EntityPictures", pictures).put("EntityTranslations", new JSONArray().put(translation(e)));
	}

	/** parseSuperNature (15): the country's recipes. */
	private JSONArray superNatureList(int countryKEY) throws Exception {
		JSONArray out = new JSONArray();
		for (JSONObject r : recipes)
			if (r.getInt("countryKEY") == countryKEY)
				out.put(new JSONObject(r.toString()).put("timestamp", dotNetDate(r.getString("timestamp"))));
		return out;
	}

	/** getCalender (102): the country's events open to every type or to this membership type. */
	private JSONArray calendar(String type, int countryKEY) throws Exception {
		JSONArray out = new JSONArray();
		for (JSONObject e : events) {
			JSONArray types = e.getJSONArray("membershipTypes");
			boolean open = types.length() == 0;
			for (int i = 0; i < types.length(); i++)
				open |= types.getString(i).equalsIgnoreCase(type);
			if (e.getInt("countryKEY") == countryKEY && open)
				out.put(e);
		}
		return out;
	}

	/** processGetNearByEntity (27): module entities of the country within NEARBY_METRES, nearest first. */
	private JSONArray nearBy(double lat, double lng, int countryKEY) throws Exception {
		List<Object[]> found = new ArrayList<Object[]>();
		for (Map.Entry<String, JSONObject> en : entityGroup.entrySet()) {
			if (en.getValue().getInt("countryKEY") != countryKEY)
				continue;
			JSONObject e = entities.get(en.getKey());
			JSONObject best = null;
			double bestDistance = Double.MAX_VALUE;
			for (JSONObject l : e.has("Locations") ? list(e.getJSONArray("Locations")) : new ArrayList<JSONObject>()) {
				double d = distance(lat, lng, toDouble(l.getString("gpsLat")), toDouble(l.getString("gpsLong")));
				if (d < bestDistance) {
					bestDistance = d;
					best = l;
				}
			}
			if (best != null && bestDistance <= NEARBY_METRES)
				found.add(new Object[] { bestDistance, nearItem(e.getString("entityKEY"), e.getString("name"), e.getString("imageHiRes"),
						best.getString("name"), best.getString("gpsLat"), best.getString("gpsLong"), countryKEY,
						en.getValue().getString("allowReservation")) });
		}
		return sorted(found);
	}

	/** processGetNearByEntity (28): every brand shop of the country, nearest first. */
	private JSONArray allShop(double lat, double lng, int countryKEY) throws Exception {
		List<Object[]> found = new ArrayList<Object[]>();
		for (JSONObject brand : brands) {
			if (brand.getInt("countryKEY") != countryKEY)
				continue;
			for (JSONObject shop : list(brand.getJSONArray("shops")))
				found.add(new Object[] { distance(lat, lng, toDouble(shop.getString("lat")), toDouble(shop.getString("lng"))),
						nearItem(brand.getString("entityKEY"), brand.getString("entityName"), brand.getString("imageHiResPath"),
								shop.getString("outletName"), shop.getString("lat"), shop.getString("lng"), countryKEY, "false") });
		}
		return sorted(found);
	}

	private JSONObject nearItem(String key, String name, String image, String outlet, String lat, String lng, int countryKEY,
			String allowReservation) throws Exception {
		return new JSONObject().put("entityKEY", key).put("entityName", name).put("imageHiResFileName", image)
				.put("outletName", outlet).put("gpsCoordLatitude", lat).put("gpsCoordLongtitude", lng)
				.put("refCountryKEY", countryKEY).put("votes", votes.getOrDefault(key, 0)).put("allowReservation", allowReservation);
	}

	private JSONArray sorted(List<Object[]> found) {
		Collections.sort(found, (a, b) -> Double.compare((Double) a[0], (Double) b[0]));
		JSONArray out = new JSONArray();
		for (Object[] f : found)
			out.put(f[1]);
		return out;
	}

	/** processGetComment (248 250): newest first. */
	private JSONObject commentList(String key) throws Exception {
		JSONArray out = new JSONArray();
		List<JSONObject> list = comments.getOrDefault(key, new ArrayList<JSONObject>());
		for (int i = list.size() - 1; i >= 0; i--)
			out.put(list.get(i));
		return new JSONObject().put("comments", out);
	}

	private void addComment(String key, String userName, String text, long millis) throws Exception {
		comments.computeIfAbsent(key, k -> new ArrayList<JSONObject>()).add(new JSONObject().put("comments", text)
				.put("userName", userName).put("commentedAt", "/Date(" + millis + "+0800)/"));
	}

	/** processSendingComment (249): errorCode "0" once the comment is stored. */
	private JSONObject comment(Map<String, String> p) throws Exception {
		String key = p.get("entityKEY");
		String text = p.get("comments");
		if (key == null || !entities.containsKey(key) || text == null || text.isEmpty() || p.get("userName") == null)
			return new JSONObject().put("errorCode", "1");
		addComment(key, p.get("userName"), text, System.currentTimeMillis());
		return new JSONObject().put("errorCode", "0");
	}

	/** processSetVote (245): the entity's count after this vote. */
	private JSONObject vote(Map<String, String> p) throws Exception {
		String key = p.get("entityKEY");
		if (key == null || !entities.containsKey(key))
			return new JSONObject().put("errorCode", "1");
		votes.merge(key, 1, Integer::sum);
		return new JSONObject().put("votes", votes.get(key));
	}

	/** processSendingComment (249) for ReserveSubmition: a name, a contact and a known entity are needed. */
	private JSONObject reserve(Map<String, String> q) throws Exception {
		boolean ok = entities.containsKey(q.get("entityKEY")) && !q.getOrDefault("name", "").isEmpty()
				&& !q.getOrDefault("contact", "").isEmpty();
		if (ok)
			reservations.add(q);
		return new JSONObject().put("errorCode", ok ? "0" : "1");
	}

	/**
	 * Sent as application/octet-stream: the app reads images with (InputStream) URL.getContent(), and
	 * on the JDK host an image/png reply would come back as an ImageProducer instead of a stream.
	 */
	private void image(HttpExchange ex, String name) throws IOException {
		Path file = StubServer.dataDir().resolve("images").resolve(name).normalize();
		if (!file.startsWith(StubServer.dataDir().resolve("images")) || !Files.isRegularFile(file))
			StubServer.send(ex, 404, "text/plain", "no image " + name);
		else
			StubServer.send(ex, 200, "application/octet-stream", Files.readAllBytes(file));
	}

	// ---- helpers ----

	/** The app's AES/CBC/PKCS7Padding (PKCS5Padding in the JDK) with a random IV sent beside the data. */
	static Map<String, String> decrypt(Map<String, String> q, String key) {
		try {
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"),
					new IvParameterSpec(Base64.getDecoder().decode(q.get("iv"))));
			return StubServer.params(new String(cipher.doFinal(Base64.getDecoder().decode(q.get("cipherData"))), StandardCharsets.UTF_8));
		} catch (Exception e) {
			return new HashMap<String, String>();
		}
	}

	static long millis(String isoDate) {
		return LocalDateTime.parse(isoDate).toInstant(ZoneOffset.UTC).toEpochMilli();
	}

	/** The date form Utility.showStar reads: "/Date(millis)/". */
	static String dotNetDate(String isoDate) {
		return "/Date(" + millis(isoDate) + ")/";
	}

	static double distance(double lat1, double lng1, double lat2, double lng2) {
		double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2);
		double a = Math.pow(Math.sin((p2 - p1) / 2), 2)
				+ Math.cos(p1) * Math.cos(p2) * Math.pow(Math.sin(Math.toRadians(lng2 - lng1) / 2), 2);
		return 2 * 6371000 * Math.asin(Math.sqrt(a));
	}

	static List<JSONObject> list(JSONArray a) throws Exception {
		List<JSONObject> l = new ArrayList<JSONObject>();
		for (int i = 0; i < a.length(); i++)
			l.add(a.getJSONObject(i));
		return l;
	}

	static List<String> names(JSONObject o) {
		List<String> l = new ArrayList<String>();
		for (java.util.Iterator<String> i = o.keys(); i.hasNext();)
			l.add(i.next());
		return l;
	}

	static int toInt(String s) {
		try {
			return Integer.parseInt(s);
		} catch (Exception e) {
			return -1;
		}
	}

	static double toDouble(String s) {
		try {
			return Double.parseDouble(s);
		} catch (Exception e) {
			return 0;
		}
	}
}
