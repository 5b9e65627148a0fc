/*
 * Shows the vouchers a member can redeem. onCreate takes the Member from the "member" extra and
 * the vouchers from MemberRedemptionActivity's static field, or from the "vouchers" extra if that
 * field is null, and logs each one. initUI then shows the member's name, redeemable points and
 * expiry date, and gives the vouchers, the member and the points label to RedemptionVoucherAdapter
 * to fill the list.
 */
package com.obsatix.club21android;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.obsatix.club21android.Adapter.RedemptionVoucherAdapter;
import com.obsatix.club21android.Parser.Member;
import com.obsatix.club21android.Parser.Voucher;
import com.obsatix.club21android.Utility.Utility;

public class MemberRedemption1Activity extends MainActivity {

	private View thisView;
	private TextView lblMemberName, lblPointsRedeemable, lblPointExpiring;
	private LinearLayout club21Layout;
	private Member member;
	private Voucher[] vouchers;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The launching intent must carry a Member under "member"; initUI dereferences it and its
		// membership.
		member = (Member) getIntent().getExtras().get("member");
		// Read from a static field set by MemberRedemptionActivity, or from the "vouchers" extra
		// when that field is empty. It must be non-null, with no null entries, for the loop below.
		vouchers = MemberRedemptionActivity.vouchers;
		if (vouchers == null) {
			vouchers = (Voucher[]) getIntent().getExtras().get("vouchers");
		}
		for(int i=0; i < vouchers.length ; i++) {
			Voucher vocuher = vouchers[i];
			// Logs each voucher's name, status and index to standard output.
			System.out.println("vvvvv " + vocuher.getName()+"   "+vocuher.getStatus()+"     "+i);
		}
		// Called only after vouchers is set, because the adapter is built from it.
		initUI();
	}
	
	public void initUI(){
		LayoutInflater mInflateFromXML = (LayoutInflater)  getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		thisView = mInflateFromXML.inflate(R.layout.memebr_redemption1, null);
		if (thisView != null) {
			club21Layout = (LinearLayout) findViewById(R.id.club21Layout);
			club21Layout.addView(thisView);
		}
		Utility.getChangeFont(thisView, this);
		Button btnMenuButton = (Button) findViewById(R.id.btnMenuButton);
		btnMenuButton.setText("BACK");
		btnMenuButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				onBackPressed();
			}
		});
		
		Utility.getChangeFont(btnMenuButton, this);
		
		lblMemberName = (TextView)findViewById(R.id.lblMemberName);
		lblMemberName.setText(member.getName());
		
		lblPointsRedeemable = (TextView)findViewById(R.id.lblPointsRedeemable);
		// Uses the same removeDecimal formatting as the profile screen's redeemable-points label.
		lblPointsRedeemable.setText(Utility.removeDecimal(member.getMemberShip().getPointBalance()));
		
		lblPointExpiring = (TextView)findViewById(R.id.lblPointExpiring);
		lblPointExpiring.setText(Utility.createDateFormat(member.getMemberShip().getExpiry_date()));
		
		ListView listView = (ListView) findViewById(R.id.redemptionVoucherList);
		// The adapter receives the points TextView along with the list view, vouchers and member.
		RedemptionVoucherAdapter itemsAdapter = new RedemptionVoucherAdapter(MemberRedemption1Activity.this, listView, vouchers, member, lblPointsRedeemable);
  		listView.setAdapter(itemsAdapter);
	}
	
	@Override
	public void onStart() {
		super.onStart();
	}	
	
	
}
