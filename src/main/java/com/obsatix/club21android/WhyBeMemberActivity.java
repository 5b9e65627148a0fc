/*
 * Membership benefits screen placed inside the shared club21Layout container. It turns the menu
 * button into a back button and opens SignUpCheckingActivity from the sign-up label. It shows one
 * of two country-specific text blocks based on Club21Activity.COUNTRY_ID, and makes two website
 * labels open the address they display.
 */
package com.obsatix.club21android;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obsatix.club21android.Utility.Utility;

public class WhyBeMemberActivity extends MainActivity  {

	private LinearLayout club21Layout;
	private View thisView;
	private TextView lblWebsite;
	private TextView lblWebsite2;
	private TextView btnCardMemberSignUp;
	LinearLayout sgLinearLayout,thaiLinearLayout;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		initUI ();
	}
	
	public void initUI () {
		LayoutInflater inflater = (LayoutInflater)getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);		
        // Inflated without a parent and then added to club21Layout, which must already be in the
        // content when initUI runs after super.onCreate.
        thisView = inflater.inflate(R.layout.why_be_member, null); 
        if(thisView!=null) {
         	thisView.setScrollContainer(false);
         	thisView.setScrollbarFadingEnabled(true);
         	club21Layout = (LinearLayout) findViewById(R.id.club21Layout); 
         	club21Layout.addView(thisView);
         }
        Utility.getChangeFont(thisView, WhyBeMemberActivity.this);
        Button btnMenuButton = (Button) findViewById (R.id.btnMenuButton);
        // The shared menu button is relabelled and, on this screen, only goes back.
        btnMenuButton.setText("BACK");
        btnMenuButton.setOnClickListener(new View.OnClickListener () { @Override
    		public void onClick(View v) {
    		onBackPressed ();
    			}
    });
        Utility.getChangeFont(btnMenuButton, WhyBeMemberActivity.this);
        
    btnCardMemberSignUp = (TextView) findViewById (R.id.btnCardMemberSignUp);
    btnCardMemberSignUp.setOnClickListener(new View.OnClickListener () {
			@Override
			public void onClick(View arg0) {
		        // Each tap starts a new SignUpCheckingActivity on top of this one, which stays in
		        // the back stack.
		        Intent moduleheaderIntent = new Intent(WhyBeMemberActivity.this, SignUpCheckingActivity.class);
		        startActivity(moduleheaderIntent);		
			}
		});
    
    sgLinearLayout = (LinearLayout) findViewById(R.id.sgText); 
    thaiLinearLayout = (LinearLayout) findViewById(R.id.thaiText); 
    
    //country 6 shows the SG text, every other country the Thai text
    if(Club21Activity.COUNTRY_ID == 6){
    	sgLinearLayout.setVisibility(View.VISIBLE);
    	thaiLinearLayout.setVisibility(View.GONE);
    }else{
    	sgLinearLayout.setVisibility(View.GONE);
    	thaiLinearLayout.setVisibility(View.VISIBLE);
    }
    
    lblWebsite = (TextView) findViewById (R.id.lblWebsite);
    lblWebsite2 = (TextView) findViewById (R.id.lblWebsite2);
    // The label's current text is used as the address, so the destination changes whenever the
    // displayed text does.
    lblWebsite.setOnClickListener(new View.OnClickListener () {
		@Override
		public void onClick(View arg0) {
			 Utility.viewWebsite(WhyBeMemberActivity.this,WhyBeMemberActivity.this.lblWebsite.getText().toString());
		}
	});
    lblWebsite2.setOnClickListener(new View.OnClickListener () {
		@Override
		public void onClick(View arg0) {
			 Utility.viewWebsite(WhyBeMemberActivity.this,WhyBeMemberActivity.this.lblWebsite2.getText().toString());
		}
	});
	}
	

}
