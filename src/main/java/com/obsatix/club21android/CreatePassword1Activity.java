/*
 * Lets a member set a password by entering either a customer number or an email, plus the password
 * typed twice. After local checks, a profile search by customer number (process 237) or by email
 * (238) runs. A match with result "0" and a non-empty customer number starts password creation
 * (206) with that number, and a 0 reply from it sends a notification email (233). All replies come
 * back through jsonCallback, which ends each path with a message dialog. The single loading dialog
 * shown on submit stays up across these chained calls until an outcome dismisses it.
 */
package com.obsatix.club21android;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.obsatix.club21android.Constants.APIConstants;
import com.obsatix.club21android.Constants.Club21Messages;
import com.obsatix.club21android.Parser.Member;
import com.obsatix.club21android.Utility.Utility;
import com.obsatix.club21android.connection.EmailAsyncTask;
import com.obsatix.club21android.connection.JsonCallback;
import com.obsatix.club21android.connection.XMLAsyncTask;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class CreatePassword1Activity extends Activity implements JsonCallback {
	private LinearLayout createpasswordLayout;
	private LinearLayout club21Layout;
	private JsonCallback callback;
	private Dialog loadingDialog = null;
	private Dialog errorDialog = null;
	/**
	 * Set by a successful profile search; later read for the creation request and the email
	 * fields.
	 */
	private Member member;
	private String customerNo;
	private String email;
	/**
	 * Kept from the submit tap because creation and the email happen in later callbacks.
	 */
	private String password;
	private String reconfirmedPassword;
	private View thisView;
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);				
		setContentView(R.layout.create_password1);
		callback = this;		
		initUI();
	}
	
	public void initUI() {		
		RelativeLayout mainLayout = (RelativeLayout) findViewById(R.id.mainLayout);
		createpasswordLayout = (LinearLayout) findViewById(R.id.createpasswordLayout);
		
		Utility.getChangeFont(mainLayout, this);
		
		Button btnBack = (Button) findViewById(R.id.btnMenuButton);
		btnBack.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {				
				onBackPressed();
			}
		});
		Utility.getChangeFont(btnBack, this);
		
		Button btnSubmit = (Button) findViewById(R.id.btnSubmit);
		btnSubmit.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Cleared so this attempt can show a "No Connection" dialog again.
				errorDialog = null;
				EditText txtCustomerno = (EditText) findViewById(R.id.txtCustomerName);
				EditText txtEmail = (EditText) findViewById(R.id.txtEmail);
				EditText txtPassword = (EditText) findViewById(R.id.txtPassword);
				EditText txtReconfirmedPassword = (EditText) findViewById(R.id.txtReconfirmedPassword);
				customerNo = txtCustomerno.getText().toString();
				email =txtEmail.getText().toString();
				password = txtPassword.getText().toString();
				reconfirmedPassword = txtReconfirmedPassword.getText().toString();
				
				// Exactly one of the two must be filled: both blank after trimming, or both
				// non-empty, shows the same message.
				if(customerNo.trim().equals("") && email.trim().equals("")){
					Dialog dialog = Utility.showDialog(CreatePassword1Activity.this, "Incomplete field(s)", Club21Messages.MSG_CUSTOMER_OR_EMAIL_REQUIRED[Club21Activity.STRING_ID]);
					dialog.show();
				} else if (!customerNo.equals("") && !email.equals("")) {
					Dialog dialog = Utility.showDialog(CreatePassword1Activity.this, "Incomplete field(s)", Club21Messages.MSG_CUSTOMER_OR_EMAIL_REQUIRED[Club21Activity.STRING_ID]);
					dialog.show();
				} else if(txtPassword.getText().toString().equals("")){
					Dialog dialog = Utility.showDialog(CreatePassword1Activity.this, "Message", Club21Messages.MSG_FILL_PASSWORD[Club21Activity.STRING_ID]);
					dialog.show();
					txtPassword.requestFocus();
				} else if (txtPassword.getText().toString().length() < 7) {
					Dialog dialog = Utility.showDialog(CreatePassword1Activity.this, "Message", Club21Messages.MSG_MUST_7_CHAR[Club21Activity.STRING_ID]);
					dialog.show();
					txtPassword.requestFocus();
				} else if (!Utility.IsvalidPassword(txtPassword.getText().toString())){
					Dialog dialog = Utility.showDialog(CreatePassword1Activity.this, "Message", Club21Messages.MSG_MUST_7_CHAR[Club21Activity.STRING_ID]);
					dialog.show();
					txtPassword.requestFocus();
				} else if (txtReconfirmedPassword.getText().toString().equals("")) {
					Dialog dialog = Utility.showDialog(CreatePassword1Activity.this, "Message", Club21Messages.MSG_FILL_CONFIRM_PASSWORD1[Club21Activity.STRING_ID]);
					dialog.show();
					txtReconfirmedPassword.requestFocus();					
				} else if (!txtPassword.getText().toString().equals(txtReconfirmedPassword.getText().toString())) {					
					Dialog dialog = Utility.showDialog(CreatePassword1Activity.this, "Message", Club21Messages.MSG_PASSWORDS_NOT_MATCH[Club21Activity.STRING_ID]);
					dialog.show();
					txtReconfirmedPassword.requestFocus();
				} else {
					// A non-empty customer number takes priority; given the checks above, a filled
					// email is the only other case.
					loadingDialog();
					if(!customerNo.equals("")){
						processRetrieveProfileviaMemberID(customerNo);
					} else if (!email.equals("")) {
						// The email format is checked only after the loading dialog is up, so this
						// branch must dismiss it itself.
						if (Utility.IsvalidEmail(email)) {
							processRetrieveProfileviaEmail(email);
						} else {
							dismissDialog();
							Dialog dialog = Utility.showDialog(CreatePassword1Activity.this, "Message", Club21Messages.MSG_INVALID_EMAIL[Club21Activity.STRING_ID]);
							dialog.show();
						}						
					}					
				}
			}
		});
	}
	
	/**
	 * Sends the search request built for the email; the reply arrives as a Member under id 238.
	 */
	public void processRetrieveProfileviaEmail(String email){		        
        String searchProfileXML = APIConstants.getAPI_SEARCH_PROFILE_VIA_EMAIL(email);              
        new XMLAsyncTask(this, searchProfileXML, 
        				"http://Memberson.Org/SearchProfile", 
        				this, 
        				238);
	}
		
	/**
	 * Same search keyed by customer number; the reply arrives as a Member under id 237.
	 */
	public void processRetrieveProfileviaMemberID(String memberNo){		        		
        String searchProfileXML = APIConstants.getAPI_SEARCH_PROFILE_VIA_CUSTOMER_NO(memberNo);              
        new XMLAsyncTask(this, searchProfileXML, 
        				"http://Memberson.Org/SearchProfile", 
        				this, 
        				237);
	}
	
	/**
	 * The customer number found by the search is passed as memberToken, and the last two arguments
	 * are empty strings; the reply arrives under id 206.
	 */
	public void processCreatePassword(String memberToken, String pass){		
		String searchProfileXML = APIConstants.getAPI_CREATE_PASSWORD(memberToken, pass, "", "");              
        new XMLAsyncTask(this, searchProfileXML, 
        				"http://Memberson.Org/CreatePassword", 
        				this, 
        				206);        
	}
	
	public void jsonCallback(Object obj,int process_id, int result){
		// "OK", in any letter case, means the email went out; any other reply still means the
		// password was created, so the message says so.
		if (process_id == 233) {
    		String results = (String) obj;
    		if (results.equalsIgnoreCase("OK")) {
    			dismissDialog();
    			Dialog dialog = Utility.showDialog(CreatePassword1Activity.this, "Message", Club21Messages.MSG_SUCCESS_CREATED_PASSWORD[Club21Activity.STRING_ID]);				
	 	    	dialog.show();
    		} else {
    			dismissDialog();
    			Utility.showDialog(CreatePassword1Activity.this, "Message", "Password created, but the email could not be sent.").show();
    		}
    	} else if (process_id == 206) {
			// The reply must be an integer string: 0 means created (the email is then sent while
			// the loading dialog stays up), 1 not found, 2 expired and 7 already registered. Any
			// other number, or a non-numeric reply, gives the generic failure.
			try {
				String str = (String) obj;
				int res = Integer.parseInt(str);
				if (res == 0) {
					sendEmailForPassword();
				} else if (res == 1) {
					dismissDialog();
					Dialog dialog = Utility.showDialog(CreatePassword1Activity.this, "Message", Club21Messages.MSG_MEMBER_NOT_FOUND[Club21Activity.STRING_ID]);
					dialog.show();
				} else if (res == 2) {
					dismissDialog();
					Dialog dialog = Utility.showDialog(CreatePassword1Activity.this, "Message", "Unable to create password, member expired.");
					dialog.show();
				} else if (res == 7) {
					dismissDialog();
					Dialog dialog = Utility.showDialog(CreatePassword1Activity.this, "Message", "Unable to create password, member password is already registered.");
					dialog.show();
				} else {
					dismissDialog();
					Utility.showDialog(CreatePassword1Activity.this, "Message", "Unable to create password.").show();
				}
			} catch (Exception e) {
				dismissDialog();
				Utility.showDialog(CreatePassword1Activity.this, "Message", "Unable to create password.").show();
			}
    	} else if (process_id == 237){		
    		Member temp = (Member) obj;
    		// A match needs result "0" and a non-empty customer number; a null Member fails this
    		// check because of short-circuit evaluation.
    		if(temp != null && temp.getResult().equalsIgnoreCase("0") && !temp.getCustomerNo().equals("")){
    			member = temp;
    			processCreatePassword(member.getCustomerNo(),password);
    		}else{
    			dismissDialog();
    			Dialog dialog = Utility.showDialog(CreatePassword1Activity.this, "Message", Club21Messages.MSG_CUSTOMERNO_NOT_FOUND[Club21Activity.STRING_ID]);
    			dialog.show();
    		}
    	} else if (process_id == 238) {
    		Member temp = (Member) obj;
    		if(temp != null && temp.getResult().equalsIgnoreCase("0") && !temp.getCustomerNo().equals("")){
    			member = temp;
    			processCreatePassword(member.getCustomerNo(),password);
    		} else{
    			dismissDialog();
    			Dialog dialog = Utility.showDialog(CreatePassword1Activity.this, "Message", Club21Messages.MSG_NOT_FOUND_EMAIL[Club21Activity.STRING_ID]);
    			dialog.show();
    		}
    	}
	}
	/**
	 * Every process id ends in the same "No Connection" handling.
	 */
	public void jsonError(String obj,int process_id){
		loadingNoConnectionDialog();		
	}
	
	//EMAIL NOTIFICATION	
	public void sendEmailForPassword(){
		// Posts the name, customer number, new password and country key under id 233; any
		// exception here is caught and dropped.
		try {			
			List <BasicNameValuePair> nameValuePairs = new ArrayList <BasicNameValuePair> ();
			nameValuePairs.add(new BasicNameValuePair ("fullName", member.getName()));
			nameValuePairs.add(new BasicNameValuePair ("customerNumber",member.getCustomerNo()));
			nameValuePairs.add(new BasicNameValuePair ("password",password));
			nameValuePairs.add(new BasicNameValuePair ("countryKEY", Club21Activity.COUNTRY_ID + ""));
        	new EmailAsyncTask(this, nameValuePairs, APIConstants.API_SENDING_EMAIL_CREATE_PASSWORD, callback, 233);	        
		} catch (Exception e) {
			e.toString();
		}
	}	
	
	public void dismissDialog() {
		// Clearing the reference lets loadingDialog() open a new progress dialog later.
		if (loadingDialog != null) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
	}
	
	public void loadingDialog() {
    	if (loadingDialog == null) {
    		loadingDialog = Utility.showProgressDialog(this);
    		loadingDialog.setCancelable(false);
    		loadingDialog.show();
    	}
    }
	
	public void loadingNoConnectionDialog() {
		// Shown at most once until the next submit resets errorDialog; the loading dialog is
		// hidden either way.
		if (errorDialog == null) {
			errorDialog = Utility.showDialog(this, "Error", "No Connection");
			errorDialog.show();
		}
		dismissDialog();		
	}
}
