/*
 * Stand-in for the membership service (club21-member.example:8080/member/). It answers the XML
 * requests the app posts to member/xml (dispatched on the first element inside soap:Body, in the reply
 * forms ParserHelper reads), the token (Authenticate), balance (Balance, JSON) and RegisterLogin URLs
 * (a login is recorded and answered with how often that user name and email have logged in), and the
 * SendingEmail* / SendingEmemberUpgrade posts. Members, stores, vouchers, receipts and countries are
 * seeded from stubs/data/member/ and changed by the requests: a login checks the password, a redemption
 * takes points, a registered purchase adds them. A receipt is valid when its store, number and date
 * match a seeded one not yet credited.
 */
package stubserver;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.parsers.DocumentBuilderFactory;

import org.json.JSONArray;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

public class MemberApi implements HttpHandler {

	/** Points a card replacement (RedeemProducts) costs. */
	static final int CARD_REPLACEMENT_POINTS = 500;

	private static final List<String> EMAILS = new ArrayList<String>();
	/** The RegisterLogin requests received so far: {userName, email, isMember}, oldest first. */
	private static final List<String[]> LOGINS = new ArrayList<String[]>();

	private final List<JSONObject> members = new ArrayList<JSONObject>();
	private final List<String[]> stores;
	private final List<String[]> vouchers;
	private final List<String[]> countries;
	/** Seeded receipts by "store id|receipt no": {store, no, date, amount, used}. */
	private final Map<String, String[]> receipts = new LinkedHashMap<String, String[]>();
	/** Receipts credited by RegisterSimplePurchase or CreateProfile. */
	private final Set<String> usedReceipts = new HashSet<String>();
	private final Set<String> tokens = new HashSet<String>();
	private int nextToken = 1;
	private int nextCustomer = 101;

	public MemberApi() {
		try {
			JSONArray seed = new JSONArray(StubServer.readData("member/members.json"));
			for (int i = 0; i < seed.length(); i++)
				members.add(seed.getJSONObject(i));
			stores = table("member/stores.tsv");
			vouchers = table("member/vouchers.tsv");
			countries = table("member/countries.tsv");
			for (String[] r : table("member/receipts.tsv")) {
				receipts.put(r[0] + "|" + r[1], r);
				if (r[4].equals("yes"))
					usedReceipts.add(r[0] + "|" + r[1]);
			}
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/** The registered logins so far, each as "userName email isMember", oldest first. */
	public static synchronized List<String> logins() {
		List<String> list = new ArrayList<String>();
		for (String[] l : LOGINS)
			list.add(String.join(" ", l));
		return list;
	}

	/** The email posts received so far, each as "SendingEmailX {field=value, ...}", oldest first. */
	public static synchronized List<String> emails() {
		return new ArrayList<String>(EMAILS);
	}

	@Override
	public void handle(HttpExchange ex) throws IOException {
		StubServer.guarded(e -> route(e)).handle(ex);
	}

	private synchronized void route(HttpExchange ex) throws Exception {
		String name = ex.getRequestURI().getPath().substring("/member/".length());
		if (name.equals("xml")) {
			StubServer.send(ex, 200, "text/xml", xml(StubServer.body(ex)));
		} else if (name.equals("Authenticate")) {
			Map<String, String> form = StubServer.params(StubServer.body(ex));
			if (isEmpty(form.get("Username")) || isEmpty(form.get("Password"))) {
				StubServer.send(ex, 401, "text/plain", "\"\"");
				return;
			}
			String token = "tok" + (nextToken++);
			tokens.add(token);
			StubServer.send(ex, 200, "application/json", "\"" + token + "\"");
		} else if (name.equals("Balance")) {
			String token = ex.getRequestHeaders().getFirst("Token");
			if (token == null || !tokens.contains(token) || isEmpty(ex.getRequestHeaders().getFirst("SvcAuth"))) {
				StubServer.send(ex, 401, "application/json", "{\"Message\":\"Authorization has been denied\"}");
				return;
			}
			JSONObject m = find("customerNumber", StubServer.params(ex.getRequestURI().getRawQuery()).get("customerNumber"));
			if (m == null)
				StubServer.send(ex, 404, "application/json", "{\"Message\":\"Customer not found\"}");
			else
				StubServer.send(ex, 200, "application/json", balance(m).toString());
		} else if (name.equals("RegisterLogin")) {
			Map<String, String> q = StubServer.params(ex.getRequestURI().getRawQuery());
			String[] login = { q.get("userName"), q.get("email"), q.get("isMember") };
			if (login[0] == null || login[1] == null || !("true".equals(login[2]) || "false".equals(login[2]))) {
				StubServer.send(ex, 400, "text/plain", "userName, email and isMember are needed");
				return;
			}
			int count = 0;
			synchronized (MemberApi.class) {
				LOGINS.add(login);
				for (String[] l : LOGINS)
					if (l[0].equals(login[0]) && l[1].equals(login[1]))
						count++;
			}
			StubServer.send(ex, 200, "application/json", new JSONObject().put("UserName", login[0]).put("Email", login[1])
					.put("IsMember", Boolean.parseBoolean(login[2])).put("Logins", count).toString());
		} else if (name.startsWith("SendingE")) {
			String form = StubServer.body(ex);
			if (form.isEmpty()) {
				StubServer.send(ex, 400, "text/plain", "no fields");
				return;
			}
			synchronized (MemberApi.class) {
				EMAILS.add(name + " " + StubServer.params(form));
			}
			StubServer.send(ex, 200, "text/plain", "OK");
		} else {
			StubServer.send(ex, 404, "text/plain", "not found: " + ex.getRequestURI());
		}
	}

	// ---- XML requests ----

	String xml(String body) throws Exception {
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		Document doc = dbf.newDocumentBuilder().parse(new ByteArrayInputStream(body.getBytes(StandardCharsets.UTF_8)));
		Element soapBody = null;
		for (Element e : children(doc.getDocumentElement()))
			if (e.getNodeName().endsWith("Body"))
				soapBody = e;
		Element req = children(soapBody).get(0);
		String action = req.getNodeName().substring(req.getNodeName().indexOf(':') + 1);
		return envelope(action, answer(action, req));
	}

	private String answer(String action, Element req) throws Exception {
		if (action.equals("SearchProfile")) {
			JSONObject m = null;
			if (has(req, "email"))
				m = find("email", text(req, "email"));
			else if (has(req, "mobilePhone"))
				m = find("mobilePhone", text(req, "mobilePhone"));
			else if (has(req, "ic"))
				m = find("ic", text(req, "ic"));
			else if (has(req, "customerNumber"))
				m = find("customerNumber", text(req, "customerNumber"));
			if (m == null)
				return code("404");
			return code("0") + el("customer-number", m.getString("customerNumber")) + el("name", fullName(m))
					+ el("home-phone", m.optString("homePhone")) + el("office-phone", m.optString("officePhone"))
					+ el("mobile-phone", m.optString("mobilePhone")) + el("ic", m.optString("ic"))
					+ el("token-number", m.getJSONObject("token").getString("number"))
					+ el("status", "Active") + el("email", m.optString("email"));
		}
		if (action.equals("CreateProfile"))
			return createProfile(req);
		if (action.equals("GetLocationsExt")) {
			StringBuilder sb = new StringBuilder("<locations>");
			for (String[] s : stores)
				sb.append("<location>").append(el("id", s[0])).append(el("name", s[1])).append(el("description", s[2]))
						.append(el("code", s[3])).append(el("brand", s[4])).append(el("country", s[5]))
						.append(el("status", s[6])).append("</location>");
			return sb.append("</locations>").toString();
		}
		if (action.equals("GetList")) {
			StringBuilder sb = new StringBuilder(code("0") + "<items>");
			String list = text(req, "listName");
			if (list.equals("LOCATION")) {
				for (String[] s : stores)
					if (s[7].equals("yes"))
						sb.append("<item code=\"").append(esc(s[3])).append("\">").append(esc(s[1])).append("</item>");
			} else if (list.equals("COUNTRY")) {
				for (String[] c : countries)
					sb.append("<item code=\"").append(esc(c[0])).append("\">").append(esc(c[1])).append("</item>");
			}
			return sb.append("</items>").toString();
		}
		if (action.equals("GetVouchersByMembership")) {
			String type = text(req, "membershipType");
			StringBuilder sb = new StringBuilder(code("0") + "<vouchers>");
			for (String[] v : vouchers) {
				if (!v[13].equals("-") && !("," + v[13] + ",").contains("," + type + ","))
					continue;
				sb.append("<voucher>").append(el("name", v[1])).append(el("code", v[0])).append(el("type", v[2]))
						.append(el("category", v[3])).append(el("short-description", v[4]))
						.append(el("long-description", v[5])).append(el("issuer", v[6])).append(el("status", v[7]))
						.append(el("available-from", v[8])).append(el("available-to", v[9]))
						.append("<costs>").append(el("cost", v[10])).append("</costs>")
						.append("<denominations><denomination currency=\"").append(esc(v[12])).append("\">")
						.append(esc(v[11])).append("</denomination></denominations></voucher>");
			}
			return sb.append("</vouchers>").toString();
		}
		if (action.equals("ValidateReceipts")) {
			StringBuilder sb = new StringBuilder(code("0") + "<receipts>");
			for (Element r : list(req, "receipt")) {
				String key = text(r, "location") + "|" + text(r, "receipt-no");
				String[] known = receipts.get(key);
				boolean valid = known != null && !usedReceipts.contains(key) && known[2].equals(text(r, "date"));
				sb.append("<receipt>").append(el("location", text(r, "location"))).append(el("date", text(r, "date")))
						.append(el("receipt-no", text(r, "receipt-no")))
						.append(el("amount", known != null ? known[3] : text(r, "amount")))
						.append(el("valid", String.valueOf(valid))).append("</receipt>");
			}
			return sb.append("</receipts>").toString();
		}

		// the rest act on one member, found by the key the request carries
		JSONObject m;
		if (has(req, "customerNumber"))
			m = find("customerNumber", text(req, "customerNumber"));
		else if (has(req, "membershipNumber"))
			m = find("membership", text(req, "membershipNumber"));
		else if (has(req, "tokenNumber"))
			m = find("token", text(req, "tokenNumber"));
		else
			m = find("customerNumber", text(req, "customer-number"));
		if (m == null)
			return code("404");
		JSONObject ms = m.getJSONObject("membership");

		if (action.equals("Login")) {
			String password = m.optString("password");
			if (password.equals("") || !password.equals(text(req, "memberPassword")))
				return code("401");
			return summary(m);
		} else if (action.equals("GetProfileSummary")) {
			return summary(m);
		} else if (action.equals("ForgotPassword")) {
			return code("0") + el("customer-number", m.getString("customerNumber")) + el("email", m.optString("email"))
					+ el("password", m.optString("password"));
		} else if (action.equals("CreatePassword")) {
			// 7: the member already has a password (the app's "already registered")
			if (!m.optString("password").equals(""))
				return code("7");
			m.put("password", text(req, "newPassword"));
			m.put("securityQuestion", text(req, "securityQuestion"));
			m.put("securityAnswer", text(req, "securityAnswer"));
			return code("0");
		} else if (action.equals("ChangePassword")) {
			if (!m.optString("password").equals(text(req, "oldPassword")))
				return code("401");
			m.put("password", text(req, "newPassword"));
			return code("0");
		} else if (action.equals("GetProfile")) {
			return profile(m);
		} else if (action.equals("UpdateProfile")) {
			readProfile(m, req);
			return profile(m);
		} else if (action.equals("GetMemberSpecialProperties")) {
			return code("0") + "<properties><property>" + el("name", "KrisFlyer") + el("code", "KRISFLYER")
					+ el("value", m.optString("krisflyer")) + "</property></properties>";
		} else if (action.equals("UpdateMemberSpecialProperties")) {
			m.put("krisflyer", text(req, "krisflyerNumber"));
			return code("0");
		} else if (action.equals("UpdateCard")) {
			m.getJSONObject("token").put("name", text(req, "nameOnCard"));
			return summary(m);
		} else if (action.equals("GetSimpleTransactions")) {
			StringBuilder sb = new StringBuilder(code("0") + "<transactions>");
			JSONArray ts = m.getJSONArray("transactions");
			for (int i = 0; i < ts.length(); i++) {
				JSONObject t = ts.getJSONObject(i);
				sb.append("<transaction>").append(el("transaction-date", t.getString("date")))
						.append(el("receipt", t.optString("receipt"))).append(el("description", t.optString("description")))
						.append(el("payment-type", t.optString("paymentType"))).append(el("location-id", t.optString("locationId")))
						.append(el("amount", t.optString("amount"))).append(el("currency", t.optString("currency"))).append("<points>");
				JSONArray ps = t.getJSONArray("points");
				for (int j = 0; j < ps.length(); j++) {
					JSONObject p = ps.getJSONObject(j);
					sb.append("<point>").append(el("name", p.optString("name"))).append(el("type", p.optString("type")))
							.append(el("amount", p.optString("amount"))).append(el("expiry-date", p.optString("expiryDate")))
							.append("</point>");
				}
				sb.append("</points></transaction>");
			}
			return sb.append("</transactions>").toString();
		} else if (action.equals("RedeemVouchers")) {
			String[] voucher = null;
			for (String[] v : vouchers)
				if (v[0].equals(text(req, "voucherCode")) && v[7].equals("ACTIVE"))
					voucher = v;
			if (voucher == null)
				return code("404");
			int quantity = Integer.parseInt(text(req, "quantity"));
			int points = Integer.parseInt(voucher[10]) * quantity;
			if (quantity < 1 || balanceOf(ms) < points)
				return code("402");
			ms.put("used", ms.getInt("used") + points);
			m.getJSONArray("vouchers").put(new JSONObject().put("code", voucher[0]).put("name", voucher[1])
					.put("cost", Integer.parseInt(voucher[10])).put("quantity", quantity)
					.put("extDetails", text(req, "extDetails")).put("date", now()));
			addTransaction(m, "", "REDEMPTION " + voucher[1], "", text(req, "extDetails"), "0", voucher[12], "Used", points);
			return summary(m);
		} else if (action.equals("RedeemProducts")) {
			if (balanceOf(ms) < CARD_REPLACEMENT_POINTS)
				return code("402");
			ms.put("used", ms.getInt("used") + CARD_REPLACEMENT_POINTS);
			m.getJSONArray("vouchers").put(new JSONObject().put("code", "CARD_REPLACEMENT").put("name", "Card replacement")
					.put("cost", CARD_REPLACEMENT_POINTS).put("quantity", 1)
					.put("extDetails", text(req, "locationCode")).put("date", now()));
			addTransaction(m, "", "CARD REPLACEMENT", "", text(req, "locationCode"), "0", "", "Used", CARD_REPLACEMENT_POINTS);
			return summary(m);
		} else if (action.equals("RegisterSimplePurchase")) {
			Element t = list(req, "transaction").get(0);
			if (!purchase(m, t))
				return code("409");
			return summary(m);
		}
		return code("400");
	}

	/** Credits a transaction element (store-code, date, receipt, items/item) to the member. */
	private boolean purchase(JSONObject m, Element t) throws Exception {
		String key = text(t, "store-code") + "|" + text(t, "receipt");
		if (usedReceipts.contains(key))
			return false;
		usedReceipts.add(key);
		String amount = text(t, "item");
		int points = (int) Float.parseFloat(amount.equals("") ? "0" : amount);
		JSONObject ms = m.getJSONObject("membership");
		ms.put("earned", ms.getInt("earned") + points);
		ms.put("purchases", ms.getInt("purchases") + 1);
		m.put("totalPurchases", String.valueOf((int) Float.parseFloat(m.optString("totalPurchases", "0")) + points));
		// an e-Member who has earned 1000 points becomes a Regular member
		if (ms.getString("type").contains("e-Member") && ms.getInt("earned") >= 1000)
			ms.put("type", "Regular");
		String currency = ((Element) t.getElementsByTagName("items").item(0)).getAttribute("currency");
		addTransaction(m, text(t, "receipt"), "PURCHASE", "", text(t, "store-code"), amount, currency, "Earned", points);
		return true;
	}

	private void addTransaction(JSONObject m, String receipt, String description, String paymentType,
			String locationId, String amount, String currency, String pointType, int points) throws Exception {
		JSONObject point = new JSONObject().put("name", "POINTS").put("type", pointType).put("amount", String.valueOf(points))
				.put("expiryDate", pointType.equals("Earned") ? m.getJSONObject("membership").getString("expiryDate") : "");
		m.getJSONArray("transactions").put(new JSONObject().put("date", now()).put("receipt", receipt)
				.put("description", description).put("paymentType", paymentType).put("locationId", locationId)
				.put("amount", amount).put("currency", currency).put("points", new JSONArray().put(point)));
	}

	private String createProfile(Element req) throws Exception {
		Element p = list(req, "profile").get(0);
		String tier = text(p, "tier");
		String prefix = tier.startsWith("TH") ? "TH" : "SG";
		String customerNumber;
		do {
			customerNumber = prefix + ((prefix.equals("TH") ? 2000000 : 1000000) + nextCustomer++);
		} while (find("customerNumber", customerNumber) != null);
		String today = now();
		Calendar expiry = Calendar.getInstance();
		expiry.add(Calendar.YEAR, 1);
		JSONObject m = new JSONObject().put("customerNumber", customerNumber).put("password", "")
				.put("actorId", "ACT" + customerNumber).put("memberSince", today).put("remarks", "")
				.put("krisflyer", "").put("totalPurchases", "0")
				.put("transactions", new JSONArray()).put("vouchers", new JSONArray());
		readProfile(m, p);
		m.put("membership", new JSONObject().put("type", "e-Member").put("tier", tier).put("number", "M" + customerNumber)
				.put("discount", "0").put("promotions", "").put("validFrom", today)
				.put("expiryDate", new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(expiry.getTime()))
				.put("earned", 0).put("transferIn", 0).put("transferOut", 0).put("used", 0).put("expired", 0)
				.put("purchases", 0).put("nearestExpiringDate", "").put("nearestExpiringAmount", 0));
		m.put("token", new JSONObject().put("number", "T" + customerNumber)
				.put("name", (m.optString("firstName") + " " + m.optString("lastName")).trim().toUpperCase())
				.put("validFrom", today).put("expiryDate", m.getJSONObject("membership").getString("expiryDate")));
		members.add(m);
		List<Element> ts = list(req, "transaction");
		if (!ts.isEmpty() && !text(ts.get(0), "item").equals("") && Float.parseFloat(text(ts.get(0), "item")) > 0)
			purchase(m, ts.get(0));
		return code("0") + el("customer-number", customerNumber);
	}

	/** Takes the profile fields of an UpdateProfile or CreateProfile request into the member. */
	private void readProfile(JSONObject m, Element p) throws Exception {
		m.put("ic", text(p, "ic")).put("title", text(p, "title")).put("firstName", text(p, "first-name"))
				.put("lastName", text(p, "last-name")).put("birthdate", text(p, "birthdate"))
				.put("defaultAddress", text(p, "default-address")).put("homePhone", text(p, "home-phone"))
				.put("officePhone", text(p, "office-phone")).put("mobilePhone", text(p, "mobile-phone"))
				.put("email", text(p, "email"));
		JSONArray addresses = new JSONArray();
		for (Element a : list(p, "address"))
			addresses.put(new JSONObject().put("type", text(a, "address-type")).put("address1", text(a, "address1"))
					.put("address2", text(a, "address2")).put("address3", text(a, "address3"))
					.put("address4", text(a, "address4")).put("state", text(a, "state"))
					.put("postalCode", text(a, "postal-code")).put("countryCode", text(a, "country-code")));
		m.put("addresses", addresses);
		m.put("interests", codes(p, "interests"));
		m.put("preferences", codes(p, "contact-preferences"));
		JSONArray properties = new JSONArray();
		for (Element e : list(p, "property"))
			properties.put(new JSONObject().put("name", text(e, "name")).put("code", text(e, "code")));
		m.put("properties", properties);
	}

	private JSONArray codes(Element p, String group) {
		JSONArray codes = new JSONArray();
		for (Element g : list(p, group))
			for (Element c : list(g, "code"))
				codes.put(c.getTextContent());
		return codes;
	}

	// ---- reply forms ----

	/** The login-style reply (parseMemberLogIn, processUpdateCard): the Active membership after any earlier one. */
	private String summary(JSONObject m) throws Exception {
		JSONObject ms = m.getJSONObject("membership");
		JSONObject t = m.getJSONObject("token");
		StringBuilder sb = new StringBuilder(code("0"));
		sb.append(el("customer-number", m.getString("customerNumber"))).append(el("title", m.optString("title")))
				.append(el("name", fullName(m))).append(el("IC", m.optString("ic"))).append(el("email", m.optString("email")))
				.append(el("mobile-phone", m.optString("mobilePhone"))).append(el("remarks", m.optString("remarks")))
				.append(el("member-since", m.optString("memberSince"))).append(el("total-purchases", m.optString("totalPurchases")))
				.append("<memberships>");
		JSONObject previous = m.optJSONObject("previous");
		if (previous != null)
			sb.append("<membership>").append(el("status", "Expired")).append(el("type", previous.getString("type")))
					.append(el("tier", previous.getString("tier"))).append(el("membership-number", previous.getString("number")))
					.append(el("valid-from", previous.getString("validFrom"))).append(el("expiry-date", previous.getString("expiryDate")))
					.append(el("point-balance", "0")).append("</membership>");
		sb.append("<membership>").append(el("status", "Active")).append(el("type", ms.getString("type")))
				.append(el("tier", ms.getString("tier"))).append(el("membership-number", ms.getString("number")))
				.append(el("discount", ms.optString("discount"))).append(el("promotions", ms.optString("promotions")))
				.append(el("valid-from", ms.getString("validFrom"))).append(el("expiry-date", ms.getString("expiryDate")))
				.append(el("point-balance", String.valueOf(balanceOf(ms)))).append(el("points-earned", ms.getString("earned")))
				.append(el("points-transfer", ms.getString("transferIn"))).append(el("points-used", ms.getString("used")))
				.append(el("points-expired", ms.getString("expired"))).append(el("purchases", ms.getString("purchases")))
				.append("<tokens><token>").append(el("token-number", t.getString("number")))
				.append(el("token-name", t.getString("name"))).append(el("valid-from", t.getString("validFrom")))
				.append(el("expiry-date", t.getString("expiryDate"))).append(el("status", "Active"))
				.append("</token></tokens></membership></memberships>");
		return sb.toString();
	}

	/** The full profile reply (processMemberProfile). */
	private String profile(JSONObject m) throws Exception {
		StringBuilder sb = new StringBuilder(code("0"));
		sb.append(el("customer-number", m.getString("customerNumber"))).append(el("actor-id", m.optString("actorId")))
				.append(el("ic", m.optString("ic"))).append(el("title", m.optString("title")))
				.append(el("first-name", m.optString("firstName"))).append(el("last-name", m.optString("lastName")))
				.append(el("birthdate", m.optString("birthdate"))).append(el("member-since", m.optString("memberSince")))
				.append(el("remarks", m.optString("remarks"))).append(el("default-address", m.optString("defaultAddress")))
				.append("<addresses>");
		JSONArray as = m.getJSONArray("addresses");
		for (int i = 0; i < as.length(); i++) {
			JSONObject a = as.getJSONObject(i);
			sb.append("<address>").append(el("address-type", a.optString("type"))).append(el("address1", a.optString("address1")))
					.append(el("address2", a.optString("address2"))).append(el("address3", a.optString("address3")))
					.append(el("address4", a.optString("address4"))).append(el("state", a.optString("state")))
					.append(el("postal-code", a.optString("postalCode"))).append(el("country-code", a.optString("countryCode")))
					.append("</address>");
		}
		sb.append("</addresses>").append(el("home-phone", m.optString("homePhone")))
				.append(el("office-phone", m.optString("officePhone"))).append(el("mobile-phone", m.optString("mobilePhone")))
				.append(el("email", m.optString("email"))).append("<interests>");
		JSONArray is = m.getJSONArray("interests");
		for (int i = 0; i < is.length(); i++)
			sb.append(el("code", is.getString(i)));
		sb.append("</interests><contact-preferences>");
		JSONArray cs = m.getJSONArray("preferences");
		for (int i = 0; i < cs.length(); i++)
			sb.append(el("code", cs.getString(i)));
		sb.append("</contact-preferences><properties>");
		JSONArray ps = m.getJSONArray("properties");
		for (int i = 0; i < ps.length(); i++) {
			JSONObject p = ps.getJSONObject(i);
			sb.append("<property>").append(el("name", p.optString("name"))).append(el("code", p.optString("code")))
					.append(el("value", "")).append("</property>");
		}
		return sb.append("</properties>").toString();
	}

	/** The JSON balance reply (processMemberBalance): an earlier EXPIRED summary, then the ACTIVE one. */
	private JSONObject balance(JSONObject m) throws Exception {
		JSONObject ms = m.getJSONObject("membership");
		JSONArray summaries = new JSONArray();
		JSONObject previous = m.optJSONObject("previous");
		if (previous != null)
			summaries.put(new JSONObject().put("Type", previous.getString("type")).put("Tier", previous.getString("tier"))
					.put("MemberNo", previous.getString("number")).put("ValidFrom", previous.getString("validFrom"))
					.put("ExpiryDate", previous.getString("expiryDate")).put("Status", "EXPIRED")
					.put("AccountSummaries", new JSONArray().put(new JSONObject().put("PointType", "POINTS")
							.put("Earned", "0").put("Balance", "0"))));
		JSONObject account = new JSONObject().put("PointType", "POINTS").put("Earned", ms.getString("earned"))
				.put("TransferIn", ms.getString("transferIn")).put("TransferOut", ms.getString("transferOut"))
				.put("Refund", "0").put("Used", ms.getString("used")).put("Expired", ms.getString("expired"))
				.put("NearestExpiringDate", ms.optString("nearestExpiringDate"))
				.put("NearestExpiringAmount", ms.optString("nearestExpiringAmount"))
				.put("Balance", String.valueOf(balanceOf(ms)))
				.put("ExpirySummaries", new JSONArray().put(new JSONObject().put("Amount", ms.optString("nearestExpiringAmount"))
						.put("ExpiryDate", ms.optString("nearestExpiringDate"))));
		summaries.put(new JSONObject().put("Type", ms.getString("type")).put("Tier", ms.getString("tier"))
				.put("MemberNo", ms.getString("number")).put("ValidFrom", ms.getString("validFrom"))
				.put("ExpiryDate", ms.getString("expiryDate")).put("Status", "ACTIVE")
				.put("AccountSummaries", new JSONArray().put(account)));
		return new JSONObject().put("CustomerNumber", m.getString("customerNumber")).put("Title", m.optString("title"))
				.put("FirstName", m.optString("firstName")).put("LastName", m.optString("lastName"))
				.put("Name", fullName(m)).put("IC", m.optString("ic")).put("DOB", m.optString("birthdate"))
				.put("JoinDate", m.optString("memberSince")).put("Mobile", m.optString("mobilePhone"))
				.put("Email", m.optString("email")).put("Remark", m.optString("remarks"))
				.put("MembershipSummaries", summaries);
	}

	/** Points left: earned plus transferred in, less transferred out, used and expired. */
	private static int balanceOf(JSONObject ms) throws Exception {
		return ms.getInt("earned") + ms.getInt("transferIn") - ms.getInt("transferOut") - ms.getInt("used") - ms.getInt("expired");
	}

	private static String envelope(String action, String payload) {
		return "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
				+ "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>"
				+ "<" + action + "Response xmlns=\"http://Memberson.Org/\"><" + action + "Result>" + payload
				+ "</" + action + "Result></" + action + "Response></soap:Body></soap:Envelope>";
	}

	// ---- helpers ----

	/** The member whose field (email and IC ignoring case; "membership"/"token": their numbers) equals value. */
	private JSONObject find(String field, String value) throws Exception {
		if (isEmpty(value))
			return null;
		for (JSONObject m : members) {
			String v;
			if (field.equals("membership"))
				v = m.getJSONObject("membership").getString("number");
			else if (field.equals("token"))
				v = m.getJSONObject("token").getString("number");
			else
				v = m.optString(field);
			if (field.equals("email") || field.equals("ic") ? v.equalsIgnoreCase(value.trim()) : v.equals(value.trim()))
				return m;
		}
		return null;
	}

	private static String fullName(JSONObject m) {
		return (m.optString("firstName") + " " + m.optString("lastName")).trim();
	}

	private static String code(String code) {
		return el("response-code", code);
	}

	private static String el(String name, String value) {
		return "<" + name + ">" + esc(value) + "</" + name + ">";
	}

	/** Escapes markup, and everything beyond ASCII as character references, so any reader charset copes. */
	private static String esc(String s) {
		StringBuilder sb = new StringBuilder();
		for (char c : String.valueOf(s).toCharArray()) {
			if (c == '<')
				sb.append("&lt;");
			else if (c == '>')
				sb.append("&gt;");
			else if (c == '&')
				sb.append("&amp;");
			else if (c == '"')
				sb.append("&quot;");
			else if (c > 126)
				sb.append("&#").append((int) c).append(';');
			else
				sb.append(c);
		}
		return sb.toString();
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(new Date());
	}

	private static boolean isEmpty(String s) {
		return s == null || s.trim().isEmpty();
	}

	private static boolean has(Element e, String tag) {
		return e.getElementsByTagName(tag).getLength() > 0;
	}

	private static String text(Element e, String tag) {
		NodeList nl = e.getElementsByTagName(tag);
		return nl.getLength() == 0 ? "" : nl.item(0).getTextContent();
	}

	private static List<Element> list(Element e, String tag) {
		List<Element> list = new ArrayList<Element>();
		NodeList nl = e.getElementsByTagName(tag);
		for (int i = 0; i < nl.getLength(); i++)
			list.add((Element) nl.item(i));
		return list;
	}

	private static List<Element> children(Element e) {
		List<Element> list = new ArrayList<Element>();
		for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling())
			if (n.getNodeType() == Node.ELEMENT_NODE)
				list.add((Element) n);
		return list;
	}

	/** The rows of a tab-separated data file, '#' lines left out. */
	private static List<String[]> table(String name) throws IOException {
		List<String[]> rows = new ArrayList<String[]>();
		for (String line : StubServer.readData(name).split("\n"))
			if (!line.trim().isEmpty() && !line.startsWith("#"))
				rows.add(line.split("\t", -1));
		return rows;
	}
}
