/*
 * Lists redeemable vouchers and drives each redemption as a chain of dialogs and asynchronous
 * requests. A redeem tap on a row checks the quantity and the point balance. It then asks either
 * for a typed number or for a pickup store, and a confirmation dialog leads to processRedemption.
 * Replies arrive in jsonCallback by request id: 216 (redeem) starts 106 (token), which starts 107
 * (balance), which starts 242 (notification email). Store locations come from two requests, 209
 * and 210, that may finish in either order, so the list is built only once both have arrived and
 * is then cached in MemberProfileActivity.storeLocation.
 */
package com.obsatix.club21android.Adapter;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.obsatix.club21android.Club21Activity;
import com.obsatix.club21android.Constants.APIConstants;
import com.obsatix.club21android.Constants.Club21Messages;
import com.obsatix.club21android.MemberProfileActivity;
import com.obsatix.club21android.MemberRedemption1Activity;
import com.obsatix.club21android.Parser.Member;
import com.obsatix.club21android.Parser.MemberData;
import com.obsatix.club21android.Parser.StoreLocation;
import com.obsatix.club21android.Parser.Voucher;
import com.obsatix.club21android.R;
import com.obsatix.club21android.Utility.Utility;
import com.obsatix.club21android.connection.DownloadBalanceAsynTask;
import com.obsatix.club21android.connection.DownloadPostAsyncTask;
import com.obsatix.club21android.connection.EmailAsyncTask;
import com.obsatix.club21android.connection.JsonCallback;
import com.obsatix.club21android.connection.PopupCallback;
import com.obsatix.club21android.connection.XMLAsyncTask;
import com.obsatix.club21android.dialog.DialogObjectList;
import com.obsatix.club21android.dialog.DialogStringList;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Acts as its own JsonCallback for every request it starts and as the PopupCallback for the
 * no-connection dialog, while the row dialogs use a separate callback built in getView.
 */
public class RedemptionVoucherAdapter extends BaseAdapter implements
		JsonCallback, PopupCallback {

	Context context;
	View convertView;
	ViewGroup viewGroup;
	int resource = 0;
	private Voucher[] vouchers;
	/**
	 * Voucher being redeemed; set by a redeem tap and read by the confirmation text, the redeem
	 * request and getTotalPointRedeem.
	 */
	private Voucher curVoucher;
	/**
	 * Text typed in the number dialog; sent as the redemption detail for type 1 and as
	 * pickupLocation in the email data.
	 */
	private String krisflyer;
	/**
	 * One slot shared by the number dialog and the confirmation dialog; each step dismisses and
	 * clears it before the next dialog is stored here.
	 */
	private Dialog dialog;
	private Dialog loadingDialog;
	private Dialog errorDialog;
	private int currentPoint;
	private JsonCallback callback;
	private StoreLocation curLocation;
	private Dialog locationDialog;
	private Dialog numDialog;
	/**
	 * Filled from the 106 reply and passed to the balance request.
	 */
	private String Token;
	/**
	 * Customer number from a successful 216 reply, kept so the 106 handler can ask for that
	 * member's balance.
	 */
	private String memberID;
	private Member member;
	private TextView lblPointsRedeemable;
	private int noOfRedeem;
	/**
	 * JSON array with one entry (name, code, quantity, pickup place), built in the id 1 or 17
	 * branch and sent as the email's redemptions value.
	 */
	private String redemptionJsonData;
	/**
	 * Raw locations from the 209 reply, filtered against locationsvector once both replies are in.
	 */
	private StoreLocation[] tempLocations;
	/**
	 * Codes from the 210 reply; a location is kept only if its code is in here.
	 */
	private Vector locationsvector;
	/**
	 * Filtered, name-sorted list offered in the store picker; while it is null a redeem tap shows
	 * no picker.
	 */
	private StoreLocation[] locations;

	public RedemptionVoucherAdapter(Context context, View convertView,
			Voucher[] vouchers, Member member, TextView lblPointsRedeemable) {
		this.vouchers = vouchers;
		this.context = context;
		this.member = member;
		this.lblPointsRedeemable = lblPointsRedeemable;
		this.callback = this;
		// Locations are needed only when the first voucher's category lacks the checked substring,
		// and a null array also takes this path. A cached list is reused; otherwise the loading
		// dialog stays up until getValidLocation or an error dismisses it.
		if (vouchers == null || vouchers[0] == null
				|| !vouchers[0].getCategory().contains("Kris")) {
			if (MemberProfileActivity.storeLocation == null) {
				LoadingDialog();
				getLocation1();
				getLocation2();
			} else {
				this.locations = MemberProfileActivity.storeLocation;
			}
		}
	}

	/**
	 * Shows the loading dialog and posts the redeem request, whose reply arrives as id 216.
	 * ReedemType is 2 with a store id, or 1 with the typed number, as chosen in the id 4 branch of
	 * getView's callback.
	 */
	public void processRedemption(int quantity, int ReedemType,
			String extDetails) {
		this.LoadingDialog();
		String postData = APIConstants.getAPI_REDEEM_VOUCHER(ReedemType,
				member.getMemberShip().getMembershipNo(), curVoucher.getCost(),
				curVoucher.getCode(), quantity, extDetails);
		new XMLAsyncTask((MemberRedemption1Activity) context, postData,
				"http://Memberson.Org/RedeemVouchers", this, 216);
	}

	/**
	 * The two location requests run at the same time and neither waits for the other, so they are
	 * joined in jsonCallback.
	 */
	public void getLocation1() {
		String postData = APIConstants.getLocation1();
		new XMLAsyncTask((MemberRedemption1Activity) context, postData,
				"http://Memberson.Org/GetLocationsExt", this, 209);
	}

	public void getLocation2() {
		String postData = APIConstants.getLocation2();
		new XMLAsyncTask((MemberRedemption1Activity) context, postData,
				"http://Memberson.Org/GetList", this, 210);
	}

	public int getCount() {

		return vouchers.length;
	}

	public Object getItem(int position) {
		return vouchers[position];
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * Builds the row view for a voucher, with its quantity picker and redeem
	 * button.
	 */
	@SuppressLint("ParserError")
	public View getView(int position, View convertView, ViewGroup parents) {
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) (((MemberRedemption1Activity) context)
					.getApplicationContext()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
			convertView = inflater.inflate(R.layout.voucher_detail, null);
		}

		Utility.getChangeFont(convertView, context);
		TextView lblVoucherName = (TextView) convertView
				.findViewById(R.id.lblVoucherName);
		TextView lblVoucherValue = (TextView) convertView
				.findViewById(R.id.lblVoucherValue);
		TextView lblRedeem = (TextView) convertView.findViewById(R.id.btnRedeem);
		final TextView lblNumber = (TextView) convertView.findViewById(R.id.lblNumber);
		// Row-level callback; inside getView the name callback means this local, not the field.
		// Its ids: 3 quantity chosen, 1 number entered, 17 store chosen, 4 confirmed, 25 back.
		final PopupCallback callback = new PopupCallback() {
			public void popUpCallback(Object data, int id, Object obj,
					int position, int subPosition) {
				// Quantity picker result; it replaces the label text, which later taps parse as
				// the quantity.
				if (id == 3) {
					lblNumber.setText((String) data);
					String temp = lblNumber.getText().toString();
					lblNumber.setText(temp);
					if (numDialog != null) {
						numDialog.dismiss();
						numDialog = null;
					}
				} else if (id == 1) {
					if (dialog != null) {
						dialog.dismiss();
						dialog = null;
					}
					// The number dialog passes the voucher as obj and the typed text as data.
					curVoucher = (Voucher) obj;
					krisflyer = (String) data;
					// The quantity is taken from the row label at the moment the number is
					// entered.
					noOfRedeem = Integer.parseInt(lblNumber.getText().toString());
					StringBuilder str = new StringBuilder();
					str.append("Voucher selected : " + curVoucher.getName().trim() + "\n");
					str.append("Quantity selected : " + lblNumber.getText().toString() + "\n");
					str.append("Store selected : " + krisflyer);
					redemptionJsonData = "[{\"itemName\":\"" +  curVoucher.getName().trim() +"\",\"productCode\":\""+ curVoucher.getCode().trim() +"\",\"quantity\":\"" + lblNumber.getText().toString() + "\",\"pickupLocation\":\"" + krisflyer + "\"}]";
					// Passing this routes the confirm tap back into this same callback with id 4,
					// and the String object marks the number path.
					dialog = showConfirmDialog(this, 4, context,str.toString(),
							"Krisflyer");
					dialog.show();
				} else if (id == 17) {
					if (locationDialog != null) {
						locationDialog.dismiss();
						locationDialog = null;
					}

					// The store picker delivers the chosen StoreLocation as data.
					curLocation = (StoreLocation) data;
					String location = curLocation.getName().toUpperCase();
					// getTotalPointRedeem reads noOfRedeem, set here and on the KrisFlyer path.
					noOfRedeem = Integer.parseInt(lblNumber.getText().toString());
					StringBuilder str = new StringBuilder();
					str.append("Voucher selected : " + curVoucher.getName() + "\n");
					str.append("Quantity selected : " + noOfRedeem + "\n");
					str.append("Store selected : " + location);
					redemptionJsonData = "[{\"itemName\":\"" +  curVoucher.getName().trim() +"\",\"productCode\":\""+ curVoucher.getCode().trim() +"\",\"quantity\":\"" + noOfRedeem + "\",\"pickupLocation\":\"" + curLocation.getName() + "\"}]";
					dialog = showConfirmDialog(this, 4, context,
							str.toString(), curLocation);
					dialog.show();
				} else if (id == 4) {
					if (dialog != null) {
						dialog.dismiss();
						dialog = null;
					}

					// showConfirmDialog sends position 2 for a StoreLocation object and 1 for a
					// String. This picks redeem type 2 with the store id, or type 1 with the typed
					// number, and re-reads the quantity from the label.
					if (position == 2) {
						processRedemption(Integer.parseInt(lblNumber.getText()
								.toString()), 2, curLocation.getId());
					} else {
						processRedemption(Integer.parseInt(lblNumber.getText()
								.toString()), 1, krisflyer);
					}
				} else if (id == 25) {
					((MemberRedemption1Activity) context).onBackPressed();
				}
			}
		};
		
		lblNumber.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Offers quantities 0 to 20; the choice comes back through the local callback with
				// id 3.
				numDialog = new DialogStringList((MemberRedemption1Activity) context, "Choose Number", new String[]{"0","1","2","3","4","5","6","7","8","9","10",
						"11","12","13","14","15","16","17","18","19","20"}, callback, 3);
				numDialog.show();
			}
		});
		// With an empty cost the points label is not set, so a recycled row keeps its previous
		// text.
		if (!vouchers[position].getCost().equals("")) {

			lblVoucherName.setText(vouchers[position].getCost() + " "
					+ "PTS");
		}
		lblVoucherValue.setText(vouchers[position].getName());
		final Voucher voucher = vouchers[position];
		lblRedeem.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				try {
					// Quantity, cost and balance are all parsed here; a parse failure is caught
					// below and the tap then shows nothing.
					int point = Integer.parseInt(lblNumber.getText().toString());
					int voucherPoints = Integer.parseInt(voucher.getCost());
					double PointBalance = Double.parseDouble(member.getMemberShip().getPointBalance());
					if (point == 0) {
						Dialog dialog = Utility.showDialog(
								(MemberRedemption1Activity) context, "Error",
								"Please select the quantity");
						dialog.show();
					} else if (voucherPoints * point > ((int) PointBalance)) {
						Dialog dialog = Utility.showDialog(
								(MemberRedemption1Activity) context,
								"Redemption failed",
								Club21Messages.MSG_REDEMPTION_NOT_ENOUGH_POINTS[Club21Activity.STRING_ID]);
						dialog.show();
					} else {
							curVoucher = voucher;
							currentPoint = point;
							// A description containing the marker asks for a number; otherwise the
							// store picker appears, but only once locations have loaded.
							if (curVoucher.getShortDescription().toUpperCase()
									.indexOf("KRISFLYER") != -1) {
								dialog = showPopupTextKrisFlyerRedemption(
										callback,
										(MemberRedemption1Activity) context,
										curVoucher, currentPoint);
								dialog.show();
							} else {
								if (locations != null) {
									locationDialog = new DialogObjectList(
											(MemberRedemption1Activity) context,
											"Please select the store in which you want to collect your voucher",
											locations, callback, 17);
									locationDialog.show();
								}
						
							}
						}
														
					} catch (Exception e) {

					}

				}
			}
		

		);

		return convertView;
	}

	/**
	 * Dialog for typing the number. OK passes the text as data with id 1, the voucher as obj and
	 * the quantity as position, and leaves dismissing this dialog to the callback.
	 */
	public Dialog showPopupTextKrisFlyerRedemption(
			final PopupCallback callback, Context mainActivity,
			final Voucher voucher, final int currentPoint) {
		final Dialog dialog = new Dialog(mainActivity);
		dialog.setContentView(R.layout.dialog_krisflyer_redemption);

		Window window = dialog.getWindow();
		window.setLayout(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);

		// set dialog title
		dialog.setTitle("Please enter the Krisflyer number to be awarded to");
		final TextView txtKrisflyerNo = (TextView) dialog
				.findViewById(R.id.txtKrisflyerNo);
		Button btnOk = (Button) dialog.findViewById(R.id.btnKrisFlyerOK);

		btnOk.setOnClickListener(new android.view.View.OnClickListener() {
			public void onClick(View v) {
				callback.popUpCallback(txtKrisflyerNo.getText().toString(), 1,
						voucher, currentPoint, 0);
			}
		});
		return dialog;
	}

	/**
	 * Confirm reports id 4 with position 1 for a String object and 2 for anything else, then
	 * dismisses. Cancel only dismisses, so no request is sent.
	 */
	public Dialog showConfirmDialog(final PopupCallback callback, int id,
			Context mainActivity, String message, final Object object) {
		final Dialog dialog = new Dialog(mainActivity);
		dialog.setContentView(R.layout.dialog_redemption_confirmation);
		Window window = dialog.getWindow();

		window.setLayout(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		// set dialog title
		dialog.setTitle("Confirmation");
		TextView text = (TextView) dialog.findViewById(R.id.lblMessage);
		text.setText(message);
		Button button = (Button) dialog.findViewById(R.id.btnOK);
		Button btnCancel = (Button) dialog.findViewById(R.id.btnCancel);
		Button btnConfirm = (Button) dialog.findViewById(R.id.btnConfirm);

		btnConfirm.setOnClickListener(new android.view.View.OnClickListener() {
			public void onClick(View v) {
				if (object instanceof String) {
					callback.popUpCallback(curVoucher, 4, object, 1, 0);
				} else {
					callback.popUpCallback(curVoucher, 4, object, 2, 0);
				}

				dialog.dismiss();
			}
		});

		btnCancel.setOnClickListener(new android.view.View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		return dialog;
	}

	/**
	 * The balance reply arrives as id 107. This uses the Token set by the 106 handler, so it must
	 * follow getToken.
	 */
	public void getMemberBalance(String memberNo) {
		new DownloadBalanceAsynTask(
				context,
				APIConstants.getAPI_Club21_MEMBER_BALANCE(memberNo),
				107, callback, false, Token);
	}

	/**
	 * Posts the authentication form; the reply arrives as id 106, whose handler then requests the
	 * balance.
	 */
	public void getToken(String value) {

		try {

			ArrayList<NameValuePair> postvalues = new ArrayList<NameValuePair>();
			postvalues.add( new BasicNameValuePair("Username","API_USERNAME") );
			postvalues.add( new BasicNameValuePair("Password","API_PASSWORD") );
			new DownloadPostAsyncTask(
					context,
					APIConstants.API_CLUB21_MEMBER_AUTHENTICATE,
					106, callback, true,postvalues, "");
		} catch (Exception e) {

		}
	}

	/**
	 * Dispatches every reply by request id. Each handler starts the next request in the redemption
	 * chain, so the chain stops wherever a reply is null or rejected.
	 */
	public void jsonCallback(Object output, int id, int position) {

		if (id == 107) {
			MemberData memberData = (MemberData) output;

			if (memberData != null) {

				member.setCustomerNo(memberData.getCustomerNumber());
				member.setName(memberData.getFirstName() + " "
						+ memberData.getLastName());
				member.getMemberShip().setType(memberData.getType());
				member.getMemberShip().setValidFrom(memberData.getValidFrom());
				member.getMemberShip().setExpiry_date(
						memberData.getExpiryDate());
				member.getMemberShip().setPointEarned(memberData.getEarned());
				member.getMemberShip()
						.setPointBalance(memberData.getBalance());
				member.getMemberShip().setPointExpired(
						memberData.getTransferOut());
				MemberProfileActivity.member = member;

				String pointBalance = member.getMemberShip().getPointBalance();
				// The balance text is parsed as a float and truncated for display, so 1234.9 shows
				// as 1234.
				float pointfloat = Float.parseFloat(pointBalance);
				int pointInt = (int) pointfloat;
				lblPointsRedeemable.setText(String.valueOf(pointInt));

				// The notification email goes out only after the balance refresh, carrying this
				// balance as the post-redemption value.
				processRedeemNotifiaction(pointBalance);

			} else {
				dismissLoading();
			}
		} else if (id == 106) {

			// A null reply still goes on to the balance request, using whatever Token held before.
			if (output != null) {
				Token = output.toString().trim();

			}
			getMemberBalance(memberID);
		} else if (id == 209) {
			tempLocations = ((StoreLocation[]) output);

		} else if (id == 210) {
			locationsvector = (Vector<String>) output;
		}else if (id == 216) {
			Member member = (Member) output;
			if (member != null) {
				// Success needs result "0" and a non-empty customer number; anything else ends the
				// chain with an error dialog.
				if (!member.getResult().equals("0")
						|| member.getCustomerNo().equals("")) {
					dismissLoading();
					Dialog dialog = Utility.showDialog(
							(MemberRedemption1Activity) context, "Error",
							"Error on Redemption");
					dialog.show();
				} else {
					this.member = member;
					memberID = this.member.getCustomerNo();
					getToken(this.member.getCustomerNo());

				}
			} else {
				dismissLoading();
				Dialog dialog = Utility.showDialog(
						(MemberRedemption1Activity) context, "Error",
						"Error on Redemption");
				dialog.show();
			}
		} else if (id == 242) {
			String result = (String) output;
			dismissLoading();
			// The loading dialog closes on any 242 reply; only OK shows the success message,
			// posted to the UI thread.
			if (result.equalsIgnoreCase("OK")) {

				((MemberRedemption1Activity) context)
						.runOnUiThread(new Runnable() {
							public void run() {
								Dialog dialog = Utility
										.showDialog(
												(MemberRedemption1Activity) context,
												"Redemption Successful",
												Club21Messages.MSG_REDEMPTION_SUCCESS[Club21Activity.STRING_ID]);
								dialog.show();
							}
						});

			}
		}
		
		// Runs after either location reply; the filter runs once both fields are set, whichever
		// reply came last.
		if (id == 209 || id == 210) {
			if (tempLocations != null && locationsvector != null) {
				getValidLocation();
			}
		}
		
	}

	/**
	 * Quantity times voucher cost, for example 3 × 500 = 1500; a non-numeric cost or a null
	 * voucher gives 0.
	 */
	public int getTotalPointRedeem() {
		int point = 0;
		try {
			int costPoint = Integer.parseInt(curVoucher.getCost());
			point = noOfRedeem * costPoint;
		} catch (Exception e) {
			point = 0;
		}

		return point;
	}

	/**
	 * Builds the form fields for the redemption email and posts them, with the reply arriving as
	 * id 242. totalPointsRedeemed uses noOfRedeem from the last confirmed choice.
	 */
	public void processRedeemNotifiaction(String pointBalance) {
		try {
			List<NameValuePair> postValues = new ArrayList<NameValuePair>();
			postValues.add(new BasicNameValuePair("cardNumber", member
					.getCustomerNo()));
			postValues.add(new BasicNameValuePair("fullName", member
					.getMemberShip().getToken().getTokenName()));
			postValues.add(new BasicNameValuePair("cardTier", ""
					+ member.getMemberShip().getType()));
			postValues
					.add(new BasicNameValuePair("salutation", member.getTitle()));
			postValues.add(new BasicNameValuePair("nameOnCard", member
					.getMemberShip().getToken().getTokenName()));
			postValues.add(new BasicNameValuePair("totalPointsRedeemed", ""
					+ getTotalPointRedeem()));
			postValues.add(new BasicNameValuePair(
					"pointBalanceAfterRedemption", "" + pointBalance));
			postValues.add(new BasicNameValuePair("email", member.getEmail()));
			postValues.add(new BasicNameValuePair("countryKEY", "" + Club21Activity.COUNTRY_ID));
			postValues.add(new BasicNameValuePair("redemptions", "" + redemptionJsonData));
			new EmailAsyncTask((MemberRedemption1Activity) context, postValues,
					APIConstants.API_SENDING_EMAIL_CARD_REDEMPTION, this, 242);
		} catch (Exception e) {
			e.toString();
		}
	}

	/**
	 * Keeps locations that are ACTIVE (any case), are in the member's country and appear among the
	 * 210 codes. A tier starting with SG selects SG, and any other tier selects TH.
	 */
	public void getValidLocation() {

		int size = tempLocations.length;
		Vector validLocation = new Vector();
		String country;

		if (member.getMemberShip().getTier().startsWith("SG")) {
			country = "SG";
		} else {
			country = "TH";
		}

		for (int i = 0; i < size; i++) {
			if (tempLocations[i].getStatus().equalsIgnoreCase("ACTIVE")) {
				if (tempLocations[i].getCountry().equals(country)) {
					if (locationsvector.contains(tempLocations[i].getCode())) {

						validLocation.addElement(tempLocations[i]);
					}
				}
			}
		}

		this.locations = new StoreLocation[validLocation.size()];
		validLocation.copyInto(locations);

		// sorting
		int n = locations.length;
		StoreLocation temp = null;
		for (int i = 0; i < n; i++) {
			for (int j = i + 1; j < n; j++) {
				if (locations[i].getName().compareTo(locations[j].getName()) > 0) {
					temp = locations[i];
					locations[i] = locations[j];
					locations[j] = temp;
				}
			}

		}

		// Cached so later adapters skip both location requests.
		MemberProfileActivity.storeLocation = locations;

		dismissLoading();
	}

	@Override
	public void jsonError(String errorData, int id) {
		// Every request error, whatever its id, goes to the no-connection dialog.
		loadingNoConnectionDialog();
	}

	public void loadingNoConnectionDialog() {
		// errorDialog is never cleared in this class, so only the first error shows a dialog and
		// later ones only close the loading dialog. Its OK reports id 25, handled in popUpCallback
		// below.
		if (errorDialog == null) {
			dismissLoading();
			errorDialog = Utility.showDialogOK(this, context, "Error",
					"No Connection", 25);
			errorDialog.show();
		}
		dismissLoading();
	}

	/**
	 * Keeps at most one non-cancelable progress dialog; a call while one is up does nothing.
	 */
	public void LoadingDialog() {
		if (loadingDialog == null) {
			loadingDialog = Utility.showProgressDialog(context);
			loadingDialog.setCancelable(false);
			loadingDialog.show();
		}
	}

	public void dismissLoading() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
	}

	@Override
	public void popUpCallback(Object data, int ID, Object obj, int position,
			int subPosition) {
		// Only id 25 from the no-connection dialog is handled, and it leaves the screen through
		// back navigation.
		if (ID == 25) {
			((MemberRedemption1Activity) context).onBackPressed();
		}

	}

}
