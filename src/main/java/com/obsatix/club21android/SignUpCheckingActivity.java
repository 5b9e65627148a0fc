/*
 * Lets a new user enter either an email or a mobile number, looks that value up as an existing
 * member profile, then either reports that it is already registered or opens ApplyNowActivity with
 * the entered values. initUI appends the form to club21Layout, adjusts the visible controls by the
 * FROM_PAGE extra, and wires the buttons. Submit shows a blocking progress dialog and sends one
 * lookup with request id 205. The 205 reply in jsonCallback, or any jsonError, dismisses that
 * dialog. finishActivity closes the start-up screens held in StartUpPage's static fields.
 */
package com.obsatix.club21android;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obsatix.club21android.Constants.APIConstants;
import com.obsatix.club21android.Constants.Club21Messages;
import com.obsatix.club21android.Parser.Member;
import com.obsatix.club21android.Utility.Utility;
import com.obsatix.club21android.connection.JsonCallback;
import com.obsatix.club21android.connection.XMLAsyncTask;

/**
 * Page for SignUp Checking
 */
public class SignUpCheckingActivity extends MainActivity implements JsonCallback{ 
    private EditText txtEmail;
    private EditText txtMobileNo;
    private View thisView;
    /**
     * FROM_PAGE extra, default 0; values 1 and 2 hide the back button and tabs, and 3 hides Skip.
     */
    private int fromPage;
    /**
     * Set only by loadingNoConnectionDialog so repeated connection errors show a single dialog;
     * Submit clears it so a later submission can show its own.
     */
    private Dialog errorDialog;
    /**
     * Non-null while the progress dialog is showing; loadingDialog and dismissDialog use it as the
     * guard against stacking or double dismissal.
     */
    private Dialog loadingDialog;
	private LinearLayout club21Layout;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);	 
       
        initUI();
    }
		
	/**
     * Initialize GUI Components for SignUpChecking, and setting values and controls into GUI components
     */
   public void initUI() {

	   // The form is inflated with no parent so it can be appended to club21Layout, which is
	   // looked up in the activity's content view and so must already exist after super.onCreate.
	   LayoutInflater layoutInflater =
               (LayoutInflater)getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
       thisView=layoutInflater.inflate(R.layout.signup_1, null);
       
        if (thisView != null) {
        	club21Layout=(LinearLayout)findViewById(R.id.club21Layout);
        	club21Layout.addView(thisView);
        }
        
        // A missing extra gives 0, which takes the branch that keeps the back button and tabs
        // visible.
        fromPage=getIntent().getIntExtra("FROM_PAGE",0);
        
        Utility.getChangeFont(thisView, this);
        TextView lbl1 = (TextView) findViewById(R.id.lbl1);
        TextView lb12 = (TextView) findViewById(R.id.lbl2);
        TextView lbl3 = (TextView) findViewById(R.id.lbl3);
        
        Button btnMenuButton = (Button) findViewById(R.id.btnMenuButton);
        btnMenuButton.setText("BACK");
        btnMenuButton.setOnClickListener(new View.OnClickListener() {
     	   public void onClick(View v) {
     		   onBackPressed();
     	   }
        });
       
        Utility.getChangeFont(btnMenuButton,this);
        
        LinearLayout tabLayout=(LinearLayout)findViewById(R.id.tabLayout);
        // Here the content instead gets 150 pixels of top padding in place of the hidden controls.
        if(fromPage==1 || fromPage==2){
        	
        	btnMenuButton.setVisibility(View.GONE);
        	tabLayout.setVisibility(View.GONE);
        	
        	club21Layout.setPadding(0, 150, 0, 0);
        }else{
        	btnMenuButton.setVisibility(View.VISIBLE);
        	tabLayout.setVisibility(View.VISIBLE);
        	 club21Layout.setPadding(0, 0, 0, 0);
        }
        
       
        // Looked up after addView, so these ids resolve inside the inflated form.
        txtEmail=(EditText)findViewById(R.id.txtEmail);
        txtMobileNo=(EditText)findViewById(R.id.txtMobileNo);
        
        Button btnSumbit=(Button)findViewById(R.id.btnSubmit);
        Button btnSkip=(Button)findViewById(R.id.btnSkip);
	    if(fromPage==3){
	    	  btnSkip.setVisibility(View.GONE);
	    }
       
         btnSkip.setOnClickListener(new View.OnClickListener() {
      	   public void onClick(View v) {
      		  
      		  // Skip opens Club21Activity, passing FROM_PAGE as a String extra, then closes the
      		  // start-up screens and this screen.
      		  Intent club21Intent = new Intent(SignUpCheckingActivity.this, Club21Activity.class);
              club21Intent.putExtra("FROM_PAGE", "1");
      		  startActivity(club21Intent);
      		  
      		  finishActivity();
	             finish();
	             finish();
      	   }
       });
         
        btnSumbit.setOnClickListener(new View.OnClickListener() {   	   			
	   			 public void onClick(View v) {	
	   				// Cleared so a connection error from this submission can show its dialog even
	   				// if an earlier one was shown.
	   				errorDialog=null;	   				 	   				 	  
	   				 // The progress dialog appears before validation; each branch that sends no
	   				 // request dismisses it itself.
	   				 loadingDialog(); 
	   				 	
	   				 String email=txtEmail.getText().toString();
	   				 String phone=txtMobileNo.getText().toString();
	   				
	   				 if(email.equals("") && phone.equals("")){
	   					dismissDialog();

	   					Dialog dialog=Utility.showDialog(SignUpCheckingActivity.this, "Error",Club21Messages.MSG_FILL_EMAIL_OR_PHONE_NO[Club21Activity.STRING_ID]);
			   			dialog.show();	

	   					
	   				 }else if(!email.equals("") && !phone.equals("")){
	   					dismissDialog();
	   					Dialog dialog=Utility.showDialog(SignUpCheckingActivity.this, "Error",Club21Messages.MSG_FILL_EMAIL_OR_PHONE_NO[Club21Activity.STRING_ID]);
			   			dialog.show();	

	   				 }else if(!email.equals("")){
	   					// Only the email is format-checked; a phone number is sent as typed.
	   					if(Utility.IsvalidEmail(email)){		   					
	   							processRetrieveProfileviaEmail(email);
		     			} else {
		     				dismissDialog();
		     				Dialog dialog=Utility.showDialog(SignUpCheckingActivity.this, "Error",Club21Messages.MSG_INVALID_EMAIL[Club21Activity.STRING_ID]);
				   			dialog.show();	

		     			}					
	   				 }else if(!phone.equals("")){
	   						processRetrieveProfileviaPhone(phone);
	   				 }	   				 
	   				 // Runs after every branch, including the validation-error branches.
	   				 finishActivity();
	   			}
		});
        
   }
   
	/**
	 * Finishes each start-up screen StartUpPage still references and nulls its static field, so a
	 * second call does nothing.
	 */
	public void finishActivity(){
		
		if(StartUpPage.isMemberActivity!=null){
			StartUpPage.isMemberActivity.finish();
			StartUpPage.isMemberActivity=null;
		}
		
		if(StartUpPage.welcomeActivity!=null){
			StartUpPage.welcomeActivity.finish();
			StartUpPage.welcomeActivity=null;
		}
		
		if(StartUpPage.signActivity!=null){
			StartUpPage.signActivity.finish();
			StartUpPage.signActivity=null;
		}
		
	}
	
	public void processRetrieveProfileviaEmail(String email){
		
		// Both lookups send an XML request with id 205, so jsonCallback handles either reply the
		// same way.
		String searchProfileXML=APIConstants.getAPI_SEARCH_PROFILE_VIA_EMAIL(email);
	    new XMLAsyncTask(this,searchProfileXML,"http://Memberson.Org/SearchProfile",this,205);
	}
	
	public void processRetrieveProfileviaPhone(String phone){
		String searchProfileXML=APIConstants.getAPI_SEARCH_PROFILE_VIA_PHONE(phone);
		
	    new XMLAsyncTask(this,searchProfileXML,"http://Memberson.Org/SearchProfile",this,205);
	}
	
	
	/**
	 * A Member with a non-empty customer number means the email or phone is taken. A null Member
	 * or an empty number opens ApplyNowActivity with the current field texts, one of which is
	 * empty. Other process ids are ignored.
	 */
	public void jsonCallback(Object jsonObj,int processid,int index) {
	   
      if(processid==205){
	    	Member member=(Member) jsonObj;
	    	if(member!=null && !member.getCustomerNo().equals("")){
	    		Dialog dialog=Utility.showDialog(SignUpCheckingActivity.this, "Message",Club21Messages.MSG_ALREADY_EXIST_MOBILE_OR_EMAIL[Club21Activity.STRING_ID]);
	    		dialog.show();
	    	}else{
	    		 Intent applyNowIntent = new Intent(SignUpCheckingActivity.this, ApplyNowActivity.class);
	    		 applyNowIntent.putExtra("MOBILE", txtMobileNo.getText().toString());
	    		 applyNowIntent.putExtra("EMAIL", txtEmail.getText().toString());
	    		 startActivity(applyNowIntent);
	    	}
	    	dismissDialog();
       }
    }
	
	/**
	 * Any failure, whatever its process id, is reported as no connection and ends the wait.
	 */
	public void jsonError(String message,int processID){
		loadingNoConnectionDialog();
	}
	
	public void dismissDialog() {
		 if (loadingDialog != null) {
		    	loadingDialog.dismiss(); 
		    	loadingDialog=null;
		 }	
    }
	
	 /**
	  * Does nothing if a progress dialog is already tracked; setCancelable(false) stops the back
	  * key from closing it, so only dismissDialog ends it.
	  */
	 public void loadingDialog() {
		    
		        if (loadingDialog == null) {
		        	
		        	loadingDialog=Utility.showProgressDialog(this);
		            loadingDialog.setCancelable(false);
		            
		            loadingDialog.show();
		        }
		    }
	 
	 /**
	  * Shows at most one error dialog until the next Submit clears errorDialog, then always drops
	  * the progress dialog.
	  */
	 public void loadingNoConnectionDialog(){
	    	if(errorDialog==null){
	    		errorDialog=Utility.showDialog(this,"Error","No Connection");
	    		errorDialog.show();
	    	}
	    	dismissDialog();
	    }
}
