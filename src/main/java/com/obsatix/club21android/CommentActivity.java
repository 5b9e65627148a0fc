/*
 * Shows the comments attached to the entity passed in the launching intent, and lets a signed-in
 * member post a new one. onCreate starts the comment fetch and builds the screen. Replies come
 * back through jsonCallback, keyed by process id 250 for the list and 249 for a post. A post is
 * built as a URL-encoded query string, AES-encrypted by encryptComment and sent; a success reply
 * triggers a fresh fetch, which rebuilds the rows and hides the loading dialog. Member ID and name
 * come from shared preferences, reloaded in onResume and on each submit; if either is missing, a
 * sign-in prompt opens and its answer arrives in popUpCallback.
 */
package com.obsatix.club21android;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obsatix.club21android.Constants.APIConstants;
import com.obsatix.club21android.Parser.Comment;
import com.obsatix.club21android.Parser.EntityModule;
import com.obsatix.club21android.Utility.Utility;
import com.obsatix.club21android.connection.DownloadAsyncTask;
import com.obsatix.club21android.connection.DownloadEncryptAsynTask;
import com.obsatix.club21android.connection.JsonCallback;
import com.obsatix.club21android.connection.PopupCallback;
import com.obsatix.club21android.dialog.DialogAskingSignIn;

import java.net.URI;
import java.net.URLEncoder;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CommentActivity extends MainActivity implements JsonCallback, PopupCallback {
	private LinearLayout club21Layout;
	private LinearLayout commentLayout;
	private View thisView;
	private TextView lblHello;
	private TextView lblComment;
	private Button btnSubmit;
	private EditText txtComment;
	private String memberName;
	private String memberID;
	/**
	 * Null means no "No Connection" dialog is recorded; each submit tap resets it so that attempt
	 * can show one.
	 */
	private Dialog errorDialog = null;
	private PopupCallback popcallback;
	/**
	 * Non-null exactly while a progress dialog opened by showLoading is up; dismissLoading clears
	 * it again.
	 */
	private Dialog loadingDialog = null;
	private DialogAskingSignIn askingSignInDialog;
	private EntityModule entity;
	/**
	 * Static, so shared by every instance; replaced on each list reply and indexed by
	 * getCommentView.
	 */
	public static ArrayList<Comment> comments;
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		popcallback = this;
		lblComment = (TextView) this.getIntent().getExtras().get("CommentTextView");
		// The intent must carry extras, or this throws; without an entity no fetch starts and
		// submit sends nothing.
		entity = (EntityModule) this.getIntent().getExtras().get("entity");
		// The fetch is asynchronous, and its reply writes into commentLayout, which initUI looks
		// up right after this call.
		processGetComments(entity);
		initUI();
	}
	
	/**
	 * Fills one row for comments[commentIndex]; rows alternate gray for even and black for odd
	 * indexes, so index 0 is gray and 1 is black. A null convertView inflates a new row, and a
	 * null comment leaves the row's texts as the layout has them.
	 */
	public View getCommentView(final int commentIndex, View convertView, ViewGroup parent) {
		View view = convertView;
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = inflater.inflate(R.layout.comment_detail, null);
		}
		RelativeLayout commentLayout = (RelativeLayout) view.findViewById(R.id.commentLayout);
		ImageView imageComment = (ImageView) view.findViewById(R.id.imageComment);
		TextView lblCustomerName = (TextView) view.findViewById(R.id.lblCustomerName);
		TextView lblDate = (TextView) view.findViewById(R.id.lblDate);
		TextView lblComment = (TextView) view.findViewById(R.id.lblComment);
		Comment comment = comments.get(commentIndex);
		
		if ((commentIndex % 2) == 0) {
			commentLayout.setBackgroundColor(getResources().getColor(R.color.gray));
		} else {
			commentLayout.setBackgroundColor(getResources().getColor(R.color.black));
		}
		if (comment != null) {
			lblCustomerName.setText(comment.getUserName().toUpperCase());
			lblDate.setText(getDate(comment.getCommentDate()));
			lblComment.setText(comment.getComment());
		}
		return view;
	}
	
    // Parses a "/Date(millis+zone)/" style string into "Month day, year"
    public String getDate(String date) {
    	try {
    		String dateResult = "";    		
	    	String [] m = {"January","February","March","April","May", "June", "July", "August", "September", "October", "November", "December"};
	        String dateString = date;
	        // Drops the six-character prefix "/Date(" and a seven-character tail, so
	        // "/Date(1234+0800)/" yields 1234; only a tail of exactly seven characters, such as
	        // "+0800)/", leaves just the digits, and a parse failure returns an empty string.
	        long datelong = Long.parseLong(dateString.substring(6, (dateString.length()-7)));
	        java.sql.Date date1 = new java.sql.Date(datelong);
	        
	        Calendar cal = Calendar.getInstance();
	        // Fields are read in the device's default time zone, not the zone in the string; MONTH
	        // is 0-based, so it indexes m directly.
	        cal.setTime(date1);
	
	        int day = cal.get(Calendar.DAY_OF_MONTH);
	        int year = cal.get(Calendar.YEAR);
	        int month = cal.get(Calendar.MONTH);
	        dateResult = (m[month]) + " " + day + ", " + year;
    		return dateResult;
    	} catch (Exception e) {
    		return "";
    	}
    }
	
	/**
	 * memberName is normally still null when onCreate calls this, so the greeting is actually
	 * filled in by onResume.
	 */
	public void initUI() {
		LayoutInflater inflater = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		thisView = inflater.inflate(R.layout.comment, null);
		if (thisView != null) {
			club21Layout = (LinearLayout) findViewById(R.id.club21Layout);
			club21Layout.addView(thisView);
		}
		lblHello = (TextView) findViewById(R.id.lblHello);		
		if (memberName != null && !memberName.equals("")) {
			lblHello.setText("HELLO "+memberName + ",");			
		}
		
		commentLayout = (LinearLayout) findViewById(R.id.commentLayout);
		Utility.getChangeFont(thisView, this);
		
		Button btnMenuButton = (Button) findViewById(R.id.btnMenuButton);
		btnMenuButton.setText("BACK");
		btnMenuButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				onBackPressed();
			}
		});
		Utility.getChangeFont(btnMenuButton, this);		
		
		txtComment = (EditText) findViewById(R.id.txtComment);
		
		btnSubmit = (Button) findViewById(R.id.btnSubmit);
						
		btnSubmit.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				errorDialog = null;
				// Only an exactly empty box is rejected; a whitespace-only comment is sent as
				// typed.
				if (txtComment.getText().toString().equals("")) {
					Dialog error = Utility.showDialog(CommentActivity.this, "Message", "Please enter a message");
					error.show();
				} else {
					// Credentials are re-read on every tap, so a sign-in made since the last
					// onResume is picked up.
					SharedPreferences myPrefs = getSharedPreferences("Club21Preference12345", MODE_PRIVATE);
			    	myPrefs.edit();
			    	memberID = myPrefs.getString("KEY5","");
			    	memberName = myPrefs.getString("KEY9","");
					
					if (memberID.equals("") || memberName.equals("")) {
			    		// Id 21 routes the prompt's answer to the sign-in branch of popUpCallback.
			    		askingSignInDialog = new DialogAskingSignIn(CommentActivity.this, popcallback, 21);
				    	askingSignInDialog.show();
					} else {
						if (entity != null) {
							// The loading dialog stays up until the refetched list arrives, a
							// rejected post hides it, or sending fails.
							showLoading();
							sendingComment(entity);
						}
					}
					
				}
			}
		});
	}
	
	/**
	 * The comment is URL-encoded with '+' turned into %20; other raw spaces, such as in the member
	 * name, become %20 so that new URI accepts the string. The whole query is then encrypted and
	 * posted under process id 249. Any exception before the task starts just hides the loading
	 * dialog.
	 */
	public void sendingComment(EntityModule e) {
		try {
			String query = "entityKEY="+e.getEntityKey()+"&udid="+Utility.getDeviceID(this)+"&source=android&comments="+URLEncoder.encode(txtComment.getText().toString(), "UTF-8").replace("+", "%20")+"&userID="+memberID+"&userName="+memberName;
			URI uri = new URI(query.replace(" ", "%20"));
			new DownloadEncryptAsynTask(this, null, encryptComment(uri.toString()), "http://club21cms.example:8080/Comments/Entity", this, 249, null);
		} catch (Exception e1) {
			dismissLoading();
		}
	}
	
	/**
	 * Requests the entity's comments under process id 250; a null entity starts nothing.
	 */
	public void processGetComments(EntityModule e) {
		if (e != null) {
			new DownloadAsyncTask(this, e, APIConstants.getAPI_GET_COMMENTS(e.getEntityKey()), 250, this, false, null);
		}
	}
	
	/**
	 * Encrypts s with AES in CBC mode with PKCS7 padding and a fresh random 16-byte IV. It
	 * Base64-encodes the ciphertext and the IV without line breaks, URL-encodes both, and returns
	 * them as "?cipherData=...&iv=...". The IV is sent alongside the data so the receiver can
	 * decrypt. Any exception returns an empty string.
	 */
	public String encryptComment(String s) {
		String t = "";
		try {
			Cipher c = Cipher.getInstance("AES/CBC/PKCS7Padding");
			SecretKeySpec k = new SecretKeySpec("AES_KEY_16_BYTES".getBytes(), "AES");
			
			Random rnd = new SecureRandom();
			byte[] iv = new byte[16];
			rnd.nextBytes(iv);
			IvParameterSpec IV = new IvParameterSpec(iv);						
			
			c.init(Cipher.ENCRYPT_MODE, k, IV);
			
			byte[] data = s.getBytes();
			byte[] encrypted = c.doFinal(data);
			t = URLEncoder.encode(Base64.encodeToString(encrypted, Base64.NO_WRAP), "UTF-8");
			String copyOfIV = URLEncoder.encode(Base64.encodeToString(iv, Base64.NO_WRAP), "UTF-8");
			
			t = "?cipherData="+t+"&iv="+copyOfIV;
		} catch (Exception e) {
		}
		return t;
	}
	
	public String encripts21() {
		try {
			Cipher c = Cipher.getInstance("AES/CBC/PKCS7Padding");
			SecretKeySpec k = new SecretKeySpec("AES_KEY_16_BYTES".getBytes(), "AES");
			
			Random rnd = new SecureRandom();
			byte[] iv = new byte[16];
			rnd.nextBytes(iv);
			IvParameterSpec IV = new IvParameterSpec(iv);
			
			c.init(Cipher.ENCRYPT_MODE, k, IV);
			
			String s = "message to be encrypted";
			byte[] data = s.getBytes();
			byte[] encrypted = c.doFinal(data);
			String t = "";
			for (int i = 0; i < encrypted.length; i++) {
				t += (char) encrypted[i];
			}
		} catch (Exception e) {
			return "";
		}
		return "";
	}
	
	public String encript1() {
		try {			
			String t = "";
			Cipher c = Cipher.getInstance("AES/CBC/PKCS7Padding");
			SecretKeySpec k = new SecretKeySpec("AES_KEY_16_BYTES".getBytes(), "AES");			
			
			
			byte[] iv = "ZxA=t3+rLz2?hn#3".getBytes();				
			IvParameterSpec IV = new IvParameterSpec(iv);			
			
			c.init(Cipher.ENCRYPT_MODE, k, IV);			
			String s = "entityKEY=85&udid=12322-23-11&source=iPhone&comments=This%20is%20a%20comment&userID=00000001&userName=Jane%20Doe";
			
			byte[] data = s.getBytes();
			byte[] encrypted = c.doFinal(data);
			t = URLEncoder.encode(Base64.encodeToString(encrypted, Base64.NO_WRAP), "UTF-8");			
			
			return t;
		} catch (Exception e) {
			return "";
		}
	}
	
	@Override
	public void jsonCallback(Object obj, int process_id, int result) {
		// "0", compared ignoring case, means the post was accepted, so the list is fetched again
		// and the loading dialog stays up until that reply; any other reply just hides it.
		if (process_id == 249) {
			String res = (String) obj;
			if (res.equalsIgnoreCase("0")) {
				processGetComments(entity);
			} else {
				dismissLoading();
			}			
		} else if (process_id == 250) {
			// Rows are rebuilt from scratch each time; a null or empty list leaves the area empty.
			commentLayout.removeAllViews();
			comments = (ArrayList<Comment>) obj;			
			if (comments != null && comments.size() > 0) {
				for (int i = 0; i < comments.size(); i++) {
					// convertView is passed as null, so every row is newly inflated.
					commentLayout.addView(getCommentView(i, null, null));
				}
			}
			dismissLoading();
		}
	}

	@Override
	public void jsonError(String obj, int process_id) {
		// Every failure, including a failed post, gets the same handling whatever the process id.
		loadingNoConnectionDialog();
	}
	
	public void popUpCallback(Object obj, int id, Object name, int button, int result) {
		// Only the sign-in prompt (id 21) is handled: result 1 opens login and 2 opens password
		// creation, both with FROM_PAGE 3, and any other result just closes the loading dialog.
		// The error dialog's id 25 falls through and is ignored.
		if (id == 21) {
			dismissLoading();			
			if (result == 1) {
				Intent i = new Intent(CommentActivity.this, MemberLoginActivity.class);
				i.putExtra("FROM_PAGE", 3);
				startActivity(i);
			} else if (result == 2) {
				Intent i = new Intent(CommentActivity.this, CreatePasswordActivity.class);
				i.putExtra("FROM_PAGE", 3);
				startActivity(i);
			}
		}
	}
	
	public void dismissLoading() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}		
	}
	
	public void showLoading() {
		// The null check keeps repeated calls from stacking progress dialogs, and the user cannot
		// cancel the dialog.
		if (loadingDialog == null) {
			loadingDialog = Utility.showProgressDialog(this);
			loadingDialog.setCancelable(false);
			loadingDialog.show();
		}
	}
	
	public void onBackPressed() {
		dismissLoading();
		super.onBackPressed();
	}
	
	public void loadingNoConnectionDialog() {
		// Because only a submit tap resets errorDialog, later errors in the same attempt show no
		// new dialog.
		if (errorDialog == null) {
			errorDialog = Utility.showDialogOK(this, this, "Error", "No Connection", 25);
			errorDialog.show();
		}
		dismissLoading();
	}
	
	protected void onResume() {
		// Closes a sign-in prompt left open when the member moved to the login or create-password
		// screen.
		if (askingSignInDialog != null) {
			askingSignInDialog.dismiss();
			askingSignInDialog = null;
		}
		
		SharedPreferences myPrefs = getSharedPreferences("Club21Preference12345", MODE_PRIVATE);
    	myPrefs.edit();
    	// Reloaded so that a sign-in made on another screen updates the greeting; an empty name
    	// leaves the greeting as it was.
    	memberID = myPrefs.getString("KEY5","");
    	memberName = myPrefs.getString("KEY9","");
		
    	lblHello = (TextView) findViewById(R.id.lblHello);		
		if (memberName != null && !memberName.equals("")) {
			lblHello.setText("HELLO "+memberName + ",");			
		}
		super.onResume();
		
	}
}
