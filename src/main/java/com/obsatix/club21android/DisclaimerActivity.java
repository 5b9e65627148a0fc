/*
 * Builds a screen that shows a block of terms or disclaimer text inside the screen inherited from
 * MainActivity. onCreate runs the parent's setup first and then initUI. initUI inflates the
 * disclaimer layout and appends it into a container found by id. It then picks one of two built-in
 * texts by reading the static Club21Activity.COUNTRY_ID at that moment. Finally it relabels the
 * shared menu button so that it acts as a back button. All state lives in two view fields and two
 * static strings, and initUI depends on the content view the parent has set.
 */
package com.obsatix.club21android;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obsatix.club21android.Utility.Utility;

/**
 * Extends MainActivity rather than Activity, so every lookup by id below searches whatever view
 * hierarchy MainActivity's onCreate has set up. That includes club21Layout, lblTitle and
 * btnMenuButton. Any id that is not in that hierarchy, or in the disclaimer layout once it is
 * attached, comes back null.
 */
public class DisclaimerActivity extends MainActivity {

	/**
	 * Container that receives the inflated disclaimer view. It is assigned in initUI only when
	 * inflation returns a view, so it stays null otherwise. It is read nowhere else in this class,
	 * so changing its type means changing the cast where it is looked up.
	 */
	private LinearLayout club21Layout;
	/**
	 * Root of the inflated disclaimer layout. It is null until initUI runs. Each call to initUI
	 * replaces it with a newly inflated instance, and the previously added instance stays in the
	 * container.
	 */
	private View thisView;
	
	/**
	 * Runs the parent's creation first so that a content view already exists before initUI
	 * searches it by id. If the order were swapped, findViewById would search before any layout
	 * was set and return null, and the first cast-and-use call below would fail.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// initUI also reads the static country id. The text chosen here therefore reflects the
		// value at creation time, and a later change to that id does not update an already open
		// screen.
		initUI();
	}
	
	/**
	 * Public and callable more than once, but not idempotent. Every call inflates a fresh
	 * disclaimer view and appends it with addView, so two calls leave two stacked copies in
	 * club21Layout. Each call also installs a new click listener on the button, and that listener
	 * replaces the previous one. Any change that moves or adds calls to this method should keep
	 * that in mind.
	 */
	public void initUI(){
		// The inflater comes from the application context, not from this activity, so the inflated
		// views are styled with the application theme and not with any theme applied only to this
		// activity. Because the root argument is null, the layout's top-level layout_ attributes
		// do not become LayoutParams. addView therefore gives the view the container's default
		// params; for a vertical LinearLayout that is match_parent width and wrap_content height.
		thisView = ((LayoutInflater)getApplicationContext().
				getSystemService(Context.LAYOUT_INFLATER_SERVICE)).
				inflate(R.layout.disclaimer, null);

		// Attaching happens only inside this check. The label and button lookups further down rely
		// on the disclaimer views already being part of the activity's hierarchy, since
		// findViewById on an activity only sees views that have been added to it.
		if (thisView != null) { 
			// findViewById returns a plain View, so this cast throws ClassCastException if the
			// view with this id is some other kind of view. It also yields null, and addView then
			// throws NullPointerException, if the current content view has no such id.
			club21Layout = (LinearLayout) findViewById(R.id.club21Layout);
			// Appends after any children the container already holds, so the disclaimer appears
			// below existing content in a vertical LinearLayout. A view can have only one parent,
			// so this works only because the view was inflated without a root and without being
			// attached.
			club21Layout.addView(thisView);
		}

		// Hands the whole inflated disclaimer tree, together with this activity, to the shared
		// font helper. It runs after the view has been added, and before the label text is
		// replaced and the button is relabelled.
		Utility.getChangeFont(thisView, DisclaimerActivity.this);
		
		TextView lblTitle = (TextView)findViewById(R.id.lblTitle);
		// Looked up through the activity rather than through thisView. This works because the
		// disclaimer view was added to the activity's hierarchy a few lines above. If the same id
		// existed in both the parent layout and the disclaimer layout, the first match in a
		// depth-first search would win.
		TextView lblDisclaimer = (TextView)findViewById(R.id.lblDisclaimer);
		// Chooses the disclaimer body from the static country id read at this moment. For example,
		// a value of 6 sets the text to DATA_SINGAPORE and a value of 8 sets it to DATA_THAILAND.
		// Any other value, such as 0 before the id is assigned, matches neither branch, so the
		// label keeps whatever text the disclaimer layout gave it.
		if(Club21Activity.COUNTRY_ID == 6)
			lblDisclaimer.setText(DATA_SINGAPORE);
		else if(Club21Activity.COUNTRY_ID == 8)
			lblDisclaimer.setText(DATA_THAILAND);
		
		// The button is found by id in the same activity hierarchy, not created here. A null
		// result would make the setText call below throw NullPointerException.
		Button btnMenuButton = (Button) findViewById(R.id.btnMenuButton);
		// Overrides whatever label the layout gives this button with a fixed, untranslated string.
		// It is set before the font helper runs on the button at the end of initUI.
		btnMenuButton.setText("BACK");
		// Replaces any click listener already attached to this button, because a View holds only
		// one OnClickListener. Whatever the button did in the parent screen no longer applies on
		// this screen.
		btnMenuButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Routes the tap through onBackPressed rather than calling finish directly, so the
				// tap behaves the same as the hardware or system back action. That includes any
				// onBackPressed override further up the MainActivity hierarchy. Activity's own
				// version finishes the screen.
				onBackPressed();
			}
		});
		// The font helper is applied to the button on its own, in addition to the earlier call on
		// the inflated tree. It runs last, after the label and listener are set, so the button's
		// final text is what gets styled.
		Utility.getChangeFont(btnMenuButton, DisclaimerActivity.this);
	}
	
/**
 * Single paragraph with no line breaks, shown only when the country id equals 8. It is static and
 * not final, so it is shared by every instance of this class, and only code inside this class can
 * reassign it. Editing it changes the text on every open instance of this screen once initUI next
 * runs.
 */
private static String DATA_THAILAND="The perfect complement to its flagship boutiques, the Vela Style Services was borne of a mission to make the quest for style an effortless,pleasurable and intimate experience. Two years after its successful launch, this discreet and by-appointment-only consultation service has a new addition and an extended menu of services. Located at the Hilton Singapore, the Vela Style Services Suite boasts two consultation areas: The main lounge with three seating areas and spacious fitting rooms, and a dining room, which can host specifically-tailored events. Under the roof of this 1,250-sq ft space designed by the award-winning Kenji Arata of Studio Arata, male and female shoppers can engage the professional expertise and assistance of the resident team of Style Advisors to address their wardrobe needs from the more than 60 fashion labels under the Vela umbrella. Special hair and makeup appointments can be arranged and carried out in the privacy of the VIP powder room, which boasts a full M.A.C. makeup bar to ensure that clients are immaculately styled and party-ready. A truly exceptional and luxurious experience.";

/**
 * Long terms text built by joining string literals with plus. Each numbered clause begins with a
 * number followed by a tab, and a pair of newline characters separates consecutive clauses. A
 * TextView renders those newlines as blank-line paragraph gaps and the tabs as horizontal spacing.
 * It is shown only when the country id equals 6. To edit the wording safely, keep each clause's
 * surrounding newline pair so the spacing between clauses stays consistent.
 */
private static String DATA_SINGAPORE="1\tGENERAL \n" +
			"\n" +
			"1.1\tPlease read these terms and conditions of use (\"these Terms of Use\") carefully before accessing and using: (a) the Vela software application and/or product installed on your device (\"the App\", which term shall include such App as updated, upgraded or modified from time to time); (b) the on-device portal enabled by the App (\ufffdthe Portal\ufffd); (c) the off-line and on-line audio, video, text, images, feeds, streams and other data, material or content accessible, downloadable or deliverable via the Portal (\ufffdthe Content\ufffd, which may include content licensed from third parties); and (d) any services made available or deliverable via the Portal (\"the Services\")." +
			"\n" +
			"\n" +
			"1.2\tYour access to and use of the App, the Portal, the Content and the Services is subject to the following terms and conditions and all applicable laws. By accessing and using any of the App, the Portal, the Content or the Services, you signify your assent to these Terms of Use. If you do not agree to these Terms of Use, please un-install the App and do not use or access the App, the Portal, the Content or the Services." +
			"\n" +
			"\n" +
			"1.3\tSome of the Services allow you to connect with your contacts from social networking services, subject to any other terms or conditions which apply to your use of the relevant social networking services." +
			"\n" +
			"\n" +
			"1.4\tAdditional terms (\"the Additional Terms\") which vary or supplement these Terms of Use may also apply to your access and use of certain Content or Services (for example, the use of certain Content or Services is limited to registered users or Vela members only).  If there is any inconsistency between the Additional Terms in relation to the use of certain Content or Services and these Terms of Use, the Additional Terms will prevail." +
			"\n" +
			"\n" +
			"1.5\tThese Terms of Use and the Additional Terms may be amended, modified or supplemented at any time. Any such changes or additions will be reflected by posting the amended version of the Terms of Use on the Vela website at http://www.vela-boutiques.example (\"the Website\") or the Portal." +
			"\n" +
			"\n" +
			"1.6\tYou are therefore responsible to regularly update or familiarize yourself with the changes made to these Terms of Use and/or the Additional Terms by checking the Website or the Portal regularly." +
			"\n" +
			"\n" +
			"1.7\tYour continued use or access of the App, the Portal, the Content and the Services following the posting of changes to these Terms of Use and/or the Additional Terms will mean you accept those changes (and are thereby legally bound by whichever version of these Terms of Use and the Additional Terms which are in force at such time)." +
			"\n" +
			"\n" +
			"2\tAVAILABILITY " +
			"\n" +
			"\n" +
			"2.1\tThe App, the Portal, the Content and the Services are made available to you by Vela Pte Ltd (\"Vela\") solely for your personal non-commercial use, on an \"as is\" and \"as available\" basis, and without representations or warranties of any kind, whether express or implied (which are hereby excluded to the fullest extent permissible under applicable law)." +
			"\n" +
			"\n" +
			"2.2\tVela reserves the right: " +
			"\n" +
			"\n" +
			"(a) to update, upgrade or substitute the App;" +
			"\n" +
			"\n" +
			"(b) to modify, suspend or discontinue all or any part of any Content or Services, or the use of the App or the Portal;" +
			"\n" +
			"\n" +
			"(c) to terminate access to all or any part of any interface, website and/or services managed/or operated by Vela;" +
			"\n" +
			"\n" +
			"(d) to change the content, formatting or layout of the Content," +
			"\n" +
			"\n" +
			"(each of which you agree is made available to you at the sole discretion of Vela) at any time and without notice to you, and (as the case may be) to require the immediate cessation of any use of the App, the Portal, the Content or the Services.  Vela reserves the right to require the deletion of such App installed as well as the deletion of all associated data.  In addition, the Content may be targeted at users in specific markets or locations only, and the Services available to you may also vary depending on the type and model of device that you are using." +
			"\n" +
			"\n" +
			"2.3\tYou may not infringe any applicable law when accessing the App, the Portal, the Content or the Services.  It is your responsibility to ensure that the jurisdiction you are resident in or from which you access the App, the Portal, the Content and the Services permits you to access and use them.  By accessing and using the App, the Portal, the Content and the Services, you represent and warrant to Vela that the jurisdiction you are resident in or from which you access and/or use the App, the Portal, the Content and the Services permits you to access and/or use the App, the Portal, the Content and the Services." +
			"\n" +
			"\n" +
			"2.4\tThe App, the Portal, the Content or the Services may use or link to websites, services and other resources owned and operated by third parties [(eg the directory of services, information on locations of boutiques and merchants, augmented reality features and other location-based services)].  These third party websites and resources have their own terms of use as updated from time to time.  Vela does not accept any responsibility or liability for any third party websites or resources, and your access and use of such services and content will be at your own risk." +
			"\n" +
			"\n" +
			"2.5\tWithout limiting the generality of the foregoing, any recommendation, commentary, opinion or other material included in the Content is for your information only, may be inaccurate or superseded, and not intended to constitute advice on which you should rely on.  Any offer or promotion is also subject to availability of the product or service, and prices as advertised may change without notice." +
			"\n" +
			"\n" +
			"2.6\tSubject to any other applicable terms [(for instance, registration as a user or enrollment as a Vela member)]:" +
			"\n" +
			"\n" +
			"(a)\tVela may send you marketing or promotional materials, information related to your account or any other communication by short message services (\ufffdSMS\ufffd), email or any other form of electronic communications to your last known mobile phone number, email address or other contact as reflected in Vela records.  You unconditionally and irrevocably agree that: (i) such communications may include your personal particulars, account details, membership profile and activities information or any other information as Vela may in its sole discretion disclose through such means; (ii) such information may be disclosed, whether inadvertently or otherwise and whether authorised or otherwise, to any third party, who may have, or gain access in any way whatsoever to such sms, email or transmission sent by Vela.  In this regard, you agree to undertake the risk of information disclosure due to inter alia hacking, unauthorised possession of the relevant device or the SIM-card linked to mobile phone number" +
			"\n" +
			"\n" +
			"(b)\tYou may be permitted to access certain information stored at the Vela database or to conduct certain transactions [(eg updating of profile, membership points viewing and redemption, confirmation of attendances at events and booking of services)] as Vela may in its discretion make available from time to time.  In addition to all other terms, you shall be fully responsible for: (i) maintaining the confidentiality of your security details (eg account username and password) and taking all reasonable precautions to prevent unauthorised or fraudulent use; (ii) the correctness of all information which you supply to Vela; (iii) all activity that occurs under your account and communications transmitted or apparently transmitted from such device logged onto the Vela network (including any input errors, network transmission errors or instructions given without your authorisation); and (iiiiv) you are responsible for ensuring that any information either shown or stored on your device is kept secure.  [Vela may record the communication or transaction details and the records thereby generated (including the time of communication or transaction) shall be conclusive proof of such communication or transaction.]" +
			"\n" +
			"\n" +
			"2.7\tYou shall be solely responsible at all times for paying all expenses which you may incur when you access or use the App, the Portal, the Content or the Services including any telecommunications, internet or data service provider charges.  It shall be your sole responsibility to ensure that you do not exceed any bandwidth cap on your account with your telecommunications, internet or data service provider." +
			"\n" +
			"\n" +
			"3\tDATA" +
			"\n" +
			"\n" +
			"3.1\tYou agree that all data that you supply in connection with the use of certain Services or such data which may be generated, compiled, arranged, processed, transferred or developed in connection with the Services including account-related and user-related information (collectively \ufffdthe Data\ufffd) shall be the property of Vela." +
			"\n" +
			"\n" +
			"3.2\tYou irrevocably authorise Vela to use, or  to disclose the Data as appropriate to any third party [(whether as required for the provision of the Services or otherwise)], for any purposes as Vela may deem fit [(whether for marketing and administrative purposes or otherwise)]." +
			"\n" +
			"\n" +
			"4\tINTELLECTUAL PROPERTY AND USE RESTRICTIONS" +
			"\n" +
			"\n" +
			"4.1\tAll copyright, trademarks, design rights, patents and other intellectual property rights (registered and unregistered) found or comprised in the App, the Portal, the Content and the Services belong to Vela and/or third party information or service providers (where applicable)." +
			"\n" +
			"\n" +
			"4.2\tVela grants you a limited, non-exclusive, non-transferable, revocable license to download and use the App and the Content on a designated compatible device, solely for your own personal, non-commercial use." +
			"\n" +
			"\n" +
			"4.3\tNothing in these Terms of Use grants you a right or licence to use any trademark, design right or copyright owned by Vela or by third parties (as the case may be) in the App and the Content except as expressly provided in these Terms of Use." +
			"\n" +
			"\n" +
			"4.4\tPermission is granted to copy, store and/or print any Content solely for your personal non-commercial purposes or as permitted fair dealing under applicable law, provided always that full acknowledgement of the author, publisher and source is given.  Save for the preceding, no part of the Content may be reproduced, transmitted or stored in any form or by any means without prior written permission of Vela." +
			"\n" +
			"\n" +
			"4.5\tYou may not:" +
			"\n" +
			"\n" +
			"(a)\tdecompile, disassemble, adapt, modify, copy, reproduce, hyperlink to, sell, lend, hire, perform, sub-license, make available to the public, create derivative works from, publish, disseminate, broadcast, distribute, commercially exploit, transmit or otherwise use in any manner the App, the Portal, the Content or the Services without the express written consent of Vela, or use them for any unlawful or unauthorised purpose;" +
			"\n" +
			"\n" +
			"(b)\tcircumvent or attempt to circumvent any content-protection measures that Vela may employ to safeguard the intellectual property rights of Vela and/or its third party licensors." +
			"\n" +
			"\n" +
			"4.6\tYou may not use the App, the Portal, the Content or the Services in any way which may bring Vela into disrepute, or which cause Vela to incur liability to any third party" +
			"\n" +
			"\n" +
			"4.7\tAny other use of the App, the Portal, the Content or Services is strictly prohibited, unless the written permission of Vela is first obtained." +
			"\n" +
			"\n" +
			"5\tDISRUPTION OR IMPAIRMENT" +
			"\n" +
			"\n" +
			"5.1\tYou may not disrupt or attempt to disrupt accessibility to the Portal, the Content or the Services (whether by transmitting software viruses, other harmful programs or otherwise).  Without prejudice to the generality of the foregoing, you may not take any action which may interfere with the proper operation of any interface, website or services managed and/or operated by Vela, or the associated computer or software systems and other infrastructure supporting such interface, website or services (including imposing an unreasonable or disproportionately large load on such interface, website, services or infrastructure)." +
			"\n" +
			"\n" +
			"5.2\tYou are also prohibited from purporting to access the App, the Portal, the Content or the Services through any means not intentionally made available or provided for through the App or Portal" +
			"\n" +
			"\n" +
			"5.3\tYou may not access or attempt to access the personal data or usage details of other users of the App, the Portal, the Content or the Services which may be stored by Vela." +
			"\n" +
			"\n" +
			"6\tEXCLUSION OF WARRANTIES AND LIMITATION OF LIABILITIES" +
			"\n" +
			"\n" +
			" 6.1\tVela makes no warranty or representation (express or implied) as to:" +
			"\n" +
			"\n" +
			"(a) \tthe accuracy, correctness or completeness of any Content;" +
			"\n" +
			"\n" +
			"(b) \tthe results to be attained by any person from the use of the Content or Services; and" +
			"\n" +
			"\n" +
			"(c) \tmerchantability, satisfactory quality, or fitness for a particular purpose or use with regard to the App, the Portal, the Content or Services." +
			"\n" +
			"\n" +
			"6.2\tVela does not warrant that any Content, Services or any feature or function comprised or accessible via the App and the Portal will be uninterrupted or error-free, that defects will be corrected or that any interface, website or services managed and/or operated by Vela, or any associated computer or software systems and other infrastructure supporting such interface, website or services is free of any virus or other harmful elements. Accordingly, access to and use of any such feature, function or material is done at your own discretion and risk, and you will be solely responsible for any damage to your computer system or loss of data that results from such access and use (including the storage or download of any material via the App or the Portal).  Nor does Vela warrant or guarantee that any published feature or function of the App or the Portal will be available or work on any particular device." +
			"\n" +
			"\n" +
			"6.3\tTo the fullest extent permitted by applicable law, Vela hereby excludes all liability to any party for any loss, damage or expense howsoever arising (whether under tort or contract or any other cause of action) out of or in relation any supply, use or reliance on the App, the Portal, the Content or the Services (including any liability arising in relation to any virus or unavailability of the App, the Portal, the Content or the Services).  Accordingly, Vela shall not liable for direct, consequential, incidental, special, exemplary or indirect damages (including any loss, damage or expense relating to loss of data, loss of revenue or anticipated profits, loss of business, loss of opportunity, loss of goodwill or injury to reputation, or losses suffered by third parties) whether such loss, damage or expense was foreseen, foreseeable, known or otherwise (and even if Vela was advised or made aware of the possibility of such loss, damage or expense arising)." +
			"\n" +
			"\n" +
			"6.4\tWithout prejudice to clause 6.3, Vela will be in no way liable to you for any interruption, interference, delay, suspension or failure in respect of or loss of use or access to the App, the Portal, the Content or the Services which is due to any cause outside its reasonable control, including:" +
			"\n" +
			"\n" +
			"(a) \tany act of God, government restriction, war, strike, industrial action, civil commotion or national disaster; or" +
			"\n" +
			"\n" +
			"(b) \tany failure, maintenance or upgrade of any computer hardware, application software or software utilised in relation to or in respect of the App, the Portal, the Content or the Services and any relevant interface, website or services managed and/or operated by Vela; or" +
			"\n" +
			"\n" +
			"(c)\tdue to any technical difficulties, limitations or outages that may affect Vela or any other party's computer, communications network or power systems or supplies. " +
			"\n" +
			"\n" +
			"6.5\tYou acknowledge that the limitations set out in these Terms of Use (including this clause 6) are integral to the consideration payable (if any) to Vela for providing the App, the Portal, the Content and Services as well as for operating and/or managing the relevant interface, website and/or services." +
			"\n" +
			"\n" +
			"7\tINDEMNITY AND OTHER REMEDIES" +
			"\n" +
			"\n" +
			"7.1\tYou agree to indemnify and hold Vela, its affiliates, members, directors, officers and employees, harmless from any claim, demand or cost (including solicitors\' fees on a full indemnity basis) which Vela may suffer or incur due to or arising out of or in connection with:" +
			"\n" +
			"\n" +
			"(a) \tyour breach of any of the provisions of these Terms of Use; " +
			"\n" +
			"\n" +
			"(b) \tyour infringement of any rights or intellectual property rights, including copyrights, trademarks or rights of confidence of any person or entity; " +
			"\n" +
			"\n" +
			"(c) \tany action taken or omitted to be taken in good faith by Vela pursuant to any instructions, notice or request by you; or (d) the enforcement of Vela\ufffds rights against you under these Terms of Use." +
			"\n" +
			"\n" +
			"7.2\tYour failure to comply with these Terms of Use may result in suspension or termination of your access to the App, the Portal, the Content or the Services, without notice, in addition to the any other remedies of Vela." +
			"\n" +
			"\n" +
			"8\tGENERAL" +
			"\n" +
			"\n" +
			" 8.1\tNotwithstanding that any provision of these Terms of Use may prove to be illegal or unenforceable, the remaining provisions of these Terms of Use shall continue in full force and effect." +
			"\n" +
			"\n" +
			"8.2\tAny waiver of any breach of these Terms of Use or the Additional Terms by Vela shall not be deemed to apply to any succeeding breach of the provision or of any other provision of these Terms of Use or the Additional Terms." +
			"\n" +
			"\n" +
			"8.3\tNo failure to exercise and no delay in exercising on the part of Vela of any right, power or privilege shall operate as a waiver thereof nor shall any single or partial exercise of any right, power or privilege preclude any other or further exercise thereof or the exercise of any other right, power or privilege by Vela." +
			"\n" +
			"\n" +
			"8.4\tThe rights and remedies of Vela as provided in these Terms of Use or the Additional Terms are cumulative and not exclusive of any rights or remedies otherwise provided by law." +
			"\n" +
			"\n" +
			"8.5\tYou may not assign, sub-licence or otherwise transfer any of your rights and obligations in relation to these Terms of Use or the Additional Terms to any other person." +
			"\n" +
			"\n" +
			"8.6\tSave for such parties specifically mentioned herein, any person who is not a party (whether or not any benefit is conferred or purported to be conferred on it, directly or indirectly) has no right under the Contracts (Rights of Third Parties) Act (Cap 53B) or otherwise, to enforce any term of these Terms of Use or the Additional Terms." +
			"\n" +
			"\n" +
			"8.7\tGoverning Law and Jurisdiction:" +
			"\n" +
			"\n" +
			"(a)\tThese Terms of Use and the Additional Terms are governed by Singapore law." +
			"\n" +
			"\n" +
			"(b)\tYou hereby irrevocably agree for the benefit of Vela that any legal action arising out of or relating to these Terms of Use, the Additional Terms or the supply / use of the App, the Portal, the Content or the Services (including a dispute regarding the existence, validity or termination of these Terms of Use or the Additional Terms) (a \ufffdDispute\ufffd) may be brought in the courts of Singapore and you hereby irrevocably submit to the exclusive jurisdiction of such courts." +
			"\n" +
			"\n" +
			"(c)    Clause 8.7(b) is for the benefit of Vela only.  As a result, Vela shall not be prevented from taking proceedings relating to a Dispute in any other courts with jurisdiction, and you hereby irrevocably submit to the jurisdiction of any such court.  To the extent allowed by law, Vela may take concurrent proceedings in any number of jurisdictions.";

}
