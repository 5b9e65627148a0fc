/*
 * Shows a member's name, redeemable points and point expiry, and lists the voucher categories they
 * can redeem from. onCreate reads the Member from the "member" extra, sends the voucher request
 * with process id 201, and then builds the UI. When the 201 callback arrives, it keeps only the
 * known category names that have vouchers and shows them in a list. Tapping a category stores its
 * vouchers in the static array and opens MemberRedemption1Activity. onResume refreshes the points
 * label from MemberProfileActivity.member, and any request error shows one no-connection dialog.
 */
package com.obsatix.club21android;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obsatix.club21android.Adapter.RedemptionCategoryAdapter;
import com.obsatix.club21android.Constants.APIConstants;
import com.obsatix.club21android.Constants.Club21Messages;
import com.obsatix.club21android.Parser.Member;
import com.obsatix.club21android.Parser.Voucher;
import com.obsatix.club21android.Utility.Utility;
import com.obsatix.club21android.connection.JsonCallback;
import com.obsatix.club21android.connection.XMLAsyncTask;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class MemberRedemptionActivity extends MainActivity implements JsonCallback{
	private View thisView;
	private LinearLayout club21Layout;
	private TextView lblPointsRedeemable;
	private Dialog errorDialog;
	Member member;
	public static Voucher[] vouchers;
	ProgressBar progressBar;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The launching intent must carry a "member" extra; getExtras() returns null when there
		// are no extras, and member is used straight away by getCategory and initUI.
		member = (Member) getIntent().getExtras().get("member");
		
		getCategory();
		
		initUI();
	}

	public void getCategory(){
		// The request body depends only on the member's membership type.
		String XML = APIConstants.getAPI_REDEMPTION_CATEGORY(member.getMemberShip().getType());
		// The id 201 passed here is the value jsonCallback checks before handling the result.
		new XMLAsyncTask(this, XML, "http://Memberson.Org/GetVouchersByMembership", this, 201);
	}
	
	
	public void initUI() {
		// The inflated layout is appended into club21Layout, which is looked up in the activity's
		// own content rather than in thisView.
		thisView = ((LayoutInflater) getApplicationContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.member_redemption, null);
		
		if (thisView != null) {
			club21Layout = (LinearLayout) findViewById(R.id.club21Layout);
			club21Layout.addView(thisView);
		}
		Utility.getChangeFont(thisView, MemberRedemptionActivity.this);
		
		Button btnMenuButton = (Button) findViewById(R.id.btnMenuButton);
		btnMenuButton.setText("BACK");
		
		btnMenuButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		
		Utility.getChangeFont(btnMenuButton, MemberRedemptionActivity.this);
		
		progressBar = (ProgressBar) findViewById(R.id.redemptionProgressBar);
		
		TextView lblMemberName = (TextView) findViewById(R.id.lblMemberName);
		lblMemberName.setText(member.getName());
		
		lblPointsRedeemable = (TextView) findViewById(R.id.lblPointsRedeemable);
		// The balance is shown with its decimal part removed by Utility.removeDecimal.
		lblPointsRedeemable.setText(Utility.removeDecimal(member.getMemberShip().getPointBalance()));
		
		TextView	lblPointExpiring = (TextView) findViewById(R.id.lblPointExpiring);
		lblPointExpiring.setText(Utility.createDateFormat(member.getMemberShip().getExpiry_date()));
	}


	@Override
	public void jsonError(String msg, int processID) {
		// Every failed request ends here, but the dialog is created only while errorDialog is
		// null, so it appears at most once per activity instance.
		loadingNoConnectionDialog();
		
	}


	@Override
	public void jsonCallback(Object data, int processID, int index) {
	   
		if(processID == 201){
			// The result is treated as a Hashtable from category name to a Vector of Voucher
			// objects.
			final Hashtable categoryHashTable = (Hashtable) data;
			
			// STRING_ID selects which localized list of category names is used for the lookup.
			final String[] CATEGORIES_NAME = Club21Messages.TEXT_LIST4[Club21Activity.STRING_ID];
			
			Vector voucherVector;
			
			final Hashtable htable = new Hashtable();
			
			// A category is kept only if the response has a non-empty Vector for that exact name;
			// names not in the localized list are dropped.
			for(int i=0; i< CATEGORIES_NAME.length; i++){
				
				voucherVector = (Vector) categoryHashTable.get(CATEGORIES_NAME[i]);
				if(voucherVector != null && voucherVector.size()>0){
					htable.put(CATEGORIES_NAME[i], voucherVector);
				}
			}
			
			final Vector v = new Vector();
			
			// Rows follow the Hashtable's key order, not the order of CATEGORIES_NAME.
			final Enumeration enumString = htable.keys();
			
			while(enumString.hasMoreElements()){
				v.addElement((String) enumString.nextElement());
			}
			
			String[] categoriesName = null;
				
			// With no matching categories, categoriesName stays null, and null is what the adapter
			// receives.
			if(v.size()>0){
				categoriesName = new String[v.size()];
				v.copyInto(categoriesName);	
			}
			
			String[] names = categoriesName;
			 
			ListView redemptionList = (ListView) findViewById(R.id.redemptionList);
				
			RedemptionCategoryAdapter itemsAdapter = new RedemptionCategoryAdapter(getApplicationContext(), redemptionList,
			categoriesName);
				
			redemptionList.setAdapter(itemsAdapter);
				
			redemptionList.setOnItemClickListener(new ListView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						
					   // names is the same array the adapter was built from, so a row position
					   // maps back to its category's Vector in htable.
					   Vector categoryVoucher = (Vector) htable.get(names[position]);
						
						if (categoryVoucher != null && categoryVoucher.size() > 0) {

							int size = categoryVoucher.size();
							
							 // The vouchers are kept in the static field and also sent as an
							 // intent extra.
							 vouchers = new Voucher[size];	
							 categoryVoucher.copyInto(vouchers);
								
						Intent redemption1Intent = new Intent(MemberRedemptionActivity.this, 
							MemberRedemption1Activity.class);
								redemption1Intent.putExtra("member", member);
								redemption1Intent.putExtra("vouchers", vouchers);
								startActivity(redemption1Intent);
								
						}
					}
				});
			
			// The progress bar is hidden only after a 201 result has been shown, not on error.
			progressBar.setVisibility(View.GONE);
		}
	}
	
	@Override
	protected void onResume() {
		
		// The static profile member replaces the local one. The balance is parsed as a float and
		// truncated, so "1234.56" shows 1234, and a null or empty balance shows 0.
		if(MemberProfileActivity.member != null){
			member = MemberProfileActivity.member;
			String pointBalance = member.getMemberShip().getPointBalance();
			if(pointBalance != null && !pointBalance.equals("")){
				float pointfloat = Float.parseFloat(pointBalance);
				int pointInt = (int) pointfloat;
				if(lblPointsRedeemable != null)
					lblPointsRedeemable.setText(pointInt+""); 
			}
			else{
				if(lblPointsRedeemable != null)
					lblPointsRedeemable.setText("0"); 
			}
		}
			
		super.onResume();
	}
	
	public void loadingNoConnectionDialog() {
		// errorDialog is never reset, so later errors reuse the state and show nothing new.
		if (errorDialog == null) {
			errorDialog = Utility.showDialog(this, "Error", "No Connection");
			errorDialog.show();
		}
	}
}
