/*
 * Fetches replies from the stub content server and feeds them to ParserHelper, checking which kind
 * of result each process id yields and how each parse method handles missing fields, unknown keys
 * and bad input. Several tests edit a served reply with org.json, removing a field, swapping
 * groups or putting a non-numeric ordering, and parse it again, so each rule is checked against a
 * reply that differs in one place. The statics StartUpPage.lastOpenDate and Utility.starVector
 * steer the star flag, and tearDown clears both after every test.
 */
package com.obsatix.club21android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.obsatix.club21android.Parser.Bazar;
import com.obsatix.club21android.Parser.Comment;
import com.obsatix.club21android.Parser.EntityModule;
import com.obsatix.club21android.Parser.MerchantItem;
import com.obsatix.club21android.Parser.Module;
import com.obsatix.club21android.Parser.ParserHelper;
import com.obsatix.club21android.Utility.Utility;

/** The rules the content parsers rest on, fed with the stub server's own replies. */
@RunWith(RobolectricTestRunner.class)
public class ContentParserTest {

	/**
	 * JUnit builds a new instance for each test method, so this parser is never shared between
	 * tests.
	 */
	private final ParserHelper parser = new ParserHelper();

	@Before
	public void setUp() {
		TestSupport.startServer();
	}

	@After
	public void tearDown() {
		// Both fields are static and the star test changes them, so they are cleared after every
		// test so that no later test sees its values.
		StartUpPage.lastOpenDate = null;
		Utility.starVector = null;
	}

	/** A content server reply, read as DownloadAsyncTask reads it: the body whatever the status. */
	static String get(String api) throws Exception {
		// Error statuses of 400 and above are read from the error stream, because
		// HttpURLConnection's getInputStream throws for them, so error replies can also reach the
		// parsers.
		HttpURLConnection c = (HttpURLConnection) new URL("http://club21cms.example:8080/api/" + api).openConnection();
		try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
			// The trailing newline is part of the shape named above, so the parsers get the same
			// text here as in the app.
			return new String(in.readAllBytes(), StandardCharsets.UTF_8) + "\n";
		}
	}

	@Test
	public void processIdChoosesTheParser() throws Exception {
		// The same Module reply is parsed under several ids, so the id alone picks the parser: 7
		// gives a Module, 20 to 24 give a String and an unknown id gives an empty string.
		String module = get("Module?moduleKEY=1&countryKEY=6");
		assertTrue(parser.parseData(module, 7) instanceof Module);
		for (int id = 20; id <= 24; id++)
			assertTrue(parser.parseData(module, id) instanceof String);
		assertEquals("", parser.parseData(module, 12345));
		assertTrue(parser.parseData(get("Bazar?countryKEY=6"), 100) instanceof Bazar);
		assertTrue(parser.parseData(get("EbazarDetail?entityKEY=EB6"), 104) instanceof EntityModule);
		assertEquals(4, ((List<?>) parser.parseData(get("OurBrand?countryKEY=6"), 101)).size());
		assertEquals(1, ((List<?>) parser.parseData(get("Entity?entityKEY=1101"), 29)).size());
		assertEquals("3", parser.parseData(get("NewVersion?countryKEY=6"), 105));
		String today = get("TodayDate");
		// For ids 26, 103 and 106 the input string itself is returned, which assertSame checks by
		// identity.
		for (int id : new int[] { 26, 103, 106 })
			assertSame(today, parser.parseData(today, id));
		String comments = get("Comments?entityKEY=1301");
		// Ids 248 and 250 both turn the comments reply into a list whose entries are Comment
		// objects.
		for (int id : new int[] { 248, 250 })
			assertTrue(((List<Comment>) parser.parseData(comments, id)).get(0) instanceof Comment);
	}

	@Test
	public void starFlagOnlyForUnseenEntriesNewerThanLastOpening() throws Exception {
		// This reply raises the flag "1" only with an early lastOpenDate, no starVector and the
		// first group still holding ModuleItemDetails; each later step breaks one of these
		// conditions and expects an empty result. The module 10 reply gives an empty result even
		// with the early date.
		String newAndNow = get("Module?moduleKEY=1&countryKEY=6");
		// Date(int, int, int) counts years from 1900, so this is a fixed date long before the
		// current clock.
		StartUpPage.lastOpenDate = new Date(120, 0, 1);
		assertEquals("1", parser.processSnowFlake(newAndNow));
		assertEquals("", parser.processSnowFlake(get("Module?moduleKEY=10&countryKEY=6")));
		// Marking these entity keys as seen clears the flag even though the date is still early.
		Utility.starVector = new Vector<String>(java.util.Arrays.asList("1101", "1102", "1103"));
		assertEquals("", parser.processSnowFlake(newAndNow));
		Utility.starVector = null;
		StartUpPage.lastOpenDate = new Date();
		assertEquals("", parser.processSnowFlake(newAndNow));
		StartUpPage.lastOpenDate = new Date(120, 0, 1);
		JSONObject reply = new JSONObject(newAndNow);
		// Removing only the first group's ModuleItemDetails is enough to clear the flag.
		reply.getJSONArray("ItemGroups").getJSONObject(0).remove("ModuleItemDetails");
		assertEquals("", parser.processSnowFlake(reply.toString()));
	}

	@Test
	public void moduleGroupsCarryModeReservationCategoriesAndKeywords() throws Exception {
		String privileges = get("Module?moduleKEY=7&countryKEY=6");
		// Each item group becomes a MerchantItem with display mode, order, sorting categories and
		// per-entity keywords, reserve flag, pictures and locations.
		List<MerchantItem> groups = parser.getMemberPrivilegeV21(privileges).getMerchantItems();
		assertEquals(2, groups.size());
		MerchantItem dining = groups.get(0), wellness = groups.get(1);
		assertEquals("grid", dining.getDisplayMode());
		assertTrue(dining.getEntities().get(0).getShowReserve());
		assertEquals(2, wellness.getOrder());
		assertEquals("Area", wellness.getCategories().get(0).getCategoryName());
		assertEquals("Marina", wellness.getCategories().get(0).getCategoryKeywords()[1]);
		assertEquals("Orchard", wellness.getEntities().get(0).getKeywords().get("Area"));
		// The sum of pictures and locations is checked, so both lists must be read without fixing
		// how the two are split.
		assertEquals(2, wellness.getEntities().get(0).getPictures().size() + wellness.getEntities().get(0).getLocation().size());

		JSONObject reply = new JSONObject(privileges);
		// After these two edits one group remains and its order reads 0; the group with the
		// non-numeric ordering therefore survives with order 0, and the group whose first detail
		// lost its Entity is dropped.
		reply.getJSONArray("ItemGroups").getJSONObject(0).put("ordering", "first");
		reply.getJSONArray("ItemGroups").getJSONObject(1).getJSONArray("ModuleItemDetails").getJSONObject(0).remove("Entity");
		groups = parser.getMemberPrivilegeV21(reply.toString()).getMerchantItems();
		assertEquals(1, groups.size());
		assertEquals(0, groups.get(0).getOrder());
		// a group or entity without categories or keywords does not take the previous one's
		reply = new JSONObject(privileges);
		JSONArray itemGroups = reply.getJSONArray("ItemGroups");
		JSONObject first = itemGroups.getJSONObject(0);
		// Swapping puts the group that has categories first and strips the other, so a null in the
		// second place shows that values are not carried over from the group before.
		itemGroups.put(0, itemGroups.getJSONObject(1));
		itemGroups.put(1, first);
		first.remove("SortingCategories");
		itemGroups.getJSONObject(0).getJSONArray("ModuleItemDetails").getJSONObject(1).remove("SortKeywords");
		groups = parser.getMemberPrivilegeV21(reply.toString()).getMerchantItems();
		assertNull(groups.get(1).getCategories());
		assertNull(groups.get(0).getEntities().get(1).getKeywords());
	}

	@Test
	public void brandShopsNearbyAndEntityLocations() throws Exception {
		// parseBrand gives null for an unknown country, and a brand with no EntityLocations gets
		// an empty location list rather than null.
		ArrayList<EntityModule> brands = parser.parseBrand(get("OurBrand?countryKEY=6"));
		assertEquals("Avena", brands.get(0).getName());
		assertEquals("103.8607", brands.get(0).getLocation().get(1).getLongitude());
		assertNull(parser.parseBrand(get("OurBrand?countryKEY=99")));
		JSONArray brandReply = new JSONArray(get("OurBrand?countryKEY=6"));
		brandReply.getJSONObject(1).remove("EntityLocations");
		assertTrue(parser.parseBrand(brandReply.toString()).get(1).getLocation().isEmpty());

		// The same method reads NearBy and AllShop replies; the favourite count is checked with >=
		// because favourite votes can raise the server's count.
		ArrayList<EntityModule> near = parser.processGetNearByEntity(get("NearBy?lat=1.3048&lng=103.8318&type=1&countryKEY=6"));
		assertEquals("1101", near.get(0).getEntityKey());
		assertEquals("Avena Orchard", near.get(0).getLocation().get(0).getName());
		assertEquals(1, near.get(0).getLocation().size());
		assertTrue(near.get(0).getFavourite() >= 5);
		// A position with nothing nearby parses to null, not to an empty list.
		assertNull(parser.processGetNearByEntity(get("NearBy?lat=0&lng=0&type=1&countryKEY=6")));
		ArrayList<EntityModule> shops = parser.processGetNearByEntity(get("AllShop?lat=1.2650&lng=103.8222&type=0&countryKEY=6"));
		assertEquals("Marlowe Studio Harbourfront", shops.get(0).getLocation().get(0).getName());
		assertTrue(!shops.get(0).getShowReserve());

		EntityModule avena = parser.processEntity(get("Entity?entityKEY=1101")).get(0);
		assertEquals("http://www.avena.example/shop", avena.getEntityShopURI());
		assertEquals("1.2834", avena.getLocation().get(1).getLatitude());
		// Text that is not JSON gives an empty list from processEntity, while processGetComment
		// gives null for an empty object.
		assertTrue(parser.processEntity("not found").isEmpty());
	}

	@Test
	public void commentsCountsAndWriteReplies() throws Exception {
		List<Comment> comments = parser.processGetComment(get("Comments?entityKEY=1301"));
		assertEquals("Ravi Nair", comments.get(comments.size() - 1).getUserName());
		// Comment dates are kept in the raw "/Date(" form and not converted while parsing.
		assertTrue(comments.get(0).getCommentDate().startsWith("/Date("));
		assertNull(parser.processGetComment(get("Comments?entityKEY=2401")));
		assertNull(parser.processGetComment("{}"));
		// Compared with >= for the same reason as the favourite count above; an entity with no
		// favourites reads "0".
		assertTrue(Integer.parseInt(parser.processGetNumOfFavourtie(get("NumberOfFavourite?entityKEY=1301"))) >= 12);
		assertEquals("0", parser.processGetNumOfFavourtie(get("NumberOfFavourite?entityKEY=2401")));
		// processSendingComment reads a Reserve reply: a request with a name yields "0" and one
		// with an empty name yields "1".
		assertEquals("0", parser.processSendingComment(get("Reserve?title=&name=Ann%20Lee&contact=9123&email=&size=2&location=x&entityKEY=1301")));
		assertEquals("1", parser.processSendingComment(get("Reserve?title=&name=&contact=9123&email=&size=2&location=x&entityKEY=1301")));
		// Input that is not JSON yields an empty string rather than an exception.
		assertEquals("", parser.processSetVote("not json"));
	}

	@Test
	public void bazarCalendarAndRecipes() throws Exception {
		// The bazar key differs by country, and an unknown country gives null.
		assertEquals("2", parser.parseBazar(get("Bazar?countryKEY=6")).getKey());
		assertEquals("1", parser.parseBazar(get("Bazar?countryKEY=8")).getKey());
		assertNull(parser.parseBazar(get("Bazar?countryKEY=99")));
		EntityModule ebazar = parser.parseEBazarDetail(get("EbazarDetail?entityKEY=EB6"));
		assertEquals("eBazar Mid-year Edit", ebazar.getName());
		assertEquals("ebazar6.png", ebazar.getPictures().get(1).getImagePath());
		JSONObject noTranslations = new JSONObject(get("EbazarDetail?entityKEY=EB6"));
		noTranslations.remove("EntityTranslations");
		// An eBazar reply without EntityTranslations parses to null, just as the SuperNature
		// detail does without Locations below.
		assertNull(parser.parseEBazarDetail(noTranslations.toString()));

		// The calendar reply depends on membership type: Platinum has two events and Gold one, and
		// each event's name and phone are read into its first location.
		assertEquals(2, parser.getCalender(get("Calendar?membershipType=Platinum&countryKEY=6")).size());
		ArrayList<EntityModule> events = parser.getCalender(get("Calendar?membershipType=Gold&countryKEY=6"));
		assertEquals(1, events.size());
		assertEquals("Summer Preview Night", events.get(0).getLocation().get(0).getName());
		assertEquals("+65 6100 2000", events.get(0).getLocation().get(0).getPhone());

		assertEquals(3, parser.parseSuperNature(get("SuperNature?countryKEY=6")).size());
		assertNull(parser.parseSuperNature(get("SuperNature?countryKEY=8")));
		assertEquals("SuperNature Orchard", parser.parseSuperNatureDetail(get("SuperNatureDetail")).getLocation().get(0).getName());
		JSONObject noLocations = new JSONObject(get("SuperNatureDetail"));
		noLocations.remove("Locations");
		assertNull(parser.parseSuperNatureDetail(noLocations.toString()));
	}
}
