/*
 * Holds one customer's profile, membership and point values as plain strings. A 29-argument
 * constructor fills all of them at once, and matching getters and setters read or replace them
 * afterwards. Nothing here parses, validates or computes a value, so counts such as earned or
 * balance stay text, and any arithmetic or date handling happens in the caller. Each getter
 * returns exactly what the constructor or the last setter stored, null included.
 */
package com.obsatix.club21android.Parser;

public class MemberData {

	/**
	 * The first eleven fields are private and have no initializer. The only constructor assigns
	 * all of them, so each holds whatever argument was passed, null included.
	 */
	private String CustomerNumber;
	  private String title;
	    private String FirstName;
	    private String LastName;
	    private String Name;
	    private String IC;
	    private String DOB;
	    private String JoinDate;
	    private String Mobile;
	    private String Email;
	    private String Remark;
	    /**
	     * These eighteen fields are package-private, so other classes in the Parser package can
	     * read or write them directly without going through the setters. Their empty-string
	     * initializers run before the constructor body, which then overwrites every one, so an
	     * instance keeps "" only when "" was passed in.
	     */
	    String Type="";
	    String Tier="";
	    String MemberNo="";
	    String ValidFrom= "";
	    String ExpiryDate = "";
	    String Status = "";
	    String PointType = "";
	    String Earned = "";
	    String TransferIn = "";
	    String TransferOut = "";
	    String Refund="";
	    String Used = "";
	    String Expired = "";
	    String NearestExpiringDate= "";
	    String NearestExpiringAmount= "";
	    String Balance = "";
	    String ExpireAmount = "";
	    String ExpiryDate1 = "";

		/**
		 * This is the only constructor, and all 29 parameters are String, so the compiler cannot
		 * catch two arguments placed in each other's slots. Callers must match this exact order:
		 * customer and personal details first, then membership type through status, then the point
		 * figures ending with ExpireAmount and ExpiryDate1.
		 */
		public MemberData(String CustomerNumber,String title,String FirstName,String LastName,String Name,String IC,String DOB,String JoinDate,String Mobile,String Email,String Remark,String Type,String Tier,String MemberNo,String ValidFrom,String ExpiryDate,String Status,String PointType,String Earned,String TransferIn,String TransferOut,String Refund,String Used,String Expired,String NearestExpiringDate,String NearestExpiringAmount,String Balance,String ExpireAmount,String ExpiryDate1)
	{
	this.CustomerNumber = CustomerNumber;
	this.title = title;
	this.FirstName = FirstName;
	this.LastName = LastName;
	this.Name = Name;
	this.IC = IC;
	this.DOB = DOB;
	this.JoinDate =JoinDate;
	this.Mobile=Mobile;
	this.Email=Email;
	this.Remark=Remark;
	 // From here the assignments fill the membership and points group in the same order as the
	 // parameter list.
	 this.Type = Type;
	    this.Tier = Tier;
	    this.MemberNo = MemberNo;
	    this.ValidFrom = ValidFrom;
	    this.ExpiryDate = ExpiryDate;
	    this.Status = Status;
	    this.PointType= PointType;
	    this.Earned = Earned;
	    this.TransferIn = TransferIn;
	    this.TransferOut = TransferOut;
	    this.Refund = Refund;
	    this.Used = Used;
	    this.Expired = Expired;
	    this.NearestExpiringDate = NearestExpiringDate;
	    this.NearestExpiringAmount =NearestExpiringAmount;
	    this.Balance =Balance;
	    this.ExpireAmount = ExpireAmount;
	    this.ExpiryDate1 =ExpiryDate1;
	}
	public String getCustomerNumber() {
		return CustomerNumber;
	}
	/**
	 * Setters replace the stored value with no check, so null or malformed text is accepted and
	 * later returned by the getter.
	 */
	public void setCustomerNumber(String customerNumber) {
		CustomerNumber = customerNumber;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getFirstName() {
		return FirstName;
	}
	public void setFirstName(String firstName) {
		FirstName = firstName;
	}
	public String getLastName() {
		return LastName;
	}
	public void setLastName(String lastName) {
		LastName = lastName;
	}
	public String getName() {
		return Name;
	}
	public void setName(String name) {
		Name = name;
	}
	public String getIC() {
		return IC;
	}
	public void setIC(String iC) {
		IC = iC;
	}
	public String getDOB() {
		return DOB;
	}
	public void setDOB(String dOB) {
		DOB = dOB;
	}
	public String getJoinDate() {
		return JoinDate;
	}
	public void setJoinDate(String joinDate) {
		JoinDate = joinDate;
	}
	public String getMobile() {
		return Mobile;
	}
	public void setMobile(String mobile) {
		Mobile = mobile;
	}
	public String getEmail() {
		return Email;
	}
	public void setEmail(String email) {
		Email = email;
	}
	public String getRemark() {
		return Remark;
	}
	public void setRemark(String remark) {
		Remark = remark;
	}
	public String getType() {
		return Type;
	}
	public void setType(String type) {
		Type = type;
	}
	public String getTier() {
		return Tier;
	}
	public void setTier(String tier) {
		Tier = tier;
	}
	public String getMemberNo() {
		return MemberNo;
	}
	public void setMemberNo(String memberNo) {
		MemberNo = memberNo;
	}
	public String getValidFrom() {
		return ValidFrom;
	}
	public void setValidFrom(String validFrom) {
		ValidFrom = validFrom;
	}
	public String getExpiryDate() {
		return ExpiryDate;
	}
	public void setExpiryDate(String expiryDate) {
		ExpiryDate = expiryDate;
	}
	public String getStatus() {
		return Status;
	}
	public void setStatus(String status) {
		Status = status;
	}
	public String getPointType() {
		return PointType;
	}
	public void setPointType(String pointType) {
		PointType = pointType;
	}
	public String getEarned() {
		return Earned;
	}
	public void setEarned(String earned) {
		Earned = earned;
	}
	public String getTransferIn() {
		return TransferIn;
	}
	public void setTransferIn(String transferIn) {
		TransferIn = transferIn;
	}
	public String getTransferOut() {
		return TransferOut;
	}
	public void setTransferOut(String transferOut) {
		TransferOut = transferOut;
	}
	public String getRefund() {
		return Refund;
	}
	public void setRefund(String refund) {
		Refund = refund;
	}
	public String getUsed() {
		return Used;
	}
	public void setUsed(String used) {
		Used = used;
	}
	public String getExpired() {
		return Expired;
	}
	public void setExpired(String expired) {
		Expired = expired;
	}
	public String getNearestExpiringDate() {
		return NearestExpiringDate;
	}
	public void setNearestExpiringDate(String nearestExpiringDate) {
		NearestExpiringDate = nearestExpiringDate;
	}
	public String getNearestExpiringAmount() {
		return NearestExpiringAmount;
	}
	public void setNearestExpiringAmount(String nearestExpiringAmount) {
		NearestExpiringAmount = nearestExpiringAmount;
	}
	public String getBalance() {
		return Balance;
	}
	public void setBalance(String balance) {
		Balance = balance;
	}
	public String getExpireAmount() {
		return ExpireAmount;
	}
	public void setExpireAmount(String expireAmount) {
		ExpireAmount = expireAmount;
	}
	/**
	 * ExpiryDate1 is a field separate from ExpiryDate; the two are set independently and nothing
	 * here keeps them in step.
	 */
	public String getExpiryDate1() {
		return ExpiryDate1;
	}
	public void setExpiryDate1(String expiryDate1) {
		ExpiryDate1 = expiryDate1;
	}
	    
	    
}
