package com.obsatix.club21android.Parser;

import com.obsatix.club21android.Parser.CommunicationPreference;
import com.obsatix.club21android.Parser.Interest;
import com.obsatix.club21android.Parser.MemberShip;
import java.io.Serializable;
import java.util.Hashtable;

public class Member
implements Serializable {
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
	private Hashtable addressHashtable;
	private Hashtable propertyHashTable;
	private Interest[] interests;
	private CommunicationPreference[] preferences;

	public Member(String result) {
		this.result = result;
	}

	public Member(String email, String password, String result) {
		this.email = email;
		this.password = password;
		this.result = result;
	}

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
		return this.result;
	}

	public String getCustomerNo() {
		return this.customerNo;
	}

	public void setCustomerNo(String customerNo) {
		this.customerNo = customerNo;
	}

	public String getTitle() {
		return this.title;
	}

	public String getName() {
		return this.name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getFirstName() {
		return this.firstName;
	}

	public String getLastName() {
		return this.lastName;
	}

	public String getIC() {
		return this.IC;
	}

	public String getBirthdate() {
		return this.birthdate;
	}

	public String getEmail() {
		return this.email;
	}

	public String getPassword() {
		return this.password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getMember_Since() {
		return this.member_Since;
	}

	public String getDefaultAddress() {
		return this.defaultAddress;
	}

	public String getHomePhone() {
		return this.homePhone;
	}

	public String getMobilePhone() {
		return this.mobilePhone;
	}

	public String getOfficePhone() {
		return this.officePhone;
	}

	public MemberShip getMemberShip() {
		return this.memberShip;
	}

	public Hashtable getAddressHashtable() {
		return this.addressHashtable;
	}

	public Hashtable getPropertyHashTable() {
		return this.propertyHashTable;
	}

	public Interest[] getInterests() {
		return this.interests;
	}

	public CommunicationPreference[] getPreferences() {
		return this.preferences;
	}
}
