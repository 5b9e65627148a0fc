/*
 * Turns server response strings, in JSON or XML, into the app's model objects. parseData is the
 * entry point: it picks a parser by a numeric process ID and returns an Object whose runtime type
 * depends on that ID, so each caller must cast to match the ID it sent. JSON parsers read fields
 * through getJsonInfo, getJsonArray and getJsonInfoInt, which turn missing keys into an empty
 * string, null or zero. XML parsers build a DOM with createXMLDocument1 and pull element text with
 * readDirectNote and readDirectNote1. Nearly every parser catches its own exceptions and returns
 * an empty string, null or a partly built result instead of throwing, and the class holds no
 * fields, reading outside state only through the static MemberProfileActivity.member in
 * parseMemberVoucher.
 */
package com.obsatix.club21android.Parser;

import android.util.Log;

import com.obsatix.club21android.MemberProfileActivity;
import com.obsatix.club21android.Utility.Utility;

import java.io.ByteArrayInputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Has no instance fields, so one instance can serve any number of parses, and each public parser
 * can also be called directly without going through parseData.
 */
public class ParserHelper {

	/**
	 * Dispatches parseString to the parser registered for processID and returns its result
	 * unchanged. The result type varies by ID (Member, Hashtable, String, arrays, lists, Module
	 * and others), and several IDs map to the same parser. IDs 103, 106, 220, 232, 233, 241 and
	 * 307 return the input string as is, and processTodayDate does the same for ID 26.
	 */
	public Object parseData(String parseString, int processID) {
		Object mObject = parseString;

		// The chain is tested top to bottom and the first matching ID wins; each ID appears once,
		// so the order only matters for speed. For example IDs 20 to 24 all reach
		// processSnowFlake, and 200, 216, 222, 230 and 239 all reach parseMemberLogIn.
		if (processID == 100) {
			mObject = parseBazar(parseString);
		} else if (processID == 7) {
			mObject = getMemberPrivilegeV21(parseString);
		} else if (processID == 101) {
			mObject = parseBrand(parseString);
		} else if (processID == 200) {
			mObject = parseMemberLogIn(parseString);
		} else if (processID == 201) {
			mObject = parseMemberVoucher(parseString);
		} else if (processID == 25) {
			mObject = parseMemberVoucherByPoints(parseString);
		} else if (processID == 15) {
			mObject = parseSuperNature(parseString);
		} else if (processID == 103) {
			// returned unparsed
			mObject = parseString;
		} else if (processID == 104) {
			mObject = parseEBazarDetail(parseString);
		} else if (processID == 204) {
			mObject = parseSuperNatureDetail(parseString);
		} else if (processID == 20) {
			mObject = processSnowFlake(parseString);
		} else if (processID == 21) {
			mObject = processSnowFlake(parseString);
		} else if (processID == 22) {
			mObject = processSnowFlake(parseString);
		} else if (processID == 23) {
			mObject = processSnowFlake(parseString);
		} else if (processID == 24) {
			mObject = processSnowFlake(parseString);
		} else if (processID == 205) {
			mObject = parseMemberCustomerNo(parseString);
		} else if (processID == 209) {
			mObject = parseStoreLocation1(parseString);
		} else if (processID == 210) {
			mObject = parseStoreLocation2(parseString);
		} else if (processID == 206) {
			mObject = parseCreatePassword(parseString);
		} else if (processID == 203) {
			mObject = processForgetPassword(parseString);
		} else if (processID == 208) {
			mObject = processMemberProfile(parseString);
		} else if (processID == 102) {
			mObject = getCalender(parseString);
		} else if (processID == 216) {
			mObject = parseMemberLogIn(parseString);
		} else if (processID == 217) {
			mObject = processGetKrisFlyer(parseString);
		} else if (processID == 219) {
			mObject = processMemberProfile(parseString);
		} else if (processID == 218) {
			mObject = processUpdateKrisFlyer(parseString);
		} else if (processID == 894) {
			mObject = processSimpleTransaction(parseString);
		} else if (processID == 213) {
			mObject = parseStoreLocation3(parseString);
		} else if (processID == 214) {
			mObject = processCardReplacement(parseString);
		} else if (processID == 221) {
			mObject = processCheckingValidReceipt(parseString);
		} else if (processID == 222) {
			mObject = parseMemberLogIn(parseString);
		} else if (processID == 26) {
			mObject = processTodayDate(parseString);
		} else if (processID == 224) {
			mObject = processCountry(parseString);
		} else if (processID == 231) {
			mObject = processSendingEmailPassword(parseString);
		} else if (processID == 226) {
			mObject = processCreatingProfile(parseString);
		} else if (processID == 99) {
			mObject = processCountry(parseString);
		} else if (processID == 227) {
			mObject = processSendEmailProfile(parseString);
		} else if (processID == 229) {
			mObject = processUpdateCard(parseString);
		} else if (processID == 230) {
			mObject = parseMemberLogIn(parseString);
		} else if (processID == 307 || processID == 233 || processID == 232) {
			// returned unparsed
			mObject = parseString;
		} else if (processID == 234) {
			mObject = parseCustomerNo(parseString);
		} else if (processID == 235) {
			mObject = parseCustomerNo(parseString);
		} else if (processID == 236) {
			mObject = parseCustomerNo(parseString);
		} else if (processID == 238) {
			mObject = parseMemberCustomerNo(parseString);
		} else if (processID == 243) {
			mObject = parseMemberCustomerNo(parseString);
		} else if (processID == 237) {
			mObject = parseMemberCustomerNo(parseString);
		} else if (processID == 98) {
			mObject = processCity(parseString);
		} else if (processID == 239) {
			mObject = parseMemberLogIn(parseString);
		} else if (processID == 865) {
			mObject = parseAddPoint(parseString);
		} else if (processID == 240) {
			mObject = parseBonusPoints(parseString);
		} else if (processID == 211) {
			mObject = parseChangePassword(parseString);
		} else if (processID == 241 || processID == 220) {
			// returned unparsed
			mObject = parseString;
		} else if (processID == 246) {
			mObject = processGetNumOfComment(parseString);
		} else if (processID == 244) {
			mObject = processGetNumOfFavourtie(parseString);
		} else if (processID == 248) {
			mObject = processGetComment(parseString);
		} else if (processID == 27) {
			mObject = processGetNearByEntity(parseString);
		} else if (processID == 28) {
			mObject = processGetNearByEntity(parseString);
		} else if (processID == 29) {
			mObject = processEntity(parseString);
		} else if (processID == 245) {
			mObject = processSetVote(parseString);
		} else if (processID == 249) {
			mObject = processSendingComment(parseString);
		} else if (processID == 250) {
			mObject = processGetComment(parseString);
		} else if (processID == 105) {
			mObject = processNewVersion(parseString);
		} else if (processID == 106) {
			// returned unparsed
			mObject = parseString;
		} else if (processID == 107) {
			mObject = processMemberBalance(parseString);
		} else {
			// Any ID not listed yields an empty string rather than null, so a caller that checks
			// only for null will not notice an unknown ID.
			mObject = "";
		}
		return mObject;

	}

	/**
	 * Builds one MemberData from a JSON balance response. Top-level customer fields are read
	 * first, then membership and point fields come from the first membership summary whose Status
	 * is exactly "ACTIVE". Any parse failure, including a malformed string, leaves the result null
	 * because the constructor call sits inside the try.
	 */
	public MemberData processMemberBalance(String parseString) {
		MemberData memberData = null;
		try {
			JSONObject jsonObj = new JSONObject(parseString);
			String CustomerNumber = getJsonInfo("CustomerNumber", jsonObj);
			String Title = getJsonInfo("Title", jsonObj);
			String FirstName = getJsonInfo("FirstName", jsonObj);
			String LastName = getJsonInfo("LastName", jsonObj);
			String Name = getJsonInfo("Name", jsonObj);
			String IC = getJsonInfo("IC", jsonObj);
			String DOB = getJsonInfo("DOB", jsonObj);
			String JoinDate = getJsonInfo("JoinDate", jsonObj);
			String Mobile= getJsonInfo("Mobile", jsonObj);
			String Email= getJsonInfo("Email", jsonObj);
			String Remark= getJsonInfo("Remark", jsonObj);

			String Type= "";
			String Tier= "";
			String MemberNo= "";
			String ValidFrom = "";
			String ExpiryDate= "";
			String Status= "";
			String PointType= "";
			String Earned= "";
			String TransferIn= "";
			String TransferOut = "";
			String Refund= "";
			String Used= "";
			String Expired= "";
			String NearestExpiringDate= "";
			String NearestExpiringAmount= "";
			String Balance= "";
			String ExpireAmount ="";
			String ExpiryDate1= "";

			JSONArray memberSummaryJson = getJsonArray("MembershipSummaries", jsonObj);
			// Walks MembershipSummaries until an active entry is found. With entries [EXPIRED,
			// ACTIVE, ACTIVE], i=0 fails the test, ++i makes 1, that entry is taken and
			// active=true stops the loop, so the third entry is never read.
			if (memberSummaryJson!=null&&memberSummaryJson.length()>0) {
				int i = 0;
				boolean active = false;
				do {

					JSONObject  memberSummeryObj =memberSummaryJson.getJSONObject(i);

					// Status is overwritten on every pass, so if no entry is active it ends up
					// holding the last entry's status while the other membership fields stay
					// empty.
					Status = getJsonInfo("Status", memberSummeryObj);
					if (Status.equals("ACTIVE")) {
						 Type = getJsonInfo("Type", memberSummeryObj);
						 Tier= getJsonInfo("Tier", memberSummeryObj);
						 MemberNo= getJsonInfo("MemberNo", memberSummeryObj);
						 ValidFrom= getJsonInfo("ValidFrom", memberSummeryObj);
						 ExpiryDate= getJsonInfo("ExpiryDate", memberSummeryObj);
						 Status= getJsonInfo("Status", memberSummeryObj);

						JSONArray accountJsonArray = getJsonArray("AccountSummaries", memberSummeryObj);
						if (accountJsonArray!=null&&accountJsonArray.length()>0) {

							// Only the first account summary and, below, the first expiry summary
							// are read; any further entries in either array are ignored.
							JSONObject accountObj = accountJsonArray.getJSONObject(0);
							 PointType= getJsonInfo("PointType", accountObj);
							 Earned= getJsonInfo("Earned", accountObj);
							 TransferIn= getJsonInfo("TransferIn", accountObj);
							 TransferOut= getJsonInfo("TransferOut", accountObj);
							 Refund= getJsonInfo("Refund", accountObj);
							 Used= getJsonInfo("Used", accountObj);
							 Expired= getJsonInfo("Expired", accountObj);
							 NearestExpiringDate= getJsonInfo("NearestExpiringDate", accountObj);
							 NearestExpiringAmount= getJsonInfo("NearestExpiringAmount", accountObj);
							 Balance= getJsonInfo("Balance", accountObj);


							JSONArray ExpirySummariesArray = getJsonArray("ExpirySummaries", accountObj);
							if (ExpirySummariesArray!=null && ExpirySummariesArray.length()>0) {
								JSONObject expiryJsonObj = ExpirySummariesArray.getJSONObject(0);
								ExpireAmount=getJsonInfo("Amount", expiryJsonObj);
								ExpiryDate1= getJsonInfo("ExpiryDate", expiryJsonObj);
							}

						}
						active=true;
					}

				} while (!(active) && ++i < memberSummaryJson.length());
			}

				// Runs even when MembershipSummaries is missing or empty, in which case every
				// membership and point field is an empty string.
				memberData = new MemberData(CustomerNumber,Title,FirstName,LastName,  Name , IC,   DOB,   JoinDate,  Mobile,  Email,   Remark ,Type,   Tier,
						MemberNo,  ValidFrom,
						ExpiryDate,   Status,  PointType, Earned,   TransferIn,
						TransferOut,   Refund,  Used,   Expired,   NearestExpiringDate,
						NearestExpiringAmount,  Balance , ExpireAmount,    ExpiryDate1);
		}
		catch (Exception ex)
		{

		}

		return memberData;
	}

	/**
	 * Returns the GoogleStoreLastVersion value, or an empty string when the key is absent or the
	 * JSON does not parse.
	 */
	public String processNewVersion(String parseString) {

		String versionNo = "";
		try {
			JSONObject jsonObj = new JSONObject(parseString);
			 versionNo = getJsonInfo("GoogleStoreLastVersion", jsonObj);

		} catch (Exception e) {

		}
		return versionNo;

	}

	/**
	 * Returns the errorCode field, or an empty string on a missing key or malformed JSON.
	 */
	public String processSendingComment(String parseString) {
		String errorCode = "";
		try {
			JSONObject jsonObj = new JSONObject(parseString);
			errorCode = getJsonInfo("errorCode", jsonObj);

		} catch (Exception e) {

		}
		return errorCode;
	}

	/**
	 * Returns the votes field as text; a numeric value is turned into its string form by
	 * getJsonInfo.
	 */
	public String processSetVote(String parseString) {
		String vote = "";
		try {
			JSONObject jsonObj = new JSONObject(parseString);
			vote = getJsonInfo("votes", jsonObj);

		} catch (Exception e) {

		}
		return vote;
	}

	/**
	 * Parses a single entity JSON object, with optional Pictures and Locations arrays, into a list
	 * holding that one EntityModule. The list is created before the try, so a parse failure
	 * returns an empty list rather than null.
	 */
	public ArrayList<EntityModule> processEntity(String parseString)
	{

		JSONObject entityObj;
		String entityKey;
		String entityImageHigh;
		String entityImagePath;
		String entityHeader;
		String entityDetail ;
		String about ;
		String videoText;
		String videoURI ;
		String aboutWebURI;
		String entityWebURI;
		String aboutShopURL ;
		String aboutLookbookURL;
		JSONArray  picturesArray;
		int k;
		ArrayList<EntityPicture> pictures = null;
		ArrayList<EntityLocation> locations = null;

		ArrayList<EntityModule> entities = new ArrayList<EntityModule>();
		try {

			entityObj = new JSONObject(parseString);
			entityKey = getJsonInfo("entityKEY", entityObj);
			entityImageHigh = getJsonInfo("imageHiRes", entityObj);
			// Both image fields read the same key, so the high-resolution and plain image paths
			// are always equal.
			entityImagePath= getJsonInfo("imageHiRes", entityObj);
			entityHeader = getJsonInfo("name", entityObj);
			entityDetail = getJsonInfo("descr", entityObj);
			about = getJsonInfo("about", entityObj);
			videoText = getJsonInfo("videoText", entityObj);
			videoURI = getJsonInfo("videoURI", entityObj);
			aboutWebURI = getJsonInfo("aboutWebURI", entityObj);
			entityWebURI = getJsonInfo("entityWebURI", entityObj);
			aboutShopURL = getJsonInfo("shopWebURI", entityObj);
			aboutLookbookURL = getJsonInfo("LookbookWebURI", entityObj);

			picturesArray= getJsonArray("Pictures", entityObj);

			// pictures stays null, not empty, when the array is absent or empty; the same holds
			// for locations below.
			if (picturesArray!=null && picturesArray.length()>0)
			{
				int pictureSize=picturesArray.length();
				pictures= new ArrayList<EntityPicture>();
				for (k=0;k<pictureSize;k++)
				{
					JSONObject	picturesObj=picturesArray.getJSONObject(k);
					String entityImagePath1 = getJsonInfo("imageHiLoRes",picturesObj);
					String description1 = getJsonInfo("descr",picturesObj);
					EntityPicture entityPicture = new EntityPicture(entityImagePath1,description1);
					pictures.add(entityPicture);

				}
			}

			JSONArray locationArray =  getJsonArray("Locations", entityObj);

			if (locationArray!=null && locationArray.length()>0)
			{
				int locationSize =locationArray.length();
				locations = new ArrayList<EntityLocation>();
				for (k=0;k<locationSize;k++)
				{

					JSONObject  locationObj=locationArray.getJSONObject(k);
					String locationName = getJsonInfo("name", locationObj);
					String addressLine1= getJsonInfo("addressLine1", locationObj);
					String addressLine2 = getJsonInfo("addressLine2", locationObj);
					String latitude = getJsonInfo("gpsLat", locationObj);
					String longitude = getJsonInfo("gpsLong", locationObj);
					String operatingHours =  getJsonInfo("operatingHours", locationObj);
					String phone= getJsonInfo("phone", locationObj);
					String email = getJsonInfo("email", locationObj);
					String postalCode= getJsonInfo("postalCode", locationObj);
					String country = getJsonInfo("country", locationObj);
					EntityLocation location = new EntityLocation(locationName,addressLine1,addressLine2, latitude,longitude, operatingHours,phone, email, postalCode,country);
					locations.add(location);
				}
			}
			// Header and detail are passed in two argument positions each, and reservation is
			// always true for this parser.
			EntityModule entityModule = new EntityModule(entityKey,"",entityHeader,entityDetail,"",null,entityImageHigh,entityImagePath,
					entityHeader,entityDetail,  about,videoText, videoURI,aboutWebURI,
					entityWebURI,  aboutShopURL,  aboutLookbookURL,true, pictures,
					locations);
			entities.add(entityModule);
		}
		catch (Exception e)
		{

		}
		return entities;


	}

	/**
	 * Parses a JSON array of nearby outlets into one EntityModule per element, each with a single
	 * location built from the outlet name and coordinates. Returns null for a null or empty input
	 * or a top-level parse failure; if one element fails mid-loop the list built so far is
	 * returned.
	 */
	public ArrayList<EntityModule> processGetNearByEntity(String parseString)
	{
        ArrayList<EntityModule> nearByEntities = null;
		try {
            if (parseString != null && !parseString.equals("")) {
				JSONArray  entitiesArray = new JSONArray(parseString);

                if (entitiesArray != null && entitiesArray.length() > 0) {
                    nearByEntities = new ArrayList<EntityModule>();
                    for (int i = 0; i < entitiesArray.length(); i++) {
                        JSONObject  entityObj = entitiesArray.getJSONObject(i);

                        String outletName = getJsonInfo("outletName", entityObj);
						String latitude = getJsonInfo("gpsCoordLatitude", entityObj);
						String longtitude = getJsonInfo("gpsCoordLongtitude", entityObj);
                        String entityName = getJsonInfo("entityName", entityObj);
                        getJsonInfo("refCountryKEY", entityObj);
                        int votes = getJsonInfoInt("votes", entityObj);
                        ArrayList<EntityLocation> locations = new ArrayList<EntityLocation>();
                        String imagePath = getJsonInfo("imageHiResFileName", entityObj);
                        String entityKEY = getJsonInfo("entityKEY", entityObj);
						Boolean allowReservation = false;
						// allowReservation stays false when the key is missing; otherwise
						// Boolean.parseBoolean gives true only for "true" in any letter case, so
						// "yes" or "1" become false.
						if (!getJsonInfo("allowReservation", entityObj).equalsIgnoreCase("") ){
							allowReservation = Boolean.parseBoolean(getJsonInfo("allowReservation", entityObj));
						}
							EntityLocation location = new EntityLocation(outletName, "", "", latitude, longtitude, "", "", "", "", "");
                            locations.add(location);
                              EntityModule entityModule = new EntityModule(entityKEY, "", "", "", "", null, imagePath, imagePath, entityName, "", "", "", "", "", "", "", "",allowReservation, null, locations);
						// votes comes from getJsonInfoInt, so a missing or non-numeric value
						// records 0.
						entityModule.setFavourite(votes);

							nearByEntities.add(entityModule);

                    }
                }

            }
		}
		catch (Exception e)
		{

		}
		return nearByEntities;
	}


	/**
	 * Reads the comments array of a JSON object into Comment entries. getJSONArray throws when the
	 * key is missing, so that case returns null; a failure on a later element keeps the comments
	 * already added.
	 */
	public List<Comment> processGetComment(String parseString) {
		List<Comment> comments = null;
		try {

			if (parseString != null && !parseString.equals("")) {
				JSONObject jsonObj = new JSONObject(parseString);


				JSONArray commentArray = jsonObj.getJSONArray("comments");
				if (commentArray != null && commentArray.length() > 0) {

					int size = commentArray.length();
					comments = new ArrayList<Comment>();
					for (int i = 0; i < size; i++) {

						JSONObject  commentObj = commentArray.getJSONObject(i);

						String comment = getJsonInfo("comments", commentObj);
						String commentDate = getJsonInfo("commentedAt", commentObj);
						String userName = getJsonInfo("userName", commentObj);

						Comment commentModule = new Comment(comment, commentDate, userName);
						comments.add(commentModule);
					}

				}


			}
		} catch (Exception e) {

		}
		return comments;
	}

	/**
	 * Same read as processGetNumOfFavourtie: the votes field as text, or an empty string for null,
	 * empty or malformed input.
	 */
	public String processGetNumOfComment(String parseString) {
		String noOfVote = "";
		try {

			if (parseString != null && !parseString.equals("")) {
				JSONObject jsonObj = new JSONObject(parseString);
				noOfVote = getJsonInfo("votes", jsonObj);
			}
		} catch (Exception e) {

		}
		return noOfVote;
	}

	public String processGetNumOfFavourtie(String parseString) {
		String noOfVote = "";
		try {

			if (parseString != null && !parseString.equals("")) {
				JSONObject jsonObj = new JSONObject(parseString);
				noOfVote = getJsonInfo("votes", jsonObj);
			}
		} catch (Exception e) {

		}
		return noOfVote;
	}
	/**
	 * Returns the text of the first response-code element anywhere in the XML, or an empty string
	 * if the XML does not parse or the element is absent.
	 */
	public String parseChangePassword(String xml) {

		Document doc1;
		String chanagePassword = "";

		try {
			doc1 = createXMLDocument1(xml);
			Element root = doc1.getDocumentElement();
			chanagePassword= readDirectNote(root, "response-code");

		} catch (Exception e) {

		}
		return chanagePassword;
	}

	/**
	 * Same response-code read as parseChangePassword; it is not reached from parseData.
	 */
	public String parseCheckResponse(String xml) {

		Document doc1;
		String chanagePassword = "";

		try {
			doc1 = createXMLDocument1(xml);
			Element root = doc1.getDocumentElement();
			chanagePassword= readDirectNote(root, "response-code");

		} catch (Exception e) {

		}
		return chanagePassword;
	}
	/**
	 * Returns the text of the first item element found in document order, at any depth below the
	 * root.
	 */
	public String parseBonusPoints(String xml) {

		Document doc1;
		String chanagePassword = "";

		try {
			doc1 = createXMLDocument1(xml);
			Element root = doc1.getDocumentElement();
			chanagePassword= readDirectNote(root, "item");

		} catch (Exception e) {

		}
		return chanagePassword;
	}
	/**
	 * Reads response-code exactly like parseChangePassword.
	 */
	public String parseAddPoint(String xml) {

		Document doc1;
		String chanagePassword = "";

		try {
			doc1 = createXMLDocument1(xml);
			Element root = doc1.getDocumentElement();
			chanagePassword= readDirectNote(root, "response-code");

		} catch (Exception e) {

		}
		return chanagePassword;
	}
	/**
	 * Reads response-code the same way; it is not reached from parseData, where ID 231 goes to
	 * processSendingEmailPassword instead.
	 */
	public String processSendingPasswordtoEmail(String xml) {

		Document doc1;
		String sendPasswordtoEmail = "";

		try {
			doc1 = createXMLDocument1(xml);
			Element root = doc1.getDocumentElement();
			sendPasswordtoEmail = readDirectNote(root, "response-code");
		} catch (Exception e) {

		}
		return sendPasswordtoEmail;
	}
	/**
	 * Parses a member XML response the same way as parseMemberLogIn. On response-code "0" it
	 * builds a full Member from the root fields plus the first membership whose status is exactly
	 * "Active" and that membership's first active token; any other code yields a Member holding
	 * only the code.
	 */
	public Member processUpdateCard(String xml) {

		boolean IsActive = false;// set once an active membership is found
		Document doc1;
		Member member = null;

		try {
			MemberShip memberShip = null;

			doc1 = createXMLDocument1(xml);
			Element root = doc1.getDocumentElement();

			String result = readDirectNote(root, "response-code");
			if (result.equals("0"))// no error
			{
				String customerNo = readDirectNote(root, "customer-number");
				String title = readDirectNote(root, "title");
				String name = readDirectNote(root, "name");
				String IC = readDirectNote(root, "IC");
				String email = readDirectNote(root, "email");
				String remarks = readDirectNote(root, "remarks");
				String member_Since = readDirectNote(root, "member-since");
				String total_purchase = readDirectNote(root, "total-purchases");

				NodeList nodes = root.getElementsByTagName("membership");
				int nodeCount = nodes.getLength();

				// The do-while reads nodes.item(0) before checking the count, so a response with
				// no membership element hits a null node, throws, and the inner catch returns null
				// instead of a Member.
				int i = 0;
				try {
					do {
						Node fstNode = nodes.item(i);
						if (fstNode.getNodeType() == Node.ELEMENT_NODE) {
							Element fstElmnt = (Element) fstNode;
							// The status test is case-sensitive: "Active" matches but "ACTIVE" or
							// "active" do not, so such memberships are skipped and memberShip may
							// stay null.
							String ACTIVE = readDirectNote(fstElmnt, "status");
							if (ACTIVE.equals("Active")) {

								IsActive = true;
								String type = readDirectNote(fstElmnt, "type");
								String tier = readDirectNote(fstElmnt, "tier");
								String memberNo = readDirectNote(fstElmnt,
										"membership-number");
								String discount = readDirectNote(fstElmnt,
										"discount");
								String promotions = readDirectNote(fstElmnt,
										"promotions");
								String validFrom = readDirectNote(fstElmnt,
										"valid-from");
								String status = readDirectNote(fstElmnt,
										"status");
								String expirtDate = readDirectNote(fstElmnt,
										"expiry-date");
								String pointBalance = readDirectNote(fstElmnt,
										"point-balance");
								String pointEarned = readDirectNote(fstElmnt,
										"points-earned");
								String pointTransfer = readDirectNote(fstElmnt,
										"points-transfer");
								String pointUsed = readDirectNote(fstElmnt,
										"points-used");
								String pointExpired = readDirectNote(fstElmnt,
										"points-expired");
								String purchases = readDirectNote(fstElmnt,
										"purchases");

								Token token = null;
								NodeList noteList = fstElmnt
										.getElementsByTagName("tokens");
								Node notes = noteList.item(0);
								if (notes != null) {
									Element tokenElement = (Element) notes;

									NodeList noteTokenList = tokenElement
											.getElementsByTagName("token");
									int noteCount1 = noteTokenList
											.getLength();

									int j = 0;
									boolean foundActive = false;

									// Scans tokens until the first with status "Active". With no
									// token elements, item(0) is null, readDirectNote returns ""
									// for it, j becomes 1 and the loop ends with token still null.
									do {

										Node noteToken = noteTokenList
												.item(j);

										if (notes.getNodeType() == Node.ELEMENT_NODE) {
											Element element = (Element) noteToken;

											if (readDirectNote(element, "status").equals("Active")) {
												String tokenNo = readDirectNote(
														element,
														"token-number");
												String tokenName = readDirectNote(
														element,
														"token-name");
												String tokenValidFrom = readDirectNote(
														element,
														"valid-from");
												String expiryDate = readDirectNote(
														element,
														"expiry-date");
												String tokenStatus = readDirectNote(
														element, "status");
												token = new Token(tokenNo,
														tokenName,
														tokenValidFrom,
														expiryDate,
														tokenStatus);
												foundActive = true;
											}

											j++;
										}

									} while (!foundActive && (j < noteCount1));
								}

								memberShip = new MemberShip(type, tier,
										memberNo, discount, promotions,
										validFrom, expirtDate, status,
										pointBalance, pointEarned,
										pointTransfer, pointUsed, pointExpired,
										purchases, token);

							}
							i++;
						}
					} while (!IsActive && (i < nodeCount));
				} catch (Exception e) {
					// An exception while reading memberships abandons the whole result and returns
					// null, even though the root fields were already read.
					return member;
				}
				member = new Member(result, customerNo, title, name, IC, email,
						remarks, member_Since, total_purchase, "", memberShip);

			} else {
				member = new Member(result);
			}
		} catch (Exception e) {

		}

		return member;
	}
	/**
	 * Builds a table from city-list XML: each dict element becomes an array of City entries keyed
	 * by the text of the city element at the same index under the root. Returns an empty table
	 * when nothing matches and the table filled so far on failure.
	 */
	public Hashtable processCity(String xml) {

		Document doc;
		Hashtable hashTable = null;
		try {
			hashTable = new Hashtable();

			doc = createXMLDocument1(xml);
			Element root = doc.getDocumentElement();
			NodeList nodes = root.getElementsByTagName("data");

			int nodeCount = nodes.getLength();

			for (int i = 0; i < nodeCount; i++) {
				Node fstNode = nodes.item(i);

				if (fstNode.getNodeType() == Node.ELEMENT_NODE) {
					// The dict list comes from the root, not from the current data element, so
					// each data element scans every dict in the document and puts the same keys
					// again.
					NodeList nodes1 = root.getElementsByTagName("dict");

					int nodeCount1 = nodes1.getLength();
					for (int j = 0; j < nodeCount1; j++) {
						if (fstNode.getNodeType() == Node.ELEMENT_NODE) {
							// Pairs the j-th dict with the j-th city element, so the two lists
							// must appear in the same order; a dict with no matching city gets the
							// key "".
							String country = readDirectNote1(root, "city", j);
							Element element = (Element) nodes1.item(j);

							NodeList nodes2 = element
									.getElementsByTagName("string");
							int nodeCount2 = nodes2.getLength();
							Vector v = new Vector();
							for (int l = 0; l < nodeCount2; l++) {
								nodes2.item(l);
								if (fstNode.getNodeType() == Node.ELEMENT_NODE) {
									// Inside one dict, the l-th key element is paired with the
									// l-th string element; a dict with three string elements but
									// two keys gives a third City whose key is "".
									String cityKey = readDirectNote1(element,
											"key", l);
									String cityName1 = readDirectNote1(element,
											"string", l);
									City city = new City(cityKey, cityName1);
									v.addElement(city);
								}
							}
							// Vector.copyInto fills a plain City array sized to the number
							// collected, which is what the table stores as the value.
							City[] city = new City[v.size()];
							v.copyInto(city);
							hashTable.put(country, city);

						}
					}

				}

			}

		} catch (Exception e) {

		}
		return hashTable;
	}




	/**
	 * Reads every item element into a Country, taking the short name from its code attribute and
	 * the full name from its text. Returns null if the XML does not parse.
	 */
	public Country[] processCountry(String xml) {
		Document doc;
		Country []countries=null;

		try {

			doc = createXMLDocument1(xml);
			Element root = doc.getDocumentElement();

			NodeList nodes = root.getElementsByTagName("item");
			int nodeCount = nodes.getLength();
			// getElementsByTagName only yields element nodes, so every slot is filled unless an
			// exception stops the loop, in which case the partly filled array, with null slots, is
			// returned.
			countries = new Country[nodeCount];
			for (int i = 0; i < nodeCount; i++) {
				Node fstNode = nodes.item(i);

				if (fstNode.getNodeType() == Node.ELEMENT_NODE) {
					Element fstElmnt = (Element) fstNode;

					// getAttribute returns an empty string, not null, when the code attribute is
					// missing.
					String countryShortName = fstElmnt.getAttribute("code");
					// getTextContent joins the text of all descendants, so markup nested inside an
					// item ends up in the name as plain text.
					String countryName = fstNode.getTextContent();
					countries[i] = new Country(countryName,countryShortName);

				}

			}

			}catch (Exception e)
			{

			}


			return countries;

	}
	/**
	 * Variant of processCountry for items whose name sits in a nested item element. The name is
	 * the text of the first item found below each matched item.
	 */
	public Country[] processCountryFromNestedItem(String xml) {
		Document doc;
		Country []countries=null;

		try {

			doc = createXMLDocument1(xml);
			Element root = doc.getDocumentElement();

			// The list holds item elements at every depth, so inner items also get a slot, each
			// with its own code attribute and usually an empty name.
			NodeList nodes = root.getElementsByTagName("item");
			int nodeCount = nodes.getLength();
			countries = new Country[nodeCount];
			for (int i = 0; i < nodeCount; i++) {
				Node fstNode = nodes.item(i);

				if (fstNode.getNodeType() == Node.ELEMENT_NODE) {
					Element fstElmnt = (Element) fstNode;

					Element eElement = (Element) nodes.item(i);
					 String countryShortName = eElement.getAttribute("code");
					 eElement.getChildNodes();
					readDirectNote(eElement, "item");
					 String countryName = readDirectNote(fstElmnt, "item");
					countries[i] = new Country(countryName,countryShortName);

				}

			}

		}catch (Exception e)
		{
			System.out.println("111"+e.toString());
		}


		return countries;

	}



	/**
	 * Returns the text of the first customer-number element, or an empty string when absent or
	 * unparseable.
	 */
	public String processSendEmailProfile(String xml) {

		Document doc1;
		String sendPasswordtoEmail = "";

		try {
			doc1 = createXMLDocument1(xml);
			Element root = doc1.getDocumentElement();
			sendPasswordtoEmail = readDirectNote(root, "customer-number");
		} catch (Exception e) {

		}
		return sendPasswordtoEmail;
	}

	/**
	 * Same customer-number read as processSendEmailProfile.
	 */
	public String processCreatingProfile(String xml) {
		String customerNo = "";
		Document doc1;
		try {
			doc1 = createXMLDocument1(xml);
			Element root = doc1.getDocumentElement();
			 customerNo = readDirectNote(root, "customer-number");
		} catch (Exception e) {

		}

		return customerNo;
	}

	/**
	 * Builds a Country array from item elements like processCountry, but takes the name from the
	 * value of each item's first child node.
	 */
	public Country[] processSendingEmailPassword(String xml) {

		Document doc1;
		Country []countries=null;
		try {
			doc1 = createXMLDocument1(xml);
			Element root = doc1.getDocumentElement();

			NodeList nodes = root.getElementsByTagName("item");
			int nodeCount = nodes.getLength();
			countries = new Country[nodeCount];
			for (int i = 0; i < nodeCount; i++) {
				Node fstNode = nodes.item(i);

				if (fstNode.getNodeType() == Node.ELEMENT_NODE) {
					Element fstElmnt = (Element) fstNode;

					Element eElement = (Element) nodes.item(i);
					String countryShortName = eElement.getAttribute("code");
					NodeList nodes1 = eElement.getChildNodes();
					// An item with no child nodes makes item(0) null and throws, which ends the
					// loop and returns the array with the remaining slots null.
					String countryName = nodes1.item(0).getNodeValue();
					readDirectNote(eElement, "item");
					readDirectNote(fstElmnt, "item");
					countries[i] = new Country(countryName,countryShortName);

				}

			}

		} catch (Exception e) {

		}
		return countries;
	}

	/**
	 * Passes the raw response through so parseData callers get the text unchanged.
	 */
	public String processTodayDate(String parseString)
	{
		return parseString;
	}
	/**
	 * Returns the response-code text; this parser is not reached from parseData.
	 */
	public String processRegisterPurchase(String xml) {

		Document doc1;
		String response = "";

		try {
			doc1 = createXMLDocument1(xml);
			Element root = doc1.getDocumentElement();
			response = readDirectNote(root, "response-code");
		} catch (Exception e) {

		}
		return response;
	}
	/**
	 * Reads each receipt element into a Receipt with location, date, receipt number, amount and a
	 * validity flag; the array length equals the number of receipt elements.
	 */
	public Receipt[] processCheckingValidReceipt(String xml) {

		Document doc1;
		Receipt []validReceipt=null;

		try {
			doc1 = createXMLDocument1(xml);
			Element root = doc1.getDocumentElement();

			NodeList nodes = root.getElementsByTagName("receipt");
			int nodeCount = nodes.getLength();
			validReceipt = new Receipt[nodeCount];
			for (int i = 0; i < nodeCount; i++) {
				Node fstNode = nodes.item(i);

				if (fstNode.getNodeType() == Node.ELEMENT_NODE) {
					Element fstElmnt = (Element) fstNode;
					String locationID=readDirectNote(fstElmnt, "location");
					String dateOfPurchase = readDirectNote(fstElmnt, "date");
					String invoiceNo = readDirectNote(fstElmnt, "receipt-no");
					String amount = readDirectNote(fstElmnt, "amount");

					String validString =	readDirectNote(fstElmnt, "valid");
					boolean validInvoice=false;
					// Only the text "false", in any letter case, marks a receipt invalid. A
					// missing or empty valid element gives "" and so counts as valid, as does
					// "no".
					if (!(validString.equalsIgnoreCase("false"))) {
						validInvoice=true;

					}
					validReceipt[i]= new Receipt(invoiceNo,dateOfPurchase,amount,validInvoice,
							locationID,"");


				}

			}

		} catch (Exception e) {

		}

		return validReceipt;
	}

	public String processCardReplacement(String xml) {

		Document doc1;
		String cardReplacementResponse = "";

		try {
			doc1 = createXMLDocument1(xml);
			Element root = doc1.getDocumentElement();
			cardReplacementResponse = readDirectNote(root, "response-code");
		} catch (Exception e) {

		}
		return cardReplacementResponse;
	}



	/**
	 * Parses transaction elements into Transaction objects, each with an optional array of Point
	 * entries. Returns a zero-length array when there are no transactions and null if the XML
	 * fails to parse.
	 */
	public Transaction[] processSimpleTransaction(String xml) {
		Document doc1;

		Transaction[] transactions = null;
		try {
			doc1 = createXMLDocument1(xml);
			Element root = doc1.getDocumentElement();

			NodeList nodes = root.getElementsByTagName("transaction");

			int nodeCount = nodes.getLength();
			System.out.println("1111"+xml);
			transactions = new Transaction[nodeCount];
			if(nodeCount>0){

				for (int i = 0; i < nodeCount; i++) {
					if(i==24)
					{
						System.out.print(i);
					}
					Node noteProperty = nodes.item(i);
					// Each field is the first matching descendant of the transaction, so if a
					// transaction lacks its own amount element, the amount of its first point
					// element is read instead.
					Element propertyelement = (Element) noteProperty;
					String transactionDate = readDirectNote(propertyelement, "transaction-date");
					String receipt = readDirectNote(propertyelement, "receipt");
					String description = readDirectNote(propertyelement, "description");
					String paymentType = readDirectNote(propertyelement, "payment-type");
					String locationID = readDirectNote(propertyelement, "location-id");

					String amount = readDirectNote(propertyelement, "amount");
					String currency = readDirectNote(propertyelement, "currency");

					NodeList pointsNodes = propertyelement.getElementsByTagName("point");
					int pointsNodeCount =pointsNodes.getLength() ;
					 Point[] points = null;
                   // points stays null, not zero-length, when a transaction has no point elements.
                   if(pointsNodeCount>0)
                   {
					    points=new Point[pointsNodeCount];
						for (int j = 0;  j < pointsNodeCount; j++) {

							Node notepoint = pointsNodes.item(j);
							Element elementPoint = (Element) notepoint;
							String name = readDirectNote(elementPoint, "name");
							String type = readDirectNote(elementPoint, "type");
							String pointAmount=readDirectNote(elementPoint, "amount");
							String expiryDate = readDirectNote(elementPoint,"expiry-date");
							Point point = new Point(name,type,pointAmount,expiryDate);
							points[j]=point;

						}

                   }

                    Transaction transaction= new Transaction(transactionDate,receipt,description,paymentType,
							locationID,"", amount,currency,points);

					transactions[i]=transaction;

				}
			}

		} catch (Exception e) {

		}
		return transactions;
	}

	/**
	 * Returns the text of the first value element inside the first properties element, or an empty
	 * string when there is no properties element or parsing fails.
	 */
	public String processGetKrisFlyer(String xml) {
		Document doc1;

		String krisNumber = "";

		try {
			doc1 = createXMLDocument1(xml);
			Element root = doc1.getDocumentElement();

			NodeList nodes = root.getElementsByTagName("properties");

			int nodeCount = nodes.getLength();

			if (nodeCount > 0) {
				Node noteProperty = nodes.item(0);
				Element propertyelement = (Element) noteProperty;
				krisNumber = readDirectNote(propertyelement, "value");
			}

		} catch (Exception e) {

		}
		return krisNumber;
	}

	/**
	 * Same response handling as parseMemberLogIn: code "0" gives a full Member with its first
	 * active membership, any other code a Member with only the code, and an empty membership list
	 * yields null.
	 */
	public Member processUpdateProfile(String xml) {

		boolean IsActive = false;// set once an active membership is found
		Document doc1;
		Member member = null;


		try {
			MemberShip memberShip = null;
			doc1 = createXMLDocument1(xml);
			Element root = doc1.getDocumentElement();

			String result = readDirectNote(root, "response-code");


			if (result.equals("0"))// no error
			{
				String customerNo = readDirectNote(root, "customer-number");
				String title = readDirectNote(root, "title");
				String name = readDirectNote(root, "name");
				String IC = readDirectNote(root, "IC");
				String email = readDirectNote(root, "email");
				String remarks = readDirectNote(root, "remarks");
				String member_Since = readDirectNote(root, "member-since");
				String total_purchase = readDirectNote(root,
						"total-purchases");

				NodeList nodes = root.getElementsByTagName("membership");
				int nodeCount = nodes.getLength();

				int i = 0;
				try {
					do {
						Node fstNode = nodes.item(i);

						if (fstNode.getNodeType() == Node.ELEMENT_NODE) {
							Element fstElmnt = (Element) fstNode;

							String ACTIVE = readDirectNote(fstElmnt, "status");

							if (ACTIVE.equals("Active")) {
								IsActive = true;
								String type = readDirectNote(fstElmnt, "type");
								String tier = readDirectNote(fstElmnt, "tier");
								String memberNo = readDirectNote(fstElmnt,
										"membership-number");
								String discount = readDirectNote(fstElmnt,"discount");

								String promotions = readDirectNote(fstElmnt,"promotions");


								String validFrom = readDirectNote(fstElmnt,"valid-from");
								String status = readDirectNote(fstElmnt,
										"status");
								String expirtDate = readDirectNote(fstElmnt,
										"expiry-date");
								String pointBalance = readDirectNote(fstElmnt,
										"point-balance");
								String pointEarned = readDirectNote(fstElmnt,
										"points-earned");
								String pointTransfer = readDirectNote(
										fstElmnt, "points-transfer");
								String pointUsed = readDirectNote(fstElmnt,
										"points-used");
								String pointExpired = readDirectNote(fstElmnt,
										"points-expired");

								String purchases = readDirectNote(fstElmnt,
										"purchases");



								Token token = null;
								NodeList noteList = fstElmnt
										.getElementsByTagName("tokens");
								// Unlike the other member parsers, the token scan is guarded by
								// the list length instead of a null check on the first tokens
								// node; both skip members without a tokens element.
								if (noteList.getLength() > 0) {

									Node notes = noteList.item(0);
									Element tokenElement = (Element) notes;

									NodeList noteTokenList = tokenElement
											.getElementsByTagName("token");
									int noteCount1 = noteTokenList.getLength();
									int j = 0;
									boolean foundActive = false;

									do {

										Node noteToken = noteTokenList.item(j);

										if (notes.getNodeType() == Node.ELEMENT_NODE) {
											Element element = (Element) noteToken;


											if (readDirectNote(fstElmnt,
													"status").equals("Active")) {
												String tokenNo = readDirectNote(
														element, "token-number");
												String tokenName = readDirectNote(
														element, "token-name");
												String tokenValidFrom = readDirectNote(
														element, "valid-from");
												String expiryDate = readDirectNote(
														element, "expiry-date");
												String tokenStatus = readDirectNote(
														element, "status");
												token = new Token(tokenNo,
														tokenName,
														tokenValidFrom,
														expiryDate, tokenStatus);
												foundActive = true;
											}

											j++;
										}

									} while (!foundActive && (j < noteCount1));


								}



								memberShip = new MemberShip(type, tier,
										memberNo, discount, promotions,
										validFrom, expirtDate, status,
										pointBalance, pointEarned,
										pointTransfer, pointUsed, pointExpired,
										purchases, token);

							}
							i++;
						}

					} while (!IsActive && (i < nodeCount));
				} catch (Exception e) {
					return member;
				}
				member = new Member(result, customerNo, title, name, IC, email,
						remarks, member_Since, total_purchase, "", memberShip);

			} else {
				member = new Member(result);
			}

		} catch (Exception e) {

		}

		return member;
	}

	/**
	 * Returns the response-code text, or an empty string when the XML fails to parse.
	 */
	public String processUpdateKrisFlyer(String xml) {

		Document doc1;
		String sendPasswordtoEmail = "";

		try {
			doc1 = createXMLDocument1(xml);
			Element root = doc1.getDocumentElement();
			sendPasswordtoEmail = readDirectNote(root, "response-code");
		} catch (Exception e) {

		}
		return sendPasswordtoEmail;
	}


	public Member processRedeemVoucher(String xml) {

		Document doc1;
		try {

			doc1 = createXMLDocument1(xml);
			Element root = doc1.getDocumentElement();

			readDirectNote(root, "customer-number");
			readDirectNote(root, "actor-id");
			readDirectNote(root, "ic");
			readDirectNote(root, "title");
			readDirectNote(root, "first-name");
			readDirectNote(root, "last-name");
			readDirectNote(root, "birthdate");
			readDirectNote(root, "member-since");
			readDirectNote(root, "remarks");
			readDirectNote(root, "default-address");

			NodeList nodes = root.getElementsByTagName("addresses");
			nodes.getLength();

		} catch (Exception e) {

		}
		return null;

	}

	/**
	 * Parses a full member profile XML into a Member holding identity fields, a table of addresses
	 * keyed by address type, contact numbers, arrays of interest and contact-preference codes, and
	 * a table of properties. The response code is stored but not checked, so an error response
	 * still yields a Member with mostly empty fields.
	 */
	public Member processMemberProfile(String xml) {

		Document doc1;
		Member member = null;

		String result, customerNo, title, ic, firstName, lastName, birthdate,
				memberSince, defaultAaddress,
				addressType, address1, address2, address3, address4, state, postalCode, countryCode,
				homePhone, mobilePhone, officePhone, email;
		String actorID;
		Hashtable addressHashTable = null;
		Hashtable propertyHashTable = null;
		Interest[] interests = null;
		CommunicationPreference[] preferences = null;

		MemberAddress address;
		try {

			doc1 = createXMLDocument1(xml);
			Element root = doc1.getDocumentElement();

			result = readDirectNote(root, "response-code");

			customerNo = readDirectNote(root, "customer-number");
			actorID = readDirectNote(root, "actor-id");
			ic = readDirectNote(root, "ic");
			title = readDirectNote(root, "title");
			firstName = readDirectNote(root, "first-name");
			lastName = readDirectNote(root, "last-name");
			birthdate = readDirectNote(root, "birthdate");
			memberSince = readDirectNote(root, "member-since");
			readDirectNote(root, "remarks");
			defaultAaddress = readDirectNote(root, "default-address");

			NodeList nodes = root.getElementsByTagName("addresses");
			int nodeCount = nodes.getLength();
			for (int i = 0; i < nodeCount; i++) {
				Node fstNode = nodes.item(i);

				if (fstNode.getNodeType() == Node.ELEMENT_NODE) {
					Element fstElmnt = (Element) fstNode;

					NodeList noteTokenList = fstElmnt
							.getElementsByTagName("address");
					int noteCount1 = noteTokenList.getLength();
					// A new table is made for each addresses element, so if there are several,
					// only the addresses under the last one are kept.
					addressHashTable = new Hashtable();

					int j = 0;

					try {
						while (j < noteCount1) {

							Node noteToken = noteTokenList.item(j);

							if (fstElmnt.getNodeType() == Node.ELEMENT_NODE) {
								Element element = (Element) noteToken;
								addressType = readDirectNote(element,
										"address-type");

								address1 = readDirectNote(element, "address1");
								address2 = readDirectNote(element, "address2");
								address3 = readDirectNote(element, "address3");
								address4 = readDirectNote(element, "address4");
								state = readDirectNote(element, "state");
								postalCode = readDirectNote(element,
										"postal-code");

								countryCode = readDirectNote(element,
										"country-code");

								address = new MemberAddress(addressType,

										address1, address2, address3, address4,
										state, postalCode, countryCode );
								// Addresses are keyed by address-type, so two addresses of the
								// same type keep only the later one. Hashtable rejects null keys
								// or values, so a null here throws and the catch below returns
								// null.
								addressHashTable.put(addressType, address);

							}

							j++;

						}

					} catch (Exception e) {
						// A failure inside the address loop returns null at once, discarding
						// everything already parsed.
						return member;
					}
				}
			}
			homePhone = readDirectNote(root, "home-phone");
			officePhone = readDirectNote(root, "office-phone");
			mobilePhone = readDirectNote(root, "mobile-phone");
			email = readDirectNote(root, "email");

			NodeList interestNode = root.getElementsByTagName("interests");
			int interestSize = interestNode.getLength();

			for (int i = 0; i < interestSize; i++) {
				Node fstNode = interestNode.item(i);

				if (fstNode.getNodeType() == Node.ELEMENT_NODE) {
					Element fstElmnt = (Element) fstNode;
					NodeList noteTokenList = fstElmnt
							.getElementsByTagName("code");
					int noteCount1 = noteTokenList.getLength();
					if (noteCount1 > 0) {
						// The array is sized to the number of code elements under the interests
						// element; when there are several interests elements, the last one that
						// has codes replaces the earlier array.
						interests = new Interest[noteCount1];

						for (int j = 0; j < noteCount1; j++) {

							Node noteToken = noteTokenList.item(j);

							if (fstElmnt.getNodeType() == Node.ELEMENT_NODE) {
								Element element = (Element) noteToken;
								// readDirectNote1 takes the j-th code below the interests element,
								// matching the list being walked, so the array keeps the document
								// order of the codes.
								String code = readDirectNote1(fstElmnt, "code", j);

								Interest interest = new Interest(code);

								interests[j] = interest;
							}

						}

					}
				}

			}
			NodeList preferenceNote = root
					.getElementsByTagName("contact-preferences");
			int preferencesize = preferenceNote.getLength();
			for (int i = 0; i < preferencesize; i++) {
				Node fstNode = preferenceNote.item(i);

				if (fstNode.getNodeType() == Node.ELEMENT_NODE) {
					Element fstElmnt = (Element) fstNode;

					NodeList noteTokenList = fstElmnt
							.getElementsByTagName("code");
					int noteCount1 = noteTokenList.getLength();
					if (noteCount1 > 0) {
						preferences = new CommunicationPreference[noteCount1];

						for (int j = 0; j < noteCount1; j++) {

							Node noteToken = noteTokenList.item(j);

							if (fstElmnt.getNodeType() == Node.ELEMENT_NODE) {
								Element element = (Element) noteToken;
								String code = readDirectNote1(fstElmnt, "code", j);

								CommunicationPreference preference = new CommunicationPreference(
										code);

								preferences[j] = preference;
							}

						}

					}
				}

			}
			NodeList propertyNode = root.getElementsByTagName("properties");
			int propertyNodeNum = propertyNode.getLength();
			for (int i = 0; i < propertyNodeNum; i++) {
				Node fstNode = propertyNode.item(i);

				if (fstNode.getNodeType() == Node.ELEMENT_NODE) {
					Element fstElmnt = (Element) fstNode;

					NodeList noteTokenList = fstElmnt
							.getElementsByTagName("property");
					int noteCount1 = noteTokenList.getLength();
					// The property table maps each property's name to its code; the value element
					// is read but not stored, and a repeated name keeps the later code.
					propertyHashTable = new Hashtable();

					int j = 0;

					try {
						while (j < noteCount1) {

							Node noteToken = noteTokenList.item(j);

							if (fstElmnt.getNodeType() == Node.ELEMENT_NODE) {
								Element element = (Element) noteToken;
								String propertyName = readDirectNote(element,
										"name");
								String propertyCode = readDirectNote(element,
										"code");

								readDirectNote(element, "value");

								propertyHashTable.put(propertyName,
										propertyCode);

							}

							j++;

						}

					} catch (Exception e) {
						// As with addresses, any failure inside the property loop returns null for
						// the whole profile.
						return member;
					}
				}
			}

			member = new Member(result, customerNo, actorID, ic, title,
					firstName, lastName, birthdate, memberSince,
					defaultAaddress,

					homePhone, mobilePhone, officePhone, email,
					addressHashTable, propertyHashTable, interests, preferences);
		} catch (Exception e) {

		}
		return member;

	}

	/**
	 * Returns a Member built from email, password and response code only when response-code is
	 * "0"; any other code, or an unparseable response, yields null.
	 */
	public Member processForgetPassword(String xml) {

		Document doc1;
		Member member = null;

		try {

			doc1 = createXMLDocument1(xml);
			Element root = doc1.getDocumentElement();
			String result = readDirectNote(root, "response-code");

			if (result.equals("0"))// no error
			{
				readDirectNote(root, "customer-number");
				String email = readDirectNote(root, "email");
				String password = readDirectNote(root, "password");
				member = new Member(email, password, result);
			}

		} catch (Exception e) {

		}
		return member;
	}

	/**
	 * Returns "1" when any module item in any item group has a timestamp and entity key for which
	 * Utility.showStar returns true, and "" otherwise. The scan stops at the first hit; a missing
	 * ItemGroups, ModuleItemDetails, timestamp or Entity key throws and returns whatever was found
	 * before the throw.
	 */
	public String processSnowFlake(String parseString) {
		boolean showSnow = false;
		try {

			if (parseString != null && !parseString.equals("")) {
				JSONObject  jsonObj = new JSONObject(parseString);

				if (jsonObj != null) {

					JSONArray itemGroupsJsonArray = jsonObj.getJSONArray("ItemGroups");

					if (itemGroupsJsonArray != null && itemGroupsJsonArray.length() > 0) {

						int i = 0;
						do {

							JSONObject itemGroupJson = itemGroupsJsonArray.getJSONObject(i);
							JSONArray moduleItemsJson = itemGroupJson.getJSONArray("ModuleItemDetails");
							if (moduleItemsJson != null) {
								int j = 0;

								// When ModuleItemDetails is empty, j stays 0 and the condition j <
								// 0 ends the loop after one pass that does nothing.
								do {

									if (moduleItemsJson != null && moduleItemsJson.length() > 0) {
										JSONObject itemJson = moduleItemsJson.getJSONObject(j);
										String str_date = itemJson.getString("timestamp");
										String entityKey = (itemJson.getJSONObject("Entity")).getString("entityKEY");

										boolean showStar = Utility.showStar(str_date, entityKey);

										if (showStar) {
											showSnow = true;

										}
										j++;
									}


								} while (!(showSnow) && j < moduleItemsJson.length());

							}
							i++;
						} while (i < itemGroupsJsonArray.length() && !showSnow);

					}

				}
			}
		}
		catch (Exception e)
		{

		}
		return showSnow?"1":"";

	}
	/**
	 * Parses one detail JSON object into an EntityModule with pictures and locations. It uses
	 * getJSONArray directly, which throws when Pictures or Locations is missing, so either missing
	 * key makes the method return null.
	 */
	public EntityModule parseSuperNatureDetail(String parseString) {
		EntityModule superNatureEntity= null;
		try {
			JSONObject entityJson = new JSONObject(parseString);
			JSONArray pictureArray= null;
			JSONArray  locationsArr = null;
			ArrayList<EntityPicture> pictures = null;
			ArrayList<EntityLocation> locations = null;

			String imageHigh  =getJsonInfo("imageHiRes", entityJson);
			String image  = getJsonInfo("imageHiRes", entityJson);
			// Text fields go through Utility.ConvertIOSString, while the video URI and entity web
			// URI are passed through unconverted.
			String name =Utility.ConvertIOSString(getJsonInfo("name", entityJson)) ;
			String description = Utility.ConvertIOSString(getJsonInfo("descr", entityJson));
			String about = Utility.ConvertIOSString(getJsonInfo("about", entityJson));
			String videoText =Utility.ConvertIOSString(getJsonInfo("videoText", entityJson));
			String videoURI = getJsonInfo("videoURI", entityJson);
			String aboutWebURI = Utility.ConvertIOSString(getJsonInfo("aboutWebURI", entityJson));
			String entityWebURI= getJsonInfo("entityWebURI", entityJson);


			pictureArray = entityJson.getJSONArray("Pictures");
			if (pictureArray != null && pictureArray.length() > 0) {
				int size = pictureArray.length();
				pictures = new ArrayList<EntityPicture>();
				for (int i = 0; i < size; i++) {
					JSONObject pictureObj = pictureArray.getJSONObject(i);
					String entityImagePath = getJsonInfo("imageHiLoRes", pictureObj);
					String entityImageDesc =Utility.ConvertIOSString(getJsonInfo("descr", pictureObj));
					EntityPicture entityPicture = new EntityPicture(entityImagePath, entityImageDesc);
					pictures.add(entityPicture);

				}
			}
			locationsArr =entityJson.getJSONArray("Locations");
			if (locationsArr != null && locationsArr.length() > 0) {
				int locationSize = locationsArr.length();
				locations = new ArrayList<EntityLocation>();
				for (int j = 0; j < locationSize; j++) {
					JSONObject   locationJson = locationsArr.getJSONObject(j);
					String outLetName = getJsonInfo("name",locationJson);
					String address1 = getJsonInfo("addressLine1",locationJson);
					String address2 = getJsonInfo("addressLine2",locationJson);
					String latitude = getJsonInfo("gpsLat",locationJson);
					String longitude = getJsonInfo("gpsLong",locationJson);
					String openingHour = getJsonInfo("operatingHours",locationJson);
					String phoneNo = getJsonInfo("phone",locationJson);
					String email = getJsonInfo("email",locationJson);
					String postalCode = getJsonInfo("postalCode",locationJson);
					String countryName = getJsonInfo("countryName",locationJson);
					EntityLocation location = new EntityLocation(outLetName,address1,address2,latitude,longitude,openingHour,phoneNo,email,postalCode,countryName) ;
					locations.add(location);
				}
			}

			// The entity key and timestamp are left empty here, so this result cannot be matched
			// back to a list entry by key.
			superNatureEntity = new EntityModule("","","","","",null,imageHigh,image,
					name,description, about,videoText,
					videoURI,aboutWebURI, entityWebURI,"","",false,
					pictures,locations);

		}
		catch(Exception e)
		{

		}
		return superNatureEntity;
	}

	/**
	 * Parses a JSON array into one EntityModule per element, carrying key and timestamp but no
	 * pictures or locations. Any failure, including one on a later element, returns null rather
	 * than a partial list.
	 */
	public ArrayList<EntityModule> parseSuperNature(String parseString) {
		ArrayList<EntityModule> entities= null;
		try {
			ArrayList<EntityPicture> pictures = null;
			JSONArray jsonArray = new JSONArray(parseString);
			if (jsonArray != null && jsonArray.length() > 0) {
				int entitysize = jsonArray.length();
				entities = new ArrayList<EntityModule>();
				for (int j = 0; j < entitysize; j++) {
					JSONObject   entityJson = jsonArray.getJSONObject(j);
					String time = getJsonInfo("timestamp", entityJson);
					String key =getJsonInfo("entityKEY", entityJson);

					String imageHigh  =getJsonInfo("imageHiRes", entityJson);
					String image  = getJsonInfo("imageHiRes", entityJson);
					String name =Utility.ConvertIOSString(getJsonInfo("name", entityJson)) ;
					String description = Utility.ConvertIOSString(getJsonInfo("descr", entityJson));
					String about = Utility.ConvertIOSString(getJsonInfo("about", entityJson));
					String videoText =Utility.ConvertIOSString(getJsonInfo("videoText", entityJson));
					String videoURI = getJsonInfo("videoURI", entityJson);
					String aboutWebURI = Utility.ConvertIOSString(getJsonInfo("aboutWebURI", entityJson));
					String entityWebURI= getJsonInfo("entityWebURI", entityJson);


					EntityModule superNatureEntity = new EntityModule(key,time,"","","",null,imageHigh,image,
							name,description,  about,videoText,
							videoURI,aboutWebURI,  entityWebURI,"","",false,
							pictures,null);


					entities.add(superNatureEntity);
				}

			}

		}
		catch(Exception e)
		{
            entities=null;
		}
		return entities;
	}


	/**
	 * Parses one detail JSON object into an EntityModule. Pictures are optional, but a missing
	 * EntityTranslations array throws and returns null.
	 */
	public  EntityModule parseEBazarDetail(String parseString) {
		EntityModule bazarEntity= null;

		try {
			ArrayList<EntityPicture> pictures = null;
			JSONObject  jsonObj = new JSONObject(parseString);
			String entityKey = getJsonInfo("entityKEY", jsonObj);
			String imageHigh = getJsonInfo("imageHiResPath",jsonObj);
			String imagePath = getJsonInfo("imageHiResPath",jsonObj);
			JSONArray  pictureArray=null;
			// The inner try keeps a missing EntityPictures key from aborting the parse; pictures
			// then stays null.
			try{
				pictureArray =  jsonObj.getJSONArray("EntityPictures");
			}
			catch (Exception ex)
			{

			}
			if (pictureArray!=null&& pictureArray.length()>0)
			{
				int size = pictureArray.length();
				pictures= new ArrayList<EntityPicture>();
				for (int i=0;i<size ;i++)
				{
					JSONObject pictureObj = pictureArray.getJSONObject(i);
					String picturePath = getJsonInfo("entityPicturePath", pictureObj);

					EntityPicture entityPicture = new EntityPicture(picturePath,"");
					pictures.add(entityPicture);

				}
			}
			getJsonInfo("EntityLocations", jsonObj);
			String name = "";
			String description = "";
			String about="";
			String videoText="";
			String videoURI="";
			String aboutWebURI = "";
			String entityWebURI="";
			JSONArray translationArray =jsonObj.getJSONArray("EntityTranslations");
			if (translationArray != null && translationArray.length() > 0) {
				int size =translationArray .length();
				// Each translation overwrites the text fields, so the last entry in
				// EntityTranslations supplies the values; with two translations the second one's
				// name and description are used.
				for (int i=0;i<size;i++) {
					JSONObject translationObj = translationArray.getJSONObject(i);
					name = Utility.ConvertIOSString(getJsonInfo("entityName", translationObj));
					description = Utility.ConvertIOSString(getJsonInfo("entityDescription", translationObj));
					videoText = Utility.ConvertIOSString(getJsonInfo("entityVideoText", translationObj));
					videoURI = getJsonInfo("entityVideoURI", translationObj);
					about = Utility.ConvertIOSString(getJsonInfo("entityAboutText", translationObj));
					entityWebURI = getJsonInfo("entityWebURI", translationObj);
					aboutWebURI = getJsonInfo("entityAboutURI", translationObj);

				}
			}
			bazarEntity = new EntityModule(entityKey, "", "", "", "", null, imageHigh, imagePath,
					name, description, about, videoText, videoURI, aboutWebURI, entityWebURI, "", "", false,
					pictures, null);
		}
		catch (Exception e)
		{

		}
		return bazarEntity;

	}
	/**
	 * Parses a JSON array of calendar events into EntityModule entries, each with one location
	 * holding the event name, place, phone and email. Every event must carry a translation object;
	 * a missing one throws and the list built so far is returned.
	 */
	public ArrayList<EntityModule> getCalender(String parseString) {

		ArrayList<EntityModule> entities=null;
		EntityModule calenderEntity;
		try {

			JSONArray  arrayObj = new JSONArray(parseString);
			if (arrayObj!=null&&arrayObj.length()>0)
			{
				int size =arrayObj.length();
				entities= new ArrayList<EntityModule>();
				for (int  i=0;i<size;i++)
				{
					JSONObject  obj=arrayObj.getJSONObject(i);
					String imagePath =getJsonInfo("imagePathLoRes", obj);
					String time = getJsonInfo("time",obj);
					String utctime  =getJsonInfo("utctime", obj);
					String eventDatetime=getJsonInfo("eventDatetime", obj);
					String adddress =getJsonInfo("eventLocation", obj);
					String email = getJsonInfo("rsvpContactEmail", obj);
					String phone =  getJsonInfo("rsvpContactPhoneNo", obj);
					JSONObject  obj1=obj.getJSONObject("translation");
					String eventName   =getJsonInfo("eventName", obj1);
					String eventDescription  = Utility.ConvertIOSString(getJsonInfo("eventDescription", obj1));
					String aboutText= getJsonInfo("aboutText", obj1);
					String aboutWebURL =getJsonInfo("aboutWebURL", obj1);

					EntityLocation location   =new EntityLocation (eventName,adddress,"","","",
							"",   phone,  email,"","");
					ArrayList<EntityLocation> locations = new ArrayList<EntityLocation>();
					locations.add(location);

					 // This call uses a different constructor, with 19 arguments, whose positions
					 // differ from the 20-argument calls elsewhere in this class; time and utctime
					 // go in the first two slots.
					 calenderEntity    =    new EntityModule(time,utctime,"",eventDatetime, "",
								"", "",   null,  "", imagePath, eventName, eventDescription,
								aboutText,   "",   "",
								aboutWebURL,  "",  null, locations);
					entities.add(calenderEntity);

				}
			}

		}
		catch (Exception e)
		{

		}

		return entities;
	}
	/**
	 * Parses a module JSON into a Module of MerchantItem groups, each with sorting categories and
	 * EntityModule entries with keywords, pictures and locations. It always returns a Module;
	 * after a failure it holds the groups completed before the error, and merchantItems is null
	 * when ItemGroups is missing or empty.
	 */
	public Module getMemberPrivilege(String parseString) {
		String timestamp = null, moduleName = null, imagePath = null, imageHighPath = null, header = null, detail = null;
		int order = 0;
		ArrayList<Category> categories = null;
		ArrayList<MerchantItem> merchantItems = null;
		try {

			JSONObject  moduleObj = new JSONObject(parseString);

			moduleName = getJsonInfo("moduleName", moduleObj);

			JSONArray itemGroupsArray =   getJsonArray("ItemGroups", moduleObj);
			if (itemGroupsArray!=null&& itemGroupsArray.length()>0)
			{
				int size = itemGroupsArray.length();
				merchantItems =  new ArrayList<MerchantItem>();
				for (int i=0 ; i<size;i++) {

					JSONObject   merchantItemObj = itemGroupsArray.getJSONObject(i);
					// Reset per group so a group without SortingCategories gets null instead of
					// the previous group's list.
					categories = null;
					 timestamp= getJsonInfo("timestamp", merchantItemObj);
					 imagePath=  getJsonInfo("imageHiRes",merchantItemObj);
					 imageHighPath= getJsonInfo("imageHiRes",merchantItemObj);
					header =Utility.ConvertIOSString( getJsonInfo("header",merchantItemObj));
					detail = Utility.ConvertIOSString(getJsonInfo("detail",merchantItemObj));
					order = 0;
					try {
						// A missing or non-numeric ordering leaves order at 0.
						order = Integer.parseInt(getJsonInfo("ordering", merchantItemObj));
					}
					catch (Exception ex)
					{

					}

					JSONArray categoryJsonArray = getJsonArray("SortingCategories", merchantItemObj);
					if (categoryJsonArray!=null && categoryJsonArray.length()>0) {
						int categorySize =categoryJsonArray.length();
						categories = new ArrayList<Category>();
						for (int j = 0; j < categorySize; j++) {
							JSONObject   categoryObj = categoryJsonArray.getJSONObject(j);
							String categoryName = getJsonInfo("categoryName", categoryObj);
							 String keywordsOrder = getJsonInfo("keywordsOrder", categoryObj);
							// Each category keeps both the raw keywordsOrder text and the value
							// Utility.getResultDeliString derives from it.
							Category category = new Category(categoryName, Utility.getResultDeliString(keywordsOrder), keywordsOrder);
							categories.add(category);
						}

					}
					JSONArray moduleItemJsonArray = getJsonArray("ModuleItemDetails", merchantItemObj);

					ArrayList<EntityModule> entities = null;
					if (moduleItemJsonArray!=null && moduleItemJsonArray.length()>0)
					{
						int entitySize = moduleItemJsonArray.length();
						Hashtable keywords = null;
						entities = new ArrayList<EntityModule>();
						for (int j=0;j<entitySize;j++)
						{
							JSONObject  moduleItemObj=moduleItemJsonArray.getJSONObject(j);
							keywords = null;
							String timeStamp= getJsonInfo("timestamp", moduleItemObj);
							String entityHeader =getJsonInfo("header", moduleItemObj);
							String entityDetail= getJsonInfo("detail", moduleItemObj);
							String promotion=getJsonInfo("promotion", moduleItemObj);


							// sort keywords, keyed by category

							JSONArray sortKeywordArray= getJsonArray("SortKeywords", moduleItemObj);
							if(sortKeywordArray!=null && sortKeywordArray.length()>0)
							{
								int  sortKeywordSize = sortKeywordArray.length();
								keywords = new Hashtable();
								for (int k=0;k<sortKeywordSize;k++)
								{
									JSONObject keywordObj = sortKeywordArray.getJSONObject(k);
									String keyword = getJsonInfo("keyword", keywordObj);
									String category = getJsonInfo("category", keywordObj);
									// Keywords are keyed by category, so two SortKeywords entries
									// with the same category keep only the later keyword.
									keywords.put(category,keyword);
								}

							}

							String entityKey= "",entityImageHigh ,entityImagePath,name,description,
									about,videoText,videoURI,aboutWebURI,entityWebURI;
							entityKey = "";
							 entityImageHigh = null;
							  entityImagePath =null;
							 name =null;
							 description = null;
							 about=null;
							 videoText=null;
							videoURI = null;
							 aboutWebURI = null;
							 entityWebURI =null;

							ArrayList<EntityPicture> pictures = null;
							ArrayList<EntityLocation> locations = null;


							// entity info
							JSONArray  picturesArray= null;
							// getJSONObject throws when Entity is missing, which abandons the
							// current group and all later groups; the null check after it never
							// sees null.
							JSONObject entityObj = moduleItemObj.getJSONObject("Entity");
							if (entityObj!=null)
							{
								entityKey = getJsonInfo("entityKEY",entityObj);
								entityImageHigh = getJsonInfo("imageHiRes",entityObj);
								entityImagePath= getJsonInfo("imageHiRes",entityObj);
								name = getJsonInfo("name",entityObj);
								description = getJsonInfo("descr",entityObj);
								about = getJsonInfo("about",entityObj);
								videoText =  getJsonInfo("videoText",entityObj);
								videoURI = getJsonInfo("videoURI",entityObj);
								aboutWebURI = getJsonInfo("aboutWebURI",entityObj);
								entityWebURI= getJsonInfo("entityWebURI",entityObj);

								picturesArray= getJsonArray("Pictures", entityObj);

								if (picturesArray!=null && picturesArray.length()>0)
								{
									int pictureSize=picturesArray.length();
									pictures= new ArrayList<EntityPicture>();
									for (int k=0;k<pictureSize;k++)
									{  JSONObject	picturesObj=picturesArray.getJSONObject(k);
										String entityImagePath1 = getJsonInfo("imageHiLoRes",picturesObj);
										String description1 = getJsonInfo("descr",picturesObj);
										EntityPicture entityPicture = new EntityPicture(entityImagePath1,description1);
										pictures.add(entityPicture);

									}
								}


								JSONArray locationArray =  getJsonArray("Locations", entityObj);

								if (locationArray!=null && locationArray.length()>0)
								{
									int locationSize =locationArray.length();
									locations = new ArrayList<EntityLocation>();
									for (int k=0;k<locationSize;k++)
									{

										JSONObject  locationObj=locationArray.getJSONObject(k);
										String locationName = getJsonInfo("name", locationObj);
										String addressLine1= getJsonInfo("addressLine1", locationObj);
										String addressLine2 = getJsonInfo("addressLine2", locationObj);
										String latitude = getJsonInfo("gpsLat", locationObj);
										String longitude = getJsonInfo("gpsLong", locationObj);
										String operatingHours =  getJsonInfo("operatingHours", locationObj);
										String phone= getJsonInfo("phone", locationObj);
										String email = getJsonInfo("email", locationObj);
										String postalCode= getJsonInfo("postalCode", locationObj);
										String country = getJsonInfo("country", locationObj);
										EntityLocation location = new EntityLocation(locationName,addressLine1,addressLine2,
												latitude,longitude, operatingHours,phone, email, postalCode,country);
										locations.add(location);
									}
								}

							}

							EntityModule entity= new EntityModule(entityKey,timeStamp,entityHeader,entityDetail,promotion,keywords,entityImageHigh,
									entityImagePath,	name,description,  about,  videoText,
									videoURI,aboutWebURI, entityWebURI,"","",false,
									pictures,locations);
							entities.add(entity);
						}
					}
					// The display mode is always "" in this version; getMemberPrivilegeV21 passes
					// the group's displayMode here.
					MerchantItem mItem= new MerchantItem(timestamp, imagePath,imageHighPath, header, detail, order,"", categories,entities);
					merchantItems.add(mItem);

				}
			}

		} catch (Exception e) {

		}

		return new Module(moduleName,merchantItems);
	}

	/**
	 * Same parse as getMemberPrivilege, with three additions: each group's displayMode goes into
	 * its MerchantItem, each group's allowReservation flag is copied into every entity of that
	 * group, and shop and lookbook URLs are read for each entity.
	 */
	public Module getMemberPrivilegeV21(String parseString) {
		String timestamp = null, moduleName = null, imagePath = null, imageHighPath = null, header = null,
				detail = null,sDisplayMode;
		int order = 0;

		ArrayList<Category> categories = null;
		ArrayList<MerchantItem> merchantItems = null;

		try {

			JSONObject  moduleObj = new JSONObject(parseString);

			moduleName = getJsonInfo("moduleName", moduleObj);
			JSONArray itemGroupsArray =   getJsonArray("ItemGroups", moduleObj);
			if (itemGroupsArray!=null&& itemGroupsArray.length()>0)
			{			Boolean allowReservation = false;

				int size = itemGroupsArray.length();
				merchantItems =  new ArrayList<MerchantItem>();
				for (int i=0 ; i<size;i++) {

					JSONObject   merchantItemObj = itemGroupsArray.getJSONObject(i);
					categories = null;
					 timestamp= getJsonInfo("timestamp", merchantItemObj);
					 imagePath=  getJsonInfo("imageHiRes", merchantItemObj);
					 imageHighPath= getJsonInfo("imageHiRes",merchantItemObj);
					header =Utility.ConvertIOSString( getJsonInfo("header",merchantItemObj));

					System.out.println("11    "+merchantItemObj.toString());

					sDisplayMode = getJsonInfo("displayMode",merchantItemObj);

					 // parseBoolean yields true only for "true" in any letter case; a missing key
					 // gives "" and so false.
					 allowReservation = Boolean.parseBoolean(getJsonInfo("allowReservation", merchantItemObj ));

					detail = Utility.ConvertIOSString(getJsonInfo("detail",merchantItemObj));
					order = 0;
					try {
						order = Integer.parseInt(getJsonInfo("ordering", merchantItemObj));
					}
					catch (Exception ex)
					{

					}

					JSONArray categoryJsonArray = getJsonArray("SortingCategories", merchantItemObj);
					if (categoryJsonArray!=null && categoryJsonArray.length()>0) {
						int categorySize =categoryJsonArray.length();
						categories = new ArrayList<Category>();
						for (int j = 0; j < categorySize; j++) {
							JSONObject   categoryObj = categoryJsonArray.getJSONObject(j);
							String categoryName = getJsonInfo("categoryName", categoryObj);
							String keywordsOrder = getJsonInfo("keywordsOrder", categoryObj);
							Category category = new Category(categoryName, Utility.getResultDeliString(keywordsOrder), keywordsOrder);
							categories.add(category);
						}

					}
					JSONArray moduleItemJsonArray = getJsonArray("ModuleItemDetails", merchantItemObj);

					ArrayList<EntityModule> entities = null;
					if (moduleItemJsonArray!=null && moduleItemJsonArray.length()>0)
					{
						int entitySize = moduleItemJsonArray.length();
						Hashtable keywords = null;
						entities = new ArrayList<EntityModule>();
						for (int j=0;j<entitySize;j++)
						{
							JSONObject  moduleItemObj=moduleItemJsonArray.getJSONObject(j);
							keywords = null;
							String timeStamp= getJsonInfo("timestamp", moduleItemObj);
							String entityHeader =getJsonInfo("header", moduleItemObj);
							String entityDetail= getJsonInfo("detail", moduleItemObj);
							String promotion=getJsonInfo("promotion", moduleItemObj);


							// sort keywords, keyed by category

							JSONArray sortKeywordArray= getJsonArray("SortKeywords", moduleItemObj);
							if(sortKeywordArray!=null && sortKeywordArray.length()>0)
							{
								int  sortKeywordSize = sortKeywordArray.length();
								keywords = new Hashtable();
								for (int k=0;k<sortKeywordSize;k++)
								{
									JSONObject keywordObj = sortKeywordArray.getJSONObject(k);
									String keyword = getJsonInfo("keyword", keywordObj);
									String category = getJsonInfo("category", keywordObj);
									keywords.put(category,keyword);
								}

							}

							String entityKey= "",entityImageHigh ,entityImagePath,name,description,
									about,videoText,videoURI,aboutWebURI,entityWebURI,aboutShopURL,aboutLookbookURL;
							entityKey = "";
							entityImageHigh = null;
							entityImagePath =null;
							name =null;
							description = null;
							about=null;
							videoText=null;
							videoURI = null;
							aboutWebURI = null;
							entityWebURI =null;
							aboutShopURL = null;
							aboutLookbookURL =  null;

							ArrayList<EntityPicture> pictures = null;
							ArrayList<EntityLocation> locations = null;


							// entity info
							JSONArray  picturesArray= null;
							JSONObject entityObj = moduleItemObj.getJSONObject("Entity");
							if (entityObj!=null)
							{
								entityKey = getJsonInfo("entityKEY",entityObj);
								entityImageHigh = getJsonInfo("imageHiRes",entityObj);
								entityImagePath= getJsonInfo("imageHiRes",entityObj);
								name = getJsonInfo("name",entityObj);
								description = getJsonInfo("descr",entityObj);
								about = getJsonInfo("about",entityObj);
								videoText =  getJsonInfo("videoText",entityObj);
								videoURI = getJsonInfo("videoURI",entityObj);
								aboutWebURI = getJsonInfo("aboutWebURI",entityObj);
								entityWebURI= getJsonInfo("entityWebURI",entityObj);
								aboutShopURL = getJsonInfo("shopWebURI", entityObj);
								aboutLookbookURL = getJsonInfo("LookbookWebURI", entityObj);

								picturesArray= getJsonArray("Pictures", entityObj);

								if (picturesArray!=null && picturesArray.length()>0)
								{
									int pictureSize=picturesArray.length();
									pictures= new ArrayList<EntityPicture>();
									for (int k=0;k<pictureSize;k++)
									{  JSONObject	picturesObj=picturesArray.getJSONObject(k);
										String entityImagePath1 = getJsonInfo("imageHiLoRes",picturesObj);
										String description1 = getJsonInfo("descr",picturesObj);
										EntityPicture entityPicture = new EntityPicture(entityImagePath1,description1);
										pictures.add(entityPicture);

									}
								}


								JSONArray locationArray =  getJsonArray("Locations", entityObj);

								if (locationArray!=null && locationArray.length()>0)
								{
									int locationSize =locationArray.length();
									locations = new ArrayList<EntityLocation>();
									for (int k=0;k<locationSize;k++)
									{

										JSONObject  locationObj=locationArray.getJSONObject(k);
										String locationName = getJsonInfo("name", locationObj);
										String addressLine1= getJsonInfo("addressLine1", locationObj);
										String addressLine2 = getJsonInfo("addressLine2", locationObj);
										String latitude = getJsonInfo("gpsLat", locationObj);
										String longitude = getJsonInfo("gpsLong", locationObj);
										String operatingHours =  getJsonInfo("operatingHours", locationObj);
										String phone= getJsonInfo("phone", locationObj);
										String email = getJsonInfo("email", locationObj);
										String postalCode= getJsonInfo("postalCode", locationObj);
										String country = getJsonInfo("country", locationObj);
										EntityLocation location = new EntityLocation(locationName,addressLine1,addressLine2,
												latitude,longitude, operatingHours,phone, email, postalCode,country);
										locations.add(location);
									}
								}

							}

							EntityModule entity= new EntityModule(entityKey,timeStamp,entityHeader,entityDetail,promotion,keywords,entityImageHigh,
									entityImagePath,	name,description,  about,  videoText,
									videoURI,aboutWebURI, entityWebURI,aboutShopURL, aboutLookbookURL,allowReservation,
									pictures,locations);
							entities.add(entity);
						}
					}
					// sDisplayMode is assigned on every pass before use, so each MerchantItem
					// carries its own group's value.
					MerchantItem mItem= new MerchantItem(timestamp, imagePath,imageHighPath, header, detail, order,sDisplayMode, categories,entities);
					merchantItems.add(mItem);

				}
			}

		} catch (Exception e) {

		}

		return new Module(moduleName,merchantItems);
	}

	/**
	 * Groups ACTIVE vouchers from voucher XML into a table keyed by point-cost range label. All
	 * seven labels are present even when empty, each mapped to a Vector of Voucher; any parse
	 * failure returns null instead of a partial table.
	 */
	public Hashtable parseMemberVoucherByPoints(String xml) {
		String[] CATEGORIES_NAME = new String[] {

				"1,000 - 5,000",
				"5,001 - 10,000",
				"10,001 - 15,000",
				"15,001 -20,000",
				"20,001 -25,000",
				"25,001 -30,000",
				"30,001 -35,000"
		};

		int size = CATEGORIES_NAME.length;
		Hashtable hashtable = new Hashtable();
		for (int i=0;i<size;i++)
		{
			// Pre-creating every bucket lets the lookup below assume the range label exists.
			hashtable.put(CATEGORIES_NAME[i], new Vector());
		}


		Document doc;
		try {
			doc = createXMLDocument1(xml);
			Element root = doc.getDocumentElement();
				NodeList nodes = root.getElementsByTagName("voucher");
				int nodeCount = nodes.getLength();
			for (int i = 0; i < nodeCount; i++) {
				Node fstNode = nodes.item(i);
				if (fstNode.getNodeType() == Node.ELEMENT_NODE) {
					Element fstElmnt = (Element) fstNode;

				// The status test is case-sensitive, so only "ACTIVE" vouchers are kept; "Active"
				// would be skipped.
				if (readDirectNote(fstElmnt, "status").equals("ACTIVE")) {

					String name = readDirectNote(fstElmnt, "name");

					String code = readDirectNote(fstElmnt, "code");
					String type = readDirectNote(fstElmnt, "type");
					String category = readDirectNote(fstElmnt, "category");
					String shortDescription = readDirectNote(fstElmnt, "short-description");
					String longDescription = readDirectNote(fstElmnt, "long-description");
					String issuer = readDirectNote(fstElmnt, "issuer");
					String status = readDirectNote(fstElmnt, "status");
					String availableFrom = readDirectNote(fstElmnt, "available-from");
					String availableto = readDirectNote(fstElmnt, "available-to");
					NodeList costNoteList = fstElmnt.getElementsByTagName("costs");
					// A voucher without a costs element keeps cost "0" and lands in the lowest
					// bucket.
					String cost = "0";
					if (costNoteList.getLength() > 0) {
						Node costNote = costNoteList.item(0);
						Element costElement = (Element) costNote;
						cost= readDirectNote(costElement, "cost");
					}
					NodeList denominationNoteList = fstElmnt.getElementsByTagName("denominations");
					String denomination = "0";
					if (denominationNoteList.getLength() > 0) {
						Node denominationNote = denominationNoteList.item(0);
						Element denominationElement = (Element) denominationNote;
						denomination = readDirectNote(denominationElement, "denomination");
					}
					Voucher voucher = new Voucher(name,code,type,category,shortDescription,longDescription,issuer,
							status,availableFrom,availableto,cost,denomination);
					int costValue= 0;
					try {
						// A cost that does not parse as an int, such as "1,500" or "", leaves
						// costValue at 0.
						costValue = Integer.parseInt(cost);
					}
					catch (Exception ex)
					{

					}
					String amountRange;
					// Each range check picks a label string that must match the CATEGORIES_NAME
					// entry exactly, spaces included. For cost "12000", the first test fails, 5001
					// to 10000 fails and 10001 to 15000 matches, giving "10,001 - 15,000"; 0 and
					// negative values fall in the first bucket.
					if (costValue<=5000)
					{
						amountRange= "1,000 - 5,000";
					}
					else if (5001<=costValue && costValue<=10000)
					{
						amountRange = "5,001 - 10,000";

					}
					else if (10001 <= costValue && costValue <= 15000)
					{

						amountRange =  "10,001 - 15,000";
					}

					else if (15001 <= costValue && costValue <= 20000)
					{
						amountRange = "15,001 -20,000";


					}
					else if (20001 <= costValue && costValue <= 25000)
					{
						amountRange =  "20,001 -25,000";


					}
					else if (25001 <= costValue && costValue <= 30000)
					{
						amountRange = "25,001 -30,000";


					}
					else if (30001 <= costValue && costValue <= 35000)
					{
						amountRange = "30,001 -35,000";


					}
					else{
						// Costs above 35000 are placed in the highest bucket too.
						amountRange = "30,001 -35,000";
					}
					// A null vector here would mean the label did not match any key; the voucher
					// is then dropped silently.
					Vector tempVector = (Vector) hashtable.get(amountRange);
					if (tempVector != null) {

						tempVector.addElement(voucher);
						 hashtable.put(amountRange, tempVector);

					}


				}
				}
			}
		} catch (Exception e) {
			System.out.println("xml Voucher" + xml);
			hashtable = null;
		}
		return hashtable;

	}

	/**
	 * Builds a table from voucher XML keyed by voucher category, each value a Vector of Voucher.
	 * Vouchers are kept only if they are ACTIVE, have a non-zero non-empty cost, belong to a
	 * category and carry a denomination currency that matches the member's currency; within a
	 * category, a repeated code keeps the voucher with the later available-to time. Any failure
	 * returns null.
	 */
	public Hashtable parseMemberVoucher(String xml) {
		Hashtable hashtable = new Hashtable();

		Document doc;
		try {
			doc = createXMLDocument1(xml);
			Log.e("eeee ",xml);
			System.out.println("eeeeee "+xml);
			Element root = doc.getDocumentElement();
				NodeList nodes = root.getElementsByTagName("voucher");
				int nodeCount = nodes.getLength();
			for (int i = 0; i < nodeCount; i++) {
				Node fstNode = nodes.item(i);


				if (fstNode.getNodeType() == Node.ELEMENT_NODE) {
					Element fstElmnt = (Element) fstNode;


					String name = readDirectNote(fstElmnt, "name");

					String code = readDirectNote(fstElmnt, "code");
					String type = readDirectNote(fstElmnt, "type");
					String category = readDirectNote(fstElmnt, "category");
					String shortDescription      = Utility.ConvertIOSString(readDirectNote(fstElmnt, "short-description"));
					String longDescription      = Utility.ConvertIOSString(readDirectNote(fstElmnt, "long-description"));
					String issuer = readDirectNote(fstElmnt, "issuer");
					String status = readDirectNote(fstElmnt, "status");
					String availableFrom = readDirectNote(fstElmnt, "available-from");
					String availableTo = readDirectNote(fstElmnt, "available-to");
					NodeList costNoteList = fstElmnt.getElementsByTagName("costs");
					String cost = "0";
					if (costNoteList.getLength() > 0) {
						Node costNote = costNoteList.item(0);
						Element costElement = (Element) costNote;
						cost= readDirectNote(costElement, "cost");
					}
					NodeList denominationNoteList = fstElmnt.getElementsByTagName("denominations");
					// The currency attribute comes from the first denomination element below the
					// voucher, read only when a denominations element exists; otherwise
					// currencyFormat stays "" and the voucher cannot match any currency.
					NodeList denominationNote1List = fstElmnt.getElementsByTagName("denomination");
					String denomination = "0";
					String currencyFormat = "";

					if (denominationNoteList.getLength() > 0) {
						Node denominationNote = denominationNoteList.item(0);
						Element denominationElement = (Element) denominationNote;
						denomination = readDirectNote(denominationElement, "denomination");
						Node denominationNote1 = denominationNote1List.item(0);
						Element denominationElement1 = (Element) denominationNote1;
						currencyFormat = denominationElement1.getAttribute("currency");
					}

					// Defaults to "SGD"; once a member with a membership is loaded in
					// MemberProfileActivity, a tier starting with "SG" keeps "SGD" and any other
					// tier selects "THB". This static read ties the result to whatever member is
					// loaded at call time.
					String currencyData = "SGD";
					if (MemberProfileActivity.member != null && MemberProfileActivity.member.getMemberShip() != null) {
						if (MemberProfileActivity.member.getMemberShip().getTier().startsWith("SG")) {
							currencyData = "SGD";
						} else {
							currencyData = "THB";
						}
					}

				// Cost must be neither "0" nor "", so a voucher without a costs element is dropped
				// here, unlike in parseMemberVoucherByPoints.
				if (readDirectNote(fstElmnt, "status").equals("ACTIVE")&&!(cost.equalsIgnoreCase("0"))&&
						!(cost.equalsIgnoreCase(""))
						&&currencyData.equals(currencyFormat))
				{

					Voucher voucher = new Voucher(name,code,type,category,shortDescription,longDescription,issuer,
							status,availableFrom,availableTo,cost,denomination);
					if (!(category.equals(""))) {
						voucher.getCategory().contains("KRISFLYER");
						if (hashtable.containsKey(category)) {
							Vector tempVector = (Vector) hashtable.get(category);
							if (tempVector != null) {
								Voucher tempVoucher;
								boolean found = false;
								int p = 0;
								Voucher voucher1 = null;
								// Linear search for a voucher with the same code. When none is
								// found, p ends equal to the vector size and voucher1 stays null.
								do {
									tempVoucher = (Voucher) tempVector.get(p);
									if (tempVoucher.getCode().equals(voucher.getCode())) {
										voucher1 = tempVoucher;


										found = true;
									} else {
										p++;
									}
								} while (p < tempVector.size() && !found);


								// keep only the voucher with the latest expiry per code
								if (voucher1 != null) {
									// getTime returns 0 for an unparseable date, so a stored
									// voucher whose available-to cannot be parsed is replaced by
									// any newcomer with a parseable one, and a newcomer with an
									// unparseable date never replaces anything.
									long voucher1AvailableTo = getTime(voucher1.getAvailableto());
									long voucherAvailableTo = getTime(voucher.getAvailableto());
									if (voucher1AvailableTo < voucherAvailableTo) {
										// remove(p) followed by addElement moves the replacement
										// to the end, so the order of vouchers in a category
										// shifts after a replacement.
										tempVector.remove(p);
										tempVector.addElement(voucher);
										hashtable.put(category, tempVector);


									}


								} else {

									// No voucher with this code exists yet, so the voucher is
									// appended to the existing vector; the put stores the same
									// vector again.
									Vector vec = tempVector;
									vec.addElement(voucher);
									hashtable.put(category, vec);
								}
							}
						}
						else{

							Vector vec = new Vector();
							vec.addElement(voucher);
							hashtable.put(category, vec);
						}


					}

				}
				}
			}
		} catch (Exception e) {
			System.out.println("xml Voucher" + xml);
			hashtable = null;
		}
		return hashtable;
	}

	/**
	 * Converts a "yyyy-MM-dd'T'HH:mm:ss" string to epoch milliseconds in the device's default time
	 * zone. Parsing starts at the beginning and ignores trailing text such as fractional seconds;
	 * null, empty or malformed input is logged and returns 0, which sorts before every real time.
	 */
	public static long getTime(String dateRaw) {
		long dateTime = 0;
		try {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
			Date date = sdf.parse(dateRaw);
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(date);
			dateTime = calendar.getTimeInMillis();
		} catch (Exception e) {
			Log.e("", e.toString());

		}
		return dateTime;
	}



	/**
	 * Parses the member XML returned by several login-style IDs. When response-code is "0", it
	 * reads the root customer fields and builds a Member with the first membership whose status is
	 * exactly "Active", including that membership's first active token; any other code gives a
	 * Member with only the code. An unparseable response returns null.
	 */
	public Member parseMemberLogIn(String xml) {
		boolean IsActive = false;// set once an active membership is found
		Document doc1;
		Member member = null;

		try {
			MemberShip memberShip = null;
			doc1 = createXMLDocument1(xml);
			Element root = doc1.getDocumentElement();

			String result = readDirectNote(root, "response-code");
			if (result.equals("0"))// no error
			{
				String customerNo = readDirectNote(root, "customer-number");
				String title = readDirectNote(root, "title");
				String name = readDirectNote(root, "name");
				String IC = readDirectNote(root, "IC");
				String email = readDirectNote(root, "email");
				String remarks = readDirectNote(root, "remarks");
				String member_Since = readDirectNote(root, "member-since");
				String total_purchase = readDirectNote(root,
						"total-purchases");

				NodeList nodes = root.getElementsByTagName("membership");
				int nodeCount = nodes.getLength();

				int i = 0;
				try {
					// Stops at the first active membership. With memberships [Expired, Active],
					// i=0 fails, i becomes 1, the second is taken and IsActive ends the loop; if
					// none is active, memberShip stays null and the Member is still built.
					do {
						Node fstNode = nodes.item(i);
						if (fstNode.getNodeType() == Node.ELEMENT_NODE) {
							Element fstElmnt = (Element) fstNode;
							String ACTIVE = readDirectNote(fstElmnt, "status");
							if (ACTIVE.equals("Active")) {
								IsActive = true;
								String type = readDirectNote(fstElmnt, "type");
								String tier = readDirectNote(fstElmnt, "tier");
								String memberNo = readDirectNote(fstElmnt,
										"membership-number");
								String discount = readDirectNote(fstElmnt,
										"discount");
								String promotions = readDirectNote(fstElmnt,
										"promotions");
								String validFrom = readDirectNote(fstElmnt,
										"valid-from");
								String status = readDirectNote(fstElmnt,
										"status");
								String expirtDate = readDirectNote(fstElmnt,
										"expiry-date");
								String pointBalance = readDirectNote(fstElmnt,
										"point-balance");
								String pointEarned = readDirectNote(fstElmnt,
										"points-earned");
								String pointTransfer = readDirectNote(fstElmnt,
										"points-transfer");
								String pointUsed = readDirectNote(fstElmnt,
										"points-used");
								String pointExpired = readDirectNote(fstElmnt,
										"points-expired");
								String purchases = readDirectNote(fstElmnt,
										"purchases");

								Token token = null;
								NodeList noteList = fstElmnt
										.getElementsByTagName("tokens");
								// The first tokens element below the membership holds the token
								// list; members without one keep a null token.
								Node notes = noteList.item(0);
								if (notes != null) {
									Element tokenElement = (Element) notes;

									NodeList noteTokenList = tokenElement
											.getElementsByTagName("token");
									int noteCount1 = noteTokenList
											.getLength();

									int j = 0;
									boolean foundActive = false;

									do {

										Node noteToken = noteTokenList
												.item(j);

										if (notes.getNodeType() == Node.ELEMENT_NODE) {
											Element element = (Element) noteToken;

											if (readDirectNote(element, "status").equals("Active")) {
												String tokenNo = readDirectNote(
														element,
														"token-number");
												String tokenName = readDirectNote(
														element,
														"token-name");
												String tokenValidFrom = readDirectNote(
														element,
														"valid-from");
												String expiryDate = readDirectNote(
														element,
														"expiry-date");
												String tokenStatus = readDirectNote(
														element, "status");
												token = new Token(tokenNo,
														tokenName,
														tokenValidFrom,
														expiryDate,
														tokenStatus);
												foundActive = true;
											}

											j++;
										}

									} while (!foundActive && (j < noteCount1));
								}

								memberShip = new MemberShip(type, tier,
										memberNo, discount, promotions,
										validFrom, expirtDate, status,
										pointBalance, pointEarned,
										pointTransfer, pointUsed, pointExpired,
										purchases, token);

							}
							i++;
						}
					} while (!IsActive && (i < nodeCount));
				} catch (Exception e) {
					// Any exception in the membership scan, including the one raised when there
					// are no membership elements, returns null for the whole login.
					return member;
				}
				member = new Member(result, customerNo, title, name, IC, email,
						remarks, member_Since, total_purchase, "", memberShip);

			} else {
				member = new Member(result);
			}
		} catch (Exception e) {

		}

		return member;
	}




	/**
	 * Returns the response-code text, or an empty string when the XML fails to parse.
	 */
	public String parseCreatePassword(String xml) {
		Document doc1;
		String chanagePassword = "";

		try {
			doc1 = createXMLDocument1(xml);
			Element root = doc1.getDocumentElement();
			chanagePassword = readDirectNote(root, "response-code");

		} catch (Exception e) {

		}
		return chanagePassword;
	}

	// country codes of store locations

	public Vector parseStoreLocation2(String xml) {

		Document doc;
		// Collects the code attribute of every item element, in document order, into a Vector of
		// strings; a missing attribute adds "", and a parse failure returns the vector filled so
		// far, possibly empty.
		Vector locationVector = new Vector();

		try {

			doc = createXMLDocument1(xml);
			Element root = doc.getDocumentElement();

			NodeList nodes = root.getElementsByTagName("item");
			int nodeCount = nodes.getLength();

			for (int i = 0; i < nodeCount; i++) {
				Node fstNode = nodes.item(i);

				if (fstNode.getNodeType() == Node.ELEMENT_NODE) {
					String type;
					Element fstElmnt = (Element) fstNode;
					type = fstElmnt.getAttribute("code");
					locationVector.addElement(type);

				}

			}

		} catch (Exception e) {

		}

		return locationVector;
	}

	/**
	 * Reads each location element into a StoreLocation array whose length equals the number of
	 * location elements; it returns null when the XML cannot be parsed.
	 */
	public StoreLocation[] parseStoreLocation1(String xml) {

		Document doc;
		Vector locationVector = new Vector();
		StoreLocation[] storeLocations = null;

		try {

			doc = createXMLDocument1(xml);
			Element root = doc.getDocumentElement();

			NodeList nodes = root.getElementsByTagName("location");
			int nodeCount = nodes.getLength();
			// After a failure mid-loop, the slots not yet reached stay null in the returned array.
			storeLocations= new StoreLocation[nodeCount];
			for (int i = 0; i < nodeCount; i++) {
				Node fstNode = nodes.item(i);

				if (fstNode.getNodeType() == Node.ELEMENT_NODE) {

					Element fstElmnt = (Element) fstNode;

					String id = readDirectNote(fstElmnt, "id");
					String name = readDirectNote(fstElmnt, "name");
					String description = readDirectNote(fstElmnt, "description");
					String code = readDirectNote(fstElmnt, "code");
					String brand = readDirectNote(fstElmnt, "brand");
					String country = readDirectNote(fstElmnt, "country");
					String status = readDirectNote(fstElmnt, "status");
					storeLocations[i] = new StoreLocation(id, name, description, code, brand, country, status);


				}

			}

		} catch (Exception e) {

		}

		return storeLocations;
	}
	/**
	 * Reads each location element into a StoreLocation table keyed by its id text. Any failure,
	 * including a null id that Hashtable rejects, returns null instead of a partial table.
	 */
	public Hashtable parseStoreLocation3(String xml) {

		Document doc;
		Hashtable locationTable = new Hashtable();
		try {

			doc = createXMLDocument1(xml);
			Element root = doc.getDocumentElement();

			NodeList nodes = root.getElementsByTagName("location");
			int nodeCount = nodes.getLength();

			for (int i = 0; i < nodeCount; i++) {
				Node fstNode = nodes.item(i);

				if (fstNode.getNodeType() == Node.ELEMENT_NODE) {

					Element fstElmnt = (Element) fstNode;

					String id = readDirectNote(fstElmnt, "id");
					String name = readDirectNote(fstElmnt, "name");
					String description = readDirectNote(fstElmnt,
							"description");
					String code = readDirectNote(fstElmnt, "code");
					String brand = readDirectNote(fstElmnt, "brand");
					String country = readDirectNote(fstElmnt, "country");
					String status = readDirectNote(fstElmnt, "status");
					// Locations sharing an id keep only the later one, so the table can hold fewer
					// entries than there are location elements.
					locationTable.put(id, new StoreLocation(id, name,
							description, code, brand, country, status));
				}

			}

		} catch (Exception e) {
			locationTable = null;

		}

		return locationTable;
	}

	/**
	 * Returns the text of the first customer-number element; the response code is read but does
	 * not gate the result, so an error response returns "" or whatever number it carries.
	 */
	public String  parseCustomerNo(String xml) {

		Document doc1;
		String customerNo = "";

		try {
			doc1 = createXMLDocument1(xml);
			Element root = doc1.getDocumentElement();
			readDirectNote(root, "response-code");
			customerNo = readDirectNote(root, "customer-number");
		} catch (Exception e) {

		}
		return customerNo;
	}
	/**
	 * Builds a Member from the response code, customer number, name, email and mobile phone, with
	 * the mobile number in the slot where the login parsers pass "" and no membership. The code is
	 * not checked, so error responses also yield a Member; only an unparseable response gives
	 * null.
	 */
	public Member parseMemberCustomerNo(String xml) {


		Document doc1;
		Member member = null;

		try {

			doc1 = createXMLDocument1(xml);
			Element root = doc1.getDocumentElement();
            String result = readDirectNote(root,"response-code");
            String customerNo=readDirectNote(root,"customer-number");
            String name=readDirectNote(root,"name");
            readDirectNote(root,"home-phone");
            readDirectNote(root,"office-phone");
            String mobilePhone=readDirectNote(root,"mobile-phone");
            readDirectNote(root,"ic");
            readDirectNote(root,"token-number");
            readDirectNote(root,"address");
            readDirectNote(root,"postal-code");
            readDirectNote(root,"status");
			String email = readDirectNote(root,"email");
		 member = new Member(result, customerNo, "", name, "", email, "", "",    ""  , mobilePhone, null);


		} catch (Exception e) {

		}
		return member;
	}



	/**
	 * Reads one JSON object into a Bazar. The content text goes through Utility.ConvertIOSString
	 * twice, while the other converted fields go through it once.
	 */
	public Bazar parseBazar(String parseString) {

		Bazar bazar =null;
		try {
			JSONObject bazarObj = new JSONObject(parseString);
			String languageCode = getJsonInfo("languageCode",bazarObj);
			String key = getJsonInfo("typeKEY",bazarObj);
			String content = Utility.ConvertIOSString(Utility.ConvertIOSString(getJsonInfo("content",bazarObj)));
			String name = getJsonInfo("countryKEY",bazarObj);
			String countryKey = Utility.ConvertIOSString(getJsonInfo("typeName",bazarObj));
			String headlineText = Utility.ConvertIOSString(getJsonInfo("headlineText",bazarObj));
			bazar = new Bazar(languageCode, key, content, name,countryKey, headlineText);
		}
		catch (Exception e)
		{

		}
		return bazar;

	}

	/**
	 * Parses a JSON array of brands into EntityModule entries with locations and translated text.
	 * It returns the complete list only when every brand parses; an empty array, a malformed
	 * string or any failure returns null.
	 */
	public ArrayList<EntityModule> parseBrand(String parseString) {

		JSONObject jsonObj;
		String entityKey,imageHigh,imagePath;
		JSONArray locationsArr;
		ArrayList<EntityLocation> locations= null;
		try {
			JSONArray brandArray   = new JSONArray(parseString);

			if(brandArray!=null && brandArray.length()>0){

				int size = brandArray.length();
				ArrayList <EntityModule> brandEntities = new ArrayList <EntityModule>();
				for (int i=0;i<size;i++)
				{
					jsonObj = brandArray.getJSONObject(i);
					// Each brand starts with an empty locations list, so a brand without
					// EntityLocations gets an empty list rather than null.
					locations = new ArrayList<EntityLocation>();
					 entityKey = getJsonInfo("entityKEY",jsonObj);
					 imageHigh = getJsonInfo("imageHiResPath",jsonObj);
					 imagePath = getJsonInfo("imageHiResPath",jsonObj);


					 locationsArr =getJsonArray("EntityLocations", jsonObj);
					if (locationsArr!=null && locationsArr.length()>0)
					{
						int locationSize = locationsArr.length();
						locations = new ArrayList<EntityLocation>();
						for (int j=0;j<locationSize;j++)
						{
							JSONObject  locationJson = locationsArr.getJSONObject(j);
							String outLetName = Utility.ConvertIOSString(getJsonInfo("outletName",locationJson));
							String address1 = getJsonInfo("addressLine1",locationJson);
							String address2 = getJsonInfo("addressLine2",locationJson);
							String latitude = getJsonInfo("gpsCoordLatitude",locationJson);
							String longitude = getJsonInfo("gpsCoordLongtitude",locationJson);
							String openingHour = getJsonInfo("operatingHours",locationJson);
							String phoneNo = getJsonInfo("phoneNo",locationJson);
							String postalCode = getJsonInfo("postalCode",locationJson);
							String countryName = getJsonInfo("countryName",locationJson);
							EntityLocation location = new EntityLocation(outLetName,address1,address2,latitude,
									longitude,openingHour,phoneNo,"",postalCode,countryName) ;
							locations.add(location);
						}
					}
					String  name ="";
					String description="";
					String about = "";
					String videoText="";
					String videoURI= "";
					String aboutWebURI ="";
					String entityWebURI="";
					JSONArray translationArray = getJsonArray("EntityTranslations",jsonObj);
					if (translationArray!=null&&translationArray.length()>0)
					{
						int size1=translationArray.length()   ;
						// Each translation overwrites the text fields, so the last entry in
						// EntityTranslations wins.
						for (int j=0;j< size1;j++)
                        { JSONObject translationObj = translationArray.getJSONObject(j);
							name = Utility.ConvertIOSString(getJsonInfo("entityName", translationObj));
							description = Utility.ConvertIOSString(getJsonInfo("entityDescription", translationObj));
							videoText = getJsonInfo("entityVideoText", translationObj);
							videoURI= getJsonInfo("entityVideoURI", translationObj);
							about = Utility.ConvertIOSString(getJsonInfo("entityAboutText", translationObj));
							entityWebURI= getJsonInfo("entityWebURI", translationObj);
							aboutWebURI =getJsonInfo("entityAboutURI", translationObj);

						}

					}
					EntityModule entity = new EntityModule(entityKey, "", "", "", "", null, imageHigh, imagePath,
							name, description, about, videoText, videoURI, aboutWebURI, entityWebURI, "", "", false,
							null, locations);
					brandEntities.add(entity);
				}
					return brandEntities;
			}

		}
		catch (Exception e)
		{

		}
		return null;
	}

	/**
	 * Parses the same brand JSON into Brand objects with ShopLocation arrays and one Translation
	 * each, using the first translation only. getJSONArray throws when EntityLocations or
	 * EntityTranslations is missing, which makes the whole result null; an empty top-level array
	 * also returns null.
	 */
	public Brand[] parseBrand1(String parseString)
	{

		JSONArray brandArray;
		String entityKey,imageHigh,imageLow;
		JSONArray locationsArr;
		ShopLocation[] locations= null;
		EntityPicture[] pictures=null;
		Translation translation = null;
		 try {
			 brandArray   = new JSONArray(parseString);
			 Utility.ConvertIOSString(parseString);
			if(brandArray!=null && brandArray.length()>0) {
				int brandSize = brandArray.length();
				Brand[] brands = new Brand[brandSize];
					for (int i = 0; i < brandSize; i++) {
						JSONObject	brandJson = brandArray.getJSONObject(i);
						 entityKey = getJsonInfo("entityKEY",brandJson);
						 imageHigh = getJsonInfo("imageHiResPath",brandJson);
						 imageLow = getJsonInfo("imageHiResPath",brandJson);
						 locationsArr =brandJson.getJSONArray("EntityLocations");
						if (locationsArr!=null && locationsArr.length()>0)
						{
							int locationSize = locationsArr.length();
							locations = new ShopLocation[locationSize];
							for (int j=0;j<locationSize;j++)
							{
								JSONObject   locationJson = locationsArr.getJSONObject(j);
								String outLetName = getJsonInfo("outletName",locationJson);
								String address1 = getJsonInfo("addressLine1",locationJson);
								String address2 = getJsonInfo("addressLine2",locationJson);
								String latitude = getJsonInfo("gpsCoordLatitude",locationJson);
								String longitude = getJsonInfo("gpsCoordLongtitude",locationJson);
								String openingHour = getJsonInfo("operatingHours",locationJson);
								String phoneNo = getJsonInfo("phoneNo",locationJson);
								String postalCode = getJsonInfo("postalCode",locationJson);
								String countryName = getJsonInfo("countryName",locationJson);
								ShopLocation location = new ShopLocation(outLetName,address1,address2,latitude,
										longitude,openingHour,phoneNo,postalCode,countryName) ;
								locations[j]=location;
							}

						}
						JSONArray translations = brandJson.getJSONArray("EntityTranslations");
						if (translations!=null&&translations.length()>0)
						{
							JSONObject    translationsJson=translations.getJSONObject(0);
							String name = getJsonInfo("entityName",translationsJson);
							String description = getJsonInfo("entityDescription",translationsJson);
							String videoText = getJsonInfo("entityVideoText",translationsJson);
							String videoURI= getJsonInfo("entityVideoURI",translationsJson);
							String aboutText = getJsonInfo("entityAboutText",translationsJson);
							String webURI =getJsonInfo("entityWebURI",translationsJson);
							String aboutURI = getJsonInfo("entityAboutURI",translationsJson);
							translation = new Translation(name,description,videoText
									,videoURI,aboutText,webURI,aboutURI);

						}

						Brand brand = new Brand(entityKey,imageHigh, imageLow,pictures,
								translation, locations);
						brands[i]=brand;
					}

					return brands;




			}

		}
		catch (Exception e)
		{

		}

		return null;
	}

	/**
	 * Returns the named array, or null when the object or key is null or empty, the key is absent,
	 * or the value is not an array.
	 */
	public static JSONArray getJsonArray(String _jsonString, JSONObject obj){
		JSONArray obj1 = null;
		if(obj!=null && _jsonString !=null && !_jsonString.equals("")){
			try {
				obj1 = obj.getJSONArray(_jsonString);
			} catch (JSONException e) {

			}
		}
		return obj1;
	}
	/**
	 * Returns the named value as a string, coercing numbers and booleans to text, or "" when the
	 * object or key is null or empty or the key is absent.
	 */
	public static String getJsonInfo(String _jsonString, JSONObject obj){
		String res = "";

		if(obj!=null && _jsonString !=null && !_jsonString.equals("")){
			try {
				res = obj.getString(_jsonString);
				// A JSON null reads back as the text "null"; it is mapped to "", which also
				// catches a real string value "null".
				if(res.equals("null")){
					res = "";
				}

			} catch (JSONException e) {

			}
		}
		return res;
	}

	/**
	 * Returns the named value as an int, or 0 when the key is absent or the value cannot be
	 * coerced to an int, so a stored 0 and a missing key look the same.
	 */
	public static int getJsonInfoInt(String _jsonString, JSONObject obj) {
		int value = 0;
		if (obj != null && _jsonString != null && !_jsonString.equals("")) {
			try {
				value = obj.getInt(_jsonString);
			} catch (JSONException e) {

			}
		}
		return value;
	}

	/**
	 * Parses xml into a DOM Document. Parse errors are printed and swallowed, so it returns null
	 * instead of throwing, and callers then fail on getDocumentElement inside their own catch
	 * blocks.
	 */
	private static Document createXMLDocument1(String xml) throws Exception {
		Document document = null;
		ByteArrayInputStream readerForparsing = null;
		try {

			// getBytes uses the platform default charset, so the bytes given to the parser follow
			// that encoding rather than one declared in the XML prolog.
			readerForparsing = new ByteArrayInputStream(xml.getBytes());
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			// This flag only takes effect when the factory validates, which it is not set to do
			// here, so whitespace-only text nodes can stay in the tree.
			dbf.setIgnoringElementContentWhitespace(true);
			// do not resolve external entities; features the parser lacks are skipped
			try {
				dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
			} catch (Exception ignored) {
			}
			try {
				dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			} catch (Exception ignored) {
			}
			try {
				dbf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			} catch (Exception ignored) {
			}
			DocumentBuilder db = null;
			db = dbf.newDocumentBuilder();
			document = db.parse(readerForparsing);

		} catch (Exception e) {
			// A null xml also lands here, because getBytes throws before any parsing starts.
			e.printStackTrace();
		} finally {
			if (readerForparsing != null) {
				readerForparsing.close();
			}
		}
		return document;
	}
	/**
	 * Returns the named attribute of the first descendant element with tag data. A missing
	 * attribute gives "" per DOM, and a missing element throws inside and returns "".
	 */
	public String readNode(Element fstElmnt, String data, String attributeName) {
		try {
			NodeList fstNmElmntLst;
			Element eElement;
			fstNmElmntLst = fstElmnt.getElementsByTagName(data);

			eElement = (Element) fstNmElmntLst.item(0);

			return eElement.getAttribute(attributeName);
		} catch (Exception e) {
			System.out.print("error" + e);
			return "";
		}
	}

	/**
	 * Returns the text of the first child of the first descendant element named data, searching
	 * the whole subtree in document order, so a same-named element nested deeper but earlier wins.
	 * A missing or empty element gives "", and if the first child is itself an element,
	 * getNodeValue gives null and null is returned.
	 */
	public String readDirectNote(Element fstElmnt, String data) {
		String contentValue = "";
		try {
			NodeList fstNmElmntLst;
			Element eElement;
			fstNmElmntLst = fstElmnt.getElementsByTagName(data);

			eElement = (Element) fstNmElmntLst.item(0);

			// Only the first child node is read; text split by a comment or CDATA section yields
			// only its first part.
			contentValue = eElement.getChildNodes().item(0)
					.getNodeValue();
		} catch (Exception e) {

		}
		return contentValue;
	}

	/**
	 * Same as readDirectNote but picks the element at index among the matches; an index past the
	 * end gives a null element, caught as "".
	 */
	public String readDirectNote1(Element fstElmnt, String data, int index) {
		String contentValue = "";
		try {
			NodeList fstNmElmntLst;
			Element eElement;
			fstNmElmntLst = fstElmnt.getElementsByTagName(data);

			eElement = (Element) fstNmElmntLst.item(index);

			contentValue = eElement.getChildNodes().item(0)
					.getNodeValue();
		} catch (Exception e) {

		}
		return contentValue;
	}


}
