/*
 * Screen where a member recovers their customer number by entering either an email address or a
 * mobile number. Submit checks that exactly one field is filled, shows a non-cancelable progress
 * dialog and sends a profile search. jsonCallback receives the search reply, and on a match it
 * chains a second request that emails the customer number; that reply also comes back to
 * jsonCallback. The progress dialog stays up across both requests and is closed when a final
 * message or the connection error is shown. The loadingDialog and errorDialog fields each hold at
 * most one dialog of their kind.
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

public class WhereToFind1Activity extends Activity implements JsonCallback{
	
	private LinearLayout club21Layout;
	private View thisView;
	
	private String mobileNo ;
	private String email;
	private Dialog  loadingDialog   ;
	private Dialog  errorDialog     ;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The layout must be set before initUI, because initUI finds every view with findViewById,
		// which returns null for views not in the content.
		setContentView (R.layout.finding_customer_no1);
		
		initUI ();
	}
	
	
	
	public void initUI () {
        RelativeLayout club21MainLayout = (RelativeLayout) findViewById(R.id.club21MainLayout);  
        Utility.getChangeFont(club21MainLayout, WhereToFind1Activity.this);
        
        
		Button btnBack = (Button) findViewById (R.id.btnMenuButton);
		   btnBack.setOnClickListener(new View.OnClickListener () {
    			@Override
    			public void onClick(View v) {
    				onBackPressed ();
    			}
    		});
		   Utility.getChangeFont(btnBack, WhereToFind1Activity.this);
		   
	        Button btnSubmit = (Button) findViewById (R.id.btnSubmit);
	        btnSubmit.setOnClickListener(new View.OnClickListener () {
    			@Override
    			public void onClick(View arg0) {
    				Dialog dialog=null;
    				// Clearing errorDialog lets loadingNoConnectionDialog show one new No
    				// Connection dialog for this submit; later errors in the same attempt hit its
    				// null guard and show nothing more.
    				errorDialog     = null;
    				EditText txtMobileNo =  (EditText)findViewById(R.id.txtMobileNo);
    				EditText txtEmail    =  (EditText)findViewById(R.id.txtEmail);
    			     email = txtEmail.getText().toString();
    			     mobileNo = txtMobileNo.getText().toString();
    			    if(email.equals("") && mobileNo.equals(""))
    		    	  {//enter mobile or email
    			        dialog = Utility.showDialog(WhereToFind1Activity.this, "Message", Club21Messages.MSG_ENTER_MOBILE_OR_EMAL[Club21Activity.STRING_ID]);
    					dialog.show();
    		    	  }
    		      else if((!email.equals("")) && (!mobileNo.equals("")))
    		        {//enter mobile or email
    			       dialog = Utility.showDialog(WhereToFind1Activity.this, "Message", Club21Messages.MSG_ENTER_MOBILE_OR_EMAL[Club21Activity.STRING_ID]);
    					dialog.show();
    		        }
    		      else if(!email.equals(""))//email
    			   {
					 if(Utility.IsvalidEmail(email))
					  {
						 // The progress dialog goes up before the search starts so it covers the
						 // whole search-then-email exchange, not just the first request.
						 loadingDialog();
						 processRetrieveProfileviaEmail(email);
					  }
					 else
					   {//invalid email
						dialog = Utility.showDialog(WhereToFind1Activity.this, "Message", Club21Messages.MSG_INVALID_EMAIL[Club21Activity.STRING_ID]);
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
	/**
	 * Builds the search request body from the email and hands it to an XMLAsyncTask with this
	 * activity as the callback, tagging the reply 238. The task reference is not kept, so nothing
	 * here can cancel it.
	 */
	public void  processRetrieveProfileviaEmail(String email)
	{
		//process Retrieve profile via email
		String xmlString = APIConstants.getAPI_SEARCH_PROFILE_VIA_EMAIL(email);
		@SuppressWarnings("unused")
		XMLAsyncTask xtask = new XMLAsyncTask(WhereToFind1Activity.this,xmlString,"http://Memberson.Org/SearchProfile",WhereToFind1Activity.this,238);
	}	
	/**
	 * Same as the email search, but it builds the phone request and tags the reply 243, which
	 * jsonCallback maps to its own not-found message.
	 */
	public void  processRetrieveProfileviaMobile(String mobileNo)
	{
		//process Retrieve profile via mobileNo
		String xmlString = APIConstants.getAPI_SEARCH_PROFILE_VIA_PHONE(mobileNo);
		@SuppressWarnings("unused")
		XMLAsyncTask xtask = new XMLAsyncTask(WhereToFind1Activity.this,xmlString,"http://Memberson.Org/SearchProfile",WhereToFind1Activity.this,243);
	}
	/**
	 * Routes each reply by the id given when its request was created. For 232 the reply is a
	 * String and counts as success when it contains OK in any case, so "ok" becomes "OK" and
	 * matches. For 238 and 243 the reply is a Member: a profile with result "0" and a non-empty
	 * customer number chains the email request and leaves the progress dialog showing. Any other
	 * outcome dismisses the dialog and shows that search's not-found message.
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
				dialog = Utility.showDialog(WhereToFind1Activity.this, "Message", Club21Messages.MSG_FINDING_CUSTOMER_NO_SUCCESS[Club21Activity.STRING_ID]);
				dialog.show();
			}
			else
			{
				dismissDialog();
		    	//failure
				dialog = Utility.showDialog(WhereToFind1Activity.this, "Message", Club21Messages.MSG_CUSTOMERNO_FAILURETORETRIEVE[Club21Activity.STRING_ID]);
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
				dialog = Utility.showDialog(WhereToFind1Activity.this, "Message", Club21Messages.MSG_NOT_FOUND_EMAIL[Club21Activity.STRING_ID]);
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
				dialog = Utility.showDialog(WhereToFind1Activity.this, "Message", Club21Messages.MSG_CUSTOMERNO_NOT_FOUND[Club21Activity.STRING_ID]);
				dialog.show();	
			}
		}
}

	//sending customer number email
		public void sendingEmailforCustomerNo(Member member) {
			// Sends the name, customer number, email and country id as form pairs, with the reply
			// tagged 232 so jsonCallback shows the final success or failure message.
			try {
			   	List params = new ArrayList<>();
			   	params.add(new BasicNameValuePair("fullName",member.getName()));//name
			   	params.add(new BasicNameValuePair("customerNumber",member.getCustomerNo()));//customerno
			   	params.add(new BasicNameValuePair("email",member.getEmail()));   
			   	params.add(new BasicNameValuePair("countryKEY",Club21Activity.COUNTRY_ID+""));   
			   	
				EmailAsyncTask xtask = new EmailAsyncTask(WhereToFind1Activity.this,params, APIConstants.API_SENDING_EMAIL_CUSTOMER_NO,this,232);
			}catch(Exception e) {
				e.toString();
			}
		}
		
		
		
	/**
	 * Every failed request, whatever its id, ends in the same No Connection dialog, which also
	 * clears the progress dialog.
	 */
	@Override
	public void jsonError(String message, int processId) {
		loadingNoConnectionDialog();
		
	}
	
	/**
	 * show no connection dialog 
	 */
	public void loadingNoConnectionDialog() {
		// The null guard shows at most one error dialog per submit, since only the submit handler
		// resets errorDialog.
		if(errorDialog==null)
		{
		    errorDialog = Utility.showDialog(WhereToFind1Activity.this, "Error", "No Connection");
		    errorDialog.show();
		}
		dismissDialog();
		
	}
	/**
	 * dismiss the dialog
	 */
	public void dismissDialog() {
		// Nulling the field after dismissing lets the next loadingDialog call create a fresh
		// dialog instead of reusing a dismissed one.
		if(loadingDialog!=null) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
	}
	/**
	 * show progress dialog
	 */
	public void loadingDialog() {
		// The null guard keeps repeated submits from stacking progress dialogs, and
		// setCancelable(false) stops the back key from closing it while a request is pending.
		if(loadingDialog==null) {
			loadingDialog = Utility.showProgressDialog(WhereToFind1Activity.this);
			loadingDialog.setCancelable(false);
			loadingDialog.show();
		}
	}
}
