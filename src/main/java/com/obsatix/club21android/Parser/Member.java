/*
 * Holds one member built from a server reply. Four constructors fill different subsets of the
 * fields, and every field a constructor skips stays null. The one-argument form keeps only the
 * result; another keeps email, password and result. The eleven-argument form carries a summary
 * with a MemberShip, and the eighteen-argument form carries the full profile with address and
 * property tables, interests and preferences. Customer number, name and password have setters, so
 * they can be filled in afterwards.
 */
package com.obsatix.club21android.Parser;

import java.io.Serializable;
import java.util.Hashtable;

/**
 * The member of a login, profile, customer-number or forgot-password reply (ParserHelper).
 */
public class Member implements Serializable {
	/**
	 * Every constructor sets result, so it is the one field present on any member.
	 */
	private String result;
	private String customerNo;
	private String actorID;
	private String title;
	private String name;
	private String firstName;
	private String lastName;
	private String IC;
	private String birthdate;
	private String email;
	private String password;
	private String remarks;
	private String member_Since;
	private String total_purchase;
	private String defaultAddress;
	private String homePhone;
	private String mobilePhone;
	private String officePhone;
	private MemberShip memberShip;
	/**
	 * Both tables are raw Hashtables, so their keys and values come back as Object and need casts.
	 */
	private Hashtable addressHashtable;
	private Hashtable propertyHashTable;
	/**
	 * The arrays are stored as passed, and the getters return those same arrays rather than
	 * copies.
	 */
	private Interest[] interests;
	private CommunicationPreference[] preferences;

	/**
	 * Every other field stays null, so the other getters of such a member return null.
	 */
	public Member(String result) {
		this.result = result;
	}

	public Member(String email, String password, String result) {
		this.email = email;
		this.password = password;
		this.result = result;
	}

	/**
	 * Summary form. It fills the one-piece name, remarks, total purchase and membership. actorID,
	 * first and last name, birthdate, address, home and office phones, the two tables, interests
	 * and preferences stay null.
	 */
	public Member(String result, String customerNo, String title, String name, String IC, String email, String remarks, String member_Since, String total_purchase, String mobilePhone, MemberShip memberShip) {
		this.result = result;
		this.customerNo = customerNo;
		this.title = title;
		this.name = name;
		this.IC = IC;
		this.email = email;
		this.remarks = remarks;
		this.member_Since = member_Since;
		this.total_purchase = total_purchase;
		this.mobilePhone = mobilePhone;
		this.memberShip = memberShip;
	}

	/**
	 * Full-profile form. The name comes as separate first and last names, and name, password,
	 * remarks, total purchase and membership stay null.
	 */
	public Member(String result, String customerNo, String actorID, String IC, String title, String firstName, String lastName, String birthdate, String member_Since, String defaultAddress, String homePhone, String mobilePhone, String officePhone, String email, Hashtable addressHashtable, Hashtable propertyHashTable, Interest[] interests, CommunicationPreference[] preferences) {
		this.result = result;
		this.customerNo = customerNo;
		this.actorID = actorID;
		this.IC = IC;
		this.title = title;
		this.firstName = firstName;
		this.lastName = lastName;
		this.birthdate = birthdate;
		this.member_Since = member_Since;
		this.defaultAddress = defaultAddress;
		this.homePhone = homePhone;
		this.mobilePhone = mobilePhone;
		this.officePhone = officePhone;
		this.email = email;
		this.addressHashtable = addressHashtable;
		this.propertyHashTable = propertyHashTable;
		this.interests = interests;
		this.preferences = preferences;
	}

	public String getResult() {
		return result;
	}

	public String getCustomerNo() {
		return customerNo;
	}

	/**
	 * customerNo can be set after construction, for example on a member built from the result
	 * alone.
	 */
	public void setCustomerNo(String customerNo) {
		this.customerNo = customerNo;
	}

	public String getTitle() {
		return title;
	}

	public String getName() {
		return name;
	}

	/**
	 * This is the one-piece name of the summary form. Setting it leaves firstName and lastName
	 * untouched.
	 */
	public void setName(String name) {
		this.name = name;
	}

	public String getFirstName() {
		return firstName;
	}

	public String getLastName() {
		return lastName;
	}

	public String getIC() {
		return IC;
	}

	public String getBirthdate() {
		return birthdate;
	}

	public String getEmail() {
		return email;
	}

	public String getPassword() {
		return password;
	}

	/**
	 * Apart from this setter, only the email, password and result constructor sets the password.
	 */
	public void setPassword(String password) {
		this.password = password;
	}

	public String getMember_Since() {
		return member_Since;
	}

	public String getDefaultAddress() {
		return defaultAddress;
	}

	public String getHomePhone() {
		return homePhone;
	}

	public String getMobilePhone() {
		return mobilePhone;
	}

	public String getOfficePhone() {
		return officePhone;
	}

	public MemberShip getMemberShip() {
		return memberShip;
	}

	public Hashtable getAddressHashtable() {
		return addressHashtable;
	}

	public Hashtable getPropertyHashTable() {
		return propertyHashTable;
	}

	public Interest[] getInterests() {
		return interests;
	}

	public CommunicationPreference[] getPreferences() {
		return preferences;
	}
}
