/*
 * Carries one membership record as strings: its type, tier, number, discount, promotion, validity
 * dates, status, point figures and purchases, plus a Token reference. It implements Serializable
 * so an instance can be written out whole. It can be built empty and filled by setters, or filled
 * in one call through the full constructor.
 */
package com.obsatix.club21android.Parser;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape, and adding,
 * removing or retyping a field makes previously serialized instances fail to deserialize.
 * Serializing succeeds only if token is null or its runtime object is itself serializable.
 */
public class MemberShip implements  Serializable {

	private String type;
	private String tier;
	private String membershipNo;
	private String discount;
	private String promotion;
	private String validFrom;
	private String expiry_date;
	private String status;
	private String pointBalance;
	private String pointEarned;
	private String pointTransfer;
	private String pointUsed;
	private String pointExpired;
	private String purchases;
	private Token token;
	
	/**
	 * Leaves every field null, token included, until setters run.
	 */
	public MemberShip()
	{
	}
	
	/**
	 * Takes fourteen String arguments in field order followed by the Token. Because all the
	 * strings share one type, two swapped arguments still compile and land in the wrong fields.
	 */
	public MemberShip(String type, String tier, String membershipNo,
			String discount, String promotion, String validFrom,
			String expiry_date, String status, String pointBalance,
			String pointEarned, String pointTransfer, String pointUsed,
			String pointExpired, String purchases, Token tokens) {
		super();
		this.type = type;
		this.tier = tier;
		this.membershipNo = membershipNo;
		this.discount = discount;
		this.promotion = promotion;
		this.validFrom = validFrom;
		this.expiry_date = expiry_date;
		this.status = status;
		this.pointBalance = pointBalance;
		this.pointEarned = pointEarned;
		this.pointTransfer = pointTransfer;
		this.pointUsed = pointUsed;
		this.pointExpired = pointExpired;
		this.purchases = purchases;
		this.token = tokens;
	}
	
	public String getType() {
		return type;
	}



	public void setType(String type) {
		this.type = type;
	}



	public String getTier() {
		return tier;
	}



	public void setTier(String tier) {
		this.tier = tier;
	}



	public String getMembershipNo() {
		return membershipNo;
	}



	public void setMembershipNo(String membershipNo) {
		this.membershipNo = membershipNo;
	}



	public String getDiscount() {
		return discount;
	}



	public void setDiscount(String discount) {
		this.discount = discount;
	}



	public String getPromotion() {
		return promotion;
	}



	public void setPromotion(String promotion) {
		this.promotion = promotion;
	}



	public String getValidFrom() {
		return validFrom;
	}



	public void setValidFrom(String validFrom) {
		this.validFrom = validFrom;
	}



	public String getExpiry_date() {
		return expiry_date;
	}



	public void setExpiry_date(String expiry_date) {
		this.expiry_date = expiry_date;
	}



	public String getStatus() {
		return status;
	}



	public void setStatus(String status) {
		this.status = status;
	}



	public String getPointBalance() {
		return pointBalance;
	}



	public void setPointBalance(String pointBalance) {
		this.pointBalance = pointBalance;
	}



	public String getPointEarned() {
		return pointEarned;
	}



	public void setPointEarned(String pointEarned) {
		this.pointEarned = pointEarned;
	}



	public String getPointTransfer() {
		return pointTransfer;
	}



	public void setPointTransfer(String pointTransfer) {
		this.pointTransfer = pointTransfer;
	}



	public String getPointUsed() {
		return pointUsed;
	}



	public void setPointUsed(String pointUsed) {
		this.pointUsed = pointUsed;
	}



	public String getPointExpired() {
		return pointExpired;
	}



	public void setPointExpired(String pointExpired) {
		this.pointExpired = pointExpired;
	}



	public String getPurchases() {
		return purchases;
	}



	public void setPurchases(String purchases) {
		this.purchases = purchases;
	}



	public Token getToken() {
		return token;	
	}



	/**
	 * This setter is named setTokens while the getter is getToken, so the two names do not line up
	 * as one property and callers must use each exact name.
	 */
	public void setTokens(Token token) {
		this.token = token;
	}



	
	
}
