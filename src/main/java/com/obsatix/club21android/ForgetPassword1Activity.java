/*
 * Lets a member recover a password by entering either a customer number or an email address,
 * chaining asynchronous requests whose replies all come back through jsonCallback, told apart by
 * process ID. A customer number goes straight to the forgot-password request (203). An email first
 * goes to a profile search (238), whose customer number then feeds the same 203 request. A 203
 * reply carrying a password starts the email-sending task (231), whose reply alone can show the
 * success message. One loading dialog stays open across the whole chain and is closed at each
 * ending branch or on a connection error.
 */
package com.obsatix.club21android;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obsatix.club21android.Constants.APIConstants;
import com.obsatix.club21android.Constants.Club21Messages;
import com.obsatix.club21android.Parser.Member;
import com.obsatix.club21android.Utility.Utility;
import com.obsatix.club21android.connection.EmailAsyncTask;
import com.obsatix.club21android.connection.JsonCallback;
import com.obsatix.club21android.connection.XMLAsyncTask;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class ForgetPassword1Activity extends Activity implements JsonCallback{

	/**
	 * loadingDialog is non-null exactly while the progress dialog is up; errorDialog limits the
	 * "No Connection" dialog to one per submit.
	 */
	private Dialog loadingDialog,errorDialog;
	/**
	 * Holds this activity as a JsonCallback so the anonymous click listener, where this means the
	 * listener, can hand the activity to XMLAsyncTask.
	 */
	private JsonCallback callback;
	private String customerNo,email;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initUI, since every findViewById there searches it.
		setContentView(R.layout.forget_password1);	
		
		callback = this;
       
        initUI();
        
	}
	
	public void initUI() {
		RelativeLayout club21MainLayout = (RelativeLayout) findViewById(R.id.club21MainLayout);
		Utility.getChangeFont(club21MainLayout, this);
		
		Button btnBack = (Button) findViewById(R.id.btnMenuButton);
		btnBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		Utility.getChangeFont(btnBack, this);
		
		TextView lblWhereToFind = (TextView) findViewById(R.id.lblWhereToFind);
		lblWhereToFind.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent moduleheaderIntent = new Intent(ForgetPassword1Activity.this,
						WheretoFindCustomerNoActivity.class);
				startActivity(moduleheaderIntent);
			}
		});
		
		Button btnSubmit = (Button) findViewById(R.id.btnSubmit);
		btnSubmit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				
				// Cleared on each submit so a connection error from this attempt can show its
				// dialog even if an earlier attempt already showed one.
				errorDialog = null;
				
				EditText txtCustomerName = (EditText) findViewById(R.id.txtCustomerName);
				EditText txtEmail        = (EditText) findViewById(R.id.txtEmail); 
				customerNo = txtCustomerName.getText().toString();
				email = txtEmail.getText().toString();
				
				// exactly one of customer number or email must be entered
				if(customerNo.equals("") && email.equals("")){
					Dialog dialog = Utility.showDialog(ForgetPassword1Activity.this,"Message",Club21Messages.MSG_CUSTOMERNO_OR_PASSWORD[Club21Activity.STRING_ID]);
					dialog.show();
				}else if(!customerNo.equals("") && !email.equals("")){
					Dialog dialog = Utility.showDialog(ForgetPassword1Activity.this,"Message",Club21Messages.MSG_CUSTOMERNO_OR_PASSWORD[Club21Activity.STRING_ID]);
					dialog.show();
				}else{
					// Opened before branching; the invalid-email branch below closes it again at
					// once.
					loadingDialog();
					if(!customerNo.equals("")){
						String logInXML = APIConstants.getAPI_MEMBER_FORGET_PASSWARD(customerNo);
						// Tagged 203 so jsonCallback handles the reply in its forgot-password
						// branch, with the loading dialog still open.
						new XMLAsyncTask(ForgetPassword1Activity.this,logInXML,"http://Memberson.Org/ForgotPassword",callback,203);
					}else{
						if(Utility.IsvalidEmail(email)){
							String searchProfileXML = APIConstants.getAPI_SEARCH_PROFILE_VIA_EMAIL(email);	
							// Tagged 238: the email must be resolved to a customer number before a
							// 203 request can be sent.
							new XMLAsyncTask(ForgetPassword1Activity.this,searchProfileXML,"http://Memberson.Org/SearchProfile",callback,238);
						}else{
							dismissDialog();
							Dialog dialog = Utility.showDialog(ForgetPassword1Activity.this,"Message",Club21Messages.MSG_INVALLID_EMAIL1[Club21Activity.STRING_ID]);
							dialog.show();							
						}
					}					
				}
			}
		});

	}

	@Override
	public void jsonCallback(Object data, int processID, int index) {
		// 231 ends the chain: the loading dialog closes, and the reply string decides the message,
		// with "OK" in any case meaning success and null counting as failure.
		if(processID == 231){
			dismissDialog();
			String result = (String)data;
			if(result != null && result.equalsIgnoreCase("OK")){
				Dialog dialog = Utility.showDialog(ForgetPassword1Activity.this,"Message",Club21Messages.MSG_SUCCESS_RETRIEVE[Club21Activity.STRING_ID]);
				dialog.show();	
			}else{
				Dialog dialog = Utility.showDialog(ForgetPassword1Activity.this,"Message",Club21Messages.MSG_FAILURE_TO_RETRIEVE[Club21Activity.STRING_ID]);
				dialog.show();
			}
		}else if(processID == 203){
			Member member = (Member)data;
			// Goes on only when the member's result is "0" and a non-empty password came back;
			// anything else, including a null member, ends with the failure message.
			if(member != null && member.getResult().equals("0") && !member.getPassword().equals("")){
				try{
					List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
					nameValuePairs.add(new BasicNameValuePair("fullName",member.getName()));
					nameValuePairs.add(new BasicNameValuePair("password",member.getPassword()));
					nameValuePairs.add(new BasicNameValuePair("email",member.getEmail()));
					nameValuePairs.add(new BasicNameValuePair("countryKEY",Club21Activity.COUNTRY_ID+""));
		             
		           // Replies to this activity with ID 231; the loading dialog is left open because
		           // the chain is still running.
		           new EmailAsyncTask(ForgetPassword1Activity.this, nameValuePairs, 
		        		   APIConstants.API_SENDING_EMAIL_PASSWORD, this, 
		        		   231); 
				}catch(Exception e){
					e.toString();
				}				
			}else{
				dismissDialog();
				Dialog dialog = Utility.showDialog(ForgetPassword1Activity.this,"Message",Club21Messages.MSG_FAILURE_TO_RETRIEVE[Club21Activity.STRING_ID]);
				dialog.show();
			}	
		}else if(processID == 238){
			Member member = (Member)data;
			// For example, a search reply with result "0" and customer number "123" sends the 203
			// request for "123"; an empty customer number ends the chain with the failure message.
			if(member != null && member.getResult().equalsIgnoreCase("0") && !member.getCustomerNo().equalsIgnoreCase("")){
				String logInXML = APIConstants.getAPI_MEMBER_FORGET_PASSWARD(member.getCustomerNo());
				new XMLAsyncTask(this,logInXML,"http://Memberson.Org/ForgotPassword",callback,203);
			}else{
				dismissDialog();
				Dialog dialog = Utility.showDialog(ForgetPassword1Activity.this,"Message",Club21Messages.MSG_FAILURE_TO_RETRIEVE[Club21Activity.STRING_ID]);
				dialog.show();
			}
		}
		
	}

	@Override
	public void jsonError(String msg, int processID) {
		// Every request failure, whatever its process ID, ends the chain the same way.
		loadingNoConnectionDialog();
	}
	
	public void loadingNoConnectionDialog(){
		if(errorDialog == null){
			errorDialog = Utility.showDialog(ForgetPassword1Activity.this,"Error","No Connection");
			errorDialog.show();
		}

		dismissDialog();
	}
	
	public void dismissDialog(){
		// The null check lets the ending branches and the error path call this freely, even after
		// the dialog is already closed.
		if ( loadingDialog != null ) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
	}
	
	public void loadingDialog(){
		// Skips creating a second progress dialog if one is showing; it is made non-cancelable so
		// the user cannot close it while requests are still chained.
		if ( loadingDialog == null ) {
			loadingDialog = (Dialog) Utility.showProgressDialog(ForgetPassword1Activity.this);
			loadingDialog.setCancelable(false);
			loadingDialog.show();	

		}  	
	}	

}
