/*
 * Runs the sign-in screen in one of two modes chosen by the IS_MEMBER extra. Members log in by
 * customer name or by an email that is first resolved to a customer number. Non-members give an
 * email or a phone number, which is checked against existing profiles before moving on to
 * registration. Every server request goes out as an async task with this activity as callback, and
 * jsonCallback routes each reply by its numeric process ID. A successful member login chains a
 * token request and then a balance request before opening the main screen, so these calls only
 * work in that order.
 */
package com.obsatix.club21android;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obsatix.club21android.Constants.APIConstants;
import com.obsatix.club21android.Constants.Club21Messages;
import com.obsatix.club21android.Parser.Member;
import com.obsatix.club21android.Parser.MemberData;
import com.obsatix.club21android.Utility.Utility;
import com.obsatix.club21android.connection.DownloadAsyncTask;
import com.obsatix.club21android.connection.DownloadBalanceAsynTask;
import com.obsatix.club21android.connection.DownloadImageAsyncTask;
import com.obsatix.club21android.connection.DownloadPostAsyncTask;
import com.obsatix.club21android.connection.JsonCallback;
import com.obsatix.club21android.connection.XMLAsyncTask;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Both login flows share the email, password, customerName, member, memberID and Token fields
 * between click handlers and later callbacks, so a reply always reads whatever the last click left
 * there.
 */
public class SignInActivity extends Activity implements JsonCallback{

	private String email;
	private String password;
	private String customerName;
	private LinearLayout mainLayout;
	private LinearLayout titleLayout1;
	private LinearLayout titleLayout2;
	/**
	 * Only an IS_MEMBER value of 1 sets this; it decides which form initUI hides and is sent with
	 * the register call.
	 */
	private boolean isMember;
	private CheckBox chkRememberMe;
	private DownloadImageAsyncTask downloadAsyncTask;
	
	//sign in form layout
	private EditText txtCustomerName;
	private EditText txtEmail;
	private EditText txtPassword;
	private Button btnlogIn;
	private TextView lblForgetPassword;
    
    //apply now
    private EditText txtEmail1;
    private Button btnContinue;
    private EditText txtMobileNo;
    
	//layout
	private LinearLayout logInFormLayout;
	private LinearLayout signInFormLayout;
	private TextView lblRegister;
	private TextView lblWhereToFind;
	private Button btnSkip;
	
	//dialog
	private Dialog loadingDialog;
	/**
	 * Reset to null on each button click so that loadingNoConnectionDialog shows at most one error
	 * per attempt.
	 */
	private Dialog errorDialog;
	
	/**
	 * Same object as this, assigned in onCreate; some requests pass it and others pass this, but
	 * replies reach the same jsonCallback either way.
	 */
	private JsonCallback callback;
	/**
	 * Set by a successful login reply (ID 200) and filled in later by the balance reply (ID 107),
	 * which relies on it already being set.
	 */
	private Member member;
	private String memberID;
	/**
	 * Written by the authentication reply (ID 106) and sent with the balance request; it stays
	 * null if that reply carries no data.
	 */
	private String Token;
	
	//dialog
	TextView lblYes;
	TextView lblNo;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		// Window features must be requested before content is set, so this stays above
		// setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		callback = this;
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		//set member and non member
		int memberResult = Integer.parseInt(getIntent().getExtras().get("IS_MEMBER").toString());
		// Any integer other than 1, such as 0 or 2, selects the non-member form.
		if(memberResult == 1){
			isMember = true;
		}
		else{
			isMember = false;
		}
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.signin);
		//init UI
		initUI();
		// The background bitmap is cached in a static field on WelcomeActivity, so it is
		// downloaded only when no earlier screen has stored it.
		if(WelcomeActivity.bmImg == null){
			getBGImage();
		}
		else{
	    	BitmapDrawable background = new BitmapDrawable(WelcomeActivity.bmImg);
	    	mainLayout.setBackgroundDrawable(background);
		}
		
		// Registers this instance so that finishActivity can close it together with the other
		// startup screens.
		StartUpPage.signActivity = this;		
	}
	
	/**
	 * The download reply arrives in jsonCallback with ID 50, which scales the image to mainLayout
	 * and caches it.
	 */
	public void getBGImage(){
		downloadAsyncTask = new DownloadImageAsyncTask(this,APIConstants.getAPI_IMAGE(15),50,this);
	}
	
	public void initUI(){
		mainLayout = (LinearLayout)findViewById(R.id.mainLayout);
		Utility.getChangeFont(mainLayout, this);
		titleLayout1 = (LinearLayout)findViewById(R.id.titleLayout1);
		titleLayout2 = (LinearLayout)findViewById(R.id.titleLayout2);
		logInFormLayout = (LinearLayout)findViewById(R.id.logInFormLayout);
		signInFormLayout = (LinearLayout)findViewById(R.id.signInFormLayout);
		// Exactly one title and one form stay visible: the log-in form for members, the sign-in
		// form for non-members.
		if(isMember){
			titleLayout2.setVisibility(View.GONE);
			signInFormLayout.setVisibility(View.GONE);
		}
		else{
			titleLayout1.setVisibility(View.GONE);
			logInFormLayout.setVisibility(View.GONE);
		}
			
		lblRegister = (TextView)findViewById(R.id.lblRegister);
		lblWhereToFind = (TextView)findViewById(R.id.lblWhereToFind);
		lblForgetPassword = (TextView)findViewById(R.id.lblForgetPassword);
		//logIn UI
		txtCustomerName = (EditText)findViewById(R.id.txtCustomerName);
		txtEmail = (EditText)findViewById(R.id.txtEmail);
		txtPassword = (EditText)findViewById(R.id.txtPassword);
		btnlogIn = (Button)findViewById(R.id.btnlogIn);
		btnSkip = (Button)findViewById(R.id.btnSkip);
		
		//non member
		txtEmail1 = (EditText)findViewById(R.id.txtEmail1);
		btnContinue = (Button)findViewById(R.id.btnContinue);
		
        txtMobileNo = (EditText)findViewById(R.id.txtMobileNo);
		
		btnContinue.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
                errorDialog = null;
                String email = txtEmail1.getText().toString();
                String mobileNo = txtMobileNo.getText().toString();
                
                // Exactly one of email or mobile must be given; both empty and both filled show
                // the same message.
                if(email.equals("") && mobileNo.equals("")){
                    Dialog dialog = Utility.showDialog(SignInActivity.this, "Error",Club21Messages.MSG_FILL_EMAIL_OR_PHONE_NO[Club21Activity.STRING_ID]);
                    dialog.show();
                }else if(!email.equals("") && !mobileNo.equals("")){
                    Dialog dialog = Utility.showDialog(SignInActivity.this, "Error",Club21Messages.MSG_FILL_EMAIL_OR_PHONE_NO[Club21Activity.STRING_ID]);
                    dialog.show();
                }else if(!email.equals("")){
                    // Only the email path checks the format; a mobile number is sent as typed.
                    if(Utility.IsvalidEmail(email)){
                        //check via email
                        loadingDialog();
                        processRetrieveProfileviaEmail(email);
                    }else{
                        Dialog dialog = Utility.showDialog(SignInActivity.this, "Error",Club21Messages.MSG_INVALID_EMAIL[Club21Activity.STRING_ID]);
                        dialog.show();
                    }
                }
                else if(!mobileNo.equals("")){
                    //check via mobile
                    loadingDialog();
                    processRetrieveProfileviaPhone(mobileNo);
                }
			}
		});
		
		btnlogIn.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				// The values are copied into fields because processLogIn and the later login reply
				// read them from there.
				errorDialog = null;
				customerName = txtCustomerName.getText().toString();
			    password = txtPassword.getText().toString();
				email = txtEmail.getText().toString();
				
				// Customer name and email are alternatives: exactly one must be filled, and a
				// password is required after that.
				if(customerName.equals("") && email.equals("")){
					Dialog dialog = Utility.showDialog(SignInActivity.this, "Message",Club21Messages.MSG_FILL_CUSTOMER_OR_EMAIL[Club21Activity.STRING_ID]);
					dialog.show();
				}
				else if(!customerName.equals("") && !email.equals("")){
					Dialog dialog = Utility.showDialog(SignInActivity.this, "Message",Club21Messages.MSG_FILL_CUSTOMER_OR_EMAIL1[Club21Activity.STRING_ID]);
					dialog.show();	
				}
				else if(password.equals("")){
                    Dialog dialog = Utility.showDialog(SignInActivity.this, "Message",Club21Messages.MSG_FILL_PASSWORD[Club21Activity.STRING_ID]);
                    dialog.show();
				}
				else{
					// processLogIn picks the path: customer name first, otherwise the email after
					// a format check.
					processLogIn();
				}
			}
		});
		
		lblWhereToFind.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				Intent wheretoFindIntent = new Intent(SignInActivity.this,WhereToFind1Activity.class);
				startActivity(wheretoFindIntent);
			}
		});
		
		lblRegister.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				Intent signInIntent = new Intent(SignInActivity.this,SignUpCheckingActivity.class);
				signInIntent.putExtra("FROM_PAGE", 2);
				startActivity(signInIntent);
			}
		});
		
		lblForgetPassword.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				Intent forgetPasswordIntent = new Intent(SignInActivity.this,ForgetPassword1Activity.class);
				startActivity(forgetPasswordIntent);
			}
		});
		
		findViewById(R.id.btnNoPassword).setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				startActivity(new Intent(SignInActivity.this,CreatePassword1Activity.class));
			}
		});
		
        btnSkip.setOnClickListener(new OnClickListener() {
            
            @Override
            public void onClick(View view) {
                // Registers with the literal string "null" for both name and email, then closes
                // the startup screens before opening the main screen.
                getLogInRegister("null", "null");
                finishActivity();
                
                //go to Club21 activity
                Intent club21Intent = new Intent(SignInActivity.this,Club21Activity.class);
                club21Intent.putExtra("country_id", 8);
                club21Intent.putExtra("FROM_PAGE", "1");
                startActivity(club21Intent);
            }
        });
	}
	

	/**
	 * Both profile searches use ID 205, so jsonCallback treats an email search and a phone search
	 * the same way.
	 */
	public void processRetrieveProfileviaEmail(String email){
        String searchProfileXML = APIConstants.getAPI_SEARCH_PROFILE_VIA_EMAIL(email);
        new XMLAsyncTask(this,searchProfileXML,"http://Memberson.Org/SearchProfile",this,205);
    }
    public void processRetrieveProfileviaPhone(String phone){
        String searchProfileXML = APIConstants.getAPI_SEARCH_PROFILE_VIA_PHONE(phone);
        new XMLAsyncTask(this,searchProfileXML,"http://Memberson.Org/SearchProfile",this,205);
    }
	
	/**
	 * The register request uses ID 103, which jsonCallback does not handle, so its reply is
	 * dropped.
	 */
	public void getLogInRegister(String userName,String email){
		String api = APIConstants.getAPI_REGISTER_LOGIN(userName,email,isMember);
		new DownloadAsyncTask(this,api,103,this,false);
	}

	/**
	 * Must run after the token reply (ID 106), since it sends the current Token; its own reply
	 * arrives as ID 107.
	 */
	public void getMemberBalance(String memberID)
	{
	    String api = APIConstants.getAPI_Club21_MEMBER_BALANCE(memberID);
        new DownloadBalanceAsynTask(this, api, 107,callback,false, this.Token);
	}
	
	
    /**
     * Posts a fixed username and password pair to the authenticate endpoint; the reply comes back
     * as ID 106, and any exception while building the request is swallowed.
     */
    public void getToken(String userID)
    {
        try
        {
            ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            nameValuePairs.add(new BasicNameValuePair("Username", "YOUR_API_USERNAME"));
            nameValuePairs.add(new BasicNameValuePair("Password", "YOUR_API_PASSWORD"));

            new DownloadPostAsyncTask(this, APIConstants.API_CLUB21_MEMBER_AUTHENTICATE, 106,callback,true, nameValuePairs,"");
        }
        catch (Exception e)
        {
        }

    }
	
	@Override
	public void jsonCallback(Object data, int processID, int index) {
        if (processID == 107)
        {
            // Copies the profile and point fields into the member set by the login reply,
            // publishes it through MemberProfileActivity.member, and opens the main screen; when
            // the data is null nothing happens.
            MemberData data1 = (MemberData) data;

            if (data1 != null)
            {
                member.setCustomerNo(data1.getCustomerNumber());
                member.setName(data1.getFirstName() + " " + data1.getLastName());

                member.getMemberShip().setType(data1.getType());
                member.getMemberShip().setValidFrom(data1.getValidFrom());
                member.getMemberShip().setExpiry_date(data1.getExpiryDate());
                member.getMemberShip().setPointEarned(data1.getEarned());
                member.getMemberShip().setPointBalance(data1.getBalance());
                member.getMemberShip().setPointExpired(data1.getTransferOut());
                MemberProfileActivity.member = member;
                Intent club21Activity = new Intent(this, Club21Activity.class);
                club21Activity.putExtra("country_id", Club21Activity.COUNTRY_ID);
                startActivity(club21Activity);
            }
        }
		else if(processID == 106)
        {
            // The balance request is sent even when this reply has no data, in which case it
            // carries the earlier Token value.
            if (data != null)
            {
                Token = data.toString().trim();
            }

            getMemberBalance(memberID);
        }
		else if(processID == 50){
			// The scaled bitmap becomes the background, but the unscaled download is what goes
			// into the shared cache.
			if(data != null){
                Display display = getWindowManager().getDefaultDisplay(); 
                Bitmap bitmap = Utility.getAndroidWidth(display,(Bitmap)data, mainLayout.getWidth(), mainLayout.getHeight());
                if(bitmap != null){
                    BitmapDrawable background = new  BitmapDrawable(bitmap);
                    mainLayout.setBackgroundDrawable(background);
                    WelcomeActivity.bmImg = (Bitmap)data;
                }
			}
		}
		else if(processID == 200){
			Member member = (Member)data;
			// A result of "0" means the login succeeded. Empty name or email are turned into the
			// string "null" for the register call, matching the skip button; e.g. an email login
			// arrives here with customerName "" and registers as "null" plus the email.
			if(member != null && member.getResult().equals("0")){
				if(customerName.equals("")){
					customerName = "null";
				}
				if(email.equals("")){
					email = "null";
				}
				this.member = member;
				memberID = member.getCustomerNo();
				
				// Starts the token, balance and main screen chain; finishActivity closes this
				// screen right away, but the queued replies still come back to this instance.
				getToken(member.getCustomerNo());
				getLogInRegister(customerName,email);
				finishActivity();
                putMemberInfoSharePreference(member.getCustomerNo(),member.getName());
                dismissDialog();
			}
			else{
                dismissDialog();
				//error no found member
				Dialog dialog = Utility.showDialog(this,"Message", Club21Messages.MSG_NO_FOUND_CUSTOMER[Club21Activity.STRING_ID]);
				dialog.show();
			}
		}
        else if(processID == 238){
            Member member = (Member)data;
            // The email search counts as a match only with result "0" and a non-empty customer
            // number, which then logs in with the stored password under ID 200 so it shares the
            // normal login path.
            if(member != null && member.getResult().equals("0") && !member.getCustomerNo().equals("")){
                String logInXML = APIConstants.getAPI_MEMBER_LOGIN(member.getCustomerNo(), password);
                new XMLAsyncTask(this,logInXML,"http://Memberson.Org/Login",callback,200);
            }
            else{
                dismissDialog();
                //error no found member or customer no
                Dialog dialog = Utility.showDialog(this,"Message", Club21Messages.MSG_NOT_FOUND_EMAIL[Club21Activity.STRING_ID]);
                dialog.show();
            }
        }
        else if(processID == 205){
            Member member = (Member)data;
            // A non-null profile with a customer number means the email or phone is already in
            // use; the result code is not checked here.
            if(member != null && !member.getCustomerNo().equals("") ){
                //non member alredy exist
                Dialog dialog = Utility.showDialog(this,"Message", Club21Messages.MSG_ALREADY_EXIST_MOBILE_OR_EMAIL[Club21Activity.STRING_ID]);
                dialog.show();
            }else{
                //continue
                getLogInRegister("null", "null");
                
                // Closes the startup screens, then opens the main screen and ApplyNowActivity on
                // top of it, passing both raw inputs even though only one of them was filled.
                finishActivity();
                
                //go to Club21 activity
                Intent club21Intent = new Intent(this,Club21Activity.class);
                club21Intent.putExtra("country_id", 8);
                club21Intent.putExtra("FROM_PAGE", "1");
                startActivity(club21Intent);
                
                Intent applyNowIntent = new Intent(this,ApplyNowActivity.class);
                applyNowIntent.putExtra("MOBILE", txtMobileNo.getText().toString());
                applyNowIntent.putExtra("EMAIL", txtEmail1.getText().toString());				
                startActivity(applyNowIntent);
            }
            // Runs after both branches, so the loading dialog is closed whether or not a profile
            // was found.
            dismissDialog();
        }
	}

	@Override
	public void jsonError(String msg,int processID) {
	}
	
	/**
	 * Writes to the same preference file as putMemberInfoSharePreference; commit writes
	 * synchronously, and any failure is ignored.
	 */
	public void putCountrySharePreference(int countryID){
		try{
			SharedPreferences myPrefs = this.getSharedPreferences("Club21Preference12345", MODE_PRIVATE);
			SharedPreferences.Editor prefsEditor = myPrefs.edit();
			prefsEditor.putInt("KEY1",countryID);
			prefsEditor.commit();
		}catch(Exception ex){

		}
	}
	
    /**
     * Shows the error only if none is already set since the last click, and always closes the
     * loading dialog.
     */
    public void loadingNoConnectionDialog(){
        if(errorDialog == null){
            errorDialog = Utility.showDialog(this,"Error",  "No Connection");
            errorDialog.show();      
        }
        dismissDialog();
    }
	
	/**
	 * Setting the field to null lets the next loadingDialog call build a new dialog.
	 */
	public void dismissDialog(){
		if(loadingDialog != null){
			loadingDialog.dismiss();
			loadingDialog = null;
		}
	}

	/**
	 * Creates at most one non-cancellable progress dialog; repeated calls while one is open do
	 * nothing.
	 */
	public void loadingDialog(){
		if(loadingDialog == null){
			loadingDialog = Utility.showProgressDialog(this);
			loadingDialog.setCancelable(false);
			loadingDialog.show();			
		}
	}
	
	/**
	 * Callers have already made sure exactly one of customerName or email is non-empty.
	 */
	public void processLogIn(){
		// A customer name goes straight to login (ID 200); an email first needs a profile search
		// (ID 238) to get the customer number.
		if(!customerName.equals("")){
			loadingDialog();
			String logInXML = APIConstants.getAPI_MEMBER_LOGIN(customerName, password);
			new XMLAsyncTask(this,logInXML,"http://Memberson.Org/Login",callback,200);
		}
		else if(Utility.IsvalidEmail(email)){
			//check email
			loadingDialog();
			String searchProfileXML = APIConstants.getAPI_SEARCH_PROFILE_VIA_EMAIL(email);
			new XMLAsyncTask(this,searchProfileXML,"http://Memberson.Org/SearchProfile",callback,238);			
		}
		else{
			//error email format
			Dialog dialog = Utility.showDialog(this,"Message", Club21Messages.MSG_INVALLID_EMAIL1[Club21Activity.STRING_ID]);
			dialog.show();
		}
	}
	
	/**
	 * Stores the logged-in customer number and name under fixed keys in the app's private
	 * preference file.
	 */
	public void putMemberInfoSharePreference(String memberNo,String memberName){
		try{
			SharedPreferences myPrefs = this.getSharedPreferences("Club21Preference12345", MODE_PRIVATE);
			SharedPreferences.Editor prefsEditor = myPrefs.edit();
			prefsEditor.putString("KEY5",memberNo);
			prefsEditor.putString("KEY9",memberName);
			prefsEditor.commit();
		}
		catch(Exception ex){
			
		}
	}
	
	/**
	 * Finishes each registered startup screen, this one included, and clears its static reference
	 * so a second call does nothing.
	 */
	public void finishActivity(){
		if(StartUpPage.isMemberActivity != null){
			StartUpPage.isMemberActivity.finish();
			StartUpPage.isMemberActivity = null;
		}
		if(StartUpPage.welcomeActivity != null){
			StartUpPage.welcomeActivity.finish();
			StartUpPage.welcomeActivity = null; 
		}
		if(StartUpPage.signActivity != null){
			StartUpPage.signActivity.finish();
			StartUpPage.signActivity = null; 
		}
	}
	
}
