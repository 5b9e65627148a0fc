/*
 * Runs the screen where a member sets a password. It checks the form, then looks up the profile by
 * customer number or by email, creates the password against the customer number that comes back,
 * and finally sends a confirmation email. Each step is an async request tagged with a process ID
 * (237 or 238, then 206, then 233), and every result comes back through jsonCallback, which starts
 * the next step. The password and member fields carry state between these callbacks. One loading
 * dialog stays up from submit until the chain ends in a message or an error.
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

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Implementing JsonCallback lets one method receive the results of all three request steps, told
 * apart by process ID.
 */
public class CreatePasswordActivity extends MainActivity implements
		JsonCallback {
	private View thisView;
	private LinearLayout club21Layout;
	/**
	 * A non-null value means a "No Connection" dialog is already showing for the current attempt.
	 */
	private Dialog errorDialog;

	/**
	 * Set to this in onCreate and passed to every request so that results come back to
	 * jsonCallback.
	 */
	private JsonCallback callback;
	private String customerNo;
	/**
	 * Kept from the submit so that the later callbacks and sendEmailForPassword can use it after
	 * the requests return.
	 */
	private String password;
	private String reconfirmedPassword;
	private String email;
	private Dialog loadingDialog;
	/**
	 * Assigned only when a profile search succeeds; sendEmailForPassword reads the name and
	 * customer number from it.
	 */
	private Member member;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Assigned before initUI, because the submit handler starts requests that pass this field.
		callback = this;

		initUI();
	}

	public void initUI() {
		LayoutInflater inflater = (LayoutInflater) this.getApplicationContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated without a parent, then appended to club21Layout, which comes from the inherited
		// content view.
		thisView = inflater.inflate(R.layout.create_password, null);

		if (thisView != null) {
			thisView.setScrollContainer(false);
			thisView.setScrollbarFadingEnabled(true);

			club21Layout = (LinearLayout) this.findViewById(R.id.club21Layout);
			club21Layout.addView(thisView);
		}
		Utility.getChangeFont(club21Layout, this);

		Button btnMenuButton = (Button) this.findViewById(R.id.btnMenuButton);
		btnMenuButton.setText("BACK");
		btnMenuButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				( CreatePasswordActivity.this).onBackPressed();
			}
		});
		Utility.getChangeFont(btnMenuButton, this);

		Button btnSubmit = (Button) this.findViewById(R.id.btnSubmit);
		btnSubmit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {

				// Clearing this lets loadingNoConnectionDialog show a fresh error dialog for this
				// submit.
				errorDialog = null;
				EditText txtCustomerno = (EditText) findViewById(R.id.txtCustomerName);
				EditText txtEmail = (EditText) findViewById(R.id.txtEmail);
				EditText txtPassword = (EditText) findViewById(R.id.txtPassword);
				EditText txtReconfirmedPassword = (EditText) findViewById(R.id.txtReconfirmedPassword);

				customerNo = txtCustomerno.getText().toString();
				email = txtEmail.getText().toString();
				password = txtPassword.getText().toString();
				reconfirmedPassword = txtReconfirmedPassword.getText()
						.toString();

				// exactly one of customer number or email must be given
				if (customerNo.trim().equals("") && email.trim().equals("")) {
					Dialog dialog = Utility.showDialog(
							CreatePasswordActivity.this,
							"Incomplete field(s)",
							Club21Messages.MSG_CUSTOMER_OR_EMAIL_REQUIRED[Club21Activity.STRING_ID]);
					dialog.show();
				} else if (!customerNo.trim().equals("") && !email.trim().equals("")) {
					Dialog dialog = Utility.showDialog(
							CreatePasswordActivity.this,
							"Incomplete field(s)",
							Club21Messages.MSG_CUSTOMER_OR_EMAIL_REQUIRED[Club21Activity.STRING_ID]);
					dialog.show();
				} else if (txtPassword.getText().toString().equals("")) {
					Dialog dialog = Utility.showDialog(
							CreatePasswordActivity.this,
							"Message",
							Club21Messages.MSG_FILL_PASSWORD[Club21Activity.STRING_ID]);
					dialog.show();
					txtPassword.requestFocus();
				}
				 else if (txtPassword.getText().toString().length() < 7) {
					Dialog dialog = Utility.showDialog(
							CreatePasswordActivity.this,
							"Message",
							Club21Messages.MSG_MUST_7_CHAR[Club21Activity.STRING_ID]);
					dialog.show();
					txtPassword.requestFocus();
				}
				 else if (!Utility.IsvalidPassword(txtPassword.getText().toString())) {
						Dialog dialog = Utility.showDialog(
								CreatePasswordActivity.this,
								"Message",
								Club21Messages.MSG_MUST_7_CHAR[Club21Activity.STRING_ID]);
						dialog.show();
						txtPassword.requestFocus();
					}
				 else if (txtReconfirmedPassword.getText().toString().equals("")) {
					Dialog dialog = Utility.showDialog(
							CreatePasswordActivity.this,
							"Message",
							Club21Messages.MSG_FILL_CONFIRM_PASSWORD1[Club21Activity.STRING_ID]);
					dialog.show();
					txtReconfirmedPassword.requestFocus();
				} else if (!txtPassword.getText().toString()
						.equals(txtReconfirmedPassword.getText().toString())) {
					Dialog dialog = Utility.showDialog(
							CreatePasswordActivity.this,
							"Message",
							Club21Messages.MSG_PASSWORDS_NOT_MATCH[Club21Activity.STRING_ID]);
					dialog.show();
					txtReconfirmedPassword.requestFocus();
				} else if (!customerNo.trim().equals("")) {
					// The loading dialog opens only once the form passes, and it stays open
					// through the whole request chain.
					loadingDialog();
					processRetrieveProfileviaMemberID(customerNo);
				} else if (!email.equals("")) {
					boolean b = Utility.IsvalidEmail(email);
					if (b) {
						loadingDialog();
						processRetrieveProfileviaEmail(email);
					} else {
						Dialog dialog = Utility.showDialog(
								CreatePasswordActivity.this,
								"Message",
								Club21Messages.MSG_INVALID_EMAIL[Club21Activity.STRING_ID]);
						dialog.show();
					}
				}
			}
		});
	}

	/**
	 * Builds the search XML from the email and tags the request 238.
	 */
	public void processRetrieveProfileviaEmail(String email) {
		String API_CALL = "http://Memberson.Org/SearchProfile";
		String xml = APIConstants.getAPI_SEARCH_PROFILE_VIA_EMAIL(email);

		XMLAsyncTask xmlAsyncTask = new XMLAsyncTask(this, xml, API_CALL,
				callback, 238);
	}

	/**
	 * Builds the search XML from the customer number and tags the request 237.
	 */
	public void processRetrieveProfileviaMemberID(String memberno) {
		String API_CALL = "http://Memberson.Org/SearchProfile";
		String xml = APIConstants.getAPI_SEARCH_PROFILE_VIA_CUSTOMER_NO(memberno);

		XMLAsyncTask xmlAsyncTask = new XMLAsyncTask(this, xml, API_CALL,
				callback, 237);
	}

	/**
	 * Sends the two trailing arguments as empty strings; the request is tagged 206.
	 */
	public void processCreatePassword(String customerno, String password) {
		String API_CALL = "http://Memberson.Org/CreatePassword";
		String xml = APIConstants.getAPI_CREATE_PASSWORD(customerno, password, "", "");

		XMLAsyncTask xmlAsyncTask = new XMLAsyncTask(this, xml, API_CALL,
				callback, 206);
	}

	@Override
	public void jsonCallback(Object obj, int processID, int statusCode) {
		// 233: email sent, 206: create password, 237/238: profile search by customer no / email
		if (processID == 233) {
			// The result is treated as a String. Only "OK", in any case, counts as the email being
			// sent; any other reply still reports that the password was created.
			if (((String) obj).equalsIgnoreCase("OK")) {
				dismissDialog();

				Dialog dialog = Utility
						.showDialog(
								CreatePasswordActivity.this,
								"Message",
								Club21Messages.MSG_SUCCESS_CREATED_PASSWORD[Club21Activity.STRING_ID]);
				dialog.show();
			} else {
				dismissDialog();
				Dialog dialog = Utility.showDialog(CreatePasswordActivity.this,
						"Message", "Password created, but the email could not be sent.");
				dialog.show();
			}
		}
		else if (processID == 206) {
			try {
				String msg = (String) obj;
				// A reply that is not a number throws and falls to the catch below, which shows
				// the generic failure. A reply of 0 moves on to the email step without closing the
				// loading dialog.
				int apiReturn = Integer.parseInt(msg);

				if (apiReturn == 0) {
					sendEmailForPassword();
				} else if (apiReturn == 1) {
					dismissDialog();
					Dialog dialog = Utility
							.showDialog(
									CreatePasswordActivity.this,
									"Message",
									Club21Messages.MSG_MEMBER_NOT_FOUND[Club21Activity.STRING_ID]);
					dialog.show();
				} 
				else if (apiReturn == 2) {
					dismissDialog();
					Dialog dialog = Utility
							.showDialog(
									CreatePasswordActivity.this,
									"Message",
									"Unable to create password, member expired.");
					dialog.show();
				}
				else if (apiReturn == 7) {
					dismissDialog();
					Dialog dialog = Utility
							.showDialog(
									CreatePasswordActivity.this,
									"Message",
									"Unable to create password, member password is already registered.");
					dialog.show();
				} else {
					dismissDialog();
					Dialog dialog = Utility.showDialog(CreatePasswordActivity.this,
							"Message", "Unable to create password.");
					dialog.show();
				}
				
			} catch (Exception e) {
				dismissDialog();
				Dialog dialog = Utility.showDialog(CreatePasswordActivity.this,
						"Message", "Unable to create password.");
				dialog.show();
			}
		}
		else if (processID == 237) {
			Member newMember = (Member) obj;
			// A search counts as found only when the result is "0" and the customer number is
			// non-empty. The password is then created for the returned customer number, not for
			// the text the user typed.
			if (newMember != null
					&& newMember.getResult().equalsIgnoreCase("0")
					&& !newMember.getCustomerNo().equals("")) {
				member = newMember;
				processCreatePassword(member.getCustomerNo(), password);
			} else {
				dismissDialog();
				Dialog dialog = Utility
						.showDialog(
								CreatePasswordActivity.this,
								"Message",
								Club21Messages.MSG_CUSTOMERNO_NOT_FOUND[Club21Activity.STRING_ID]);
				dialog.show();
			}
		}
		else if (processID == 238) {
			Member newMember = (Member) obj;
			// Same rule as the customer number search. An email search likewise ends in
			// processCreatePassword with the customer number it found.
			if (newMember != null
					&& newMember.getResult().equalsIgnoreCase("0")
					&& !newMember.getCustomerNo().equals("")) {
				member = newMember;
				processCreatePassword(member.getCustomerNo(), password);
			}
			else {
				dismissDialog();
				Dialog dialog = Utility
						.showDialog(
								CreatePasswordActivity.this,
								"Message",
								Club21Messages.MSG_NOT_FOUND_EMAIL[Club21Activity.STRING_ID]);
				dialog.show();
			}
		}
	}

	@Override
	public void jsonError(String errorValue, int processID) {
		// Any failed request, whatever its process ID, shows "No Connection" and closes the
		// loading dialog.
		loadingNoConnectionDialog();
	}

	/**
	 * Posts the member's full name, customer number, the new password and the country key as form
	 * parameters, tagged 233. member must already be set by a successful search.
	 */
	public void sendEmailForPassword() {
		try {
			List<NameValuePair> postParams = new ArrayList<NameValuePair>();

			postParams.add(new BasicNameValuePair("fullName", member.getName()));
			postParams.add(new BasicNameValuePair("customerNumber", member
					.getCustomerNo()));
			postParams.add(new BasicNameValuePair("password", password));
			postParams.add(new BasicNameValuePair("countryKEY", Club21Activity.COUNTRY_ID + ""));

			String postURL = APIConstants.API_SENDING_EMAIL_CREATE_PASSWORD;

			@SuppressWarnings("unused")
			EmailAsyncTask emailAsyncTask = new EmailAsyncTask(this,
					postParams, postURL, callback,
					233);
		} catch (Exception e) {
			String error = e.toString();
		}
	}


	public void loadingNoConnectionDialog() {
		// The guard keeps repeated errors in one attempt from opening more than one dialog.
		if (errorDialog == null) {
			errorDialog = Utility.showDialog(this, "Error", "No Connection");
			errorDialog.show();
		}
		dismissDialog();
	}

	public void dismissDialog() {
		if(loadingDialog!=null){
			loadingDialog.dismiss();
			// Setting the field to null lets loadingDialog create a new progress dialog on the
			// next submit.
			loadingDialog = null;
		}
	}

	public void loadingDialog() {
		// The guard keeps progress dialogs from stacking. Making it non-cancelable stops the user
		// from dismissing it while a request is still running.
		if(loadingDialog== null){
			loadingDialog = Utility.showProgressDialog(this);
			loadingDialog.setCancelable(false);
			loadingDialog.show();
		}
	}
}
