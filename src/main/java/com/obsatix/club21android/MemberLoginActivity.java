/*
 * Login screen layered onto the inherited tab bar: it inflates the login form into club21Layout,
 * restores a remembered customer number and requests a background image. The login button accepts
 * exactly one of customer number or email, plus a password; an email is first resolved to a
 * customer number through a profile search. Results arrive in jsonCallback keyed by process ID,
 * and a successful login chains a token request (106) to a balance request (107), which opens
 * MemberProfileActivity. One loading dialog spans the whole chain.
 */
package com.obsatix.club21android;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obsatix.club21android.Constants.APIConstants;
import com.obsatix.club21android.Constants.Club21Messages;
import com.obsatix.club21android.Parser.Member;
import com.obsatix.club21android.Parser.MemberData;
import com.obsatix.club21android.Utility.Utility;
import com.obsatix.club21android.connection.DownloadBalanceAsynTask;
import com.obsatix.club21android.connection.DownloadImageAsyncTask;
import com.obsatix.club21android.connection.DownloadPostAsyncTask;
import com.obsatix.club21android.connection.JsonCallback;
import com.obsatix.club21android.connection.XMLAsyncTask;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class MemberLoginActivity extends MainActivity implements JsonCallback { 

	private LinearLayout club21Layout,logInFormLayout,memberLayout;
	private EditText txtCustomerName,txtEmail,txtPassword;
	private TextView lblWhereToFind,lblForgetPassword;
	private Button btnlogIn;
	private CheckBox chkRememberMe;
	private Dialog loadingDialog;
	private Dialog errorDialog;
	/**
	 * State carried between callbacks: password is reused by the email path, memberID is set after
	 * login and read once the token arrives, and Token goes into the balance request.
	 */
	private String customerName,password,email,Token,memberID;
	private DownloadImageAsyncTask downloadAsyncTask;
	
	/**
	 * Taken from the FROM_PAGE extra, 0 when absent; 3 and 7 make a successful login return to the
	 * previous screen instead of loading the profile.
	 */
	private int fromPage;
	
	// Callback 
	private JsonCallback callback;
	/**
	 * Null until a login (200) succeeds; the 107 branch writes into it, and the 200 → 106 → 107
	 * order ensures that login has happened first.
	 */
	private Member member;
	
    private View thisView;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
       
    
        callback = this;
        
        // Concatenating with an empty string parses the extra whether it was put as an int or a
        // string; a non-numeric value throws NumberFormatException.
        if (getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().get("FROM_PAGE") != null ) {
        	fromPage = Integer.parseInt(getIntent().getExtras().get("FROM_PAGE") + "");
		} else {
			fromPage = 0;
		}
        
        // This no-argument initUI runs after super.onCreate, whose layout supplies club21Layout;
        // getData then asks for the background once that layout exists.
        initUI();
        getData();
        
        if (tab2 != null) {
        	texttab2.setTextColor(Color.argb(255, 200, 0, 0));	
		}
    }
    

    public void getMemberBalance(String MemberNo) {
    	// jsonCallback handles process 107 by casting the result to MemberData; the Token from
    	// step 106 is passed along with the request.
    	String url = APIConstants.getAPI_Club21_MEMBER_BALANCE(MemberNo);
		DownloadBalanceAsynTask async = new DownloadBalanceAsynTask(this,url,107,callback,false,Token);
    }
    
    /**
     * Getting token
     * @param userID
     */
    public void getToken(String userID) {
    	// Sends the two name-value pairs to the authenticate endpoint under process 106;
    	// jsonCallback trims the result and keeps it as Token.
    	try {
    		List<NameValuePair> nameValuePairs;
    		nameValuePairs = new ArrayList<NameValuePair>();
    		nameValuePairs.add(new BasicNameValuePair("Username","API_USERNAME"));
    		nameValuePairs.add(new BasicNameValuePair("Password","API_PASSWORD"));
    		
			DownloadPostAsyncTask async1 = new DownloadPostAsyncTask(this, APIConstants.API_CLUB21_MEMBER_AUTHENTICATE, 106, callback, true, nameValuePairs, "");
    	} catch (Exception e) {
		}
    }
    
    public void getData(){
    	// Requests image 17 under process 50; jsonCallback scales it to club21Layout's size and
    	// sets it as the background.
    	downloadAsyncTask = new DownloadImageAsyncTask(this, APIConstants.getAPI_IMAGE(17), 50, this);
    }

    
    /**
     *  get memberInfo from shared preference
     */
    public void getSharePreference() {
    	// Only a stored KEY6 of T (any case) ticks the box and refills the customer number; a
    	// missing key reads as empty and leaves the box unticked.
    	try {
			 SharedPreferences myPrefs =this.getSharedPreferences("Club21Preference12345", Context.MODE_PRIVATE);
		     myPrefs.edit();
		    
		     String customerID = myPrefs.getString("KEY5", "");
		     String rememberModel = myPrefs.getString("KEY6", "");
		     
		     if (rememberModel.equalsIgnoreCase("T")) {
		    	 chkRememberMe.setChecked(true);
		    	 txtCustomerName.setText(customerID);
			} else {
				chkRememberMe.setChecked(false);
			}

		} catch (Exception  e) { }
    }

    /**
     *  put memberInfo to shared preference
     */
    public void putSharePreference(String customerNo) {
    	try {
			SharedPreferences myPrefs = this.getSharedPreferences("Club21Preference12345", Context.MODE_PRIVATE);
		    SharedPreferences.Editor prefsEditor = myPrefs.edit();
		    
		    prefsEditor.putString("KEY5", customerNo);
		    // Stores T or F from the checkbox so getSharePreference can decide on the next visit
		    // whether to prefill.
		    prefsEditor.putString("KEY6", chkRememberMe.isChecked() ? "T" : "F");
		    
		    prefsEditor.commit();
		} catch (Exception  e) { 
		}
    }

	public void initUI() {
        LayoutInflater layoutInflater = (LayoutInflater)getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated with no parent and then added to club21Layout; the findViewById calls below
		// find the form's views only because it is attached first.
		thisView = layoutInflater.inflate(R.layout.member_login, null); 
	         
		if (thisView != null) {
        	club21Layout = (LinearLayout) findViewById(R.id.club21Layout);
		  club21Layout.addView(thisView);
		}
        
	    LinearLayout memberLoginLayout = (LinearLayout) findViewById(R.id.memberLoginLayout);
	    Utility.getChangeFont(memberLoginLayout, this);
		  
      Button btnMenuButton = (Button) findViewById(R.id.btnMenuButton);
		  btnMenuButton.setText("HOME");
		  Utility.getChangeFont(btnMenuButton, this);
		  
		  btnMenuButton.setOnClickListener(new OnClickListener() {
	            @Override
	            public void onClick(View v) {
	            	Intent intent=new Intent(MemberLoginActivity.this,Club21Activity.class);
	            	intent.putExtra("DOWNLOAD_APP", 1);
					startActivity(intent);
				}
			});
		  Utility.getChangeFont(btnMenuButton, this);
		  
		  logInFormLayout = (LinearLayout) findViewById(R.id.logInFormLayout);
		  memberLayout = (LinearLayout) findViewById(R.id.memberLayout);
		  txtCustomerName = (EditText) findViewById(R.id.txtCustomerName);
		  txtEmail = (EditText) findViewById(R.id.txtEmail);
		  txtPassword = (EditText) findViewById(R.id.txtPassword);
		  lblWhereToFind = (TextView) findViewById(R.id.lblWhereToFind);
		  lblForgetPassword = (TextView) findViewById(R.id.lblForgetPassword);
		  btnlogIn = (Button) findViewById(R.id.btnlogIn);
		  chkRememberMe = (CheckBox) findViewById(R.id.chkRememberMe);
		  
		  lblWhereToFind.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent moduleheaderIntent   = new Intent(MemberLoginActivity.this, WheretoFindCustomerNoActivity.class);
				startActivity(moduleheaderIntent);
			}
		});

		  lblForgetPassword.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent moduleheaderIntent   = new Intent(MemberLoginActivity.this, ForgetPasswordActivity.class);
					startActivity(moduleheaderIntent);
				}
			});
		  
		  RelativeLayout btnNoPassword = (RelativeLayout) findViewById(R.id.btnNoPassword);
		  btnNoPassword.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					Intent createPasswordIntent = new Intent(MemberLoginActivity.this, CreatePasswordActivity.class);
					startActivity(createPasswordIntent);
				}
		 });
		  
		  btnlogIn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Reset so a no-connection dialog can appear once per attempt;
				// loadingNoConnectionDialog only creates one while this is null.
				errorDialog = null;
				
				customerName = txtCustomerName.getText().toString();
				password = txtPassword.getText().toString();
				email = txtEmail.getText().toString();
				
				// Exactly one of customer number or email must be filled, then a password: e.g.
				// customer 123, empty email and password x reach processLogIn. Messages are
				// indexed by Club21Activity.STRING_ID.
				if (customerName.equals("") && email.equals("")) {
					Dialog dialog = Utility.showDialog(MemberLoginActivity.this, "Message", Club21Messages.MSG_FILL_CUSTOMER_OR_EMAIL[Club21Activity.STRING_ID]);
					dialog.show();
					
				} else if (!customerName.equals("") && !email.equals("")) {
					Dialog dialog = Utility.showDialog(MemberLoginActivity.this, "Message", Club21Messages.MSG_FILL_CUSTOMER_OR_EMAIL1[Club21Activity.STRING_ID]);
					dialog.show();
					
				} else if (password.equals("")) {
					Dialog dialog = Utility.showDialog(MemberLoginActivity.this, "Message", Club21Messages.MSG_FILL_PASSWORD[Club21Activity.STRING_ID]);
					dialog.show();
				
				} else {
					processLogIn();
				} 
			}
		});
		  
		  // Runs last because it writes to chkRememberMe and txtCustomerName, which are found
		  // above.
		  getSharePreference();
	}
     
    public void processLogIn() {
    		
    	// A customer number logs in directly (200); an email must pass the format check and is
    	// first searched (238). An invalid email shows a message without opening the loading
    	// dialog.
    	if (!customerName.equals("")) {
    		loadingDialog();
    		String logInXML = APIConstants.getAPI_MEMBER_LOGIN(customerName, password);
    		new XMLAsyncTask(this, logInXML,"http://Memberson.Org/Login", callback, 200);	
    	} else {
    		if (Utility.IsvalidEmail(email)) {
    			loadingDialog();
    			String searchProfileXML = APIConstants.getAPI_SEARCH_PROFILE_VIA_EMAIL(email);
        		new XMLAsyncTask(this, searchProfileXML,"http://Memberson.Org/SearchProfile", callback, 238);	
			} else {
				Dialog dialog = Utility.showDialog(this, "Message", Club21Messages.MSG_INVALLID_EMAIL1[Club21Activity.STRING_ID]);
		        dialog.show();
			}
		}	
    }
    
    
									/* ****** Call Back *********** */
    @Override
	public void jsonCallback(Object json, int processID, int status_code) {
    	// Set member balance
    	if (processID == 107) {
    		// Copies the balance data onto the member from step 200, publishes it statically and
    		// as an extra, and opens the profile; the loading dialog closes even when the data is
    		// null.
    		MemberData memberDta = (MemberData) json ;
			
			if (memberDta != null) {
				
				member.setCustomerNo(memberDta.getCustomerNumber());
    			member.setName(memberDta.getFirstName() + " " + memberDta.getLastName());
    			member.getMemberShip().setType(memberDta.getType());
    			member.getMemberShip().setValidFrom(memberDta.getValidFrom());
    			member.getMemberShip().setExpiry_date(memberDta.getExpiryDate());
    			member.getMemberShip().setPointEarned(memberDta.getEarned());
    			member.getMemberShip().setPointBalance(memberDta.getBalance());
    			member.getMemberShip().setPointExpired(memberDta.getTransferOut());
    			
    			MemberProfileActivity.member = member;
    			
    			Intent memberProfileIntent   = new Intent(this, MemberProfileActivity.class);
				memberProfileIntent.putExtra("member", member);
				startActivity(memberProfileIntent);
    		}
			dismissDialog();
    	} else if (processID == 106) {
    		// A null result keeps the previous Token, and the balance request still goes out.
    		if (json != null) {
    			Token = json.toString().trim();
			}
    		getMemberBalance(memberID);
    		
    	} else if (processID == 50) {
			if (json != null) {
				Display display = getWindowManager().getDefaultDisplay(); 
				// Scaled to the current size of club21Layout before being set as its background.
				Bitmap newBitmap = Utility.getAndroidWidth(display, (Bitmap)json, club21Layout.getWidth(),club21Layout.getHeight());
				if (newBitmap != null) {
					BitmapDrawable background = new BitmapDrawable(newBitmap);
					
							
					club21Layout.setBackgroundDrawable(background);
					
					//clear bitmap from memory 
					((Bitmap)json).recycle();
				}
			}
		} else if (processID == 200) {
    		
    		Member tmpMember=(Member) json;
    		
    		// A result of 0 marks success; the member is stored in preferences before the fromPage
    		// branch.
    		if (tmpMember != null && tmpMember.getResult().equals("0")) {
    			
    			member = tmpMember;
    			putMemberInfoSharePreference(member.getCustomerNo(),member.getName());
    			
    			// Pages 3 and 7 close the dialog and go back; otherwise the loading dialog stays
    			// open through the token and balance steps and closes in the 107 branch.
    			if (fromPage == 3) {
					dismissDialog();
					onBackPressed();
				} else if (fromPage == 7) {
					dismissDialog();
					onBackPressed();
				} else {
					memberID =  member.getCustomerNo();
	    			getToken(member.getCustomerNo());
	    			member.setPassword(txtPassword.getText().toString());
	    			
	    			putSharePreference(member.getCustomerNo());
				}
    			
			} else {
				dismissDialog();
				Dialog dialog = Utility.showDialog(this, "Message", Club21Messages.MSG_NO_FOUND_CUSTOMER[Club21Activity.STRING_ID]);
		        dialog.show();
			}
    	} else if (processID == 238) {
    		Member member1 = (Member)json;
    		
			// Success needs result 0 and a non-empty customer number, which then goes through the
			// same login request as the direct path while the loading dialog stays open.
			if (member1 != null && member1.getResult().equals("0") && !member1.getCustomerNo().equals("")) {
				String logInXML = APIConstants.getAPI_MEMBER_LOGIN(member1.getCustomerNo(), password);
	    		new XMLAsyncTask(this, logInXML,"http://Memberson.Org/Login", callback, 200);	
				
			} else {
				dismissDialog();
				Dialog dialog = Utility.showDialog(this, "Message", Club21Messages.MSG_NOT_FOUND_EMAIL[Club21Activity.STRING_ID]);
		        dialog.show();
			}
		} 
    	
	}


	@Override
	public void jsonError(String error, int processID) {
		// Every failing process, whatever its ID, ends in the same no-connection dialog.
		loadingNoConnectionDialog();
	}
	
	public void loadingNoConnectionDialog() {
		if (errorDialog == null) {
			errorDialog = Utility.showDialog(this, "Error", "No Connection");
			errorDialog.show();
		}
		
		dismissDialog();
	}
	
	public void dismissDialog() {
		// Clearing the field lets loadingDialog create a new one, and a second call does nothing.
		if (loadingDialog != null) {
			loadingDialog.dismiss();
			loadingDialog = null;
	    }		
		
	}
	
	public void loadingDialog() {
		// The null check keeps one dialog at a time; it is not cancelable, so it stays until a
		// callback branch dismisses it.
		if ( loadingDialog == null ) {
			loadingDialog = Utility.showProgressDialog(this);
			loadingDialog.setCancelable(false);
			loadingDialog.show();
		}		
	}
	
}
