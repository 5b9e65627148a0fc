/*
 * Builds the club FAQ screen from answer and question strings held as static constants, arranged
 * as parallel two-dimensional arrays where row i is a category and column j a question within it.
 * onCreate runs the parent setup and then initUI, which inflates the faq layout into the
 * club21Layout container, styles the title bar and turns the menu button into a back button.
 * initUI then picks a data set by Club21Activity.COUNTRY_ID and pairs each question with the
 * answer at the same row and column into FAQ objects. It hands the category titles and FAQ rows to
 * FAQExpandableListAdapter and expands every group the adapter reports.
 */
package com.obsatix.club21android;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obsatix.club21android.Adapter.FAQExpandableListAdapter;
import com.obsatix.club21android.Parser.FAQ;

/**
 * Extends MainActivity rather than a plain Activity, so every view lookup in initUI runs against
 * the view tree that MainActivity's own setup leaves in place.
 */
public class FAQActivity extends MainActivity{
    /**
     * Container found in the activity's view tree by id; initUI appends the inflated FAQ layout to
     * it after any children it already has.
     */
    private LinearLayout club21Layout;
    /**
     * Root view inflated from R.layout.faq; it is kept in this field after initUI attaches it, and
     * it is the only reference this class holds to it.
     */
    private View thisView;
    /** SINGAPORE **/
    
    /** Title for FAQ Category **/
    public static final String[] faqTitle_SG = {	
    	"General Questions",
    	"Rewards and Redemptions",
    	"Your Account",
    	"Security"
    };
    
    /** Text for General Questions **/
    // Answers (Details)
    public static final String TITLE1_TEXT1 = "Simply accumulate 1,000 points on sale/regular priced items in a single receipt or over a three-month period at any Club 21 boutique in Singapore, Malaysia, Indonesia, Thailand and on Club 21 eShop.\n"
    		+ "+Attach your receipt(s) to the completed application form (available in-store) and hand it to the cashier for processing. You may also apply for your Club 21 Card online at\n"
    		+ "\u2022\tClub 21 Card Site - www.membercard.example\n"
    		+ "\u2022\tClub 21 Mobile Application \u2013 www.brandsite.example/mobileapp\n"
    		+ "Your Club 21 Card will be mailed to you within 15 working days following receipt of your application.\n";
    
    /**
     * Answer to the second General Questions entry. Its sample totals follow the stated rates:
     * SGD200 at 2 points per SGD1 gives 400, and USD100 at 2 points per USD0.8 gives 100 / 0.8 × 2
     * = 250. That makes 650 in total, and 1,000 − 650 = 350 still needed, matching the 1,000-point
     * joining figure in TITLE1_TEXT1.
     */
    public static final String TITLE1_TEXT2 = "Club 21 Points are calculated as:\n"
    		+ "SINGAPORE = 2 points for every SGD1\n"
    		+ "MALAYSIA = 2 points for every RM2.5\n"
    		+ "THAILAND = 2 points for every THB25\n"
    		+ "INDONESIA = 2 points for every IDR7,500\n"
    		+ "ESHOP = 2 points for every USD0.8\n\n"
    		+ "Example: A Singapore receipt of SGD200 is equivalent to 400 points.\n"
    		+ "An eShop receipt of USD100 is equivalent to 250 points.\n"
    		+ "Total points earned = 650 points.\n"
    		+ "You would need an additional 350 points to qualify for the Club 21 Regular Tier.";
    
    /**
     * Answer at index 2 of titles1TextDatas, shown under the rewards question at index 2 of
     * titles1_1; the pairing is purely positional, with no key linking the two.
     */
    public static final String TITLE1_TEXT3 = "From KrisFlyer miles, breathtaking getaways, epicurean delights, spa and wellness treats, to an array of lifestyle indulgences including Club 21 Redemption Vouchers, Card Membership promises one-of-a-kind rewards and privileges that never fail to bring pleasure."
    		+ "Card members also automatically earn points on all Club 21 purchases, enjoy invitations to Club 21 sale previews, events and shows.";
    
    /**
     * Lists the four tiers and their thresholds. The S$500 Regular figure equals the 1,000 points
     * of TITLE1_TEXT1 at the Singapore rate of 2 points per S$1 (500 × 2 = 1,000). The Classic,
     * Prestige and Elite lines are repeated word for word as TITLE1_TEXT6 to TITLE1_TEXT8, so a
     * threshold change has to be made in both places.
     */
    public static final String TITLE1_TEXT4 = "There are four tiers of membership.\n\n"
    		+ "Regular Tier\n"
    		+ "To join: Spend S$500 (sale/ regular-priced items) in a single or in accumulated receipts over a three-month period to qualify.\n\n"
    		+ "Classic Tier\n"
    		+ "To join/upgrade: Spend S$15,000 or accumulate 30,000 Club 21 points over a 12-month period to qualify.\n\n"
    		+ "Prestige Tier\n"
    		+ "To join/upgrade: Spend S$50,000 or accumulate 100,000 Club 21 points over a 12-month period to qualify.\n\n"
    		+ "Elite Tier\n"
    		+ "To join/upgrade: Spend S$100,000 or accumulate 200,000 Club 21 points over a 12-month period to qualify.\n";
    
    /**
     * Renewal rules per tier, each over a two-year window, unlike the 12-month joining window in
     * TITLE1_TEXT4; the Regular entry's footnote is appended with no line break after the
     * preceding sentence.
     */
    public static final String TITLE1_TEXT5 = "Regular Tier\n"
    		+ "To renew: Accumulate 1,000* Club 21 points over a two-year period to renew your Regular membership status for another two years."
    		+ "*1,000 points is exclusive of points earned on qualifying purchases of S$500 in the first year of membership.\n\n"
    		+ "Classic Tier\n"
    		+ "To renew: Accumulate 30,000 Club 21 points over a two-year period to renew your Classic membership status for another two years.\n\n"
    		+ "Prestige Tier\n"
    		+ "To renew: Accumulate 100,000 Club 21 points over a two-year  period to renew your Prestige membership status for another two years.\n\n"
    		+ "Elite Tier\n"
    		+ "To renew: Accumulate 200,000 Club 21 points over a two-year period to renew your Elite membership status for another two years.\n";
    
    /**
     * Answer at index 5, under the Classic question; the same text appears inside TITLE1_TEXT4.
     */
    public static final String TITLE1_TEXT6 = "To join/upgrade: Spend S$15,000 or accumulate 30,000 Club 21 points over a 12-month period to qualify.\n";
    
    /**
     * Answer at index 6, under the Prestige question; the same text appears inside TITLE1_TEXT4.
     */
    public static final String TITLE1_TEXT7 = "To join/upgrade: Spend S$50,000 or accumulate 100,000 Club 21 points over a 12-month period to qualify.\n";
    
    /**
     * Answer at index 7, under the Elite question; the same text appears inside TITLE1_TEXT4.
     */
    public static final String TITLE1_TEXT8 = "To join/upgrade: Spend S$100,000 or accumulate 200,000 Club 21 points over a 12-month period to qualify.\n";
    
    /**
     * Answer at index 8, under the processing-time question; the 15 working days match the mailing
     * time given in TITLE1_TEXT1.
     */
    public static final String TITLE1_TEXT9 = "Your Club 21 Card and Book of Privileges will be sent to your mailing address within 15 working days after receipt of your application. Incomplete applications will not be processed until all mandatory information is provided.";
    
    /**
     * Answer at index 9, under the personal-details question. The numbered contact routes are
     * joined with \n so each one starts on its own line when the text is displayed.
     */
    public static final String TITLE1_TEXT10 = "1. Login to membership URL or  on our mobile app (http://www.brandsite.example/mobileapp/) with your Customer Number or Email and Password. Proceed to: \u201cUpdate Profile \u201c page to update your personal details\n"
    		+ "2.\tContact the Club 21 Rewards at +65 6000 0000 (Mon\u00ac \u00ac\u00ac\u2013 Thur, 9am \u2013 630pm; Fri 9am \u2013 6pm)\n"
    		+ "3.\tAt any Club 21 boutique. Just ask for a 'Change of Personal Details Form', complete it and submit it to the store.\n"
    		+ "4.\tE-mail us at rewards@brandsite.example\n"
    		+ "Please allow at least seven working days for the change in your personal details to be updated.  \n";
    
    /**
     * Answer at index 10, under the overseas-use question; it restates the per-currency rates from
     * TITLE1_TEXT2 for the four countries.
     */
    public static final String TITLE1_TEXT11 = "Yes. The Club 21 Card can be used across Singapore, Indonesia, Malaysia and Thailand. Earn points at 3% of your transaction value when you shop at Club 21 boutiques across the four countries, inclusive of End-of-Season sale purchases. This equates to two points for every S$1, IDR7,500, RM2.50 and THB25 spent.\n ";
    
    /**
     * Answer at index 11, under the question about earning points outside the boutiques.
     */
    public static final String TITLE1_TEXT12 = "Club 21 points can be earned at any of our Club 21 eShop and SuperNature Singapore. For complete store listing, please visit our website: www.brandsite.example\n";
    
    /**
     * Answer at index 12, under the sale-merchandise question.
     */
    public static final String TITLE1_TEXT13 = "You may accumulate Club 21 points on sale items purchased at our boutiques. However, Club 21 points will not be issued for purchases made at bazaars, collectible stores or any other temporary sales location which may be determined by Club 21 from time to time.\n ";
    
    /**
     * Answer at index 13, under the eShop points question.
     */
    public static final String TITLE1_TEXT14 = "Currently, points earned through eShop purchases can be redeemed for Club 21 Redemption Vouchers, which can be used in any Club 21 boutiques in Singapore, Malaysia, Indonesia and Thailand.\n";
    
    /**
     * Answer at index 14, under the question on when points are given: 24 hours after an in-store
     * purchase, 21 days after an eShop shipment.
     */
    public static final String TITLE1_TEXT15 = "For in-store purchases, Club 21 points are reflected in your account 24 hours after the purchase.\n"
    		+ "For eShop purchases, Club 21 points are reflected in your account 21 days after your purchase has been shipped. The points will qualify towards membership tier upgrade and/or renewal from the date that points are credited to your account.";
    
    /**
     * Answer at index 15; its 21-day returns window is the same delay stated in TITLE1_TEXT15.
     */
    public static final String TITLE1_TEXT16 = "Club 21 points are given when the returns shipping window is closed. The returns shipping window is 21 days.\n";
    
    /**
     * Answer at index 16, the last of the 17 General Questions answers; titles1_1 holds exactly 17
     * questions, one for each of TITLE1_TEXT1 to TITLE1_TEXT17.
     */
    public static final String TITLE1_TEXT17 = "Club 21 points earned from eShop will qualify towards membership tier upgrade and/or renewal from the date that Points are credited to the Cardmember\u2019s account.\n"; 
    
   
    // Questions for General Questions
	public static final String[] titles1_1 = {	
		"HOW DO I QUALIFY FOR THE CLUB 21 CARD?", 
		"HOW DO I KNOW IF MY PURCHASES HAVE CHALKED UP ENOUGH POINTS FOR MEMBERSHIP?",
		"WHAT SORT OF REWARDS CAN I LOOK FORWARD TO? ",
		"WHAT ARE THE LEVELS OF MEMBERSHIP AVAILABLE? ",
		"HOW DO I RENEW MY MEMBERSHIP? ",
		"HOW CAN I BECOME A CLASSIC MEMBER? ", 
		"HOW CAN I BECOME A PRESTIGE MEMBER? ",
		"HOW CAN I BECOME AN ELITE MEMBER? ", 
		"HOW LONG WILL CLUB 21 TAKE TO PROCESS MY APPLICATION? ", 
		"MY PERSONAL DETAILS HAVE CHANGED, HOW DO I NOTIFY CLUB 21? ",
		"CAN I USE THE CLUB 21 CARD AT CLUB 21 STORES OVERSEAS? ",
		"CAN I EARN CLUB 21 POINTS AT PLACES OTHER THAN CLUB 21 BOUTIQUES? ",
		"WILL I BE ABLE TO ACCUMULATE CLUB 21 POINTS ON SALE MERCHANDISE? ", 
		"WHAT CAN I DO WITH THE POINTS I HAVE EARNED ON ESHOP? ", 
		"ARE CLUB 21 POINTS GIVEN IMMEDIATELY UPON PURCHASE? ",
		"WHY ARE CLUB 21 POINTS GIVEN 21 DAYS AFTER MY ESHOP PURCHASE WAS SHIPPED? ", 
		"HOW ARE MY CLUB 21 POINTS EARNED ON ESHOP CALCULATED TOWARDS TIER RENEWAL AND/OR UPGARDE?"
	};

	/**
	 * Questions for Rewards and Redemptions, row 1 of subTitle_SG; its 10 entries line up by
	 * position with TITLE2_TEXT1 to TITLE2_TEXT10 in titles2TextDatas.
	 */
	public static final String[] titles1_2 = {	
		"HOW MANY CLUB 21 POINTS DO I NEED BEFORE I CAN REDEEM A REWARD? ",
		"HOW DO I REDEEM MY REWARD? ", 
		"HOW DO I COLLECT MY REWARD REDEMPTION? ", 
		"WHERE CAN I USE MY CLUB 21 REDEMPTION VOUCHER? ",
		"HOW LONG ARE REDEMPTION VOUCHERS VALID FOR? ", 
		"CAN I REDEEM THE SAME REWARD MORE THAN ONCE? ", 
		"CAN I GIVE MY REDEMPTION VOUCHERS TO MY FRIENDS OR FAMILY? ",
		"HOW MANY REDEMPTION VOUCHERS CAN I USE AT ONE GO? ", 
		"CAN I STILL USE THE REDEMPTION VOUCHER IF I DO NOT HAVE MY CARD WITH ME? ",
		"CAN I USE MY REDEMPTION VOUCHERS DURING SALES OR TOGETHER WITH OTHER PROMOTIONS/GIFT VOUCHERS? "
	};
	
	/**
	 * Questions for Your Account, row 2 of subTitle_SG; 7 entries, matching titles3TextDatas. The
	 * comma after the last entry is allowed in a Java array initializer and adds no element.
	 */
	public static final String[] titles1_3 = {		
		"HOW CAN I KEEP TRACK OF MY CLUB POINTS? ", 
		"HOW ACCURATE IS MY CLUB 21 STATEMENT? ",
		"WHAT SHOULD I DO IF I DO NOT RECEIVE MY CLUB 21 STATEMENT? ",
		"WILL MY CLUB POINTS EXPIRE? ", 
		"WHAT HAPPENS TO MY CLUB 21 POINTS WHEN I RETURN MERCHANDISE? ",
		"CAN I TRANSFER MY CLUB 21 POINTS TO ANOTHER CARDMEMBER? ", 
		"CAN I EARN CLUB POINTS WHEN I PURCHASE CLUB 21 GIFT VOUCHERS FOR MY FRIENDS? ",
	};
	
	/**
	 * Questions for Security, row 3 of subTitle_SG; 2 entries, matching titles4TextDatas.
	 */
	public static final String[] titles1_4 = {		
		"WHAT SHOULD I DO IF I LOSE MY CARD OR IF MY CARD GETS STOLEN? ", 
		"WHAT HAPPENS TO MY CLUB POINTS WHEN I LOSE MY CARD? "
	};
	
	/**
	 * Question rows in category order, aligned with faqTitle_SG and datas_SG. initUI reads
	 * subTitle_SG[i][j] for each j below datas_SG[i].length. A question row longer than its answer
	 * row therefore has its extra questions left out. A shorter one makes the lookup throw
	 * ArrayIndexOutOfBoundsException.
	 */
	public static final String[][] subTitle_SG = {
		titles1_1, 
		titles1_2, 
		titles1_3,
		titles1_4
	};
	
	// Answers for General Questions
	public static final String[] titles1TextDatas = {
		TITLE1_TEXT1, TITLE1_TEXT2, TITLE1_TEXT3, TITLE1_TEXT4, TITLE1_TEXT5,
		TITLE1_TEXT6, TITLE1_TEXT7, TITLE1_TEXT8, TITLE1_TEXT9, TITLE1_TEXT10,
		TITLE1_TEXT11, TITLE1_TEXT12, TITLE1_TEXT13, TITLE1_TEXT14, TITLE1_TEXT15,
		TITLE1_TEXT16, TITLE1_TEXT17
	};

	// Text for Rewards and Redemptions
	public static final String TITLE2_TEXT1 = "Redemptions start from 5,000 points for a S$75/IDR 562,500/RM188/THB1,875 Club 21 Redemption Voucher.\n";
	
	/**
	 * Answer at index 1 of titles2TextDatas, under the question on how to redeem a reward.
	 */
	public static final String TITLE2_TEXT2 = "Redemption requests can be done online at www.membercard.example, or via the Club 21 Mobile Application, or by completing a redemption form in-store. Redemption forms are available at all Club 21 boutiques.\n ";
	
	/**
	 * Answer at index 2, under the collection question; it states 15 working days as the default
	 * readiness time.
	 */
	public static final String TITLE2_TEXT3 = "You can choose to collect your redemption from any Club 21 boutiques listed online. Once you\u2019ve submitted your Rewards Redemption Form, the store will inform you once it\u2019s ready for collection. If you do not hear from us, your redemptions will be ready within 15 working days from the date of receipt of your redemption form.\n";
	
	/**
	 * Answer at index 3, under the question on where vouchers can be used.
	 */
	public static final String TITLE2_TEXT4 = "Enjoy the flexibility of using your Club 21 Redemption Voucher for purchases made across Singapore, Indonesia, Malaysia and Thailand. In Singapore, you can use your Redemption Voucher at any free-standing Club 21 boutique, including Armani Collezioni (excluding store-in-stores). Full list here.\n ";
	
	/**
	 * Answer at index 4, under the validity question: six months from issue.
	 */
	public static final String TITLE2_TEXT5 = "Redemption Vouchers are valid for six months from the date of issue and must be used before they expire. Expired or lost vouchers will not be entertained.\n";
	
	/**
	 * Answer at index 5, under the repeat-redemption question.
	 */
	public static final String TITLE2_TEXT6 = "Yes. You may redeem a Reward as many times as you wish so long as you have sufficient points and the reward is available.\n  ";
	
	/**
	 * Answer at index 6, under the question on giving vouchers to others.
	 */
	public static final String TITLE2_TEXT7 = "No. All Redemption Vouchers are issued in the name of the card member and are non-transferable.\n  ";
	
	/**
	 * Answer at index 7, under the question on how many vouchers can be used at once.
	 */
	public static final String TITLE2_TEXT8 = "You are free to exchange as many Redemption Vouchers as you like for your purchases unless otherwise stated.\n  ";
	
	/**
	 * Answer at index 8, under the question on using a voucher without the card.
	 */
	public static final String TITLE2_TEXT9 = "For security reasons, we do not allow card members to use their redemption Voucher(s) without their cards. The Club 21 Card must be presented with the Redemption Voucher(s) before the transaction can proceed.\n ";

	/**
	 * Answer at index 9, the last of the 10 redemption answers, under the question on combining
	 * vouchers with sales or promotions.
	 */
	public static final String TITLE2_TEXT10 = "Redemption Voucher(s) may not be used with discount, birthday vouchers, promotional vouchers, on sale items or at bazaars.\n  ";

    // Answers for Rewards and Redemptions
	public static final String[] titles2TextDatas = {
			TITLE2_TEXT1, TITLE2_TEXT2, TITLE2_TEXT3, TITLE2_TEXT4, TITLE2_TEXT5, TITLE2_TEXT6,
			TITLE2_TEXT7, TITLE2_TEXT8, TITLE2_TEXT9, TITLE2_TEXT10
	};


    // Text for Your Account
    public static final String TITLE3_TEXT1 = "You are able to check your point balance online at www.membercard.example or via the Club 21 Mobile Application. Alternatively, you can call our Club 21 Rewards at +65 6000 0000 during office hours (Mon \u2013 Thur 9am \u2013 6.30pm; Fri 9am \u2013 6pm) to check your points balance. In addition to these, a statement of account will be e-mailed/mailed to you once every two months.\n  ";
	/**
	 * Answer at index 1 of titles3TextDatas, under the statement-accuracy question.
	 */
	public static final String TITLE3_TEXT2 = "Your statement accounts for all points earned or redeemed up to the date of printing stated. Points earned or redeemed after that date will be reflected in the next statement.\n  ";
	/**
	 * Answer at index 2, under the question on a missing statement; its two-month threshold
	 * matches the statement cycle given in TITLE3_TEXT1.
	 */
	public static final String TITLE3_TEXT3 = "If you haven\u2019t received a statement for over two months, please contact the Club 21 Rewards at +65 6000 0000 (Mon\u00ac \u00ac\u00ac\u2013 Thur, 9am \u2013 630pm; Fri 9am \u2013 6pm) or e-mail rewards@brandsite.example to let us know and we will send you one immediately.\n";
	/**
	 * Answer at index 3, under the points-expiry question, tied to the two-year membership period.
	 */
	public static final String TITLE3_TEXT4 = "Yes. Your Club 21 points expire together with your two-year membership account. However, your points are automatically tracked for you and upon its expiry, we\u2019ll convert your balance into Club 21 Redemption Vouchers.\n ";
	/**
	 * Answer at index 4, under the returns question. The eShop sentence relies on the 21-day
	 * returns window of TITLE1_TEXT16, before which no points have been credited.
	 */
	public static final String TITLE3_TEXT5 = "For in-store merchandise, only credit notes will be issued. Thus no Club 21 points will be deducted. Similarly, upon utilization of credit notes, no further Club 21 points will be issued.\n" +
			"For eShop merchandise, if the return was made within the returns window, no Club 21 points will be deducted, as points have not been credited into your account yet.\n";
	/**
	 * Answer at index 5, under the points-transfer question.
	 */
	public static final String TITLE3_TEXT6 = "Club 21 points can neither be transferred to another card member\u2019s account nor can it be carried forward to a new membership upon expiry.\n";
	/**
	 * Answer at index 6, the last of the 7 Your Account answers, under the gift-voucher question.
	 */
	public static final String TITLE3_TEXT7 = "Yes. You can earn Club points upon purchase of Gift Vouchers, but no points will be awarded for the usage of vouchers.\n";
	
	// Answers for Your Account
	public static final String[] titles3TextDatas = { TITLE3_TEXT1, TITLE3_TEXT2, TITLE3_TEXT3, 
			TITLE3_TEXT4, TITLE3_TEXT5, TITLE3_TEXT6, TITLE3_TEXT7 };

	
	// Text for Security
	public static final String TITLE4_TEXT1 = "Immediately report the loss of your card to CRM Department by calling the Club 21 Rewards at +65 6000 0000 (Mon\u00ac \u00ac\u00ac\u2013 Thur, 9am \u2013 630pm; Fri 9am \u2013 6pm). We will issue you with a Card Replacement Form and replace your card as soon as we have received your form. You may also notify us in writing to CRM Department, Club 21 Pte Ltd, Example House, 1 Example Road Singapore 000000 or e-mail us at rewards@brandsite.example. A replacement fee of S$10 will be levied (for Regular and Classic Card members only).\n";
	/**
	 * Answer at index 1 of titles4TextDatas, under the question on points after losing a card.
	 */
	public static final String TITLE4_TEXT2 = "Please report the loss of your card immediately and we will automatically transfer all your Club Points to your new card.\n";
	
	// Answers for Security
	public static final String[] titles4TextDatas = { TITLE4_TEXT1,
		TITLE4_TEXT2
	};

	/**
	 * Answer rows in the same category order as faqTitle_SG and subTitle_SG. initUI sizes the FAQ
	 * matrix from this array, so its 4 rows and their lengths (17, 10, 7, 2) decide how many FAQ
	 * objects are built: 36 in total.
	 */
	public static final String[][] datas_SG = { titles1TextDatas, titles2TextDatas, 
		titles3TextDatas, titles4TextDatas
	};

    
    
    /** THAILAND **/
	
	public static final String[] faqTitle_THAI = {	
    	"General Questions"
	};
	    
    /**
     * Questions for the single group in faqTitle_THAI. Each entry is an escaped Unicode line, then
     * \n, then the English question, so both appear in one list row. Its 8 entries match datas2_1
     * by position.
     */
    public static final String[] titles2_1 = {	
		"\u0e09\u0e31\u0e19\u0e08\u0e30\u0e2a\u0e21\u0e31\u0e04\u0e23\u0e40\u0e1b\u0e47\u0e19\u0e2a\u0e21\u0e32\u0e0a\u0e34\u0e01\u0e1a\u0e31\u0e15\u0e23 Club 21 \u0e44\u0e14\u0e49\u0e2d\u0e22\u0e48\u0e32\u0e07\u0e44\u0e23\n" + "How do I qualify for the Club 21 Card?",
		"\u0e09\u0e31\u0e19\u0e08\u0e30\u0e2a\u0e32\u0e21\u0e32\u0e23\u0e16\u0e40\u0e1b\u0e25\u0e35\u0e48\u0e22\u0e19\u0e41\u0e1b\u0e25\u0e07\u0e02\u0e49\u0e2d\u0e21\u0e39\u0e25\u0e2a\u0e48\u0e27\u0e19\u0e15\u0e31\u0e27\u0e02\u0e2d\u0e07\u0e09\u0e31\u0e19\u0e44\u0e14\u0e49\u0e2d\u0e22\u0e48\u0e32\u0e07\u0e44\u0e23?\n" + "How can I register changes to my personal particulars?",
		"\u0e09\u0e31\u0e19\u0e2a\u0e32\u0e21\u0e32\u0e23\u0e16\u0e43\u0e0a\u0e49\u0e1a\u0e31\u0e15\u0e23 Club 21 \u0e44\u0e14\u0e49\u0e17\u0e35\u0e48\u0e23\u0e49\u0e32\u0e19\u0e04\u0e49\u0e32 Club 21 \u0e43\u0e19\u0e15\u0e48\u0e32\u0e07\u0e1b\u0e23\u0e30\u0e40\u0e17\u0e28\u0e44\u0e14\u0e49\u0e2b\u0e23\u0e37\u0e2d\u0e44\u0e21\u0e48\n" + "Can I use the Club 21 Card at Club 21 stores overseas?",
		"\u0e04\u0e30\u0e41\u0e19\u0e19\u0e2a\u0e30\u0e2a\u0e21\u0e17\u0e35\u0e48\u0e44\u0e14\u0e49\u0e23\u0e31\u0e1a\u0e08\u0e32\u0e01\u0e01\u0e32\u0e23\u0e0b\u0e37\u0e49\u0e2d\u0e2a\u0e34\u0e19\u0e04\u0e49\u0e32\u0e1c\u0e48\u0e32\u0e19 eShop \u0e2a\u0e32\u0e21\u0e32\u0e23\u0e16\u0e19\u0e33\u0e44\u0e1b\u0e43\u0e0a\u0e49\u0e2d\u0e30\u0e44\u0e23\u0e44\u0e14\u0e49\u0e1a\u0e49\u0e32\u0e07\n" + "What can I do with the points I have earned on eShop?",
		"\u0e09\u0e31\u0e19\u0e08\u0e30\u0e2a\u0e32\u0e21\u0e32\u0e23\u0e16\u0e15\u0e23\u0e27\u0e08\u0e2a\u0e2d\u0e1a\u0e04\u0e30\u0e41\u0e19\u0e19\u0e2a\u0e30\u0e2a\u0e21 Club 21 \u0e02\u0e2d\u0e07\u0e09\u0e31\u0e19\u0e44\u0e14\u0e49\u0e2d\u0e22\u0e48\u0e32\u0e07\u0e44\u0e23\n" + "How can I keep track of my Club 21 points?",
		"\u0e04\u0e30\u0e41\u0e19\u0e19\u0e2a\u0e30\u0e2a\u0e21\u0e02\u0e2d\u0e07\u0e09\u0e31\u0e19\u0e08\u0e30\u0e21\u0e35\u0e27\u0e31\u0e19\u0e2b\u0e21\u0e14\u0e2d\u0e32\u0e22\u0e38\u0e2b\u0e23\u0e37\u0e2d\u0e44\u0e21\u0e48\n" + "Will my Club 21 points expire?",
		"\u0e09\u0e31\u0e19\u0e2a\u0e32\u0e21\u0e32\u0e23\u0e16\u0e42\u0e2d\u0e19\u0e04\u0e30\u0e41\u0e19\u0e19\u0e2a\u0e30\u0e2a\u0e21 Club 21 \u0e02\u0e2d\u0e07\u0e09\u0e31\u0e19\u0e43\u0e2b\u0e49\u0e40\u0e1b\u0e47\u0e19\u0e2a\u0e34\u0e17\u0e18\u0e34\u0e4c\u0e02\u0e2d\u0e07\u0e2a\u0e21\u0e32\u0e0a\u0e34\u0e01\u0e04\u0e19\u0e2d\u0e37\u0e48\u0e19\u0e44\u0e14\u0e49\u0e2b\u0e23\u0e37\u0e2d\u0e44\u0e21\u0e48\n" + "Can I transfer my Club 21 points to another Cardmember?",
		"\u0e09\u0e31\u0e19\u0e08\u0e30\u0e17\u0e33\u0e2d\u0e22\u0e48\u0e32\u0e07\u0e44\u0e23\u0e2b\u0e32\u0e01\u0e17\u0e33\u0e1a\u0e31\u0e15\u0e23\u0e2a\u0e21\u0e32\u0e0a\u0e34\u0e01\u0e2a\u0e39\u0e0d\u0e2b\u0e32\u0e22\u0e2b\u0e23\u0e37\u0e2d\u0e1a\u0e31\u0e15\u0e23\u0e2a\u0e21\u0e32\u0e0a\u0e34\u0e01\u0e16\u0e39\u0e01\u0e02\u0e42\u0e21\u0e22\n" + "What should I do if I lose my card or if my card gets stolen?"
	};
	
	/**
	 * Single-row question matrix; row 0 pairs with faqTitle_THAI[0] and with datas_THAI[0].
	 */
	public static final String[][] subTitle_THAI = {
			titles2_1
		};
	
	/**
	 * Answers to titles2_1 in the same order. Each escaped line is followed by its English text
	 * after \n. Multi-part answers separate their parts with blank lines (\n\n).
	 */
	public static final String[] datas2_1 = {	
    	"\u0e21\u0e35\u0e04\u0e30\u0e41\u0e19\u0e19\u0e2a\u0e30\u0e2a\u0e21 1,000 \u0e04\u0e30\u0e41\u0e19\u0e19\u0e20\u0e32\u0e22\u0e43\u0e19 1 \u0e43\u0e1a\u0e40\u0e2a\u0e23\u0e47\u0e08\u0e2b\u0e23\u0e37\u0e2d \u0e2a\u0e30\u0e2a\u0e21\u0e04\u0e30\u0e41\u0e19\u0e19\u0e20\u0e32\u0e22\u0e43\u0e19 3 \u0e40\u0e14\u0e37\u0e2d\u0e19 \u0e13 \u0e17\u0e38\u0e01\u0e23\u0e49\u0e32\u0e19\u0e04\u0e49\u0e32\u0e43\u0e19\u0e40\u0e04\u0e23\u0e37\u0e2d Club 21 \u0e1b\u0e23\u0e30\u0e40\u0e17\u0e28\u0e2a\u0e34\u0e07\u0e04\u0e4c\u0e42\u0e1b\u0e23\u0e4c \u0e21\u0e32\u0e40\u0e25\u0e40\u0e0b\u0e35\u0e22 \u0e2d\u0e34\u0e19\u0e42\u0e14\u0e19\u0e35\u0e40\u0e0b\u0e35\u0e22 \u0e44\u0e17\u0e22 \u0e2b\u0e23\u0e37\u0e2d Club 21 eShop.\n" + "Simply accumulate 1,000 points on sale/regular priced items in a single receipt or over a three-month period at any Club 21 boutique in Singapore, Malaysia, Indonesia, Thailand and on Club 21 eShop.\n\n"
		+ "\u0e41\u0e19\u0e1a\u0e43\u0e1a\u0e40\u0e2a\u0e23\u0e47\u0e08\u0e1e\u0e23\u0e49\u0e2d\u0e21\u0e01\u0e31\u0e1a\u0e41\u0e1a\u0e1a\u0e1f\u0e2d\u0e23\u0e4c\u0e21\u0e01\u0e32\u0e23\u0e2a\u0e21\u0e31\u0e04\u0e23\u0e17\u0e35\u0e48\u0e01\u0e23\u0e2d\u0e01\u0e04\u0e23\u0e1a\u0e2a\u0e21\u0e1a\u0e39\u0e23\u0e13\u0e4c (\u0e43\u0e1a\u0e2a\u0e21\u0e31\u0e04\u0e23\u0e21\u0e35\u0e2d\u0e22\u0e39\u0e48\u0e17\u0e35\u0e48\u0e17\u0e38\u0e01\u0e23\u0e49\u0e32\u0e19\u0e04\u0e49\u0e32\u0e43\u0e19\u0e40\u0e04\u0e23\u0e37\u0e2d Club 21) \u0e41\u0e25\u0e30\u0e22\u0e37\u0e48\u0e19\u0e43\u0e2b\u0e49\u0e01\u0e31\u0e1a\u0e41\u0e04\u0e0a\u0e40\u0e0a\u0e35\u0e22\u0e23\u0e4c\u0e40\u0e1e\u0e37\u0e48\u0e2d\u0e14\u0e33\u0e40\u0e19\u0e34\u0e19\u0e01\u0e32\u0e23\u0e43\u0e19\u0e02\u0e31\u0e49\u0e19\u0e15\u0e2d\u0e19\u0e15\u0e48\u0e2d\u0e44\u0e1b \u0e19\u0e2d\u0e01\u0e08\u0e32\u0e01\u0e19\u0e35\u0e49\u0e04\u0e38\u0e13\u0e22\u0e31\u0e07\u0e2a\u0e32\u0e21\u0e32\u0e23\u0e16\u0e2a\u0e21\u0e31\u0e04\u0e23\u0e1a\u0e31\u0e15\u0e23 Club 21 \u0e1c\u0e48\u0e32\u0e19\u0e17\u0e32\u0e07\u0e40\u0e27\u0e47\u0e1b\u0e44\u0e0b\u0e15\u0e4c\u0e44\u0e14\u0e49\u0e17\u0e35\u0e48\u0e19\u0e35\u0e48 \u0e2b\u0e23\u0e37\u0e2d\u0e17\u0e32\u0e07 Club 21 \u0e42\u0e21\u0e1a\u0e32\u0e22\u0e25\u0e4c\u0e41\u0e2d\u0e1e\u0e1e\u0e25\u0e34\u0e40\u0e04\u0e0a\u0e31\u0e19\n" + "Attach your receipt(s) to the completed application form (available in-store) and hand it to the cashier for processing. You may also apply for your Club 21 Card online here or via our Club 21 Mobile App.\n\n"
		+ "\u0e1a\u0e31\u0e15\u0e23 Club 21 \u0e08\u0e30\u0e16\u0e39\u0e01\u0e2a\u0e48\u0e07\u0e44\u0e1b\u0e22\u0e31\u0e07\u0e17\u0e35\u0e48\u0e2d\u0e22\u0e39\u0e48\u0e17\u0e35\u0e48\u0e16\u0e39\u0e01\u0e23\u0e30\u0e1a\u0e38\u0e43\u0e19\u0e43\u0e1a\u0e2a\u0e21\u0e31\u0e04\u0e23\u0e02\u0e2d\u0e07\u0e04\u0e38\u0e13\u0e20\u0e32\u0e22\u0e43\u0e19 15 \u0e27\u0e31\u0e19\u0e17\u0e33\u0e01\u0e32\u0e23 \u0e2b\u0e25\u0e31\u0e07\u0e08\u0e32\u0e01\u0e40\u0e23\u0e32\u0e44\u0e14\u0e49\u0e23\u0e31\u0e1a\u0e43\u0e1a\u0e2a\u0e21\u0e31\u0e04\u0e23\u0e02\u0e2d\u0e07\u0e04\u0e38\u0e13\n" + "Your Club 21 Card will be mailed to you within 15 working days following receipt of your application.",
		"1. \u0e40\u0e02\u0e49\u0e32\u0e2a\u0e39\u0e48\u0e23\u0e30\u0e1a\u0e1a\u0e17\u0e35\u0e48\u0e19\u0e35\u0e48 \u0e2b\u0e23\u0e37\u0e2d\u0e17\u0e32\u0e07 Club 21 \u0e42\u0e21\u0e1a\u0e32\u0e22\u0e25\u0e4c\u0e41\u0e2d\u0e1e\u0e1e\u0e25\u0e34\u0e40\u0e04\u0e0a\u0e31\u0e19 (http://www.brandsite.example/mobileapp/) \u0e42\u0e14\u0e22\u0e43\u0e2a\u0e48\u0e2b\u0e21\u0e32\u0e22\u0e40\u0e25\u0e02\u0e2a\u0e21\u0e32\u0e0a\u0e34\u0e01 \u0e2b\u0e23\u0e37\u0e2d\u0e2d\u0e35\u0e40\u0e21\u0e25\u0e4c\u0e15\u0e32\u0e21\u0e14\u0e49\u0e27\u0e22\u0e23\u0e2b\u0e31\u0e2a\u0e1c\u0e48\u0e32\u0e19 \u0e42\u0e14\u0e22\u0e40\u0e02\u0e49\u0e32\u0e2a\u0e39\u0e48\u0e2b\u0e19\u0e49\u0e32 \"Update Profile\" \u0e40\u0e1e\u0e37\u0e48\u0e2d\u0e40\u0e1b\u0e25\u0e35\u0e48\u0e22\u0e19\u0e41\u0e1b\u0e25\u0e07\u0e02\u0e49\u0e2d\u0e21\u0e39\u0e25\u0e2a\u0e48\u0e27\u0e19\u0e15\u0e31\u0e27\n1. Login here or on our mobile app (http://www.brandsite.example/mobileapp/) with your Customer Number or Email and Password. Proceed to: \"Update Profile\" page to update your personal details\n\n"
		+ "2. \u0e41\u0e08\u0e49\u0e07\u0e1c\u0e48\u0e32\u0e19\u0e17\u0e32\u0e07\u0e42\u0e17\u0e23\u0e28\u0e31\u0e1e\u0e17\u0e4c\u0e17\u0e35\u0e48 Member Hotline \u0e42\u0e17\u0e23. +662 000 0000\n2. Contact the Club 21 Member Hotline at +662 000 0000\n\n"
		+ "3. \u0e41\u0e08\u0e49\u0e07\u0e1c\u0e48\u0e32\u0e19\u0e17\u0e32\u0e07\u0e23\u0e49\u0e32\u0e19 Club 21 \u0e17\u0e38\u0e01\u0e2a\u0e32\u0e02\u0e32 \u0e40\u0e1e\u0e35\u0e22\u0e07\u0e02\u0e2d\u0e41\u0e1a\u0e1a\u0e1f\u0e2d\u0e23\u0e4c\u0e21 \u201c\u0e40\u0e1b\u0e25\u0e35\u0e48\u0e22\u0e19\u0e41\u0e1b\u0e25\u0e07\u0e02\u0e49\u0e2d\u0e21\u0e39\u0e25\u0e2a\u0e48\u0e27\u0e19\u0e15\u0e31\u0e27\u201d \u0e01\u0e23\u0e2d\u0e01\u0e02\u0e49\u0e2d\u0e21\u0e39\u0e25\u0e43\u0e2b\u0e49\u0e04\u0e23\u0e1a \u0e41\u0e25\u0e30\u0e22\u0e37\u0e48\u0e19\u0e41\u0e1a\u0e1a\u0e1f\u0e2d\u0e23\u0e4c\u0e21\u0e43\u0e2b\u0e49\u0e01\u0e31\u0e1a\u0e17\u0e32\u0e07\u0e23\u0e49\u0e32\u0e19\n3. At any Club 21 boutique. Just ask for a \"Change of Personal Details Form\", complete it and submit it to the store.\n\n"
		+ "4.\u0e41\u0e08\u0e49\u0e07\u0e17\u0e32\u0e07\u0e2d\u0e35\u0e40\u0e21\u0e25\u0e4c\u0e44\u0e14\u0e49\u0e17\u0e35\u0e48 crm@th.brandsite.example\n" + "4. E-mail us at crm@th.brandsite.example\n\n"
		+ "\u0e02\u0e2d\u0e2d\u0e19\u0e38\u0e0d\u0e32\u0e15\u0e43\u0e0a\u0e49\u0e40\u0e27\u0e25\u0e32 7 \u0e27\u0e31\u0e19\u0e17\u0e33\u0e01\u0e32\u0e23\u0e43\u0e19\u0e01\u0e23\u0e13\u0e35\u0e01\u0e32\u0e23\u0e40\u0e1b\u0e25\u0e35\u0e48\u0e22\u0e19\u0e41\u0e1b\u0e25\u0e07\u0e02\u0e49\u0e2d\u0e21\u0e39\u0e25\u0e2a\u0e48\u0e27\u0e19\u0e15\u0e31\u0e27\n" + "Please allow at least seven working days for the change in your personal details to be updated",
		"\u0e04\u0e38\u0e13\u0e2a\u0e32\u0e21\u0e32\u0e23\u0e16\u0e19\u0e33\u0e1a\u0e31\u0e15\u0e23 Club 21 \u0e44\u0e1b\u0e43\u0e0a\u0e49\u0e44\u0e14\u0e49\u0e43\u0e19\u0e1b\u0e23\u0e30\u0e40\u0e17\u0e28\u0e2a\u0e34\u0e07\u0e04\u0e4c\u0e42\u0e1b\u0e23\u0e4c \u0e2d\u0e34\u0e19\u0e42\u0e14\u0e19\u0e35\u0e40\u0e0b\u0e35\u0e22 \u0e21\u0e32\u0e40\u0e25\u0e40\u0e0b\u0e35\u0e22 \u0e41\u0e25\u0e30\u0e44\u0e17\u0e22 \u0e42\u0e14\u0e22\u0e04\u0e38\u0e13\u0e08\u0e30\u0e44\u0e14\u0e49\u0e04\u0e30\u0e41\u0e19\u0e19\u0e2a\u0e30\u0e2a\u0e21 3% \u0e08\u0e32\u0e01\u0e22\u0e2d\u0e14\u0e01\u0e32\u0e23\u0e43\u0e0a\u0e49\u0e08\u0e48\u0e32\u0e22\u0e40\u0e21\u0e37\u0e48\u0e2d\u0e04\u0e38\u0e13\u0e0b\u0e37\u0e49\u0e2d\u0e2a\u0e34\u0e19\u0e04\u0e49\u0e32\u0e17\u0e35\u0e48\u0e23\u0e49\u0e32\u0e19\u0e04\u0e49\u0e32 Club 21 \u0e17\u0e38\u0e01\u0e2a\u0e32\u0e02\u0e32\u0e20\u0e32\u0e22\u0e43\u0e19\u0e2a\u0e35\u0e48\u0e1b\u0e23\u0e30\u0e40\u0e17\u0e28\u0e19\u0e35\u0e49 \u0e42\u0e14\u0e22\u0e23\u0e27\u0e21\u0e44\u0e1b\u0e16\u0e36\u0e07\u0e2a\u0e34\u0e19\u0e04\u0e49\u0e32\u0e25\u0e14\u0e23\u0e32\u0e04\u0e32\u0e43\u0e19\u0e0a\u0e48\u0e27\u0e07 End-of-Season \u0e04\u0e38\u0e13\u0e08\u0e30\u0e44\u0e14\u0e49\u0e23\u0e31\u0e1a\u0e04\u0e30\u0e41\u0e19\u0e19\u0e2a\u0e30\u0e2a\u0e21 2 \u0e04\u0e30\u0e41\u0e19\u0e19 \u0e17\u0e38\u0e01\u0e46 \u0e01\u0e32\u0e23\u0e43\u0e0a\u0e49\u0e08\u0e48\u0e32\u0e22 1 \u0e14\u0e2d\u0e25\u0e25\u0e32\u0e23\u0e4c\u0e2a\u0e34\u0e07\u0e04\u0e4c\u0e42\u0e1b\u0e23\u0e4c, 7,500 \u0e23\u0e39\u0e40\u0e1b\u0e35\u0e22\u0e2d\u0e34\u0e19\u0e42\u0e14\u0e19\u0e35\u0e40\u0e0b\u0e35\u0e22, 2.50 \u0e23\u0e34\u0e07\u0e01\u0e34\u0e15 \u0e41\u0e25\u0e30 25 \u0e1a\u0e32\u0e17\n" + "Yes. The Club 21 Card can be used across Singapore, Indonesia, Malaysia and Thailand. Earn points at 3% of your transaction value when you shop at Club 21 boutiques across the four countries, inclusive of End-of-Season sale purchases. This equates to two points for every S$1, IDR7,500, RM2.50 and THB25 spent.",
		"\u0e04\u0e30\u0e41\u0e19\u0e19\u0e2a\u0e30\u0e2a\u0e21\u0e2a\u0e32\u0e21\u0e32\u0e23\u0e16\u0e19\u0e33\u0e44\u0e1b\u0e41\u0e25\u0e01\u0e40\u0e1b\u0e47\u0e19\u0e1a\u0e31\u0e15\u0e23\u0e01\u0e33\u0e19\u0e31\u0e25 Club 21 \u0e41\u0e25\u0e30\u0e2a\u0e32\u0e21\u0e32\u0e23\u0e16\u0e43\u0e0a\u0e49\u0e44\u0e14\u0e49\u0e17\u0e35\u0e48\u0e23\u0e49\u0e32\u0e19\u0e04\u0e49\u0e32\u0e43\u0e19\u0e40\u0e04\u0e23\u0e37\u0e2d Club 21 \u0e1b\u0e23\u0e30\u0e40\u0e17\u0e28\u0e2a\u0e34\u0e07\u0e04\u0e42\u0e1b\u0e23\u0e4c \u0e21\u0e32\u0e40\u0e25\u0e40\u0e0b\u0e35\u0e22 \u0e2d\u0e34\u0e19\u0e42\u0e14\u0e19\u0e35\u0e40\u0e0b\u0e35\u0e22 \u0e41\u0e25\u0e30\u0e44\u0e17\u0e22\n" + "Currently, points earned through eShop purchases can be redeemed for Club 21 Redemption Vouchers, which can be used in any Club 21 boutiques in Singapore, Malaysia, Indonesia and Thailand.",
		"\u0e04\u0e38\u0e13\u0e2a\u0e32\u0e21\u0e32\u0e23\u0e16\u0e15\u0e23\u0e27\u0e08\u0e2a\u0e2d\u0e1a\u0e22\u0e2d\u0e14\u0e04\u0e30\u0e41\u0e19\u0e19\u0e2a\u0e30\u0e2a\u0e21\u0e02\u0e2d\u0e07\u0e04\u0e38\u0e13\u0e44\u0e14\u0e49\u0e17\u0e31\u0e49\u0e07\u0e17\u0e32\u0e07\u0e40\u0e27\u0e47\u0e1a\u0e44\u0e0b\u0e15\u0e4c \u0e2b\u0e23\u0e37\u0e2d\u0e17\u0e32\u0e07 Club 21 \u0e42\u0e21\u0e1a\u0e32\u0e22\u0e25\u0e4c\u0e41\u0e2d\u0e1e\u0e1e\u0e25\u0e34\u0e40\u0e04\u0e0a\u0e31\u0e48\u0e19 \u0e19\u0e2d\u0e01\u0e08\u0e32\u0e01\u0e19\u0e31\u0e49\u0e19\u0e04\u0e38\u0e13\u0e22\u0e31\u0e07\u0e2a\u0e32\u0e21\u0e32\u0e23\u0e16\u0e42\u0e17\u0e23\u0e28\u0e31\u0e1e\u0e17\u0e4c\u0e44\u0e1b\u0e17\u0e35\u0e48\u0e41\u0e1c\u0e19\u0e01 Member Hotline \u0e42\u0e17\u0e23. +662 000 0000 \u0e43\u0e19\u0e40\u0e27\u0e25\u0e32\u0e17\u0e33\u0e01\u0e32\u0e23 (\u0e27\u0e31\u0e19\u0e08\u0e31\u0e19\u0e17\u0e23\u0e4c \u2013 \u0e28\u0e38\u0e01\u0e23\u0e4c \u0e15\u0e31\u0e49\u0e07\u0e41\u0e15\u0e48\u0e40\u0e27\u0e25\u0e32 9.00 \u2013 18.30 \u0e19.) \u0e40\u0e1e\u0e37\u0e48\u0e2d\u0e15\u0e23\u0e27\u0e08\u0e2a\u0e2d\u0e1a\u0e22\u0e2d\u0e14\u0e04\u0e30\u0e41\u0e19\u0e19\u0e2a\u0e30\u0e2a\u0e21\u0e02\u0e2d\u0e07\u0e04\u0e38\u0e13 \u0e19\u0e2d\u0e01\u0e08\u0e32\u0e01\u0e19\u0e35\u0e49 \u0e17\u0e32\u0e07\u0e40\u0e23\u0e32\u0e08\u0e30\u0e08\u0e31\u0e14\u0e2a\u0e48\u0e07\u0e43\u0e1a\u0e41\u0e08\u0e49\u0e07\u0e22\u0e2d\u0e14\u0e04\u0e30\u0e41\u0e19\u0e19\u0e2a\u0e30\u0e2a\u0e21\u0e44\u0e1b\u0e43\u0e2b\u0e49\u0e04\u0e38\u0e13\u0e17\u0e31\u0e49\u0e07\u0e17\u0e32\u0e07\u0e2d\u0e35\u0e40\u0e21\u0e25\u0e4c/ \u0e44\u0e1b\u0e23\u0e29\u0e13\u0e35\u0e22\u0e4c\u0e17\u0e38\u0e01\u0e46 \u0e2a\u0e2d\u0e07\u0e40\u0e14\u0e37\u0e2d\u0e19\n" + "You are able to check your point balance online or via the Club 21 Mobile Application. Alternatively, you can call our Club 21 Member Hotline at +662 000 0000 during office hours (Mon \u2013 Fri 9am \u2013 6.30pm) to check your points balance. In addition to these, a statement of account will be e-mailed/mailed to you once every two months.",
		"\u0e04\u0e30\u0e41\u0e19\u0e19\u0e2a\u0e30\u0e2a\u0e21 Club 21 \u0e02\u0e2d\u0e07\u0e04\u0e38\u0e13\u0e08\u0e30\u0e2b\u0e21\u0e14\u0e2d\u0e32\u0e22\u0e38\u0e1e\u0e23\u0e49\u0e2d\u0e21\u0e01\u0e31\u0e1a\u0e2a\u0e21\u0e32\u0e0a\u0e34\u0e01\u0e1a\u0e31\u0e15\u0e23\u0e17\u0e35\u0e48\u0e21\u0e35\u0e2d\u0e32\u0e22\u0e38\u0e2a\u0e2d\u0e07\u0e1b\u0e35 \u0e41\u0e15\u0e48\u0e01\u0e48\u0e2d\u0e19\u0e17\u0e35\u0e48\u0e04\u0e30\u0e41\u0e19\u0e19\u0e08\u0e30\u0e2b\u0e21\u0e14\u0e2d\u0e32\u0e22\u0e38 \u0e17\u0e32\u0e07\u0e40\u0e23\u0e32\u0e08\u0e30\u0e15\u0e23\u0e27\u0e08\u0e2a\u0e2d\u0e1a\u0e04\u0e30\u0e41\u0e19\u0e19\u0e2a\u0e30\u0e2a\u0e21\u0e02\u0e2d\u0e07\u0e04\u0e38\u0e13 \u0e41\u0e25\u0e30\u0e42\u0e2d\u0e19\u0e04\u0e30\u0e41\u0e19\u0e19\u0e2a\u0e33\u0e2b\u0e23\u0e31\u0e1a\u0e40\u0e1b\u0e47\u0e19\u0e1a\u0e31\u0e15\u0e23\u0e01\u0e33\u0e19\u0e31\u0e25 Club 21 \u0e43\u0e2b\u0e49\n" + "Yes. Your Club 21 points expire together with your two-year membership account. However, your points are automatically tracked for you and upon its expiry, we\u2019ll convert your balance into Club 21 Redemption Vouchers.",
		"\u0e04\u0e30\u0e41\u0e19\u0e19\u0e2a\u0e30\u0e2a\u0e21\u0e02\u0e2d\u0e07 Club 21 \u0e44\u0e21\u0e48\u0e2a\u0e32\u0e21\u0e32\u0e23\u0e16\u0e42\u0e2d\u0e19\u0e43\u0e2b\u0e49\u0e40\u0e1b\u0e47\u0e19\u0e2a\u0e34\u0e17\u0e18\u0e34\u0e4c\u0e02\u0e2d\u0e07\u0e2a\u0e21\u0e32\u0e0a\u0e34\u0e01\u0e1a\u0e31\u0e15\u0e23\u0e04\u0e19\u0e2d\u0e37\u0e48\u0e19 \u0e41\u0e25\u0e30\u0e44\u0e21\u0e48\u0e2a\u0e32\u0e21\u0e32\u0e23\u0e16\u0e42\u0e2d\u0e19\u0e44\u0e1b\u0e22\u0e31\u0e07\u0e1a\u0e31\u0e15\u0e23\u0e2a\u0e21\u0e32\u0e0a\u0e34\u0e01\u0e43\u0e2b\u0e21\u0e48\u0e2b\u0e25\u0e31\u0e07\u0e08\u0e32\u0e01\u0e2b\u0e21\u0e14\u0e2d\u0e32\u0e22\u0e38\u0e2a\u0e21\u0e32\u0e0a\u0e34\u0e01\u0e20\u0e32\u0e1e\n" + "Club 21 points can neither be transferred to another card member\u2019s account nor can it be carried forward to a new membership upon expiry.",
		"\u0e01\u0e23\u0e38\u0e13\u0e32\u0e41\u0e08\u0e49\u0e07\u0e40\u0e23\u0e37\u0e48\u0e2d\u0e07\u0e1a\u0e31\u0e15\u0e23\u0e2b\u0e32\u0e22\u0e44\u0e14\u0e49\u0e17\u0e35\u0e48\u0e41\u0e1c\u0e19\u0e01\u0e25\u0e39\u0e01\u0e04\u0e49\u0e32\u0e2a\u0e31\u0e21\u0e1e\u0e31\u0e19\u0e18\u0e4c \u0e42\u0e14\u0e22\u0e44\u0e1b\u0e17\u0e35\u0e48\u0e23\u0e49\u0e32\u0e19\u0e02\u0e2d\u0e07\u0e40\u0e23\u0e32 \u0e2b\u0e23\u0e37\u0e2d\u0e42\u0e17\u0e23\u0e44\u0e1b\u0e17\u0e35\u0e48\u0e40\u0e1a\u0e2d\u0e23\u0e4c Member Hotline \u0e42\u0e17\u0e23. +662 000 0000 (\u0e27\u0e31\u0e19\u0e08\u0e31\u0e19\u0e17\u0e23\u0e4c \u2013 \u0e28\u0e38\u0e01\u0e23\u0e4c \u0e15\u0e31\u0e49\u0e07\u0e41\u0e15\u0e48\u0e40\u0e27\u0e25\u0e32 9.00 \u2013 18.30 \u0e19.) \u0e17\u0e32\u0e07\u0e40\u0e23\u0e32\u0e08\u0e30\u0e2d\u0e2d\u0e01\u0e41\u0e1a\u0e1a\u0e1f\u0e2d\u0e23\u0e4c\u0e21\u0e2a\u0e33\u0e2b\u0e23\u0e31\u0e1a\u0e01\u0e32\u0e23\u0e02\u0e2d\u0e17\u0e33\u0e1a\u0e31\u0e15\u0e23\u0e43\u0e2b\u0e21\u0e48 \u0e41\u0e25\u0e30\u0e04\u0e38\u0e13\u0e08\u0e30\u0e44\u0e14\u0e49\u0e23\u0e31\u0e1a\u0e1a\u0e31\u0e15\u0e23\u0e43\u0e2b\u0e21\u0e48\u0e17\u0e31\u0e19\u0e17\u0e35\u0e17\u0e35\u0e48\u0e04\u0e38\u0e13\u0e2a\u0e48\u0e07\u0e41\u0e1a\u0e1a\u0e1f\u0e2d\u0e23\u0e4c\u0e21\u0e1e\u0e23\u0e49\u0e2d\u0e21\u0e04\u0e48\u0e32\u0e18\u0e23\u0e23\u0e21\u0e40\u0e19\u0e35\u0e22\u0e21\u0e2a\u0e33\u0e2b\u0e23\u0e31\u0e1a\u0e17\u0e33\u0e1a\u0e31\u0e15\u0e23\u0e43\u0e2b\u0e21\u0e48 250 \u0e1a\u0e32\u0e17\n" + "Immediately report the loss of your card to CRM Department by calling the Member Hotline at +662 000 0000 (Mon \u2013  Fri from 9am \u2013 6.30pm). We will issue you with a Card Replacement Form and replace your card as soon as we have received your form. A replacement fee of THB250 will be levied."
	};
	
	/**
	 * Single-row answer matrix. initUI reads its length (1) and row length (8), so the non-6
	 * branch builds 8 FAQ objects in one group.
	 */
	public static final String[][] datas_THAI = {
		datas2_1
	};

	/**
	 * Builds the screen on creation; savedInstanceState is passed to the parent only, so the list
	 * is rebuilt from the static arrays every time, with all groups expanded again.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState){
		// Must come before initUI. Every findViewById there searches the view tree present after
		// the parent's onCreate, and this class never calls setContentView itself.
		super.onCreate(savedInstanceState);
		
		// Called once per creation; a second call would inflate and append another copy of the faq
		// layout into club21Layout.
		initUI();
	}
	
	/**
	 * Runs in a fixed order: attach the faq layout, style the title, set up the back button, then
	 * build and expand the list. The list lookup depends on the faq layout already being attached,
	 * because it searches the activity's tree.
	 */
	public void initUI(){
		// Initialize Geo Font Style
		Typeface typeFace = Typeface.createFromAsset(getAssets(), "fonts/GeosansLight.ttf");
		
		// The inflater comes from the application context, so theme attributes in the faq layout
		// resolve against the application's theme rather than this activity's.
		LayoutInflater thisView_inflate = (LayoutInflater)getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// With a null root, the layout_ attributes on the faq layout's root element are not turned
		// into layout params; addView below gives the view the LinearLayout's default params
		// instead.
		thisView = thisView_inflate.inflate(R.layout.faq, null);
		
		// The view is attached only when inflation returned one; lblTitle, btnMenuButton and
		// faqList are then looked up through the activity, and they resolve only if they are in
		// its tree.
		if (thisView!=null) {
			// club21Layout must exist and be a LinearLayout: a missing id yields null and addView
			// throws NullPointerException, while a different view type throws ClassCastException
			// at the cast.
			club21Layout = (LinearLayout) findViewById(R.id.club21Layout);
			// Appended after any existing children, so the FAQ content sits below whatever
			// MainActivity's layout already placed in the container.
			club21Layout.addView(thisView);
		}
		
		// Set Title NavBar //
		TextView lblTitle = (TextView)findViewById(R.id.lblTitle);
		// The same Typeface instance, loaded from assets/fonts/GeosansLight.ttf, is shared by the
		// title and the button; the title's text itself is left as the layout defines it.
		lblTitle.setTypeface(typeFace);
		
		// Configure Menu Button //
		Button btnMenuButton = (Button)findViewById(R.id.btnMenuButton);
		// Replaces the shared menu button's label on this screen only, turning it into a back
		// control.
		btnMenuButton.setText("BACK");
		// A View holds a single OnClickListener, so this replaces any listener set earlier on the
		// same button.
		btnMenuButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Delegates to the activity's back handling, the same path as the hardware back
				// key; by default that finishes this activity.
				onBackPressed();
			}
		});
		// Applied after the text and listener; the order of these three calls does not matter.
		btnMenuButton.setTypeface(typeFace);
		
		// Country 6 shows the Singapore FAQ, any other country the Thai FAQ
		if (Club21Activity.COUNTRY_ID==6) {
			// The outer array gets one slot per category (4 here); each inner row is allocated
			// inside the loop because the rows differ in length.
			FAQ[][] faq = new FAQ[datas_SG.length][];
			
			// One pass per category row; i also indexes subTitle_SG and faqTitle_SG.
			for (int i = 0; i < datas_SG.length; i++) {
				// Sized from the answer row, e.g. 17 for row 0 and 2 for row 3.
				FAQ[] faq1 = new FAQ[datas_SG[i].length];
				
				// Bounded by the answer row, not the question row, so the question row must have
				// at least as many entries.
				for (int j = 0; j < datas_SG[i].length; j++) {
					// Every FAQ is created with false as its third argument; the loop after
					// setAdapter expands the groups directly on the list view.
					boolean isExpand = false;
					String titleString = subTitle_SG[i][j];
					String detailsString = datas_SG[i][j];
					// Pairs the question and the answer at the same position; for example, i = 1
					// and j = 0 gives "HOW MANY CLUB 21 POINTS DO I NEED BEFORE I CAN REDEEM A
					// REWARD?" with TITLE2_TEXT1.
					faq1[j] = new FAQ(subTitle_SG[i][j],datas_SG[i][j], isExpand);
					
				}
				
				// Stored at the same index i, so faq[i] is shown under faqTitle_SG[i].
				faq[i] = faq1;
			}
			
			// Looked up only after the faq layout has been attached above, so the list can come
			// from that layout.
			ExpandableListView faqListView = (ExpandableListView) findViewById(R.id.faqList);
			// A transparent cache color hint turns off the list's solid-color
			// scroll cache. Without it, the list can paint a solid fill over a non-solid
			// background while scrolling.
			faqListView.setCacheColorHint(Color.TRANSPARENT);
			// Receives the group titles and the FAQ matrix separately; faqTitle_SG[i] has to
			// describe faq[i], since only the position links them.
			FAQExpandableListAdapter faqExpandableListAdapter = new FAQExpandableListAdapter(this, faqTitle_SG, faq, faqListView);
			// The adapter must be set before expandGroup is called, because expansion applies to
			// the groups the adapter provides.
			faqListView.setAdapter(faqExpandableListAdapter);
			
			// The group count is read from the adapter rather than from faqTitle_SG, so the loop
			// follows whatever the adapter reports.
			int counts = faqExpandableListAdapter.getGroupCount();
			
			// Expands groups 0 through counts − 1; with 4 groups, all four open at startup.
			for (int i = 0; i < counts; i++) {
				// Opens group i so its entries are shown without a tap.
				faqListView.expandGroup(i);
			}
		}else{
			// Same construction for datas_THAI; with one row, the outer array has a single slot.
			FAQ[][] faq = new FAQ[datas_THAI.length][];
			
			for (int i = 0; i < datas_THAI.length; i++) {
				// Sized from datas2_1, so 8 entries.
				FAQ[] faq1 = new FAQ[datas_THAI[i].length];
				
				// Bounded by the answer row, as in the other branch; titles2_1 must have at least
				// 8 entries.
				for (int j = 0; j < datas_THAI[i].length; j++) {
					// Same false third argument as in the other branch; expansion again happens on
					// the list view after the adapter is set.
					boolean isExpand = false;
					String titleString = subTitle_THAI[i][j];
					String detailsString = datas_THAI[i][j];
					// For example, i = 0 and j = 2 pairs the third question, on overseas use, with
					// the third answer.
					faq1[j] = new FAQ(subTitle_THAI[i][j],datas_THAI[i][j], isExpand);
					
				}
				
				// The only row, shown under faqTitle_THAI[0].
				faq[i] = faq1;
			}
			
			// Same list id as the other branch; only the data differs between the two branches.
			ExpandableListView faqListView = (ExpandableListView) findViewById(R.id.faqList);
			// Same transparent cache hint as the other branch, for the same scrolling reason.
			faqListView.setCacheColorHint(Color.TRANSPARENT);
			// Gets a one-entry title array and a one-row FAQ matrix, which stay aligned at index
			// 0.
			FAQExpandableListAdapter faqExpandableListAdapter = new FAQExpandableListAdapter(this, faqTitle_THAI, faq, faqListView);
			// Set before expansion, as in the other branch.
			faqListView.setAdapter(faqExpandableListAdapter);
			
			// Read back from the adapter; with the shown data, a single group.
			int counts = faqExpandableListAdapter.getGroupCount();
			
			for (int i = 0; i < counts; i++) {
				// Opens each reported group, so the single Thai group starts expanded.
				faqListView.expandGroup(i);
			}
		}
	}

}
