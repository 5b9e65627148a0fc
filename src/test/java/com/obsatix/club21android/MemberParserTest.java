/*
 * Feeds ParserHelper hand-built member-service replies and checks what parseData returns for each
 * reply id, along with the direct parse methods. Some replies are SOAP envelopes holding XML and
 * some are JSON balance bodies. The tests cover which membership or summary is chosen when several
 * are present, how response codes map to results, what comes back for missing or malformed input,
 * and which ids share a parser. parseData returns Object, so each call is cast to what its id
 * yields here: a Member, a MemberData, a Receipt array or a String.
 */
package com.obsatix.club21android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.obsatix.club21android.Parser.Member;
import com.obsatix.club21android.Parser.MemberData;
import com.obsatix.club21android.Parser.ParserHelper;
import com.obsatix.club21android.Parser.Receipt;

/** The rules the member parsers rest on, fed with replies in the member service's forms. */
@RunWith(RobolectricTestRunner.class)
public class MemberParserTest {

	private final ParserHelper parser = new ParserHelper();

	/**
	 * Wraps a payload in the SOAP envelope and the LoginResponse and LoginResult elements that
	 * every XML reply here uses, whatever id it is parsed under.
	 */
	private static String reply(String payload) {
		return "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">"
				+ "<soap:Body><LoginResponse xmlns=\"http://Memberson.Org/\"><LoginResult>" + payload
				+ "</LoginResult></LoginResponse></soap:Body></soap:Envelope>";
	}

	/**
	 * Builds one membership whose type also makes up its membership and token numbers, so a token
	 * of TRegular shows which membership was taken.
	 */
	private static String membership(String status, String type, String balance) {
		return "<membership><status>" + status + "</status><type>" + type + "</type><tier>SG Tier21</tier>"
				+ "<membership-number>M" + type + "</membership-number><valid-from>2024-01-01T00:00:00</valid-from>"
				+ "<point-balance>" + balance + "</point-balance><tokens><token><token-number>T" + type + "</token-number>"
				+ "<token-name>ALAN TAN</token-name><status>Active</status></token></tokens></membership>";
	}

	/**
	 * The shared head of a successful reply: response code 0 and the member's identity fields,
	 * with no memberships.
	 */
	private static final String SUMMARY_HEAD = "<response-code>0</response-code><customer-number>SG1</customer-number>"
			+ "<title>MR</title><name>Alan Tan</name><IC>S1</IC><email>a@mail.example</email>";

	@Test
	public void loginRepliesTakeTheFirstActiveMembershipAndCheckTheCode() {
		// An expired membership comes first and two active ones follow, so taking the first active
		// one must give Regular with 4150, not e-Member or Classic.
		String xml = reply(SUMMARY_HEAD + "<memberships>" + membership("Expired", "e-Member", "0")
				+ membership("Active", "Regular", "4150") + membership("Active", "Classic", "1") + "</memberships>");
		// login, redemption, purchase, new-profile and profile-summary replies share the parser
		for (int id : new int[] { 200, 216, 222, 230, 239 }) {
			Member member = (Member) parser.parseData(xml, id);
			assertEquals("0", member.getResult());
			assertEquals("Alan Tan", member.getName());
			assertEquals("S1", member.getIC());
			assertEquals("Regular", member.getMemberShip().getType());
			assertEquals("4150", member.getMemberShip().getPointBalance());
			assertEquals("TRegular", member.getMemberShip().getToken().getTokenNo());
		}
		// A nonzero code keeps the code as the result but leaves the member fields unset, so the
		// customer number is null.
		Member wrongPassword = parser.parseMemberLogIn(reply("<response-code>401</response-code>"));
		assertEquals("401", wrongPassword.getResult());
		assertNull(wrongPassword.getCustomerNo());
		// With no response-code element the result is an empty string, not null.
		assertEquals("", parser.parseMemberLogIn(reply("<other/>")).getResult());
		// A successful head with no memberships element gives null instead of a member.
		assertNull(parser.parseMemberLogIn(reply(SUMMARY_HEAD)));
		// Active is matched case-sensitively here: an ACTIVE status is not taken and no membership
		// is left. The JSON balance parser below does the reverse.
		assertNull(parser.parseMemberLogIn(reply(SUMMARY_HEAD + membership("Active", "Regular", "1")
				.replace("<status>Active</status><type>", "<status>ACTIVE</status><type>"))).getMemberShip());
		// Text that is not XML yields null rather than an exception.
		assertNull(parser.parseMemberLogIn("not xml"));
	}

	/**
	 * Builds one JSON summary with a single account whose earned, transfer-out and expiry amounts
	 * are fixed, so only status, type and balance vary.
	 */
	private static String summary(String status, String type, String balance) {
		return "{\"Type\":\"" + type + "\",\"Tier\":\"SG Tier21\",\"Status\":\"" + status + "\",\"AccountSummaries\":"
				+ "[{\"Earned\":\"5200\",\"TransferOut\":\"150\",\"Balance\":\"" + balance + "\",\"ExpirySummaries\":"
				+ "[{\"Amount\":\"150\",\"ExpiryDate\":\"2026-12-31T00:00:00\"}]}]}";
	}

	@Test
	public void balanceReplyTakesTheFirstActiveSummary() {
		// Opens MembershipSummaries; callers append summaries and close with "]}".
		String head = "{\"CustomerNumber\":\"SG1\",\"FirstName\":\"Alan\",\"LastName\":\"Tan\",\"MembershipSummaries\":[";
		// Ordered as in the XML case, expired then two ACTIVE, so Regular with 4150 is chosen;
		// transfer-out and expiry amount come from that summary's account.
		MemberData data = (MemberData) parser.parseData(head + summary("EXPIRED", "e-Member", "0") + ","
				+ summary("ACTIVE", "Regular", "4150") + "," + summary("ACTIVE", "Classic", "1") + "]}", 107);
		assertEquals("SG1", data.getCustomerNumber());
		assertEquals("Regular", data.getType());
		assertEquals("ACTIVE", data.getStatus());
		assertEquals("4150", data.getBalance());
		assertEquals("150", data.getTransferOut());
		assertEquals("150", data.getExpireAmount());

		// Here only ACTIVE in capitals is taken, so Active is skipped and type and balance stay
		// empty, yet the status reads Active from the second summary.
		data = parser.processMemberBalance(head + summary("EXPIRED", "e-Member", "0") + "," + summary("Active", "Regular", "9") + "]}");
		assertEquals("", data.getType());
		assertEquals("", data.getBalance());
		assertEquals("Active", data.getStatus());
		// With an empty summary list the name fields are still read.
		assertEquals("Tan", parser.processMemberBalance(head + "]}").getLastName());
		// A JSON string that is not an object gives null.
		assertNull(parser.processMemberBalance("\"tok1\""));
	}

	@Test
	public void profileSearchesAndPasswordRepliesFollowTheirCodes() {
		String found = reply("<response-code>0</response-code><customer-number>SG1</customer-number><name>Alan Tan</name>"
				+ "<mobile-phone>9123</mobile-phone><ic>S1</ic><token-number>T1</token-number><status>Active</status><email>a@mail.example</email>");
		String notFound = reply("<response-code>404</response-code>");
		// Each of these ids builds a Member; for the 404 reply the result holds the code and the
		// customer number is an empty string, not null as in login replies.
		for (int id : new int[] { 205, 237, 238, 243 }) {
			Member member = (Member) parser.parseData(found, id);
			assertEquals("SG1", member.getCustomerNo());
			assertEquals("9123", member.getMobilePhone());
			assertEquals("a@mail.example", member.getEmail());
			member = (Member) parser.parseData(notFound, id);
			assertEquals("404", member.getResult());
			assertEquals("", member.getCustomerNo());
		}
		// These ids return the customer number as a String, and an empty string for the 404 reply.
		for (int id : new int[] { 234, 235, 236 }) {
			assertEquals("SG1", parser.parseData(found, id));
			assertEquals("", parser.parseData(notFound, id));
		}
		// Id 203 reads the password and email, and for the 404 reply it returns null instead of a
		// Member.
		Member forgot = (Member) parser.parseData(reply("<response-code>0</response-code><customer-number>SG1</customer-number>"
				+ "<email>a@mail.example</email><password>alan1234</password>"), 203);
		assertEquals("alan1234", forgot.getPassword());
		assertEquals("a@mail.example", forgot.getEmail());
		assertNull(parser.parseData(notFound, 203));
		// These ids return the response code itself as a String.
		for (int id : new int[] { 206, 211, 218 })
			assertEquals("401", parser.parseData(reply("<response-code>401</response-code>"), id));
		// Id 217 returns the value held inside the properties block.
		assertEquals("8800112233", parser.parseData(reply("<response-code>0</response-code><properties><property>"
				+ "<name>KrisFlyer</name><code>KRISFLYER</code><value>8800112233</value></property></properties>"), 217));
		assertEquals("SG101", parser.parseData(reply("<response-code>0</response-code><customer-number>SG101</customer-number>"), 226));
		// An id the parser does not know gives an empty string.
		assertEquals("", parser.parseData(found, 9999));
	}

	@Test
	public void profileReplyIsReadWhateverTheCode() {
		// Two addresses keyed by address type, one interest, two contact preferences, and a Gender
		// property with an empty value, so the property's code M is what the table holds.
		String profile = "<customer-number>SG1</customer-number><ic>S1</ic><first-name>Alan</first-name><last-name>Tan</last-name>"
				+ "<addresses><address><address-type>HOME</address-type><address1>1 Orchard Road</address1><country-code>SG</country-code></address>"
				+ "<address><address-type>BILLING</address-type><address1>2 Orchard Road</address1></address></addresses>"
				+ "<mobile-phone>9123</mobile-phone><email>a@mail.example</email><interests><code>ESTATEMENT</code></interests>"
				+ "<contact-preferences><code>SMS</code><code>MAIL</code></contact-preferences>"
				+ "<properties><property><name>Gender</name><code>M</code><value></value></property></properties>";
		for (int id : new int[] { 208, 219 }) {
			Member member = (Member) parser.parseData(reply("<response-code>0</response-code>" + profile), id);
			assertEquals("S1", member.getIC());
			assertEquals("Alan", member.getFirstName());
			assertEquals(2, member.getAddressHashtable().size());
			assertEquals("SG", ((com.obsatix.club21android.Parser.MemberAddress) member.getAddressHashtable().get("HOME")).getCountryCode());
			assertEquals("M", member.getPropertyHashTable().get("Gender"));
			assertEquals(2, member.getPreferences().length);
			assertEquals("ESTATEMENT", member.getInterests()[0].getValue());
		}
		// The profile is still parsed under a 404 code, and the result holds that code.
		assertEquals("404", parser.processMemberProfile(reply("<response-code>404</response-code>" + profile)).getResult());
	}

	@Test
	public void onlyFalseMarksAReceiptInvalid() {
		// Validity defaults to true: R4, with no valid element, counts as valid, while false in
		// either case marks a receipt invalid.
		Receipt[] receipts = (Receipt[]) parser.parseData(reply("<response-code>0</response-code><receipts>"
				+ "<receipt><location>101</location><date>2025-06-01</date><receipt-no>R1</receipt-no><amount>120</amount><valid>true</valid></receipt>"
				+ "<receipt><location>101</location><receipt-no>R2</receipt-no><amount>50</amount><valid>false</valid></receipt>"
				+ "<receipt><receipt-no>R3</receipt-no><valid>FALSE</valid></receipt>"
				+ "<receipt><receipt-no>R4</receipt-no></receipt></receipts>"), 221);
		// All four receipts come back, including ones missing location, date or amount.
		assertEquals(4, receipts.length);
		assertTrue(receipts[0].isValidInvoice());
		assertEquals("120", receipts[0].getAmount());
		assertEquals("R1", receipts[0].getInvoiceNo());
		assertEquals("101", receipts[0].getLocationID());
		assertFalse(receipts[1].isValidInvoice());
		assertFalse(receipts[2].isValidInvoice());
		assertTrue(receipts[3].isValidInvoice());
	}
}
