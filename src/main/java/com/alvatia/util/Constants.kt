/*
 * Gathers the app's fixed values into one singleton: document and upload labels, activity request
 * codes, notification IDs, queue group names, payment and e-sign keys, map bounds and a list of
 * degree names. Nothing here calls other code. Callers read these members and compare, store or
 * send them as keys or labels. None of the members is const, so every read goes through the
 * object, and the first read of any member runs the whole initializer in declaration order, which
 * builds the degree array and the map bounds. The var members are shared mutable state for the
 * whole process and go back to these starting values each time the process starts.
 */
package com.alvatia.util

import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds

/**
 * Kotlin creates an object's single instance lazily on first access, once per class loader and
 * without races, so every reader sees the same instance and the same var values.
 */
object Constants {

    /**
     * These three strings are separate values, not one record, so changing one leaves the other
     * two as they are. Any code that matches a room by name, handle or queue group must be changed
     * along with them.
     */
    val SUPPORT_CHAT_ROOM_OPP_NAME = "App-Support"
    val SUPPORT_CHAT_ROOM_OPP_NUMBER = "appsupport"
    val SUPPORT_CHAT_ROOM_QUEUE_GROUP = "PUSHER_CHAT"

    val CAMPAIGN_TERM_USER_INVITE = "user_invite"



    /**
     * On Android 8 and later a notification channel keeps its user-visible settings under its ID,
     * so changing this string creates a new channel instead of altering the existing one.
     */
    val ACCEPT_TASK_NOTIFICATION_CHANNEL_ID = "38612"

    /**
     * Several of these labels repeat the text of ImageUploadTag entries, such as SELFIE and
     * ImageUploadTag.SELFIE, which are both "Selfie". A constant only equals an enum's
     * imageUploadTag while both spellings stay identical.
     */
    val SELFIE = "Selfie"
    val STUDENT_ID = "Student ID"
    val OTHER = "Other"
    val PAN = "PAN"
    /**
     * The value is spelled "Aadhar" while the name says AADHAAR. Comparisons use the value.
     */
    val AADHAAR = "Aadhar"


    val SELFIE_WITH_AGENT = "Selfie With Agent"
    val BANK_STATEMENT = "Bank Statement"
    val EMPLOYEE_ID = "Employee ID"
    val SALARY_SLIP = "Salary Slip"

    /**
     * Activity request codes from this object (33, 44, 45, 49, 51, 52, 53, 195, 196, 198, 202,
     * 203, 205 and 301) are all distinct, which lets a result handler tell callers apart. Any new
     * code must avoid these numbers. All of them also fit in the lower 16 bits that
     * fragment-started requests allow.
     */
    val REQUEST_IMAGE_CAPTURE = 33
    val PICK_PHOTO_CODE = 44

    /**
     * A notification posted with an ID that is already showing replaces the shown one. Chat (999),
     * big chat (998) and reminder (997, declared further down) therefore each keep at most one
     * visible notification, and they must stay distinct so they don't overwrite each other.
     */
    val CHAT_NOTIFICATION_ID = 999
    val BIG_CHAT_NOTIFICATION_ID = 998

    val SIGNATURE_ACTIVITY = 51
    val LIST_ACTIVITY = 49
    val WEBVIEW_ACTIVITY = 52

    /**
     * These vars start with the values shown and can be reassigned at run time. A write is seen by
     * every later reader in the process and is lost when the process restarts.
     */
    var ONLINE_SHOPPING = true
    var MOVIE_TICKETS = true
    var CREDIT_LIMIT_INITIAL = 60000
    var CUSTOMER_CARE_NUMBER = "01100000000"
    var ANALYTICS = "analytics"
    var USER_DATA = "user_data"
    var RAZOR_PAY_TEST_KEY = "YOUR_RAZORPAY_TEST_KEY"

    /**
     * DIFF_SCALE further down is computed from these two values, so changing either one changes it
     * too.
     */
    val BIG_SCALE = 0.7f
    val SMALL_SCALE = 0.6f

    val REDCARPET_SMS_DOMAIN = "APPSMS"
    /**
     * The value begins with "@" followed by a space, so an exact or substring match against it
     * must include that space.
     */
    val REDCARPET_SMS = "@ ExampleApp"
    val OTP_AUTO = "Automatic"
    val OTP_MANUAL = "Manual"

    val OTP_RECIVED = "Received OTP"

    /**
     * The values of these front/back pairs are the same text as the matching ImageUploadTag
     * entries. For example, VOTER_ID_FRONT and ImageUploadTag.VOTER_ID_FRONT are both "Voter
     * Front".
     */
    val STUDENT_ID_FRONT = "Student ID Front"
    val STUDENT_ID_BACK = "Student ID Back"
    val AADHAAR_CARD_FRONT = "Aadhar Front"
    val AADHAAR_CARD_BACK = "Aadhar Back"
    val VOTER_ID_FRONT = "Voter Front"
    val VOTER_ID_BACK = "Voter Back"
    val DRIVING_LICENSE_FRONT = "Driving Front"
    val DRIVING_LICENSE_BACK = "Driving Back"
    val PASSPORT_FRONT = "Passport Front"
    val PASSPORT_BACK = "Passport Back"

    val AGREEMENT_FORM = "Loan agreement Signed"
    val SIGNED_DOCUMENTS = "Signed Documents"
    val BA_AGREEMENT_FORM = "BA Loan agreement Signed"
    val ESIGN_PDF = "Esign PDF"
    val BA_ESIGN_PDF = "BA Esign PDF"

    /**
     * A var holding a one-element array, so index 0 is the only valid index. Code that picks a
     * colour per item should use index % MAP_COLOURS.size. Both the reference and the array's
     * contents can be replaced, and every reader sees the change. The entry is a "#RRGGBB" string
     * of the kind Color.parseColor accepts.
     */
    var MAP_COLOURS = arrayOf("#26c68c")

    val SUPPORT_DIRECT_CHAT_ROOM_QUEUE_GROUP = "PUSHER_DIRECT_CHAT"
    val INCOMING_CHAT_QUEUE_GROUP = "INCOMING_CHAT"
    val INCOMING_PRESENCE_CHAT_QUEUE_GROUP = "INCOMING_PRESENCE_CHAT"
    val SEND_SMS_QUEUE_GROUP = "SEND_SMS_QUEUE_GROUP"


    val ONE_SIGNAL ="onesignal"
    /**
     * Both values end with a hyphen, so a suffix can be added directly ("COLLEGE-" + "12" gives
     * "COLLEGE-12"). removePrefix(COLLEGE_TAG) removes the hyphen as well.
     */
    val COLLEGE_TAG = "COLLEGE-"
    val CURRENT_ADDRESS_TAG = "CURRENT_ADDRESS-"
    val EXTRA_LAT = "lat"
    val EXTRA_LNG = "lng"

    val AMOUNT = "Amount"
    val TRANSACTION_ID = "Transaction ID"

    /**
     * EXTRA_TYPE_AMBASSADOR_INVITE and CAMPAIGN_TERM_AMBASSADOR_INVITE are both
     * "ambassador_invite", so comparing against the string alone can't tell which of the two was
     * meant.
     */
    val EXTRA_TYPE_PAYMENT_REMINDER = "payment_reminder"
    val MAKE_PAYMENT = "MAKE PAYMENT"
    val EXTRA_TYPE_AMBASSADOR_INVITE = "ambassador_invite"
    val EXTRA_TYPE_USER_AGREEMENT = "user_agreement"
    val CAMPAIGN_TERM_AMBASSADOR_INVITE = "ambassador_invite"
    val CAMPAIGN_MEDIUM_USER = "user"
    val CAMPAIGN_MEDIUM_AMBASSADOR = "ambassador"
    val ACCEPT_INVITATION = "ACCEPT INVITATION"
    val CLICK_HERE = "CLICK HERE"

    /**
     * The first two values are key names, while the four list values below are the labels stored
     * under them. Comparisons are case-sensitive, so "No Documents" does not match "no documents".
     */
    val USER_STATS_LIST_TYPE = "user_stats_list_type"
    val USER_STATS_FILTER_TYPE = "user_stats_filter_type"
    val NO_REGISTRATION_USER_LIST = "No Registration"
    val NO_DOCUMENTS_USER_LIST = "No Documents"
    val NO_TRANSACTIONS_USER_LIST = "No Transactions"
    val WITH_TRANSACTIONS_USER_LIST = "Transactions"

    val ALL_TIME = "All Time"
    /**
     * VERIFIED and IN_PROGRESS are upper case, while the EMI status values below are mixed case.
     * Each one matches only text with exactly the same case.
     */
    val VERIFIED = "VERIFIED"
    val IN_PROGRESS = "IN PROGRESS"

    val ALL_ORDERS = "ALL ORDERS"

    val CHROME_PACKAGE = "com.android.chrome"

    val STUDENT_SIGNATURE = "Student Signature"
    val DRIVING = "Driving"
    val PRODUCT_IMAGE = "Product Image"
    val PASS_BOOK = "Pass Book"
    val RENT = "Rent"

    val PASSPORT = "Passport"
    val GOVERNMENT = "Government"
    val GOVERNMENT_FRONT = "Government Front"
    val GOVERNMENT_BACK = "Government Back"
    val VOTER = "Voter"
    val BILL = "Bill"

    /**
     * valueOf works on the entry name, not on imageUploadTag.
     * ImageUploadTag.valueOf("AADHAAR_CARD_FRONT") succeeds, but valueOf("Aadhar Front") throws
     * IllegalArgumentException. To map a label back to an entry, search values() for a matching
     * imageUploadTag.
     */
    enum class ImageUploadTag(val imageUploadTag: String) {

        /**
         * values() and ordinal follow declaration order: SELFIE is 0, OTHER is 14, GOVERNMENT_BACK
         * is 15 and SELFIE_WITH_AGENT is 16. Adding or reordering entries shifts the ordinal of
         * every later entry and the order of any list built from values().
         */
        SELFIE("Selfie"),
        STUDENT_SIGNATURE("Student Signature"),
        STUDENT_ID_FRONT("Student ID Front"),
        STUDENT_ID_BACK("Student ID Back"),
        AADHAAR_CARD_FRONT("Aadhar Front"),
        AADHAAR_CARD_BACK("Aadhar Back"),
        VOTER_ID_FRONT("Voter Front"),
        VOTER_ID_BACK("Voter Back"),
        DRIVING_LICENSE_FRONT("Driving Front"),
        DRIVING_LICENSE_BACK("Driving Back"),
        PASSPORT_FRONT("Passport Front"),
        PASSPORT_BACK("Passport Back"),
        GOVERNMENT_FRONT("Government Front"),
        PRODUCT_IMAGE("Product Image"),
        OTHER("Other"),
        GOVERNMENT_BACK("Government Back"),

        SELFIE_WITH_AGENT("Selfie With Agent");
    }

    /**
     * type is label text, so PaymentType.valueOf("NETBANKING") works but valueOf("Net Banking")
     * throws. BROWSER is the only entry whose type is the same as its name.
     */
    enum class PaymentType(val type: String) {
        NETBANKING("Net Banking"),
        CREDIT_DEBIT_CARD("Credit / Debit Card"),
        PAYUMONEY("PayUMoney"),
        NEFT("NEFT"),
        BROWSER("BROWSER")
    }

    /**
     * Only imageUploadStatus carries the displayed text, including the trailing dots of
     * "Uploading...". Code that matches a status by text must compare against these exact strings,
     * not against the entry names.
     */
    enum class ImageUploadStatus(val imageUploadStatus: String) {
        UPLOAD("Upload"),
        UPLOADING("Uploading..."),
        UPLOADED("Uploaded"),
        ERROR("Error")

    }

    /**
     * Each typeCode is an Android application ID. Package lookups and intent setPackage calls
     * match it exactly, so the enum name is only a label and is never sent to the platform.
     */
    enum class AppPackageName(val typeCode: String) {

        WHATSAPP("com.whatsapp"),
        FACEBOOK("com.facebook.katana"),
        HIKE("com.bsb.hike"),
        GMAIL("com.google.android.gm"),
        HANGOUT("com.google.android.talk"),
        MESSENGER("com.google.android.apps.messaging")

    }

    /**
     * LatLngBounds takes the southwest corner first and the northeast corner second. Here it spans
     * 27 to 30 degrees latitude and 76 to 79 degrees longitude, a 3-by-3-degree box. If the two
     * corners were swapped, the constructor's latitude check would throw while the object is being
     * initialized.
     */
    val BOUNDS_DELHI_NCR = LatLngBounds(
            LatLng(27.00, 76.00),
            LatLng(30.00, 79.00)
    )

    /**
     * These request codes continue the set above and must not repeat any earlier value. SCAN_IMAGE
     * (45) sits next to PICK_PHOTO_CODE (44), while the activity codes jump to the 195–205 range.
     * PICK_CONTACT is 301.
     */
    val NEW_ADDRESS_ACTIVITY = 195
    val SCHEDULE_CASH_COLLECTION_ACTIVITY = 196
    val REQUEST_LOCATION = 198
    val SCAN_IMAGE = 45
    /**
     * This is the third notification ID, after 999 and 998, and it is distinct from both so a
     * reminder never replaces a chat notification.
     */
    val REMINDER_NOTIFICATION_ID = 997
    val MAP_ACTIVITY = 53
    val ORDER_ACTIVITY = 203
    val USER_CREDIT_ACTIVITY = 202
    val AMBASSADOR_ACTIVITY = 205
    val PICK_CONTACT = 301

    /**
     * Declared as Int. Adding it to a Long timestamp widens the result to Long. Arithmetic done
     * only in Int overflows past 2147483647; for example, multiplying by 1000 already goes past
     * that limit.
     */
    val UTC_OFFSET = 19800000

    var AADHAR_NUMBER = ""

    /**
     * These EMI status labels are vars, so a reassignment changes the text every later comparison
     * or display uses for the rest of the process.
     */
    var EMI_NOT_STARTED = "EMI Not Started"
    var EMI_IN_PROGRESS = "EMI In Progress"
    var EMI_COMPLETED = "EMI Completed"

    /**
     * A single string holding two comma-separated words. ORDER_REQUEST.split(",") gives ["order",
     * "request"]. Compared whole, it only matches the exact text with the comma.
     */
    var ORDER_REQUEST = "order,request"
    var AGENT_AOP = "agent_aop"

    /**
     * Kotlin initializes object properties in declaration order, so this line must stay below
     * BIG_SCALE and SMALL_SCALE. In Float arithmetic 0.7f - 0.6f comes out close to 0.1f but not
     * exactly equal, so compare it with a tolerance rather than ==.
     */
    val DIFF_SCALE = BIG_SCALE - SMALL_SCALE

    /**
     * Declared as a Long literal, so it can be passed straight to parameters that take Long
     * without calling toLong().
     */
    val REMOTE_CONFIG_CACHE = 3600L

    /**
     * Display order is the order of this array, which mixes bachelor, master and diploma entries
     * rather than sorting them. The short form before " - " is not unique: "MPM" and "MA" each
     * start several entries. Use the full string, not the prefix, as the key for a choice.
     */
    val DEGREES: Array<String> = arrayOf(
            "BHMCT - Bachelor Hotel Management and Catering Technology",
            "BLSc - Bachelor Library Science",
            "BAS - Bachelor of Applied Sciences",
            "BArch - Bachelor of Architecture",
            "BA BEd - Bachelor of Arts Bachelor of Education",
            "BA LLB - Bachelor of Arts Bachelor of Law",
            "BA - Bachelor of Arts",
            "BA SLP - Bachelor of Audiology and Speech Language Pathology",
            "BAMS - Bachelor of Ayurvedic Medicine and Surgery",
            "BBA LLB - Bachelor of Business Administration Bachelor of Law",
            "BBA - Bachelor of Business Administration",
            "BBM - Bachelor of Business Management",
            "BBS - Bachelor of Business Studies",
            "BCom - Bachelor of Commerce",
            "BCJ - Bachelor of Communication Journalism",
            "BCA - Bachelor of Computer Applications",
            "BCS - Bachelor of Computer Science",
            "BDS - Bachelor of Dental Surgery",
            "BDes - Bachelor of Design",
            "BEd AI - Bachelor of Education in Artificial Intelligence",
            "BEd - Bachelor of Education",
            "BES - Bachelor of Electronic Science",
            "BEL Ed - Bachelor of Elementary Education",
            "BE - Bachelor of Engineering",
            "BFTech - Bachelor of Fashion Technology",
            "BFIA - Bachelor of Financial Investment and Analysis",
            "BFA - Bachelor of Fine Arts",
            "BFS - Bachelor of Fishery Sciences",
            "BGL - Bachelor of General Law",
            "BHMS - Bachelor of Homeopathic Medicine & Surgery",
            "BHTM - Bachelor of Hospitality and Tourism Management",
            "BHM - Bachelor of Hotel Management",
            "BISM - Bachelor of Information Systems Management",
            "BLM - Bachelor of Labour Management",
            "LLB - Bachelor of Law",
            "BL - Bachelor of Laws",
            "BLIS - Bachelor of Library and Information Science",
            "BLit - Bachelor of Literature",
            "BMLT - Bachelor of Medical Laboratory Technology",
            "BMRSc - Bachelor of Medical Record Science",
            "BMT - Bachelor of Medical Technology",
            "MBBS - Bachelor of Medicine Bachelor of Surgery",
            "BMR - Bachelor of Mental Retardation",
            "BNYSc - Bachelor of Naturopathy and Yogic Sciences",
            "BOTh - Bachelor of Occupational Therapy",
            "BOptom - Bachelor of Optometry and Vision Science",
            "BPharma - Bachelor of Pharmacy",
            "BPE - Bachelor of Physical Education",
            "BPT - Bachelor of Physiotherapy",
            "BPR - Bachelor of Public Relations",
            "BSc BEd - Bachelor of Science Bachelor of Education",
            "BSE - Bachelor of Science Education",
            "BSc Ed - Bachelor of Science in Education",
            "BSc - Bachelor of Science",
            "BSMS - Bachelor of Siddha Medical Sciences",
            "BSW - Bachelor Of Social Work",
            "BSL LLB - Bachelor of Socio Legal Sciences Bachelor of Laws",
            "BSLA - Bachelor of Speech Language & Audiology",
            "BTA - Bachelor of Tourism Administration",
            "BUMS - Bachelor of Unani Medicine & Surgery",
            "BVSc - Bachelor of Veterinary Science",
            "BTech - Bachelor of Technology",
            "BTC - Basic Training Certificate",
            "BHEd - Behavioral Healthcare Education",
            "UGBT - Under Graduate Basic Training",
            "UGTT - Under Graduate Teacher Training",
            "UGT - Under Graduate Training",
            "MD - Doctor of Medicine",
            "EFPM - Executive Fellow Program In Management",
            "EMP - Executive Management Programme",
            "FPM - Fellow Programme in Management",
            "MA - Mathematics",
            "MA - Adult & Continuing Education",
            "MA - Ancient History & Archeology",
            "MA - Anthropology",
            "MA - Applied Economics",
            "MA - Dance",
            "MA - Economics",
            "MA - English",
            "MA - Hindi",
            "MA - History",
            "MA - Human Rights & Duties",
            "MA - Music",
            "MA - Philosophy",
            "MA - Political Science",
            "MA - Psychology",
            "MA - Public Administration",
            "MA - Sanskrit",
            "MA - Social Work",
            "MA - Sociology",
            "MDP - Management Development Programme",
            "MArch - Master of Architecture",
            "MAM - Master of Arts in Management",
            "MAPM - Master of Arts in Personal Management",
            "MATT - Master of Arts in Theatre & Television",
            "MA - Master of Arts",
            "MA SLP - Master of Audiology & Speech Language Pathology",
            "MBA - Master of Business Administration",
            "MBE - Master of Business Economics",
            "MBL - Master of Business Laws",
            "MBM - Master of Business Management",
            "MBS - Master of Business Studies",
            "MCh - Master of Chirurgical",
            "MCom - Master of Commerce",
            "MCJ - Master of Communication & Journalism",
            "MCL - Master of Comparative Laws",
            "MCA - Master of Computer Applications",
            "MCM - Master of Computer Management",
            "MCS - Master of Corporate Secretaryship",
            "MDS - Master of Dental Surgery",
            "MEd AI - Master of education in Artificial Intelligence",
            "MEd - Master of Education",
            "ME - Master of Engineering",
            "MFM - Master of Film Management",
            "MFC - Master of Finance & Control",
            "MFS - Master of Financial Services",
            "MFA - Master of Fine Arts",
            "MFSc - Master of Fishery Sciences",
            "MFT - Master of Foreign Trade",
            "MHSc - Master Of Health Science",
            "MHA - Master of Hospital Administration",
            "MHHM - Master of Hospitality & Hotel Management",
            "MHM - Master of Hospitality Management",
            "MHRM - Master of Human Resource Management",
            "MIR and PM - Master of Industrial Relation and Personal Management",
            "MIM - Master of Information Management",
            "MIB - Master of International Business",
            "MJ - Master of Journalism",
            "MLM - Master of Labour Management",
            "LLM - Master of Law",
            "ML - Master of Laws",
            "MLISc - Master of Library and Information Science",
            "MLSc - Master of Library Science",
            "MMP - Master of Management Program",
            "MMS - Master of Management Studies",
            "MMM - Master of Marketing Management",
            "MOT - Master of Occupational Theraphy",
            "MPM - Master of Performance Management",
            "MPA - Master of Performing Arts",
            "MPM and IR - Master of Personal Management and Industrial Relation",
            "MPM - Master of Personnel Management",
            "MPharma - Master of Pharmacy",
            "MPhil - Master of Philosophy",
            "MPEd - Master Of Physical Education",
            "MPT - Master of Physiotheraphy",
            "MPE - Master of Psychiatric Epidemiology",
            "MPH - Master of Public Health",
            "MSc - Master of Science",
            "MSD - Master of Social Dynamics",
            "MSW - Master of Social Work",
            "MTech - Master of Technology",
            "MTA - Master of Tourism Administrations",
            "MTM - Master of Tourism Management",
            "MVSc - Master of Veterinary Science",
            "MHTM - Masters of Hospitality and Tourism Management",
            "MPSM - Masters of Public Systems Management",
            "MPIB - Masters Programme in International Business",
            "MSPT - Masters Programme In Sports Physiotheraphy",
            "MSc - Agricultural Biotechnology",
            "MSc - Analysis of Foods, Drugs and Water",
            "MSc - Analytical Chemistry",
            "MSc - Anthropology",
            "MSc - Applied Chemistry",
            "MSc - Applied Mathematics",
            "MSc - Bio-Inorganic Chemistry",
            "MSc - Biochemistry",
            "MSc - Biotechnology",
            "MSc - Botany",
            "MSc - Coastal Aquaculture & Marine Biotechnology",
            "MSc - Computer Science",
            "MSc - Computer Science and Statistics",
            "MSc - Electronics & Instrumentation,",
            "MSc - Environmental Chemistry",
            "MSc - Environmental Sciences",
            "MSc - Fishery Science",
            "MSc - Food, Nutrition Drugs and Water",
            "MSc - Foods, Nutrition & Dietetics",
            "MSc - Geography",
            "MSc - Mathematics",
            "MSc - Geology",
            "MSc - Geophysics",
            "MSc - Horticulture & Landscape Management",
            "MSc - Human Genetics",
            "MSc - Hydrology",
            "MSc - Inorganic Chemistry",
            "MSc - Marine Biology and Fisheries",
            "MSc - Marine Biotechnology",
            "MSc - Marine Chemistry",
            "MSc - Marine Geology",
            "MSc - Marine Geophysics",
            "MSc - Meteorology",
            "MSc - Microbiology",
            "MSc - Nuclear Chemistry",
            "MSc - Nuclear Physics",
            "MSc - Organic Chemistry",
            "MSc - Physical Chemistry",
            "MSc - Physical Oceanography",
            "MSc - Physics",
            "MSc - Space Physics",
            "MSc - Statistics",
            "MSc - VLSI Design, DSP & ESD",
            "MSc - Zoology",
            "BMS - Bachelor of Management Studies",
            "BMS (H) - Bachelor of Management Studies",
            "PGP - Post Gradiate Program In Management",
            "PGP FABM - Post Graduate Programme in Food and Agribusiness Management",
            "PGPX - Post-Graduate Programme in Management for Executives",
            "BSc (H) - Botany",
            "BSc - Botany",
            "BSc (H) - Life Science",
            "BSc - Life Science",
            "BSc (H) - Statistics",
            "BSc - Statistics",
            "BSc (H) - Home Science",
            "BSc - Home Science",
            "BSc (H) - Physics",
            "BSc - Physics",
            "BSc (H) - Mathematics",
            "BSc - Mathematics",
            "BSc (H) - Chemistry",
            "BSc - Chemistry",
            "BSc (H) - Biochemistry",
            "BSc - Biochemistry",
            "BA (H) - Economics",
            "BA - Economics",
            "BA (H) - English",
            "BA - English",
            "BCom (H) - Bachelor of Commerce",
            "BA (H) - Hindi",
            "BA - Hindi",
            "BA (H) - History",
            "BA - History",
            "BA - Political Science",
            "BA (H) - Political Science",
            "BBE - Bachelor of Business Economics",
            "BBE (H) - Bachelor of Business Economics",
            "BA HRM - Human Resource Management",
            "BSc IT (H) - Information Technology",
            "BSc IT - Information Technology",
            "BSc (H) - Physical Science",
            "BSc - Physical Science",
            "BA (H) - Office Management",
            "BA - Office Management",
            "BA (H) - Philosophy",
            "BA - Philosophy",
            "BA (H) - Sociology",
            "BA - Sociology",
            "BA (H) - Psychology",
            "BA - Psychology",
            "BA (H) - Punjabi",
            "BA - Punjabi",
            "BA (H) - Sanskrit",
            "BA - Sanskrit",
            "BA (H) - French",
            "BA - French",
            "BA (H) - Geography",
            "BA - Geography",
            "BLiSc - Bachelor of Library and Information Science",
            "BA (H) - Public Administration",
            "BA - Public Administration",
            "BSc HHA - Hospitality and Hotel Administration",
            "BJMC - Jounralism and Mass Communication",
            "BSc (H) - Anthropology",
            "BSc - Anthropology",
            "BSc - Interior Designing",
            "BSc (H) - Mathematical Science",
            "BSc - Mathematical Science",
            "BSc - Nurshing",
            "BSc (H) - Food Technology",
            "BSc - Food Technology",
            "BSc MCAJ - Mass Communication, Advertisement & Journalism",
            "BA (VS) TM - Tourism Management",
            "BA (VS) OMSP - Office Management and Secretarial Practice",
            "BA (VS) MMI - Management and Marketing of Insurance",
            "BA (VS) SME - Small and Medium Enterprises",
            "BA (VS) MM - Materials Management",
            "BA (VS) HRM - Human Resourse Management",
            "BA (VS) MMRB - Marketing Management and Retail Business",
            "BSc RFM - Retail & Fashion Merchandise",
            "MSc RFM - Retail & Fashion Merchandise",
            "MSc FDP - Footwear Design & Production",
            "MSc CDC - Creative Design & CAD/CAM",
            "BSc FDP - Footwear Design & Production",
            "BSc FLAD - Fashion Leather Accessory Design",
            "BS CS (H) - Computer Science",
            "PGDM - Post Graduate Diploma in Management",
            "DCE - Diploma in Civil Engineering",
            "DCS - Diploma in Computer Engineering",
            "DEE - Diploma in Electrical Engineering",
            "DECE - Diploma in Electronics Engineering",
            "DME - Diploma in Mechanical Engineering"
    )

    /**
     * An Android application ID, matched exactly wherever package lookups or intent targeting use
     * it.
     */
    val ESIGN_DMI_PACKAGE = "com.dmi.finasign_enterprise"

    /**
     * The status and task values are sent or compared as literal text. The two result strings are
     * lower case, so "Success" does not equal ESIGN_SUCCESS.
     */
    val ESIGN_STATUS = "APPROVED"
    val ESIGN_TASK = "add"
    val ESIGN_ERROR = "error"
    val ESIGN_SUCCESS = "success"

    /**
     * Key names for one e-sign request. The camelCase keys (docId, pageNo, signerName, kycType)
     * and the snake_case keys (document_url, user_mobile, document_name, document_status) are
     * mixed on purpose by value. Any lookup by key is exact and case-sensitive, so neither style
     * may be normalized.
     */
    val ESIGN_REQUEST_DOC_ID = "docId"
    val ESIGN_REQUEST_PAGE_NO = "pageNo"
    val ESIGN_REQUEST_POSITION = "position"
    val ESIGN_REQUEST_UID = "uid"
    val ESIGN_REQUEST_PACKAGE = "package"
    val ESIGN_REQUEST_SIGNER_NAME = "signerName"
    val ESIGN_REQUEST_KYC_TYPE = "kycType"
    val ESIGN_REQUEST_DOC_URL = "document_url"
    val ESIGN_REQUEST_TASK = "task"
    val ESIGN_REQUEST_USER_MOBILE = "user_mobile"
    val ESIGN_REQUEST_DOCUMENT_NAME = "document_name"
    val ESIGN_REQUEST_DOCUMENT_STATUS = "document_status"


    /**
     * The package name and the download location are separate strings. Nothing in this object
     * links one to the other or checks the download location, which stays plain text until some
     * caller opens it.
     */
    val ESIGN_RDS_PACKAGE_NAME = "com.mantra.rdservice"
    val ESIGN_RDS_DOWNLOAD_URL =
            "https://files.example/rdservice/MantraRDService_Prod_1.0.0.apk?dl=1"
}
