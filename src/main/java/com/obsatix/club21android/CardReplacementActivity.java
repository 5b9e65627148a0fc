/*
 * Shows a card replacement screen for the member passed in through the intent extras, letting the
 * user pick a payment mode and a pickup store and then confirm. Store locations come either from
 * the list cached on MemberProfileActivity or from two async requests whose results
 * getValidLocation joins, filters, sorts and caches. Async tasks report through jsonCallback and
 * dialogs through popUpCallback, and each routes by the integer process ID given when the task or
 * dialog was created. Paying by points sends a redemption request and, if it succeeds, an email,
 * while any other payment mode sends only the email.
 */
package com.obsatix.club21android;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obsatix.club21android.Constants.APIConstants;
import com.obsatix.club21android.Constants.Club21Messages;
import com.obsatix.club21android.Parser.Member;
import com.obsatix.club21android.Parser.StoreLocation;
import com.obsatix.club21android.Utility.Utility;
import com.obsatix.club21android.connection.EmailAsyncTask;
import com.obsatix.club21android.connection.JsonCallback;
import com.obsatix.club21android.connection.PopupCallback;
import com.obsatix.club21android.connection.XMLAsyncTask;
import com.obsatix.club21android.dialog.DialogOKCancel;
import com.obsatix.club21android.dialog.DialogObjectList;
import com.obsatix.club21android.dialog.DialogStringList;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Listens for its own async tasks and dialogs, so every process ID passed to a task or dialog here
 * must match a branch in jsonCallback or popUpCallback.
 */
public class CardReplacementActivity extends MainActivity implements
        JsonCallback, PopupCallback {
    /**
     * Holds this activity so the anonymous click listeners can hand it to dialogs as their
     * PopupCallback.
     */
    private PopupCallback popcallback;
    private LinearLayout club21Layout;
    private View thisView;
    private Member member;
    /**
     * Stores offered in the pickup dialog; while null, taps on the pickup field do nothing.
     */
    private StoreLocation[] locations;
    /**
     * Set when a store is chosen in dialog 17; its id is the location code sent with a points
     * redemption.
     */
    private StoreLocation curLocation;
    /**
     * Raw store list from request 209, kept until the code list from request 210 has also arrived.
     */
    private StoreLocation[] tempLocations;
    private String[] storeNames;

    private TextView lblNameOnCard;
    private TextView lblPointAvailable;
    private TextView choicePaymentMode;
    private TextView choicePickupLocation;

    private Button btnSubmit;

    /**
     * Location codes from request 210; getValidLocation keeps only stores whose code it contains.
     */
    private Vector locationsvector;
    private String pointBalance;

    /**
     * Null whenever no progress dialog is open; showLoading and dismissLoading rely on this to
     * keep at most one open.
     */
    private Dialog loadingDialog;
    /**
     * Non-null once the no-connection dialog has been shown, which stops it from being shown again
     * until popUpCallback clears it.
     */
    private Dialog errorDialog;
    private DialogStringList dialogPaymentMode;
    private DialogStringList dialogPickupLocation;

    private Dialog locationDialog;
    private DialogOKCancel askingCardReplacementDialog;

    String resultString = "";

    /**
     * Creates the card replacement screen.
     *
     * @param bundle the bundle
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        popcallback = this;
        // The bundle parameter is replaced by the intent extras, which must hold a Member under
        // "member"; initUI reads its name and balance at once.
        bundle = getIntent().getExtras();
        member = (Member) bundle.get("member");// Get member information from
        // extra

        if (MemberProfileActivity.storeLocation == null) {
            // if there is no store location then connect it
            getLocation1();
            // Both requests run at the same time; jsonCallback joins their results once both are
            // stored, whichever arrives first.
            getLocation2();
            // The progress dialog stays up until getValidLocation or the error path dismisses it.
            showLoading();
        } else {
            // otherwise get store location from MemberProfile
            locations = MemberProfileActivity.storeLocation;
        }
        // Runs while locations may still be loading; the pickup field only starts working once
        // locations is set.
        initUI();

    }

    /**
     * Requests the store locations.
     */
    public void getLocation1() {
        // Its result comes back as process 209 and is cast to a StoreLocation array.
        String request = APIConstants.getLocation1();
        new XMLAsyncTask(this, request, "http://Memberson.Org/GetLocationsExt", this,
                209);
    }

    /**
     * Requests the list of location codes.
     */
    public void getLocation2() {
        // Its result comes back as process 210 and is cast to a Vector of codes.
        String request = APIConstants.getLocation2();
        new XMLAsyncTask(this, request, "http://Memberson.Org/GetList", this,
                210);
    }

    // --------------------Process card replacement-----------------------------
    public void processCardReplacement(String locationCode) {
        String request;
        // Redeems for a card replacement with the membership number and the chosen location code;
        // the result comes back as process 216 and is cast to a Member.
        request = APIConstants.getCardReplacementWithLiveServer(
                member.getMemberShip().getMembershipNo(), locationCode);
        new XMLAsyncTask(this, request, "http://Memberson.Org/RedeemProducts", this,
                216);

    }

    /**
     * inits the ui. (callBack ListnerInstance)
     */
    public void initUI() {
        LayoutInflater inflater = (LayoutInflater) getApplicationContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // add the main layout of this activity to mainActivity (MainActivity is
        // where we have all common layout)
        thisView = inflater.inflate(R.layout.card_replacement, null);

        // The inflated layout is appended into the shared club21Layout, and the findViewById calls
        // below depend on it having been added.
        if (thisView != null) {
            club21Layout = (LinearLayout) findViewById(R.id.club21Layout);
            club21Layout.addView(thisView);
        }
        Utility.getChangeFont(thisView, this);
        // Reference UI
        lblNameOnCard = (TextView) findViewById(R.id.lblNameOnCard);
        lblPointAvailable = (TextView) findViewById(R.id.lblPointAvailable);

        // Return back
        Button btnMenuButton = (Button) findViewById(R.id.btnMenuButton);
        // The shared menu button is reused here as a back button.
        btnMenuButton.setText("BACK");
        btnMenuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CardReplacementActivity.this.onBackPressed();
            }
        });// add Listner Instance
        Utility.getChangeFont(btnMenuButton, this);

        // Payment Mode field
        choicePaymentMode = (TextView) findViewById(R.id.choicePaymentMode);
        choicePaymentMode.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Dialog 19 returns the chosen string to popUpCallback, which writes it into
                // choicePaymentMode; that text later decides which payment path runs.
                dialogPaymentMode = new DialogStringList(
                        CardReplacementActivity.this,
                        "",
                        Club21Messages.TEXT_PAYMENT_MODE[Club21Activity.STRING_ID],
                        popcallback, 19);
                dialogPaymentMode.show();
            }
        });

        // Choice Pickup Location
        choicePickupLocation = (TextView) findViewById(R.id.choicePickupLocation);
        choicePickupLocation.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Dialog 17 returns the chosen StoreLocation object, not just its name.
                if (locations != null) {
                    locationDialog = new DialogObjectList(
                            CardReplacementActivity.this,
                            "Please select the store in which you want to collect your card",
                            locations, popcallback,
                            17);
                    locationDialog.show();
                }

            }
        });
        // ===== Submit Button =====
        btnSubmit = (Button) findViewById(R.id.btnSubmit);
        btnSubmit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Dialog 31 only asks for confirmation; the checks on payment mode, balance and
                // location run in popUpCallback afterwards.
                askingCardReplacementDialog = new DialogOKCancel(
                        CardReplacementActivity.this,
                        popcallback,
                        31,
                        "Replace Card", "Confirm replace card?");
                askingCardReplacementDialog.show();
            }

        });
        // Name and balance come from the member taken from the extras; removeDecimal formats the
        // balance string for display.
        lblNameOnCard.setText(member.getMemberShip().getToken().getTokenName());
        lblPointAvailable.setText(Utility.removeDecimal(member.getMemberShip()
                .getPointBalance()));

    }

    // ===== Send Email for Card Replacement =====
    public void sendingEmailforCardReplacement(String paymentMode) {
        try {
            // Form fields for the email request; pickupLocation is sent as the displayed store
            // name rather than its id.
            List<NameValuePair> postParameters = new ArrayList<NameValuePair>();
            postParameters.add(new BasicNameValuePair("fullName", member
                    .getName()));
            postParameters.add(new BasicNameValuePair("customerNumber", member
                    .getCustomerNo()));
            postParameters.add(new BasicNameValuePair("paymentMode",
                    paymentMode));
            postParameters.add(new BasicNameValuePair("pickupLocation",
                    choicePickupLocation.getText().toString()));
            postParameters.add(new BasicNameValuePair("countryKEY",
                    Club21Activity.COUNTRY_ID + ""));
            // The result comes back as process 307 as a string.
            new EmailAsyncTask(this, postParameters,
                    APIConstants.API_SENDING_EMAIL_CARD_REPLACEMENT, this,
                    307);

        } catch (Exception e) {
        }
    }

    /*
     * Callback for aysnc tasks
     *
     * @params callBack based on processID,
     */
    @Override
    public void jsonCallback(Object obj, int processid, int err) {

        // Both location results are only stored here; the join happens at the end of this method.
        if (processid == 209) {
            tempLocations = (StoreLocation[]) obj;
        } else if (processid == 210) {

            locationsvector = (Vector) obj;
        } else if (processid == 216) {// Card
            // Replacement
            Member member1 = (Member) obj;

            // Success needs a non-null Member whose result is "0" and whose customer number is
            // non-empty; the returned member then replaces both this screen's copy and
            // MemberProfileActivity.member so other screens show the new balance.
            if (member1 != null
                    && member1.getResult().equals("0")
                    && !member1.getCustomerNo().equals("")) {
                this.member = member1;
                // update member information
                MemberProfileActivity.member = member;
                String pointBalance = member.getMemberShip().getPointBalance();
                int point = Utility.convertStringtoInt(pointBalance);
                lblPointAvailable.setText(point + "");
                // The progress dialog stays open until the email result 307 arrives.
                sendingEmailforCardReplacement("POINTS");
            } else {
                dismissLoading();
                Dialog errorMessageDialog = Utility
                        .showDialog(
                                this,
                                "Card replacement failed",
                                "You do not have enough points for card replacement.\nPlease call +65 60000000(Mon-Fri during office hours)or Email: rewards@loyalty.example");
                errorMessageDialog.show();
            }
        } else if (processid == 307) {
            String str = (String) obj;
            dismissLoading();
            // Only "OK", in any case, counts as success; null or any other string shows the
            // failure dialog.
            if (str != null && str.equalsIgnoreCase("OK")) {
                Dialog showSuccessfullyDialog = Utility
                        .showDialog(
                                this,
                                "Message",
                                "Card replacement successful\n Your replacement will be processed within 10 working days.");
                showSuccessfullyDialog.show();
            } else {
                Dialog showFailDialog = Utility.showDialog(this, "Message",
                        "Fail for Card replacement");
                showFailDialog.show();
            }
        } else if (processid == 214
                && ((String) obj).equals("0")) {
            Dialog showSuccessfullyDialog = Utility.showDialog1(this, this,
                    "Message", "Successful Card Replacement");
            showSuccessfullyDialog.show();
        }
        // The null checks let the join run only once both lists are present: if 210 arrives first,
        // tempLocations is still null and nothing happens, and the later 209 call finds both set.
        if ((processid == 209 || processid == 210)
                && tempLocations != null && locationsvector != null) {
            getValidLocation();
        }
    }

    /**
     * JsonError Callback.
     *
     * @param description the description
     * @param processid   the processid
     */
    @Override
    public void jsonError(String description, int processid) {
        // Every task error, whatever its process ID, leads to the no-connection dialog.
        loadingNoConnectionDialog();
    }

    /**
     * Filters the active store locations of the member's country and sorts
     * them by name.
     */
    public void getValidLocation() {
        // Relies on tempLocations and locationsvector both being non-null, which jsonCallback
        // checks before calling.
        int size = this.tempLocations.length;
        Vector validLocation = new Vector();
        String memberCountry = "";
        // A tier starting with "SG" means country SG; every other tier means TH.
        if (member.getMemberShip().getTier().startsWith("SG")) {
            memberCountry = "SG";
        } else {
            memberCountry = "TH";
        }
        for (int i = 0; i < size; i++) {
            // Keeps a store only if its status is ACTIVE in any case, its country matches exactly
            // and its code is in the code list; an active TH store is dropped for an SG member.
            if ((this.tempLocations[i].getStatus())
                    .equalsIgnoreCase("ACTIVE")
                    && this.tempLocations[i].getCountry().equals(
                    memberCountry)
                    && locationsvector.contains(this.tempLocations[i]
                    .getCode())) {
                validLocation.addElement(this.tempLocations[i]);
            }
        }

        this.locations = new StoreLocation[validLocation.size()];
        validLocation.copyInto(locations);

        int sl = this.locations.length;

        // Exchange sort by name in ascending String.compareTo order, which is case-sensitive:
        // "b","A","a" becomes "A","b","a" after i=0 and "A","a","b" after i=1.
        for (int i = 0; i < sl; i++) {
            for (int j = i + 1; j < sl; j++) {
                if ((this.locations[i].getName())
                        .compareTo(locations[j].getName()) > 0) {
                    StoreLocation temp = this.locations[i];
                    this.locations[i] = this.locations[j];
                    this.locations[j] = temp;
                }
            }
        }

        // Caches the result so the next opening of this screen skips both location requests.
        MemberProfileActivity.storeLocation = this.locations;
        dismissLoading();
    }

    /**
     * (non-Javadoc)
     *
     * @see com.obsatix.club21android.connection.PopupCallback#popUpCallback
     * (java.lang.Object, int, java.lang.Object, int, int)
     */
    @Override
    public void popUpCallback(Object objInfo, int processID, Object buttonclick,
                              int dialogID, int index) {
        // Confirmation from dialog 31. The checks run in order: payment mode chosen, then for
        // POINTS a balance of at least 600 and a chosen store; loading is shown first, so every
        // failure branch dismisses it.
        if (processID == 31) {
            showLoading();
            // Cleared so a later connection error can show its dialog again.
            errorDialog = null;
            if (choicePaymentMode.getText().toString()
                    .equalsIgnoreCase("")) {
                dismissLoading();
                Dialog errorMessageDialog = Utility.showDialog(this, "Message",
                        "Please choose PayMent Mode");
                errorMessageDialog.show();
            } else if (choicePaymentMode.getText().toString()
                    .equals("POINTS")) {
                String pbalance = null;
                int pBalance = 0, value = 0;
                try {
                    pbalance = member.getMemberShip().getPointBalance();
                    // The balance string is parsed as a float and truncated, e.g. "650.75" becomes
                    // 650; if parsing fails, pBalance stays 0 and the not-enough-points dialog is
                    // shown.
                    value = (int) Float.parseFloat(pbalance);
                    pBalance = value;
                } catch (Exception e) {
                }
                if (pBalance < 600) {
                    dismissLoading();
                    Dialog errorMessageDialog = Utility
                            .showDialog(
                                    this,
                                    "Card replacement failed",
                                    "You do not have enough points for card replacement.\nPlease call +65 60000000(Mon-Fri during office hours)or Email: rewards@loyalty.example");
                    errorMessageDialog.show();
                } else {
                    if (choicePickupLocation
                            .getText()
                            .toString()
                            .equalsIgnoreCase("")) {
                        dismissLoading();
                        Dialog errorMessageDialog = Utility.showDialog(this,
                                "Message", "Please filled in all required fields");
                        errorMessageDialog.show();
                    } else {
                        // curLocation is set whenever the pickup field shows a name, because only
                        // dialog 17 writes that text.
                        processCardReplacement(curLocation.getId());
                    }

                }

            } else {
                // No redemption request is sent here; the email result 307 ends the flow.
                sendingEmailforCardReplacement("CASH");
            }
        } else if (processID == 19) {
            // The dialog is dismissed and dropped here so the next tap builds a new one.
            if (this.dialogPaymentMode != null) {
                this.dialogPaymentMode.dismiss();
                this.dialogPaymentMode = null;
            }
            String paymentMode = (String) objInfo;
            choicePaymentMode.setText(paymentMode);
        } else if (processID == 17) {
            // Also closes any progress dialog still open when a store is picked.
            dismissLoading();
            curLocation = (StoreLocation) objInfo;
            choicePickupLocation.setText(curLocation.getName());
        } else if (processID == 25) {
            // Pressing OK in the no-connection dialog (ID 25) leaves the screen.
            onBackPressed();
        } else if (((String) objInfo).equals("OK")) {
            showLoading();
        }
    }

    /**
     * Dismiss the loading after connected to internet.
     */
    public void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }

    }

    /**
     * Show the loading message when connecting to internet.
     */
    public void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = Utility.showProgressDialog(this);
            loadingDialog.setCancelable(false);
            loadingDialog.show();
        }

    }

    /**
     * error no connection.
     */
    public void loadingNoConnectionDialog() {
        // The error dialog is shown only once, but loading is dismissed on every error.
        if (this.errorDialog == null) {
            this.errorDialog = Utility.showDialogOK(this, this,
                    "Error", "No Connection",
                    25);
            this.errorDialog.show();
        }
        dismissLoading();
    }

}
