/*
 * Shows a logged-in member's profile screen. onCreate takes the Member from the "member" intent
 * extra into a static field, builds the screen in initUI, then asks for calendar entities. initUI
 * fills the labels from the membership data, chooses the e-member or regular layout by whether the
 * type contains "e-Member", and wires help dialogs and navigation buttons that pass the member on.
 * For e-members, processSimpleTransaction requests transaction history, and jsonCallback adds up
 * Earned points dated inside the window set by getStartEarnedDate to show how many of 1000 are
 * still needed. onResume repeats the layout choice and refreshes the redeemable points.
 */
package com.obsatix.club21android;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obsatix.club21android.Constants.APIConstants;
import com.obsatix.club21android.Parser.EntityModule;
import com.obsatix.club21android.Parser.Member;
import com.obsatix.club21android.Parser.Point;
import com.obsatix.club21android.Parser.StoreLocation;
import com.obsatix.club21android.Parser.Transaction;
import com.obsatix.club21android.Utility.Utility;
import com.obsatix.club21android.connection.DownloadAsyncTask;
import com.obsatix.club21android.connection.JsonCallback;
import com.obsatix.club21android.connection.XMLAsyncTask;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

/**
 * Acts as the JsonCallback for its own requests, so replies come back to jsonCallback and are told
 * apart by process id: 102 for the calendar and 894 for transactions.
 */
public class MemberProfileActivity extends MainActivity implements JsonCallback {

	private View thisView;
	private TextView lblMemberName, lblCustomerNo, lblType, lblValidTill, lblCardLastRenew,
					 lblPeriodTill, lblPointRequired, lblPointEarned, lblPointExpired, lblPointRedeemable,
					 lbleMemberName, lblQuest_PeriodTill, lblQuest_PointRequired, lblQuest_PointEarned, lblQuest_PointExpired, lblQuest_PointRedeemable;
	private LinearLayout profileLayout, club21Layout, layoutMember, layouteMember;
	private RelativeLayout btnMemberPromotion, btnCalender, btnUpdateProfile, btnDetailActivities, btnLogout,
						   btnCreditPurchase, btnCardReplacement, btnRedemption;
    
	/**
	 * Public and static, so it is shared across instances; the logout button sets it to null, and
	 * onResume and jsonCallback then skip all their member-dependent work.
	 */
	public static Member member;
	/**
	 * Reset to null at the start of each onCreate.
	 */
	public static StoreLocation[] storeLocation = null;
	/**
	 * Stays null until the 102 reply arrives; the calendar button passes whatever it holds at
	 * click time, which may still be null.
	 */
	private ArrayList<EntityModule> calendarEntities = null;
	
    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		storeLocation = null;
		// The launching intent must carry a Member under "member"; it is read before initUI and
		// getCalendar because both dereference it.
		member = (Member) getIntent().getExtras().get("member");
		initUI();
		getCalendar();
    }
    
    public void processSimpleTransaction(){
 	   // The request body is built from the customer number; the SOAP action string goes with it,
 	   // and process id 894 is what jsonCallback matches to handle the reply.
 	   String simpleTransactionXML = APIConstants.getAPI_SIMPLE_TRANSACTION(member.getCustomerNo());
 	   new XMLAsyncTask(MemberProfileActivity.this, simpleTransactionXML, "http://Memberson.Org/GetSimpleTransactions", MemberProfileActivity.this, 894);
    }
    
    public void callingMemberInfo(){
    }
    
    public void getCalendar() {
    	// The calendar URL depends on the membership type, so getMemberShip() must be non-null
    	// here.
    	new DownloadAsyncTask(this, APIConstants.getAPI_CALENDAR(member.getMemberShip().getType()), 102, MemberProfileActivity.this, false);
    }
    
    public void initUI(){
    	/**
		 * Parsing the Layout from Resource.
		 */
		LayoutInflater mInflateFromXML = (LayoutInflater)  getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated with no parent and then added under club21Layout, so the profile content sits
		// inside the host layout instead of replacing it.
		thisView = mInflateFromXML.inflate(R.layout.member_profile, null);
		/**
		 * Setting the layout to the main layout.
		 */
		if (thisView != null) {
			club21Layout = (LinearLayout) findViewById(R.id.club21Layout);
			club21Layout.addView(thisView);
		}
		Utility.getChangeFont(thisView, this);
		// The shared menu button is relabelled and turned into a back button for this screen.
		Button btnMenuButton = (Button) findViewById(R.id.btnMenuButton);
		btnMenuButton.setText("BACK");
		btnMenuButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				onBackPressed();
			}
		});
		Utility.getChangeFont(btnMenuButton, this);
    	Utility.getChangeFont(btnMenuButton, this);
    	
    	
    	layouteMember = (LinearLayout)findViewById(R.id.layouteMember);
    	layoutMember = (LinearLayout)findViewById(R.id.layoutMember);
    	
    	lblMemberName = (TextView)findViewById(R.id.lblMemberName);
    	lblMemberName.setText(member.getName());
    	// The e-member test is a substring match, so any type string containing "e-Member" gets
    	// the e-member layout and the transaction request, and every other type gets the regular
    	// layout.
    	if((member != null) && (member.getMemberShip() != null)) {
    		if(member.getMemberShip().getType().contains("e-Member")) {
    			layouteMember.setVisibility(LinearLayout.VISIBLE);
    			layoutMember.setVisibility(LinearLayout.GONE);
    			processSimpleTransaction();
    		}else {
    			layoutMember.setVisibility(LinearLayout.VISIBLE);
    			layouteMember.setVisibility(LinearLayout.GONE);
    		}
    		
        	lbleMemberName = (TextView)findViewById(R.id.lbleCustomerNo);
        	lbleMemberName.setText(member.getCustomerNo());
        	
        	lblPeriodTill = (TextView)findViewById(R.id.lblPeriodTill);
        	// lblPeriodTill shows the end of the purchase period: validFrom plus 91 days.
        	lblPeriodTill.setText(Utility.createDateFormat1(member.getMemberShip().getValidFrom().trim()));
        	
        	lblPointRequired = (TextView)findViewById(R.id.lblPointRequired);
        	// Left blank here; jsonCallback fills it once the e-member transaction totals are
        	// known.
        	lblPointRequired.setText("");
        	
        	
        	lblQuest_PeriodTill = (TextView)findViewById(R.id.lblQuest_PeriodTill);
        	lblQuest_PointRequired = (TextView)findViewById(R.id.lblQuest_PointRequired);
        	
        	lblQuest_PeriodTill.setOnClickListener(new View.OnClickListener() { 
        		 @Override 
        		 public void onClick(View view) { 
        			 	Dialog myAlertDialog = Utility.showDialog(MemberProfileActivity.this, "Purchase Period till","The stortfall period required to reach 1000 points in three months");
        				myAlertDialog.show();
        		 } 
        	});
        	
        	lblQuest_PointRequired.setOnClickListener(new View.OnClickListener() { 
       		 @Override 
       		 public void onClick(View view) { 
       			 	
       			 	Dialog myAlertDialog = Utility.showDialog(MemberProfileActivity.this, "Points Required","The number of points required to become a Regular member within a three month period");
       				myAlertDialog.show();
       		 } 
       	});
    	
        	
        	lblCustomerNo = (TextView)findViewById(R.id.lblCustomerNo);
        	lblCustomerNo.setText(member.getCustomerNo());
        	
        	lblType = (TextView)findViewById(R.id.lblType);
        	lblType.setText(member.getMemberShip().getType());
        	
        	lblValidTill = (TextView)findViewById(R.id.lblValidTill);
        	lblValidTill.setText(Utility.createDateFormat(member.getMemberShip().getExpiry_date()));
        	
        	lblCardLastRenew = (TextView)findViewById(R.id.lblCardLastRenew);
        	lblCardLastRenew.setText(Utility.createDateFormat(member.getMemberShip().getValidFrom().trim()));
        	
        	lblQuest_PointEarned = (TextView)findViewById(R.id.lblQuest_PointEarned);
        	
        	lblQuest_PointEarned.setOnClickListener(new View.OnClickListener() { 
         		 @Override 
         		 public void onClick(View view) { 
         			 	Dialog myAlertDialog = Utility.showDialog(MemberProfileActivity.this, "Points Earned","Total Points earned in your current membership which counts towards your next membership renewal");
         				myAlertDialog.show();
         		 } 
         	});
        	lblPointEarned = (TextView)findViewById(R.id.lblPointEarned);
        	// Point values arrive as strings and go through Utility.removeDecimal before display.
        	lblPointEarned.setText(Utility.removeDecimal(member.getMemberShip().getPointEarned()));
        	
        	lblQuest_PointRedeemable = (TextView)findViewById(R.id.lblQuest_PointRedeemable);
        	
        	lblQuest_PointRedeemable.setOnClickListener(new View.OnClickListener() { 
          		 @Override 
          		 public void onClick(View view) { 
          			 	Dialog myAlertDialog = Utility.showDialog(MemberProfileActivity.this, "Points Redeemable","Includes points transferred from your previous membership tier that have not yet been redeemed");
          				myAlertDialog.show();
          		 } 
          	});
        	lblPointRedeemable = (TextView)findViewById(R.id.lblPointRedeemable);
        	lblPointRedeemable.setText(Utility.removeDecimal(member.getMemberShip().getPointBalance()));
        	
        	lblPointExpired = (TextView)findViewById(R.id.lblPointExpired);
        	lblPointExpired.setText(Utility.removeDecimal(member.getMemberShip().getPointExpired()));
        	
        	lblQuest_PointExpired = (TextView)findViewById(R.id.lblQuest_PointExpired);
        	
        	lblQuest_PointExpired.setOnClickListener(new View.OnClickListener() { 
           	 @Override 
           	 public void onClick(View view) { 
           		 	Dialog myAlertDialog = Utility.showDialog(MemberProfileActivity.this, "Points Expired","When your card membership expires, all balanced points will be automatically converted to Example Club Redemption Vouchers.Any excess points after the auto redemption can be used for 3rd party redemptions.These excess points will expire 1 month after the card expiration date .To make a redemption for expired points, please call 555-0100 or visit any of your stores to complete a redemption request form .Expired points connot be redeemed online.");
           				myAlertDialog.show();
           	 } 
           });
        	
        	
        	btnRedemption = (RelativeLayout)findViewById(R.id.btnRedemption);
        	btnRedemption.setOnClickListener(new View.OnClickListener() {			
        		public void onClick(View view) {
        			Intent memberProfileIntent = new Intent(MemberProfileActivity.this, MemberRedemptionActivity.class);
        			// Each screen started from here gets the same Member through the "member"
        			// extra, which compiles only because Member is Serializable or Parcelable.
        			memberProfileIntent.putExtra("member", member);
        			startActivity(memberProfileIntent);
        		}
        	});
        	
        	
        	btnMemberPromotion = (RelativeLayout)findViewById(R.id.btnMemberPromotion);
        	btnMemberPromotion.setOnClickListener(new View.OnClickListener() {			
        		public void onClick(View view) {
        			Intent moduleheaderIntent = new Intent(MemberProfileActivity.this, ModuleHeaderListActivity.class);
        			moduleheaderIntent.putExtra("module_id", 2);
        			startActivity(moduleheaderIntent);
        		}
        	});

        	// The promotions button is hidden when Club21Activity.COUNTRY_ID is 8.
        	if(Club21Activity.COUNTRY_ID == 8){
        		btnMemberPromotion.setVisibility(View.GONE);
        	}
        	
        	
        	btnCalender = (RelativeLayout)findViewById(R.id.btnCalender);
        	btnCalender.setOnClickListener(new View.OnClickListener() {			
        		public void onClick(View view) {
        			Intent calendarIntent = new Intent(MemberProfileActivity.this, CalenderActivity.class);
        			// The list is handed over twice, through CalenderActivity's static field and
        			// as the "calendarentities" extra.
        			CalenderActivity.calendarEntities = calendarEntities;
        			calendarIntent.putExtra("calendarentities", calendarEntities);
        			startActivity(calendarIntent);
        		}
        	});
        	
        	btnUpdateProfile = (RelativeLayout)findViewById(R.id.btnUpdateProfile);
        	btnUpdateProfile.setOnClickListener(new View.OnClickListener() {			
        		public void onClick(View view) {
        			Intent updateProfileIntent = new Intent(MemberProfileActivity.this, UpdateProfileActivity.class);
        			updateProfileIntent.putExtra("member", member);
        			startActivity(updateProfileIntent);
        		}
        	});
        	
        	
        	
        	btnDetailActivities = (RelativeLayout)findViewById(R.id.btnDetailActivities);
        	btnDetailActivities.setOnClickListener(new View.OnClickListener() {			
        		public void onClick(View view) {
        			Intent detailActivitiesIntent = new Intent(MemberProfileActivity.this, DetailActivities.class);
        			detailActivitiesIntent.putExtra("member", member);
        			startActivity(detailActivitiesIntent);
        		}
        	});
    	
        	
        	
        	btnLogout = (RelativeLayout)findViewById(R.id.btnLogout);
        	btnLogout.setOnClickListener(new View.OnClickListener() {			
        		public void onClick(View view) {
        			// Clearing the static member first means that a later onResume of this
        			// activity finds no member and changes nothing.
        			member = null;
        			MemberProfileActivity.this.startActivity(new Intent(MemberProfileActivity.this, Club21Activity.class));
        			// Club21Activity is started before the login screen, so the login screen,
        			// started last, opens on top of it; currentScreen is set to 2 and FROM_PAGE to
        			// 5 for those screens to read.
        			Club21Activity.currentScreen = 2;
        			Intent memberLoginIntent = new Intent(MemberProfileActivity.this, MemberLoginActivity.class);
        			memberLoginIntent.putExtra("FROM_PAGE", 5);
        			MemberProfileActivity.this.startActivity(memberLoginIntent);
        		}
        	});
        	
        	
        	btnCreditPurchase = (RelativeLayout)findViewById(R.id.btnCreditPurchase);
        	btnCreditPurchase.setOnClickListener(new View.OnClickListener() {			
        		public void onClick(View view) {
        			Intent creditpurchaseIntent = new Intent(MemberProfileActivity.this, CreditYourPurchaseActivity.class);
        			creditpurchaseIntent.putExtra("member", member);
        			startActivity(creditpurchaseIntent);
        		}
        	});
        	
        	
        	
        	btnCardReplacement = (RelativeLayout)findViewById(R.id.btnCardReplacement);
        	btnCardReplacement.setOnClickListener(new View.OnClickListener() {			
        		public void onClick(View view) {
        			Intent cardreplacementIntent = new Intent(MemberProfileActivity.this, CardReplacementActivity.class);
        			cardreplacementIntent.putExtra("member", member);
        			startActivity(cardreplacementIntent);
        		}
        	});
    	}
    }
    
    @Override
    protected void onResume() {
    	// Runs after onCreate and on every return to the screen, so e-members issue a fresh
    	// transaction request each time; the member work happens before super.onResume().
    	if((member != null) && (member.getMemberShip() != null)) {
    		if(member.getMemberShip().getType().contains("e-Member")) {
    			layouteMember.setVisibility(LinearLayout.VISIBLE);
    			layoutMember.setVisibility(LinearLayout.GONE);
    			processSimpleTransaction();
    		}else {
    			layoutMember.setVisibility(LinearLayout.VISIBLE);
    			layouteMember.setVisibility(LinearLayout.GONE);
    			String pointBalance = member.getMemberShip().getPointBalance();
    			// An empty balance is treated as zero; the float parse and int cast then drop any
    			// fraction, for example "1234.56" shows as 1234, while a non-numeric balance
    			// throws NumberFormatException.
    			if(pointBalance.equals("")) {
    				pointBalance = "0";
    			}
    			float pointfloat = Float.parseFloat(pointBalance);
    			int pointInt = (int)pointfloat;
    			// Guarded because the label is only assigned inside initUI's member check.
    			if(lblPointRedeemable != null)
    			lblPointRedeemable.setText(pointInt+"");
    			
    		}
    	}
    	super.onResume();
    }
    
    
  	@Override
  	public void jsonCallback(Object data, int processID, int index) {
  		if(processID == 102) {
 			// The unchecked cast relies on process 102 always delivering an ArrayList of
 			// EntityModule.
 			calendarEntities = (ArrayList<EntityModule>) data;
 		} else if(processID == 894) {
 			if(member != null) {
 				String memberType = member.getMemberShip().getType();
 				// For process 894 the data must be a Transaction array; a null or empty array
 				// leaves the total at 0.
 				Transaction[] transactions = (Transaction[]) data;
	 			int allAmount = 0;
	 			
	 			// Start of the counting window: three months back for e-members and one year back
	 			// for other types, as computed by getStartEarnedDate.
	 			Date tempDate = getStartEarnedDate(memberType);
	 			if((transactions != null) && (transactions.length > 0)) {
	 				for(int i=0; i < transactions.length; i++) {
	 					int amount = 0;
	 					// Only the first Point of each transaction is checked, and null
	 					// transactions, null point arrays and a null first point are skipped.
	 					if((transactions[i] != null) && (transactions[i].getPoints() != null) && (transactions[i].getPoints()[0] != null)) {
	 						Point point = transactions[i].getPoints()[0];
		 					if(point.getType().equalsIgnoreCase("Earned")) {
		 						try {
		 							// A date must be strictly after the window start and before
		 							// now to count. A non-numeric amount or a null start date
		 							// (where after throws) ends up in the empty catch, so that
		 							// transaction adds 0.
		 							Date transactionDate = getStringtoDate(transactions[i].getTransactionDate());
		 							if((transactionDate.after(tempDate)) && (transactionDate.before(getTodayDate())))
		 							amount = Integer.parseInt(point.getAmount());
		 						}catch(Exception e){}
			 					
			 				}
	 					}
 						allAmount = allAmount+amount;
 					}
	 			}
	 			
	 			if(member != null) {
	 				
	 				// Equivalent to contains("e-Member"). The remaining points are 1000 minus the
	 				// earned total, floored at 0: 640 earned shows 360, and 1200 earned shows 0.
	 				if(!(member.getMemberShip().getType().indexOf("e-Member") == -1)) {
	 					int pointsUpgrade = 1000 - allAmount;
		 				if(pointsUpgrade <= 0)
		 					pointsUpgrade = 0;
	 					lblPointRequired.setText(pointsUpgrade+"");
	 				} else if(memberType.equalsIgnoreCase("Regular")) {
 						
 					}else if(memberType.equalsIgnoreCase("Classic")) {
 						
 					}else if(memberType.equalsIgnoreCase("Prestige")) {
 						
 					}
	 				
	 				Calendar c = Calendar.getInstance(); 
					
	 				c.setTime(new Date(System.currentTimeMillis()));
	 			}
 			}
 		}
 		
 	}

  	@Override
  	public void jsonError(String errMessage, int processID) {
  		
  	}
  	
  	/**
  	 * Reads Club21Activity.todayDate as "yyyy-MM-dd" by fixed positions: characters 0–3 give the
  	 * year, 5–6 the month (minus 1 because Calendar months start at zero), and 8–9 the day. The
  	 * time of day stays at the current clock time because only year, month and day are set. A null
  	 * or too-short string, or non-digits, ends in the catch and returns null.
  	 */
  	public Date getStartEarnedDate(String memberType) {
  		Date dateFormat = null;
  		try {
  			String date = Club21Activity.todayDate;
			int year = Integer.parseInt(date.substring(0, 4));
			int month = Integer.parseInt(date.substring(5, 7)) - 1;
			int day = Integer.parseInt(date.substring(8, 10));
			
			Calendar transactionCalendar = GregorianCalendar.getInstance();
			transactionCalendar.set(Calendar.YEAR, year);
			transactionCalendar.set(Calendar.MONTH, month);
			transactionCalendar.set(Calendar.DAY_OF_MONTH, day);
			// Calendar.add handles rollover, so going back three months from a February day lands
			// in November of the previous year.
			if(memberType.contains("e-Member"))
				transactionCalendar.add(Calendar.MONTH, -3);
			else 
				transactionCalendar.add(Calendar.YEAR, -1);
			dateFormat = transactionCalendar.getTime();
 		}catch(Exception e){
 			
 		}
  		return dateFormat;
  	}
  	
  	@SuppressLint("SimpleDateFormat")
	public Date getStringtoDate(String strDate) {
  		Date date = new Date();
  		String dateString = strDate;
  		 
  		try {
  		    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
  		    date = sdf.parse(dateString);
  		    
  		} catch (Exception e) {
  		}
	    return date;
  	}
  	  	
  	@SuppressLint("SimpleDateFormat")
  	private Date getTodayDate() {
  		return new Date();
  	}
  	
}
