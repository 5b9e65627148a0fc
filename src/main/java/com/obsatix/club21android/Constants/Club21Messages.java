/*
 * Holds the app's user-facing text as static constants, so screens can pull labels, prompts,
 * option lists and dialog messages from one place. Most entries are String arrays of length two,
 * picked by a language index of 0 or 1. Index 0 carries English. Index 1 carries the same English,
 * a second-language text, or a second-language line followed by a newline and the English.
 * Two-dimensional arrays add a second index for the choices of a list, such as titles or payment
 * types, while a few entries are single Strings with no language index at all.
 */
package com.obsatix.club21android.Constants;

/**
 * No constructor is declared, so Java supplies a public no-argument one, but every member is
 * static and an instance would hold nothing. Readers index the arrays directly: MSG_PASSWORD[0]
 * yields the English label and MSG_PASSWORD[1] the second-language one. An index of 2, or a
 * negative one, throws ArrayIndexOutOfBoundsException, because every language table here has
 * exactly two entries. The final keyword fixes only each array reference; the elements themselves
 * can still be reassigned by any code, and every reader would then see the change.
 */
public class Club21Messages {
    /**
     * Plain String constants like this one take no language index. Each is a static final String
     * set from a literal, so Java inlines its value into every class that reads it. Changing the
     * text therefore means recompiling those classes, not only this one.
     */
    public final static String MESSAGE_CARD_REPLACE = "Confirm replace card?";
    public final static String TITLE_CARD_REPLACE = "Replace Card";
    /**
     * Holds one address per language index, so reading WEBSITE_FACEBOOK[1] gives a different page
     * from WEBSITE_FACEBOOK[0]. The table on the next line keeps the same order.
     */
    public final static String[] WEBSITE_FACEBOOK = {"http://www.facebook.com/examplestore", "http://www.facebook.com/examplestoreth"};
    public final static String[] WEBSITE_TWITTER = {"http://www.twitter.com/examplestore", "http://www.twitter.com/ExampleStoreTH"};
    public final static String[] WEBSITE_DECLAIMER = {"","" };
    /**
     * In index 1 the second-language line comes first and the English follows after a newline, so
     * showing MSG_INVALID_EMAIL[1] gives two lines of text. Many MSG_ tables below use this
     * layout, which means a change to the English wording has to be made in both entries.
     */
    public final static String[] MSG_INVALID_EMAIL = {"Please enter a valid e-mail", "กรุณาใส่อีเมลล์\nPlease enter a valid e-mail"};
    /**
     * Both entries are the same English text, so choosing index 1 here changes nothing the user
     * sees. Only tables whose index 1 differs respond to the language index.
     */
    public final static String[] MSG_INVALID_CUSTOMER = {"Please enter a valid Customer Number", "Please enter a valid Customer Number"};
    public final static String[] MSG_INVALID_PASSWORD = {"The password you entered is incorrect. Please try again or click here<link> to retrieve your   password", "The password you entered is incorrect. Please try again or click here<link> to retrieve your   password"};
    public final static String[] MSG_FILL_CUSTOMER_OR_EMAIL = {"Please enter either your customer number OR a valid email address", "กรุณาใส่หมายเลขสมาชิกหรืออีเมลล์\nPlease enter either your customer number OR a valid email address"};
    /**
     * Index 0 matches MSG_FILL_CUSTOMER_OR_EMAIL, but index 1 lacks the second-language line. The
     * two tables are therefore not interchangeable when the language index is 1.
     */
    public final static String[] MSG_FILL_CUSTOMER_OR_EMAIL1 = {"Please enter either your customer number OR a valid email address", "Please enter either your customer number OR a valid email address"};
    public final static String[] MSG_PASSWORD_INCORRECT = {"The password you entered is incorrect. Please try again", "รหัสผ่านที่ท่านใส่ไม่ถูกต้อง กรุณาลองใส่อีกครั้ง\nThe password you entered is incorrect. Please try again"};
    /**
     * Index 1 repeats the whole English message after the second-language paragraph, so the
     * contact details appear twice in that entry. Keep both copies in step with index 0 when
     * editing.
     */
    public final static String[] MSG_NO_FOUND_CUSTOMER = {"The Customer Number you have entered cannot be found. Please try to log in using your registered email. Alternatively, you may contact Customer Service at :+ 66 2 000 0000 or crm@th.shop.example", "ไม่พบหมายเลขสมาชิกของท่านในระบบ กรุณาเข้าระบบโดยการใช้อีเมลล์ที่ท่านลงทะเบียนไว้ หรือติดต่อแผนกลูกค้าสัมพันธ์ + 66 2 000 0000  หรืออีเมล์ crm@th.shop.example\nThe Customer Number you have entered cannot be found. Please try to log in using your registered email. Alternatively, you may contact Customer Service at :+ 66 2 000 0000 or crm@th.shop.example"};
    public final static String[] MSG_INVALID_EMAIL1 = {"Please enter a valid email address", "Please enter a valid email address"};
    public final static String[] MSG_NOT_FOUND_EMAIL = {"The email you have entered cannot be found. Please try to login using your Customer Number. Alternatively, you may contact Customer Service at :+ 66 2 000 0000 or crm@th.shop.example", "ไม่พบอีเมลล์ของท่านในระบบ กรุณาเข้าระบบโดยใส่หมายเลขสมาชิกของท่าน หรือติดต่อแผนกลูกค้าสัมพันธ์ + 66 2 000 0000 จันทร์-ศุกร์: 9.00 - 6.30 น. หรืออีเมล์ crm@th.shop.example\nThe email you have entered cannot be found. Please try to login using your Customer Number. Alternatively, you may contact Customer Service at :+ 66 2 000 0000 or crm@th.shop.example"};
    public final static String[] MSG_MORE_THAN_ONE = { "Your email address is linked to more than one Membership account. Please call XXXX or <email> for further assistance.", "Your email address is linked to more than one Membership account. Please call XXXX or <email> for further assistance."};
    public final static String[] MSG_REGISTER_PASSWORD = {"You have not yet registered a password. Please register a new password here<link>", "You have not yet registered a password. Please register a new password here<link>"};
    public final static String[] MSG_MISSING_PROFILE_DATA = {"Some details are missing from your profile. You will now be directed to the Membership section to update your profile.", "Some details are missing from your profile. You will now be directed to the Membership section to update your profile." };
    
    /**
     * Index 0 matches MSG_SUCCESS_CREATED_PASSWORD, but here index 1 repeats the English instead
     * of carrying second-language text. The two tables give different results for index 1.
     */
    public final static String[] MSG_PASSWORD_CREATE = { "Your password has been created and the confirmation email has been sent to your email address", "Your password has been created and the confirmation email has been sent to your email address" };
    /**
     * Both entries end with a space, so code that compares this text with equals, or joins it to
     * other text, sees that trailing character.
     */
    public final static String[] MSG_CHECK_EMAIL_FOR_CUSTMER_NO = { "Thank you. Your customer number has been sent to your e-mail ", "Thank you. Your customer number has been sent to your e-mail " };
    
    /**
     * ERROR_CONNECTION, ERROR_NETWORK and ERROR_OTHER are single strings without a language index.
     * ERROR_OTHER and MSG_TITLE_ERROR hold equal text, so equals cannot tell which of the two a
     * caller passed.
     */
    public final static String  ERROR_CONNECTION = "No Connection";
    public final static String  ERROR_NETWORK = "Connection Time Out";
    public final static String  ERROR_OTHER = "Error";
    public final static String  MSG_TITLE_ERROR = "Error";
    
    /**
     * These three duplicate-value tables carry identical English in both entries, so they do not
     * change with the language index.
     */
    public final static String[] MSG_DUBLICATE_MOBILE = { "Mobile is already exist", "Mobile is already exist" };
    public final static String[] MSG_DUBLICATE_NRIC = { "NRIC is already exist", "NRIC is already exist" };
    /**
     * Index 0 ends with a space that index 1 lacks. As a result,
     * MSG_DUBLICATE_EMAIL[0].equals(MSG_DUBLICATE_EMAIL[1]) is false even though the words match.
     */
    public final static String[] MSG_DUBLICATE_EMAIL = { "Email is already exist ", "Email is already exist" };
    
    public final static String[] TEXT_CREATE_PASSWORD = { "CREATE PASSWORD", "CREATE PASSWORD" };
    /**
     * Here index 1 carries only second-language text, with no English line after it, unlike the
     * two-line MSG_ tables above.
     */
    public final static String[] MSG_NOTE = { "Please note that you must be a Club 21 card member in order to register.", "ท่านต้องเป็นสมาชิกคลับ 21 ท่านจึงจะสามารถเรียกหมายเลขสมาชิกคลับ 21 ของท่านได้ กรุณากดปุ่มเพื่อลงทะเบียน" };
    public final static String[] MSG_CUSTOMER_NO = { "Customer Number", "Customer Number" };
    public final static String[] MSG_EMAIL_ADDRESS = { "Email Address", "Email Address" };
    public final static String[] MSG_MOBILE_NO = { "Mobile Number", "Mobile Number" };
    /**
     * MSG_PASSWORD and MSG_RECONFIRM_PASSWORD are the field labels in this group whose index 1
     * differs from index 0. The customer number, email and mobile labels above show English for
     * both indexes.
     */
    public final static String[] MSG_PASSWORD = { "Password", "รหัสผ่าน" };
    public final static String[] MSG_RECONFIRM_PASSWORD = { "Reconfirm Password", "ยืนยันรหัสผ่าน" };
    public final static String[] MSG_MESSAGE_CREAT_PASSWORD1 = { "Please enter your <missing field>. If you need further assistance, please call the Customer Service line at+ 66 2 000 0000 . Mon to Fri: 9.00am to 6.30pm or email: crm@th.shop.example", "กรุณาใส่  <ข้อมูลที่หายไป> หากท่านต้องการความช่วยเหลือกรุณาติดต่อแผนกลูกค้าสัมพันธ์ หมายเลขโทรศัพท์ + 66 2 000 0000 ในวันจันทร์-ศุกร์:   เวลา 9.00 - 6.30 น. หรืออีเมล์ crm@th.shop.example" };
    /**
     * This table and MSG_CREATE_PASSWORD_ASSISTANCE hold the same strings but are separate array
     * objects, so an edit to one leaves the other unchanged.
     */
    public final static String[] MSG_MESSAGE_CREAT_PASSWORD2 = { "If you need further assistance, please  call the Customer Service line at +65 6000 0000. Mon to Thu: 9.00am to 6.30pm | Fri: 9:00am to 6:00pm or email: rewards@shop.example", "หากท่านต้องการความช่วยเหลือกรุณาติดต่อแผนกลูกค้าสัมพันธ์ หมายเลขโทรศัพท์ + 66 2 000 0000 ในวันจันทร์-ศุกร์:   เวลา 9.00 - 6.30 น. หรืออีเมล์ crm@th.shop.example" };
    public final static String[] TEXT_SUBMIT = { "SUBMIT", "SUBMIT" };
    public final static String[] MSG_FILL_MOBILE = {"Please enter your mobile phone number", "กรุณาใส่หมายเลขโทรศัพท์มือถือ\nPlease enter your mobile phone number" };
    public final static String[] MSG_FILL_CONFIRM_PASSWORD = { "Please confirm your password", "กรุณายืนยันรหัสผ่าน" };
    /**
     * Index 1 here is the second-language sentence alone. MSG_PASSWORD_NOT_MATCH further down
     * carries that same sentence followed by a newline and English.
     */
    public final static String[] MSG_PASSWORDS_NOT_MATCH = { "Password and Confirm Password does not match", "ข้อมูลในช่องรหัสผ่านและข้องมูลในช่องยืนยันรหัสผ่านจะต้องเหมือนกัน" };
    public final static String[] MSG_EMAIL_NOT_MATCH = { "Please ensure your email and confirmation email are the same", "ข้อมูลในช่องอีเมลล์และข้อมูลในช่องยืนยันอีเมลล์คือข้อมูลอีเมลล์เดียวกัน\nPlease ensure your e-mail and confirmation e-mail are the same" };
    public final static String[] MSG_FILL_ADDRESS1 = { "Please enter your address", "กรุณาใส่ที่อยู่\nPlease enter your address" };
    public final static String[] MSG_FILL_POSTAL_CODE = { "Please enter your postal code", "กรุณาใส่รหัสไปรษณีย์\nPlease enter your postal code" };
    /**
     * Each billing prompt pairs with a mailing prompt of the same shape: postal code here, and
     * country and address elsewhere. Both prompts in a pair share the same second-language first
     * line; only the English line names the billing field.
     */
    public final static String[] MSG_FILL_BILLING_POSTAL_CODE = { "Please enter your billing postal code", "กรุณาใส่รหัสไปรษณีย์\nPlease enter your billing postal code" };
    public final static String[] MSG_SELECT_COUNTRY = { "Please select your country", "กรุณาเลือกประเทศ\nPlease select your country" };
    public final static String[] MSG_SELECT_BILLING_COUNTRY = { "Please select your billing country", "กรุณาเลือกประเทศ\nPlease select your billing country" };
    /**
     * MSG_FILL_STATE, MSG_FILL_BILLING_STATE and MSG_SELECT_STATE have English in both entries,
     * unlike the neighbouring address prompts.
     */
    public final static String[] MSG_FILL_STATE = { "Please enter your state", "Please enter your state" };
    public final static String[] MSG_FILL_BILLING_STATE = { "Please enter your billing state", "Please enter your billing state" };
    public final static String[] MSG_SELECT_STATE = { "Please select state", "Please select state" };
    public final static String[] MSG_FILL_BILLING_ADDRESS1 = { "Please enter your billing address", "กรุณาใส่ที่อยู่\nPlease enter your billing address" };
    public final static String[] MSG_SUCCESS_CREATED_PASSWORD = { "Your password has been created and the confirmation email has been sent to your email address", "รหัสผ่านของท่านได้ถูกสร้างขึ้นแล้ว ทางบริษัทฯจะจัดส่งไปยังอีเมลล์ของท่านเพื่อยืนยัน\nYour password has been created and the confirmation email has been sent to your email address" };
    public final static String[] MSG_FILL_PASSWORD = { "Please enter a password", "กรุณาใส่รหัสผ่าน\nPlease enter a password" };
    /**
     * The text only states the rule; nothing in this class checks a password's length or its
     * characters.
     */
    public final static String[] MSG_MUST_7_CHAR = { "Password must be at least 7 alphanumeric characters.", "รหัสผ่านของท่านต้องมีอย่างน้อย 7 ตัวอักษร" };
    public final static String[] MSG_MEMBER_NOT_FOUND = { "The Customer Number you have entered cannot be found. Please try to create your password using your registered email. Alternatively, you may contact Customer Service at :+ 66 2 000 0000or crm@th.shop.example", "ไม่พบหมายเลขสมาชิกของท่านในระบบ กรุณาสร้างรหัสผ่านของท่านโดยการใช้อีเมลล์ที่ท่านลงทะเบียนไว้ หรือติดต่อแผนกลูกค้าสัมพันธ์ + 66 2 000 0000  หรืออีเมล์ crm@th.shop.example" };
    /**
     * MSG_FILL_CUSTOMER_OR_EMAIL, MSG_CUSTOMER_OR_EMAIL_REQUIRED, MSG_ENTER_MOBILE_OR_EMAL and
     * MSG_CUSTOMERNO_OR_PASSWORD hold the same two strings as this table, each as its own array. A
     * wording change must be repeated in every one of them that a screen reads.
     */
    public final static String[] MSG_FILL_EMAIL_OR_CUSTOMER_NO = { "Please enter either your customer number OR a valid email address", "กรุณาใส่หมายเลขสมาชิกหรืออีเมลล์\nPlease enter either your customer number OR a valid email address" };
    public final static String[] MSG_FILL_EMAIL_OR_PHONE_NO = { "Please enter either your valid email address OR Mobile Number ", "กรุณาเลือกใส่หมายเลขสมาชิกหรืออีเมลล์" };
    /**
     * The English matches MSG_FILL_EMAIL_OR_CUSTOMER_NO, but index 1 stops after the
     * second-language line with no English following.
     */
    public final static String[] MSG_JUST_EITHER_CUSTOMER_OR_EMAIL = { "Please enter either your customer number OR a valid email address", "กรุณาใส่หมายเลขสมาชิกหรืออีเมลล์" };
    public final static String[] MSG_CREATE_PASSWORD_ASSISTANCE = { "If you need further assistance, please  call the Customer Service line at +65 6000 0000. Mon to Thu: 9.00am to 6.30pm | Fri: 9:00am to 6:00pm or email: rewards@shop.example", "หากท่านต้องการความช่วยเหลือกรุณาติดต่อแผนกลูกค้าสัมพันธ์ หมายเลขโทรศัพท์ + 66 2 000 0000 ในวันจันทร์-ศุกร์:   เวลา 9.00 - 6.30 น. หรืออีเมล์ crm@th.shop.example" };
    public final static String[] MSG_MANDATORY_FIELD = { "* Mandatory Field", "* ข้อมูลบังคับ" };
    public final static String[] MSG_FIND_CUSTOMER_NO = { "Where to find my customer no?", "ค้นหาหมายเลขสมาชิกคลับ 21" };
    public final static String[] MSG_CUSTOMER_NO_MESSAGE = { "If you are a Club 21 member or SuperNature member, you can locate your customer number on:", "หากท่านเป็นสมาชิกคลับ 21 หรือ Super Nature ท่านสามารถใส่หมายเลขสมาชิก" };
    public final static String[] MSG_RETRIEVE_CUSTOMER_NO = { "RETRIEVE CUSTOMER NUMBER", "หมายเลขสมาชิก" };
    public final static String[] MSG_NRIC_FIN = { "NRIC/FIN/PASSPORT ", "NRIC/FIN/PASSPORT " };
    public final static String[] MSG_REGISTER_EMAIL = { "REGISTERED EMAIL ADDRESS", "อีเมล์ที่ลงทะเบียน" };
    public final static String[] MSG_FIND_COUSTOMER_NO_ASSISTANCE = { "If you need further assistance, please call the Customer Service line at + 66 2 000 0000. Mon to Fri: 9.00am to 6.30pm or email: crm@th.shop.example ", "หากท่านต้องการความช่วยเหลือกรุณาติดต่อแผนกลูกค้าสัมพันธ์ หมายเลขโทรศัพท์ + 66 2 000 0000 ในวันจันทร์-ศุกร์:   เวลา 9.00 - 6.30 น. หรืออีเมล์ crm@th.shop.example" };
    public final static String[] MSG_MESSAGE1 = { "Please enter either your NRIC/FIN/Passport number or registered email address for verification.", "Please enter either your NRIC/FIN/Passport number or registered email address for verification." };
    /**
     * Index 1 here holds the second-language text alone. MSG_FINDING_CUSTOMER_NO_SUCCESS adds the
     * English after a newline, and MSG_CHECK_EMAIL_FOR_CUSTMER_NO keeps English in both entries,
     * so the three success texts differ by index.
     */
    public final static String[] MSG_SUCCESS1 = { "Thank you. Your customer number has been sent to your e-mail ", "ขอบคุณค่ะ หมายเลขสมาชิกจะถูกส่งไปยังอีเมลล์ของท่าน" };
    public final static String[] MSG_RETRIEVE_PASSWORD = { "RETRIEVE PASSWORD", "รหัสผ่าน" };
    public final static String[] MSG_ENTER_CUSTOMERNO_OR_EMAIL = { "Please enter your Club 21 customer number or registered email address", "กรุณาใส่หมายเลขบัตรสมาชิกคลับ 21 หรืออีเมล์ที่ลงทะเบียน" };
    public final static String[] STRING_SAME_MAILING_ADDRESS = {"Same as Mailing Address","Same as Mailing Address"};
    
    /**
     * TEXT_DETAILED_ACTIVITIES through TEXT_AMOUNT_SPEND are single labels. VALUE_1 gathers
     * similar headers into one row per language.
     */
    public final static String[] TEXT_DETAILED_ACTIVITIES = { "DETAILED ACTIVITIES", "DETAILED ACTIVITIES" };
    public final static String[] TEXT_DATE = { "Date", "Date" };
    public final static String[] TEXT_LOCATION = { "Location", "Location" };
    public final static String[] TEXT_POINT_EARNED = { "Points Earned", "Points Earned" };
    public final static String[] TEXT_POINT_REDEEMED = { "Points Redeemed", "Points Redeemed" };
    public final static String[] TEXT_AMOUNT_SPEND = { "Amount Spent", "Amount Spent" };
    /**
     * Each inner array holds five headers in order, so VALUE_1[0][2] is "Points Earned" and
     * VALUE_1[0][4] is "Spent". That last header is shorter than the "Amount Spent" in
     * TEXT_AMOUNT_SPEND, so the two sources do not give the same text.
     */
    public final static String[][] VALUE_1 = { { "Date", "Location", "Points Earned", "Points Redeemed", "Spent" }, { "Date", "Location", "Points Earned", "Points Redeemed", "Spent" } };
    public final static String[] TEXT_MESSAGE1 = { "Please enter your mobile number or registered email address.", "Please enter your mobile number or registered email address." };
    public final static String[] TEXT_APPLY_NOW = { "APPLY NOW", "APPLY NOW" };
    public final static String[] TEXT_TITLE = { "Title", "Title" };
    public final static String[] TEXT_GIVEN_NAME = { "Given name", "Given name" };
    public final static String[] TEXT_SURNAME = { "Surname", "Surname" };
    public final static String[] TEXT_PREFERED_NAME = { "Preferred name on card", "Preferred name on card" };
    public final static String[] TEXT_GENDER = { "Gender", "Gender" };
    public final static String[] TEXT_DOB = { "Birthday", "Birthday" };
    public final static String[] TEXT_NATIONALITY = { "Nationality", "Nationality" };
    public final static String[] TEXT_NRIC = { "NRIC/Passport No", "NRIC/Passport No" };
    public final static String[] TEXT_HOME_PHONE = { "Home Phone", "Home Phone" };
    public final static String[] TEXT_MOBILE_PHONE = { "Mobile phone", "Mobile phone" };
    /**
     * Index 0 has a space after the colon and index 1 does not. TEXT_COUNTRY and
     * TEXT_TYPE_OF_RESIDENCE show the same difference, so text built from the two indexes differs
     * by that space.
     */
    public final static String[] TEXT_EMAIL = { "Email: ", "Email:" };
    public final static String[] TEXT_CONFIRM_EMAIL = { "Confirm Email:", "Confirm Email:" };
    public final static String[] TEXT_PASSWORD = { "Password", "Password" };
    public final static String[] TEXT_CONFIRM_PASSWORD = { "Confirm Password:", "Confirm Password:" };
    public final static String[] TEXT_MARITAL_STATUS = { "Marital Status", "Marital Status" };
    public final static String[] TEXT_OCCUPATION = { "Occupation", "Occupation" };
    public final static String[] TEXT_KRIS_FLYER = { "KrisFlyer No.", "KrisFlyer No." };
    public final static String[] TEXT_PROMOTION_CODE = { "Promo Code:", "Promo Code:" };
    public final static String[] TEXT_ADDRESS1 = { "Address 1", "Address 1" };
    public final static String[] TEXT_ADDRESS2 = { "Address 2", "Address 2" };
    public final static String[] TEXT_ADDRESS3 = { "Address 3", "Address 3" };
    public final static String[] TEXT_POSTAL_CODE = { "Postal code", "Postal code" };
    public final static String[] TEXT_STATE1 = { "State/Region", "State/Region" };
    public final static String[] TEXT_TYPE_OF_RESIDENCE = { "Type of Residence ", "Type of Residence" };
    public final static String[] TEXT_COUNTRY = { "Country: ", "Country:" };
    public final static String[] TEXT_STATE = { "State/City", "State/City" };
    public final static String[] TEXT_SHIPPING_ADDRESS = { "Shipping Address", "Shipping Address" };
    public final static String[] TEXT_BILLING_ADDRESS = { "Billing Address", "Billing Address" };
    public final static String[] MSG_ALREADY_EXIST_MOBILE_OR_EMAIL = { "This email address / mobile phone is already registered. Please contact us at +65 60000000 (Mon-Fri during office hours) or Email: rewards@shop.example to obtain your existing account information.", "ข้อมูลอีเมลลล์/หมายเลขโทรศัพท์มือถือนี้มีอยู่แล้วในระบบ กรุณาติดต่อแผนกลูกค้าสัมพันธ์ (+ 66 2 000 0000) หรืออีเมล์ (crm@th.shop.example) เพื่อสอบถามข้อมูลบัญชีของท่าน\nThis email address / mobile phone is already registered. Please contact us at + 66 2 000 0000 or crm@th.shop.example to obtain your existing account information." };
    /**
     * Five choices with no prompt entry, so index 0 is "Self Employed" itself.
     * VALUE_MARITAL_STATUS puts a "Choose Status" prompt at index 0, which shifts its real choices
     * to 1 and 2.
     */
    public final static String[][] VALUE_OCCUPATION = { { "Self Employed", "Student", "Retired", "Not Employed", "Employed" }, { "Self Employed", "Student", "Retired", "Not Employed", "Employed" } };
    public final static String[][] VALUE_MARITAL_STATUS = { { "Choose Status", "Single", "Married" }, { "Choose Status", "Single", "Married" } };
    public final static String[][] VALUE_TYPE_OF_RESIDENCE = { { "HDB", "Condominium/Private", "Landed", "Others" }, { "HDB", "Condominium/Private", "Landed", "Others" } };
    /**
     * Male sits at index 1 and Female at index 2 here, while TEXT_GENDER_VALUES puts them at 0 and
     * 1. A position taken from one table must not be read against the other: position 1 means Male
     * here and Female there.
     */
    public final static String[][] VALUE_GENDER = { { "", "Male", "Female" }, { "", "Male", "Female" } };
    public final static String[] TEXT_NO_CHILDREN = { "No. of Children", "No. of Children" };
    public final static String[] TEXT_COMMUNICATION_PREFERENCES = { "Communication preferences:", "Communication preferences:" };
    /**
     * Opens with a newline, so the text starts with an empty first line. TEXT_MSG3 and TEXT_MSG4
     * open the same way.
     */
    public final static String[] TEXT_PROFILE_MSG1 = { "\nI wish to receive Club 21 fashion news , event updates, new arrivals and sales notices via:", "\nI wish to receive Club 21 fashion news , event updates, new arrivals and sales notices via:" };
    public final static String[] TEXT_EMAIL1 = { "Email", "Email" };
    public final static String[] TEXT_DIRECT_MAIL = { "Direct mail", "Direct mail" };
    public final static String[] TEXT_SMS = { "SMS", "SMS" };
    public final static String[] TEXT_TANDC = { "Terms & Conditions", "Terms & Conditions" };
    public final static String[] TEXT_ACCEPT = { "I accept all terms and conditions. ", "I accept all terms and conditions." };
    public final static String[] TEXT_CONTINUE = { "CONTINUE", "CONTINUE" };
    public final static String[] TEXT_SUPERNATURE_ELETTER = { "SuperNature monthly e-Newsletter", "SuperNature monthly e-Newsletter" };
    public final static String[] TEXT_COMO = { "COMO Shambhala Urban Escape(Singapore)", "COMO Shambhala Urban Escape(Singapore)" };
    public final static String[] TEXT_MSG2 = { "I wish to receive my bi-monthly Rewards Statement via direct mail.", "I wish to receive my bi-monthly Rewards Statement via direct mail." };
    public final static String[] TEXT_MSG3 = { "\nI am interested to receive e-mailer from Club 21 affiliated companies:", "\nI am interested to receive e-mailer from Club 21 affiliated companies:" };
    /**
     * Each entry joins string literals with +, which Java folds into one constant string at
     * compile time. The result begins and ends with a newline, and both entries are the same text.
     */
    public final static String[] TEXT_MSG4 = { "\nAll Club21 members receive an automatic, bi-monthly Rewards e-Statement on their points available for redemption and points required for renewal/upgrade."
                                                +"\nIf you prefer to receive the statement via direct mail,please check here:\n", "\nAll Club21 members receive an automatic, bi-monthly Rewards e-Statement on their points available for redemption and points required for renewal/upgrade."
                                                        +"\nIf you prefer to receive the statement via direct mail,please check here:\n"
    };
    public final static String[] TEXT_UPDATE_PROFILE = { "UPDATE PROFILE", "UPDATE PROFILE" };
    public final static String[] TEXT_POINT_REDEEMABLE = { "Points Redeemable", "Points Redeemable" };
    public final static String[] TEXT_POINT_EXPIRE = { "Points Expiring", "Points Expiring" };
    /**
     * Six titles per row; TEXT_TITLES[0][2] is "MR". Reordering the row changes what every index
     * after the moved entry returns.
     */
    public final static String[][] TEXT_TITLES = { { "MS", "DR", "MR", "MDM", "MRS", "CAPT" }, { "MS", "DR", "MR", "MDM", "MRS", "CAPT" } };
    public final static String[][] TEXT_GENDER_VALUES = { { "Male", "Female" }, { "Male", "Female" } };
    /**
     * POINTS is at index 1 and CASH at index 2, while VALUE_PAYMENT_TYPE puts CASH at index 0. An
     * index taken from one of these tables names a different payment in the other.
     */
    public final static String[][] TEXT_PAYMENT_MODE = { { "", "POINTS", "CASH" }, { "", "POINTS", "CASH" } };
    /**
     * Seven headers per row, identical in both rows. For example, TEXT_MEMBER_LIST[1][5] is
     * "POINTS REDEEMABLE" and index 6 is the last valid one.
     */
    public final static String[][] TEXT_MEMBER_LIST = { { "CUSTOMER NUMBER", "TYPE", "VALID TILL", "CARD LAST RENEWED", "POINTS EARNED", "POINTS REDEEMABLE", "POINTS EXPIRED" },
                                                        { "CUSTOMER NUMBER", "TYPE", "VALID TILL", "CARD LAST RENEWED", "POINTS EARNED", "POINTS REDEEMABLE", "POINTS EXPIRED" } };
    public final static String[][] TEXT_LIST1 = { { "POINTS REDEEMABLE", "POINTS EXPIRING" }, { "POINTS REDEEMABLE", "POINTS EXPIRING" } };
    public final static String[][] TEXT_LIST3 = { { "ACCOUNT NUMBER", "PURCHASE REQUIRED", "PURCHASE PERIOD TILL" }, { "ACCOUNT NUMBER", "PURCHASE REQUIRED", "PURCHASE PERIOD TILL" } };
    /**
     * Eight category names per row, the same in both rows. Valid second indexes run from 0 for the
     * first name to 7 for the last.
     */
    public final static String[][] TEXT_LIST4 = { { "CLUB21", "SUPERNATURE", "DINING", "LIFESTYLE", "GETAWAY", "BEAUTY", "CHARITY", "KRISFLYER" }, { "CLUB21", "SUPERNATURE", "DINING", "LIFESTYLE", "GETAWAY", "BEAUTY", "CHARITY", "KRISFLYER" } };
 
    public final static String[] TEXT_WELCOME = { "Welcome,", "Welcome,"};
    public final static String[] TEXT_PAYMENT_TYPE = { "MODE OF PAYMENT", "MODE OF PAYMENT" }; 
    public final static String[][] VALUE_PAYMENT_TYPE = {{"CASH","CREDIT CARD","NETS"},{"CASH","CREDIT CARD","NETS"}};
    public final static String[] TEXT_AMOUNT = { "AMOUNT", "AMOUNT" }; 
    public final static String[] TEXT_COUNTRY_OF_PURCHASE = { "COUNTRY OF PURCHASE", "COUNTRY OF PURCHASE" }; 
    public final static String[] TEXT_STORE = { "STORE", "STORE" }; 
    
    /**
     * Most required-field prompts from here on follow the two-line layout, with the
     * second-language line before the English. MSG_FILL_NRIC, MSG_FILL_CONFIRM_EMAIL and
     * MSG_FILL_CONFIRM_PASSWORD1 are English in both entries instead.
     */
    public final static String[] MSG_FILL_NATIONALITY = { "Please select your nationality", "กรุณาเลือกสัญชาติ\nPlease select your nationality" };
    public final static String[] MSG_FILL_TITLE = { "Please select a title", "กรุณาเลือกคำนำหน้าชื่อ\nPlease select a title" };
    public final static String[] MSG_FILL_NAME = { "Please enter your given name", "กรุณาใส่ชื่อ\nPlease enter your given name" };
    public final static String[] MSG_FILL_LAST_NAME = { "Please enter your Last Name (Surname)", "กรุณาใส่นามสกุล\nPlease enter your Last Name (Surname)" };
    public final static String[] MSG_FILL_PREFERED_NAME_CARD = { "Please enter your preferred name on card", "กรุณาใส่ชื่อบนบัตร\nPlease enter your preferred name on card" };
    public final static String[] MSG_SELECT_GENDER = { "Please select your gender", "กรุณาเลือกเพศ\nPlease select your gender" };
    public final static String[] MSG_FILL_NRIC = { "Please enter your NRIC/Passport No.", "Please enter your NRIC/Passport No." };
    public final static String[] MSG_FILL_EMAIL = { "Please enter a valid e-mail address", "กรุณาใส่อีเมลล์\nPlease enter a valid e-mail address" };
    public final static String[] MSG_FILL_CONFIRM_EMAIL = { "Please enter your confirm email", "Please enter your confirm email" };
    public final static String[] MSG_FILL_CONFIRM_PASSWORD1 = { "Please enter your confirmed password", "Please enter your confirmed password" };
    
    /**
     * MSG_SUCCESS_UPDATE_PROFILE, TEXT_MOBILE and TEXT_EMAIL_ADDRESS show English whichever index
     * is used.
     */
    public final static String[] MSG_SUCCESS_UPDATE_PROFILE = { "Profile Updated", "Profile Updated" };
    public final static String[] TEXT_MOBILE = { "MOBILE NUMBER", "MOBILE NUMBER" };
    public final static String[] TEXT_EMAIL_ADDRESS = { "EMAIL ADDRESS", "EMAIL ADDRESS" };
    /**
     * One row per language index, like the tables above. The entries are strings, with "nil"
     * first.
     */
    public final static String[][] TEXT_SIZE={{"nil","0","2","4","6","8","10"},{"nil","0","2","4","6","8","10"}};
    /**
     * Same text as TEXT_PAYMENT_TYPE but a separate array, so the two can drift apart if only one
     * is edited.
     */
    public final static String[] MSG_MODE_OF_PAYMENT = { "MODE OF PAYMENT", "MODE OF PAYMENT" };
    public final static String[] MSG_DATE_PURCHASE = { "DATE OF PURCHASE", "DATE OF PURCHASE" };
    public final static String[] MSG_INVOICE = { "Invoice", "Invoice" };
    public final static String[] MSG_MEMBER_FILL_AFTER24={"Please note that in-store receipts can only be entered 24 hours after your purchase.","Please note that in-store receipts can only be entered 24 hours after your purchase."};
    public final static String[] MSG_AMOUNT = { "Amount", "Amount" };
    public final static String[] MSG_STORE = { "Store", "Store" };
    public final static String[] MSG_COUNTRY_OF_PURCHASE = { "Country", "Country" };
    /**
     * MSG_MEMBER_MSG and MSG_EMEMBER_MSG hold identical text. MSG_CARD_MEMBER_MSG words the same
     * request without the period limit.
     */
    public final static String[] MSG_MEMBER_MSG = { "If you have any existing receipts from Club 21 or SuperNature stores (within a 3 month period) that were not accumulated towards your membership, please enter them here", "If you have any existing receipts from Club 21 or SuperNature stores (within a 3 month period) that were not accumulated towards your membership, please enter them here" };
    public final static String[] MSG_EMEMBER_MSG = { "If you have any existing receipts from Club 21 or SuperNature stores (within a 3 month period) that were not accumulated towards your membership, please enter them here", "If you have any existing receipts from Club 21 or SuperNature stores (within a 3 month period) that were not accumulated towards your membership, please enter them here" };
    public final static String[] MSG_CARD_MEMBER_MSG = { "If you have any existing receipts from Club 21 or SuperNature stores that did not get points allocated, please enter them here.", "If you have any existing receipts from Club 21 or SuperNature stores that did not get points allocated, please enter them here." };
    public final static String[] MSG_CUSTOMER_OR_EMAIL_REQUIRED = { "Please enter either your customer number OR a valid email address", "กรุณาใส่หมายเลขสมาชิกหรืออีเมลล์\nPlease enter either your customer number OR a valid email address" };
    /**
     * Index 1 has the second-language sentence followed by the English after a newline.
     * MSG_MEMBER_NOT_FOUND has the same English, but its index 1 holds only the second-language
     * sentence.
     */
    public final static String[] MSG_CUSTOMERNO_NOT_FOUND = { "The Customer Number you have entered cannot be found. Please try to create your password using your registered email. Alternatively, you may contact Customer Service at :+ 66 2 000 0000or crm@th.shop.example", "ม่พบหมายเลขสมาชิกของท่านในระบบ กรุณาสร้างรหัสผ่านของท่านโดยการใช้อีเมลล์ที่ท่านลงทะเบียนไว้ หรือติดต่อแผนกลูกค้าสัมพันธ์ + 66 2 000 0000  หรืออีเมล์ crm@th.shop.example\nThe Customer Number you have entered cannot be found. Please try to create your password using your registered email. Alternatively, you may contact Customer Service at :+ 66 2 000 0000or crm@th.shop.example" };
    public final static String[] MSG_INVALLID_EMAIL1 = { "Please enter a valid email address", "กรุณาใส่อีเมลล์ของท่าน\nPlease enter a valid email address" };
    public final static String[] MSG_INVALID_PASSWORD_8 = { "Please enter a password. Password must be at least 8 alphanumeric characters.", "กรุณาใส่รหัสผ่าน รหัสผ่านของท่านต้องมีอย่างน้อย 8 ตัวอักษร\nPlease enter a password. Password must be at least 8 alphanumeric characters." };
    public final static String[] MSG_RECONFIRMED_PASSWORD = { "Please confirm your password", "กรุณายืนยันรหัสผ่าน\nPlease confirm your password" };
    public final static String[] MSG_PASSWORD_NOT_MATCH = { "Please ensure your password and confirmation password are the same", "ข้อมูลในช่องรหัสผ่านและข้องมูลในช่องยืนยันรหัสผ่านจะต้องเหมือนกัน\nPlease ensure your password and confirmation password are the same" };
    public final static String[] MSG_CUSTOMERNO_FAILURETORETRIEVE = { "We're unable to locate your account, please call the Customer Service line at + 66 2 000 0000. Mon to Fri: 9.00am to 6.30pm or email: crm@th.shop.example", "หากท่านไม่เจอบัญชีของท่าน กรุณาติดต่อแผนกลูกค้าสัมพันธ์ + 66 2 000 0000 จันทร์-ศุกร์: 9.00 - 6.30 น. หรืออีเมล์ crm@th.shop.example เพื่อสอบถามข้อมูลบัญชีของท่าน\nWe're unable to locate your account, please call the Customer Service line at + 66 2 000 0000. Mon to Fri: 9.00am to 6.30pm or email: crm@th.shop.example" };
    
    public final static String[] MSG_ENTER_MOBILE_OR_EMAL = { "Please enter either your customer number OR a valid email address", "กรุณาใส่หมายเลขสมาชิกหรืออีเมลล์\nPlease enter either your customer number OR a valid email address" };
    public final static String[] MSG_FINDING_CUSTOMER_NO_SUCCESS = { "Thank you. Your customer number has been sent to your e-mail", "ขอบคุณค่ะ หมายเลขสมาชิกจะถูกส่งไปยังอีเมลล์ของท่าน\nThank you. Your customer number has been sent to your e-mail" };
    public final static String[] MSG_CUSTOMERNO_OR_PASSWORD = { "Please enter either your customer number OR a valid email address", "กรุณาใส่หมายเลขสมาชิกหรืออีเมลล์\nPlease enter either your customer number OR a valid email address" };
    public final static String[] MSG_FAILURE_TO_RETRIEVE = { "We're unable to locate your account, please call the Customer Service Hotline at + 66 2 000 0000, Mon to Fri: 9.00am to 6.30pm or email us atcrm@th.shop.example", "ทางบริษัทฯไม่พบบัญชีของท่าน กรุณาติดต่อแผนกลูกค้าสัมพันธ์ + 66 2 000 0000 จันทร์-ศุกร์: 9.00 - 6.30 น. หรืออีเมล์ crm@th.shop.example\nWe're unable to locate your account, please call the Customer Service Hotline at + 66 2 000 0000, Mon to Fri: 9.00am to 6.30pm or email us atcrm@th.shop.example" };
    
    /**
     * Index 1 of this table and of the redemption and receipt messages below follows the
     * second-language-then-English layout, so each renders as two lines.
     */
    public final static String[] MSG_SUCCESS_RETRIEVE = { "Thank you. Your password has been sent to your e-mail", "ขอบพระคุณคะ รหัสผ่านของท่านจะถูกไปส่งที่อีเมลล์\nThank you. Your password has been sent to your e-mail" };
    public final static String[] MSG_REDEMPTION_NOT_ENOUGH_POINTS = {"Sorry you have insufficient points, please re-select","ขออภัย คะแนนสะสมของท่านไม่เพียงพอในการแลกของรางวัล กรุณาเลือกใหม่\nSorry you have insufficient points, please re-select"};
    public final static String[] MSG_REDEMPTION_CONFIRM_REDEMPTION = {"Your redemption will be processed now. Please confirm your selection before you proceed","การแลกคะแนนสะสมกำลังดำเนินการ กรุณายืนยันการเลือกของรางวัลของท่าน\nYour redemption will be processed now. Please confirm your selection before you proceed"};
    public final static String[] MSG_REDEMPTION_SELECT_PICKUP_LOCATION = {"Please select a pickup location","กรุณาเลือกร้านค้าที่ต้องการไปรับของรางวัล\nPlease select a pickup location"};
    public final static String[] MSG_REDEMPTION_SUCCESS = {"We have received your redemption request. A confirmation e-mail has been sent to you","ทางบริษัทฯได้รับการร้องขอในการแลกคะแนนสะสมของท่าน ทางบริษัทฯจะจัดส่งอีเมลล์ยืนยันกลับไปหาท่าน\nWe have received your redemption request. A confirmation e-mail has been sent to you"};
    public final static String[] MSG_CREDITPURCHASE_SUCCESS={"Your receipts have been credited","ใบเสร็จของท่านได้\nYour receipts have been credited"};
    public final static String[] MSG_CREDITPURCHASE_FAIL={"Sorry, your receipt is invalid. Please call the Customer Service line at + 66 2 000 0000. Mon to Fri: 9.00am to 6.30pm or email: crm@th.shop.example","ขออภัยค่ะ ใบเสร็จของท่านไม่ถูกต้อง กรุณาติดต่อแผนกลูกค้าสัมพันธ์ + 66 2 000 0000 จันทร์-ศุกร์: 9.00 - 6.30 น. หรืออีเมล์ crm@th.shop.example\nSorry, your receipt is invalid. Please call the Customer Service line at + 66 2 000 0000. Mon to Fri: 9.00am to 6.30pm or email: crm@th.shop.example"};

    /**
     * This and the MESSAGE_ strings after it are single-language explanations of point figures.
     * Like MESSAGE_CARD_REPLACE, they are compile-time constants whose text is copied into every
     * class that reads them.
     */
    public final static String MESSAGE_POINTS_RENEWABLE = "The shortfall of points required to renew your current tier within a 24 month period.Only points earned in current membership are ccounted.";
    public final static String MESSAGE_POINTS_UPGRADE = "The shortfall of points required to reach the next highest tier within a 12 month period.Only points earned in current membership are counted.";
    public final static String MESSAGE_PURCHASE_PERIOD_TILL = "The stortfall period required to reach 1000 points in three months";
    public final static String MESSAGE_POINTS_REQUIRED = "The number of points required to become a Regular member within a three month period";
    public final static String MESSAGE_POINTS_EARNED = "Total Points earned in your current membership which counts towards your next membership renewal";
    public final static String MESSAGE_POINTS_REDEEMABLE = "Includes points transferred from your previous membership tier that have not yet been redeemed";
    /**
     * Unlike the two-line tables, this text has no newline characters, so the whole explanation is
     * a single paragraph string.
     */
    public final static String MESSAGE_POINT_EXPIRED = "When your card membership expires, all balanced points will be automatically converted to Club 21 Redemption Vouchers.Any excess points after the auto redemption can be used for 3rd party redemptions.These excess points will expire 1 month after the card expiration date .To make a redemption for expired points, please call 6000-0000 or visit any of your stores to complete a redemption request form .Expired points connot be redeemed online.";
    
    
    //Replace Card...........
    public final static String  MESSAGE_NO_ENOUGH_POINT = "You do not have enough points for card replacement.\nPlease call +65 60000000(Mon-Fri during office hours)or Email: rewards@shop.example";
    /**
     * A single string with no language index, named to pair with MESSAGE_NO_ENOUGH_POINT.
     */
    public final static String  MESSAGE_TITLE_NO_ENOUGH_POINT = "Card replacement failed";
    /**
     * MSG_TITLE and MSG_TITLE_INCOMPLETE are generic titles in English only, with no language
     * index.
     */
    public final static String  MSG_TITLE ="Message";
    public final static String  MSG_TITLE_INCOMPLETE = "Incomplete field(s)";
    /**
     * The three create-password failure texts share the prefix "Unable to create password, " and
     * differ only in the reason that follows it.
     */
    public final static String  MSG_PASSWORD_ERROR_ALREADY_REGISTERED = "Unable to create password, member password is already registered.";
    public final static String  MSG_PASSWORD_MEMBER_EXPIRED = "Unable to create password, member expired.";
    public final static String  MSG_PASSWORD_MEMBER_NOT_FOUND = "Unable to create password, member not found.";
}
