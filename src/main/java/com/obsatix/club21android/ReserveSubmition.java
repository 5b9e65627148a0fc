/*
 * Reservation form screen. It inflates its form into the inherited club21Layout container, fills
 * the location picker from the "entities" extra, and sends a reservation for the "EntityID" extra.
 * onResume reads the stored member ID and name; when both are set, it fetches the profile (process
 * 208), whose reply supplies the title, email and contact used later in the request. Submitting
 * without a member ID opens MemberLoginActivity instead. Picker dialogs report back through
 * popUpCallback (32 for size, 17 for location), and network replies come through jsonCallback,
 * which dismisses the shared progress dialog.
 */
package com.obsatix.club21android;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obsatix.club21android.Constants.APIConstants;
import com.obsatix.club21android.Constants.Club21Messages;
import com.obsatix.club21android.Parser.EntityLocation;
import com.obsatix.club21android.Parser.Member;
import com.obsatix.club21android.connection.DownloadAsyncTask;
import com.obsatix.club21android.connection.JsonCallback;
import com.obsatix.club21android.connection.PopupCallback;
import com.obsatix.club21android.connection.XMLAsyncTask;
import com.obsatix.club21android.dialog.DialogStringList;

import java.util.ArrayList;

public class ReserveSubmition extends MainActivity implements PopupCallback, JsonCallback {
	public TextView lblTitle, lblIntro, lblName, lblContact, lblSize,
			lblLocation;
	public EditText txtName, txtContact;
	public TextView txtSize, txtLocation;
	private View thisView;
	private LinearLayout club21Layout;
	private PopupCallback popupcallback;
	private DialogStringList dialogSizeList, dialogLocationList;
	/**
	 * Null when the intent carries no "entities" extra; the location click handler checks this
	 * before opening the picker.
	 */
	private ArrayList<EntityLocation> locations;
	/**
	 * Display strings for the location picker, index-aligned with locations: entry i is
	 * locations.get(i).getAddressLine1().
	 */
	private static String[] listLocation;

	/**
	 * Shared by getData and processGetProfile, so it holds whichever dialog was shown last;
	 * jsonCallback dismisses it after any reply.
	 */
	private ProgressDialog progressDialog;

	/**
	 * Set from the process-208 profile reply and stays null until one arrives.
	 */
	public static Member member = null;

	/**
	 * memberID and memberName are loaded in onResume; title, email and contact are null until a
	 * successful profile reply fills them.
	 */
	private String memberID, memberName, title, email, contact;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Kept so the dialogs built in popUpSizeDialog and popUpLocationDialog send the chosen
		// item back to this activity.
		popupcallback = this;
		initUI();
	}

	public void initUI() {
		LayoutInflater inflater = (LayoutInflater) getApplicationContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// get the editted layout
		thisView = inflater.inflate(R.layout.view_detail_reserve, null);
		if (thisView != null) {
			club21Layout = (LinearLayout) findViewById(R.id.club21Layout);
			club21Layout.addView(thisView);
		}
		LinearLayout thaiLayout = (LinearLayout) findViewById(R.id.thailayout);
		LinearLayout sgLayout = (LinearLayout) findViewById(R.id.sglayout);
		Typeface typeFace = Typeface.createFromAsset(getAssets(),
				"fonts/GeosansLight.ttf");
		txtSize = (TextView) findViewById(R.id.edSize);
		txtLocation = (TextView) findViewById(R.id.edLocation);
		Button btnSubmitButton = (Button) findViewById(R.id.btnSubmit);
		txtName = (EditText) findViewById(R.id.txtName);
		txtContact = (EditText) findViewById(R.id.txtContact);
		TextView lblTitle = (TextView) findViewById(R.id.lblTitle);
		TextView lblIntro = (TextView) findViewById(R.id.lblIntro);
		TextView lblName = (TextView) findViewById(R.id.lblName);
		TextView lblContact = (TextView) findViewById(R.id.lblContact);
		TextView lblSize = (TextView) findViewById(R.id.lblSize);
		TextView lblLocation = (TextView) findViewById(R.id.lblLocation);

		lblTitle.setTypeface(typeFace);
		lblIntro.setTypeface(typeFace);
		lblName.setTypeface(typeFace);
		lblContact.setTypeface(typeFace);
		lblSize.setTypeface(typeFace);
		lblLocation.setTypeface(typeFace);
		txtName.setTypeface(typeFace);
		txtContact.setTypeface(typeFace);
		txtSize.setTypeface(typeFace);
		txtLocation.setTypeface(typeFace);

		txtSize.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				popUpSizeDialog();
			}
		});

		Button btnMenuButton = (Button) findViewById(R.id.btnMenuButton);
		btnMenuButton.setText("BACK");
		btnMenuButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

		btnMenuButton.setTypeface(typeFace);

		Bundle bundle = getIntent().getExtras();

		// Each location's first address line becomes a picker entry and the first one is
		// preselected, so with entities A and B the field starts as A; an empty list leaves the
		// field as laid out and the picker empty.
		if (bundle.getSerializable("entities") != null) {
			locations = (ArrayList<EntityLocation>) bundle
					.getSerializable("entities");
			listLocation = new String[locations.size()];
			for (int i = 0; i < locations.size(); i++) {
				listLocation[i] = locations.get(i).getAddressLine1();
			}

			if (locations.size() > 0)
				txtLocation.setText(locations.get(0).getAddressLine1());
		}

		btnSubmitButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// memberID is loaded in onResume, which runs before any click, so an empty string
				// means no stored member; the login screen is started with FROM_PAGE 7.
				if (!memberID.equalsIgnoreCase("")) {
					getData();
				} else {
					Intent memberLoginIntent = new Intent(
							ReserveSubmition.this, MemberLoginActivity.class);
					memberLoginIntent.putExtra("FROM_PAGE", 7);
					startActivity(memberLoginIntent);
				}
			}
		});

		txtLocation.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (locations != null) {
					popUpLocationDialog();
				} else {
					Toast.makeText(getApplicationContext(),
							"This item don't have location", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	/**
	 * The progress dialog is shown before validation and dismissed again when name or contact is
	 * empty; otherwise it stays until jsonCallback handles the 249 reply. Title, name, contact and
	 * email are URL-encoded, while size is passed as typed.
	 */
	public void getData() {

		progressDialog = new ProgressDialog(ReserveSubmition.this);
		progressDialog.setMessage("Please Wait....");
		progressDialog.show();

		Bundle bundle = getIntent().getExtras();

		String entity = (String) bundle.get("EntityID");

		// Values are URL-encoded because they go straight into the request URL, so
		// "Orchard Road" becomes "Orchard%20Road".
		String sLocation = Uri.encode(txtLocation.getText().toString());

		if (!txtName.getText().toString().equalsIgnoreCase("")
				&& !txtContact.getText().toString().equalsIgnoreCase("")) {

			// The logged link uses blank title and email and only replaces spaces in the name, so
			// it can differ from the URL actually requested below.
			Log.d("link",
					APIConstants.getAPI_RESERVE("", txtName.getText().toString()
							.replace(" ", "%20"),
							txtContact.getText().toString(), "",
							txtSize.getText().toString(), sLocation,
							entity.toString()));

			DownloadAsyncTask task = new DownloadAsyncTask(ReserveSubmition.this,
					APIConstants.getAPI_RESERVE(Uri.encode(title), Uri.encode(txtName.getText()
							.toString()), Uri.encode(txtContact
							.getText().toString()), Uri.encode(email),
							txtSize.getText().toString(), sLocation,
							entity.toString()), 249, ReserveSubmition.this,  true);
		} else {
			progressDialog.dismiss();
			Toast.makeText(getApplicationContext(),
					"Please enter Name, Contact Number", Toast.LENGTH_LONG)
					.show();
		}
	}

	/**
	 * Size choices come from Club21Messages.TEXT_SIZE indexed by Club21Activity.STRING_ID; process
	 * ID 32 routes the pick back through popUpCallback.
	 */
	public void popUpSizeDialog() {
		dialogSizeList = new DialogStringList(this, "",
				Club21Messages.TEXT_SIZE[Club21Activity.STRING_ID],
				popupcallback, 32);
		dialogSizeList.show();
	}

	/**
	 * Process ID 17 routes the pick to popUpCallback; the entries are the address lines built from
	 * the entities extra.
	 */
	public void popUpLocationDialog() {
		dialogLocationList = new DialogStringList(this, "", listLocation,
				popupcallback, 17);
		dialogLocationList.show();
	}

	/**
	 * Closes the dialog matching the process ID and copies the chosen string into its field; any
	 * other ID is ignored.
	 */
	public void popUpCallback(Object data, int processID, Object obj, int num,
			int index) {
		if (processID == 32) {
			if (dialogSizeList != null) {
				dialogSizeList.dismiss();
				dialogSizeList = null;
			}
			String result = (String) data;
			txtSize.setText(result);

		} else if (processID == 17) {
			if (dialogLocationList != null) {
				dialogLocationList.dismiss();
				dialogLocationList = null;
			}
			String result = (String) data;
			txtLocation.setText(result);
		}
	}

	/**
	 * A 249 reply is the reservation result: the string "0" means success and anything else
	 * failure, and the screen closes in both cases. A 208 reply carries the Member profile; only a
	 * result of "0" stores its title, email and mobile phone and shows the phone in the contact
	 * field.
	 */
	public void jsonCallback(Object data, int processID, int index) {
		if (processID == 249) {
			if (((String) data).equalsIgnoreCase("0")) {
				Toast.makeText(getApplicationContext(),
						"Submit reservation succesfully. Thank you",
						Toast.LENGTH_LONG).show();
			} else {
				Toast.makeText(getApplicationContext(),
						"Submit reservation failed", Toast.LENGTH_LONG).show();
			}
			finish();
		} else if (processID == 208) {
			member = (Member) data;
			if (member != null) {
				if (member.getResult().equals("0")) {
					title = member.getTitle();
					email = member.getEmail();
					contact = member.getMobilePhone();
					txtContact.setText(contact);
					Log.d("-title-", title + " - title");
					Log.d("-email-", email + " - email");
					Log.d("-contact-", contact + " - contact");
				}
			}
		}
		if (progressDialog != null)
			progressDialog.dismiss();
	}

	public void jsonError(String msg, int processID) {

	}

	@Override
	protected void onResume() {
		// Credentials are reloaded on every resume, so a member ID saved while this screen was in
		// the background is picked up and the profile refetched.
		SharedPreferences myPrefs = getSharedPreferences(
				"Club21Preference12345", Context.MODE_PRIVATE);
		myPrefs.edit();

		memberID = myPrefs.getString("KEY5", "");
		memberName = myPrefs.getString("KEY9", "");

		if (!memberName.equalsIgnoreCase("")
				&& !memberID.equalsIgnoreCase("")) {
			txtName.setText(memberName);

			processGetProfile(memberID);
		}

		super.onResume();
	}

	/**
	 * The profile request goes to XMLAsyncTask with process ID 208, and its Member result arrives
	 * in jsonCallback.
	 */
	public void processGetProfile(String customerID) {
		progressDialog = new ProgressDialog(ReserveSubmition.this);
		progressDialog.setMessage("Please Wait....");
		progressDialog.show();
		String profileXML = APIConstants.getAPI_PROFILE(customerID);
		XMLAsyncTask task = new XMLAsyncTask(ReserveSubmition.this, profileXML,
				"http://Memberson.Org/GetProfile", ReserveSubmition.this,
				208);
	}

}
