/*
 * Customer-number recovery screen that runs inside the container layout of its MainActivity
 * superclass rather than owning a full layout. Its inflated page is appended to club21Layout, and
 * the shared menu button becomes a back button. Submit accepts exactly one of email or mobile,
 * shows a non-cancelable progress dialog and starts a profile search. jsonCallback takes the
 * search result and, for a found profile, chains an email request carrying the customer number.
 * That reply comes back to jsonCallback to show success or failure. loadingDialog and errorDialog
 * are shared between the click handler and the callbacks.
 */
package com.obsatix.club21android;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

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

public class WheretoFindCustomerNoActivity extends MainActivity implements JsonCallback {
	
	private LinearLayout club21Layout;
	private View thisView;
	
	private String mobileNo ;
	private String email;
	private Dialog  loadingDialog   ;
	private Dialog  errorDialog     ;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// super.onCreate runs first because initUI finds club21Layout and both buttons in the
		// activity's existing content instead of setting its own layout.
		super.onCreate(savedInstanceState);
		
		initUI ();
	}
	
	public void initUI () {
		
		 LayoutInflater inflater = (LayoutInflater)getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);		
         // The page is inflated with no parent and then appended to club21Layout. Fonts are
         // applied to the inflated tree before it is attached, so it appears with the changed
         // font.
         thisView = inflater.inflate(R.layout.finding_customer_no, null); 
         Utility.getChangeFont(thisView, WheretoFindCustomerNoActivity.this);

         if(thisView!=null) {
          	thisView.setScrollContainer(false);
          	thisView.setScrollbarFadingEnabled(true);
          	club21Layout = (LinearLayout) findViewById(R.id.club21Layout); 
          	club21Layout.addView(thisView);
          }
         Button btnMenuButton = (Button) findViewById (R.id.btnMenuButton);
         // The shared menu button is relabelled BACK and, on this screen, only returns to the
         // previous screen.
         btnMenuButton.setText("BACK");
         btnMenuButton.setOnClickListener(new View.OnClickListener () { @Override
     		public void onClick(View v) {
     		onBackPressed ();
     			}
     		});
         Utility.getChangeFont(btnMenuButton, WheretoFindCustomerNoActivity.this);
         
        
           Button btnSubmit = (Button) findViewById (R.id.btnSubmit);
           btnSubmit.setOnClickListener(new View.OnClickListener () {
   			@Override
   			public void onClick(View arg0) {
   				Dialog dialog=null;
   				// Resetting errorDialog allows one fresh No Connection dialog per submit; further
   				// errors in the same attempt are suppressed by the guard in
   				// loadingNoConnectionDialog.
   				errorDialog     = null;
   				EditText txtMobileNo =  (EditText)findViewById(R.id.txtMobileNo);
   				EditText txtEmail    =  (EditText)findViewById(R.id.txtEmail);
   			     email = txtEmail.getText().toString();
   			     mobileNo = txtMobileNo.getText().toString();
   			    if(email.equals("") && mobileNo.equals(""))
   		    	  {//enter mobile or email
   			        dialog = Utility.showDialog(WheretoFindCustomerNoActivity.this, "Message", Club21Messages.MSG_ENTER_MOBILE_OR_EMAL[Club21Activity.STRING_ID]);
   					dialog.show();
   		    	  }
   		      else if((!email.equals("")) && (!mobileNo.equals("")))
   		        {//enter mobile or email
   			       dialog = Utility.showDialog(WheretoFindCustomerNoActivity.this, "Message", Club21Messages.MSG_ENTER_MOBILE_OR_EMAL[Club21Activity.STRING_ID]);
   					dialog.show();
   		        }
   		      else if(!email.equals(""))//email
   			   {
					 if(Utility.IsvalidEmail(email))
					  {
						 // Shown before the request so the dialog spans the search and any chained
						 // email request; the callbacks decide when it goes away.
						 loadingDialog();
						 processRetrieveProfileviaEmail(email);
					  }
					 else
					   {//invalid email
						dialog = Utility.showDialog(WheretoFindCustomerNoActivity.this, "Message", Club21Messages.MSG_INVALID_EMAIL[Club21Activity.STRING_ID]);
						dialog.show();
					    }
   			   }
   		     else//email is empty while mobileno is not (mobileno)
   		      {
   		    	loadingDialog(); 
   		    	processRetrieveProfileviaMobile(mobileNo);
   		      }
   				
   			    }
   		});
    
	}

	//dismiss dialog
	public void dismissDialog() {
		// Clearing the reference after dismissing is what lets loadingDialog show a new dialog on
		// the next submit.
		if(loadingDialog!=null) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
	}
	
	//loading dialog
	public void loadingDialog() {
		// Guarded so a second submit while a request is pending does not open another progress
		// dialog; it cannot be cancelled by the user.
		if(loadingDialog==null) {
			loadingDialog = Utility.showProgressDialog(WheretoFindCustomerNoActivity.this);
			loadingDialog.setCancelable(false);
			loadingDialog.show();
		}
	}
	
	/**
	 * Wraps the email in the profile search request and starts an XMLAsyncTask with this activity
	 * as the callback. The reply returns to jsonCallback tagged 238.
	 */
	public void  processRetrieveProfileviaEmail(String email)
	{
		//process Retrieve profile via email
		String xmlString = APIConstants.getAPI_SEARCH_PROFILE_VIA_EMAIL(email);
		@SuppressWarnings("unused")
		XMLAsyncTask xtask = new XMLAsyncTask(WheretoFindCustomerNoActivity.this,xmlString,"http://Memberson.Org/SearchProfile",WheretoFindCustomerNoActivity.this,238);
	}	
	/**
	 * Phone variant of the search, tagged 243 so its failure shows the customer-number-not-found
	 * message instead of the email one.
	 */
	public void  processRetrieveProfileviaMobile(String mobileNo)
	{
		//process Retrieve profile via mobileNo
		String xmlString = APIConstants.getAPI_SEARCH_PROFILE_VIA_PHONE(mobileNo);
		@SuppressWarnings("unused")
		XMLAsyncTask xtask = new XMLAsyncTask(WheretoFindCustomerNoActivity.this,xmlString,"http://Memberson.Org/SearchProfile",WheretoFindCustomerNoActivity.this,243);
	}
	/**
	 * Dispatches on the id given at request time. For 232 the String reply succeeds when its
	 * upper-cased form contains OK, so "Ok" passes. For 238 and 243 the Member must be non-null,
	 * have result "0" ignoring case and a non-empty customer number. In that case the email
	 * request is chained and the progress dialog stays up; otherwise the dialog is dismissed and
	 * the not-found message for that search is shown.
	 */
	@Override
	public void jsonCallback(Object obj, int processId, int subProcessId) {
		Dialog dialog = null;
		if(processId == 232)//customer number email sent
		{
			String result = (String)obj;
			if((result.toUpperCase()).indexOf("OK") != -1)
			{
				dismissDialog();
		    	//success
				dialog = Utility.showDialog(WheretoFindCustomerNoActivity.this, "Message", Club21Messages.MSG_FINDING_CUSTOMER_NO_SUCCESS[Club21Activity.STRING_ID]);
				dialog.show();
			}
			else
			{
				dismissDialog();
		    	//failure
				dialog = Utility.showDialog(WheretoFindCustomerNoActivity.this, "Message", Club21Messages.MSG_CUSTOMERNO_FAILURETORETRIEVE[Club21Activity.STRING_ID]);
				dialog.show();
			}
		}
		else if(processId == 238)//profile search via email
		{
			Member member = (Member)obj;
			if(member!=null&&member.getResult().equalsIgnoreCase("0")&&!member.getCustomerNo().equals(""))
			{
				sendingEmailforCustomerNo(member);
			}
			else
			{
				dismissDialog();
		    	//failure
				dialog = Utility.showDialog(WheretoFindCustomerNoActivity.this, "Message", Club21Messages.MSG_NOT_FOUND_EMAIL[Club21Activity.STRING_ID]);
				dialog.show();	
			}
		}
		else if(processId == 243)//profile search via mobile
		{
			Member member = (Member)obj;
			if(member!=null&&member.getResult().equalsIgnoreCase("0")&&!member.getCustomerNo().equals(""))
			{
				sendingEmailforCustomerNo(member);
			}
			else
			{
				dismissDialog();
		    	//failure
				dialog = Utility.showDialog(WheretoFindCustomerNoActivity.this, "Message", Club21Messages.MSG_CUSTOMERNO_NOT_FOUND[Club21Activity.STRING_ID]);
				dialog.show();	
			}
		}
}

	//sending customer number email
		public void sendingEmailforCustomerNo(Member member) {
			// Packs name, customer number, email and country id as name/value pairs for the email
			// request, whose reply comes back tagged 232.
			try {
			   	List params = new ArrayList<>();
			   	params.add(new BasicNameValuePair("fullName",member.getName()));//name
			   	params.add(new BasicNameValuePair("customerNumber",member.getCustomerNo()));//customerno
			   	params.add(new BasicNameValuePair("email",member.getEmail()));   
			   	params.add(new BasicNameValuePair("countryKEY",Club21Activity.COUNTRY_ID+""));   
			   	
				EmailAsyncTask xtask = new EmailAsyncTask(WheretoFindCustomerNoActivity.this,params, APIConstants.API_SENDING_EMAIL_CUSTOMER_NO,this,232);
			}catch(Exception e) {
				e.toString();
			}
		}
		
		
		
	/**
	 * All request failures share one handler, whatever the process id.
	 */
	@Override
	public void jsonError(String message, int processId) {
		loadingNoConnectionDialog();
		
	}
	
	/**
	 * show no connection dialog 
	 */
	public void loadingNoConnectionDialog() {
		// Shows the error at most once per submit and always dismisses the progress dialog, so the
		// screen is usable again after a failure.
		if(errorDialog==null)
		{
		    errorDialog = Utility.showDialog(WheretoFindCustomerNoActivity.this, "Error", "No Connection");
		    errorDialog.show();
		}
		dismissDialog();
		
	}
	
}
