/*
 * Keeps app and user state as key/value pairs in one private SharedPreferences file, which the
 * constructor opens once. Each property or get/set pair is tied to one string key from the private
 * constant list. Getters return a fixed default when the key is absent. Setters open an Editor,
 * put one value and call apply(), so the in-memory map changes at once and the disk write happens
 * in the background. Every accessor goes through the same sharedPref handle, so a value written by
 * one member is seen right away by any other member that reads the same key. Doubles are stored as
 * raw long bits because SharedPreferences has no double type.
 */
package com.alvatia.util

import android.content.Context
import android.content.SharedPreferences
import android.text.TextUtils
import com.alvatia.LocationUtils.LocationUtils
import javax.inject.Inject
import javax.inject.Singleton
import timber.log.Timber

/**
 * Wrapper for Android's SharedPreferences which allows saving application state for later
 * retrieval.
 */
@Singleton
class PreferencesManager @Inject
constructor(ctxt: Context) {

    // Tag passed to Timber in the appState setter, so state changes can be filtered in the log by
    // this name.
    private val TAG = "PreferencesManager"
    // Name of the preferences file. The constructor uses it with MODE_PRIVATE, so the file belongs
    // to this app's user id only.
    private val PREF = "redcarpet"
    // Each key must always be read and written with the same type. SharedPreferences getters throw
    // ClassCastException when the stored value has another type, for example getInt on a key that
    // holds a String. Renaming a key string leaves values saved under the old name unreachable.
    private val PREF_IS_FIRSTRUN = "FIRST_RUN"
    private val PREF_IS_ALARM_COUNT = "ALARM_COUNT"
    private val PREF_IS_TRIED_VERIFICATION_ONCE = "TRIED_VERIFICATION_ONCE"
    private val PREF_HOME_TYPE = "HOME_TYPE"
    private val PREF_KEY = "PREF_KEY"
    private val PREF_FACEBOOK_TOKEN = "PREF_FACEBOOK_TOKEN"
    private val PREF_PHONE_NUMBER = "PREF_PHONE_NUMBER"
    private val LOGIN_PHONE_NO = "LOGIN_PHONE_NO"
    private val PREF_NAME = "PREF_NAME"
    private val PREF_EMAIL = "PREF_EMAIL"
    private val OTP_RETRY_COUNT = "OTP_RETRY_COUNT"
    private val PREF_HELP_SHOWN = "PREF_HELP_SHOWN"
    private val PROPERTY_REG_ID = "reg_id"
    private val APP_VERSION = "version"
    private val APP_UPDATED_VERSION = "updated_version"
    private val APP_STATE = "state"
    private val CHAT_STATE = "chat_state"
    private val APP_INSTALL = "install"
    private val REFERRER = "referrer"
    private val USER_CHAT_SIGNUP = "user_chat_signup"
    private val CURRENT_LATITUDE = "current_latitude"
    private val CURRENT_LONGITUDE = "current_longitude"
    private val CURRENT_ADDRESS = "current_address"
    private val SELECTED_ADDRESS_ID = "selected_address_id"
    private val SELFIE_UPLOAD_STATUS = "selfie_upload_status"
    private val SALARY_SLIP_UPLOAD_STATUS = "salary_slip_upload_status"
    private val EMPLOYEE_ID_UPLOAD_STATUS = "employee_id_upload_status"
    private val BANK_STATEMENT_UPLOAD_STATUS = "bank_statement_upload_status"
    private val PAN_UPLOAD_STATUS = "pan_upload_status"
    private val SELFIE_WITH_AGENT_UPLOAD_STATUS = "selfie_with_agent_upload_status"
    private val AGREEMENT_UPLOAD_STATUS = "agreement_upload_status"
    private val SIGNED_DOC_UPLOAD_STATUS = "signed_doc_upload_status"
    private val SIGNED_DOC_URL = "signed_doc_url"
    private val STUDENT_ID_FRONT_UPLOAD_STATUS = "student_id_front_upload_status"
    private val STUDENT_ID_BACK_UPLOAD_STATUS = "student_id_back_upload_status"
    private val ADDRESS_PROOF_FRONT_UPLOAD_STATUS = "address_proof_front_upload_status"
    private val ADDRESS_PROOF_BACK_UPLOAD_STATUS = "address_proof_back_upload_status"
    private val STUDENT_SIGNATURE_UPLOAD_STATUS = "student_signature_upload_status"
    private val QUICK_PROFILE_COMPLETED = "quick_profile_completed"
    private val NEW_PROFILE_COMPLETED = "new_profile_completed"
    private val MERCHANT_SIZE = "merchant_size"
    private val PAYMENT_REMINDER_LAST_CHECK = "payment_reminder_last_check"
    private val SELFIE_URL = "selfie_url"
    private val ONLINE_SHOPPING_NUMBER = "online_shopping_number"
    private val SMS_READ = "SMS_READ"
    private val SMS_PARSE_REGEX_UPDATED = "SMS_PARSE_REGEX_UPDATED"
    private val SHOW_AMBASSADOR = "show_ambassador"
    private val IS_AMBASSADOR = "is_ambassador"
    private val IS_BA_APPLIED = "is_ba_applied"
    private val IS_BA_REJECTED = "is_ba_rejected"
    private val AMBASSADOR_MEMBER_INVITE_CODE = "ambassador_member_invite_code"
    private val AMBASSADOR_USER_INVITE_CODE = "ambassador_user_invite_code"
    private val SENT_TOKEN_TO_SERVER = "sentTokenToServer"
    private val USER_TYPE = "user_type"
    private val SHOW_USER_TYPE = "showUserType"
    private val USER_ON_BOARDED = "userOnBoarded"
    private val WELCOME_TEXT_STATUS = "welcome_text_status"
    private val USER_APPROVAL_STATUS = "approval_status"
    private val PHOTO_ID_STATUS = "photo_id_status"
    private val MORE_ABOUT_YOU_STATUS = "more_about_you_status"
    private val LEGAL_AGREEMENT = "legal_agreement"
    private val AADHAAR_OTP_STATUS = "aadhaar_otp_status"
    private val SELFIE_IMAGE = "selfie_image"
    private val SALARY_SLIP_IMAGE = "salary_slip_image"
    private val BANK_STATEMENT_IMAGE = "bank_statement_image"
    private val EMPLOYEE_ID_IMAGE = "employee_id_image"
    private val PAN_IMAGE = "pan_image"
    private val SELFIE_IMAGE_WITH_AGENT = "selfie_image_with_agent"
    private val WET_SIGN_DOC_URL = "wet_sign_doc_url"
    private val STUDENT_FRONT_IMAGE = "student_front_image"
    private val STUDENT_BACK_IMAGE = "student_back_image"
    private val GOVERNMENT_FRONT_IMAGE = "government_front_image"
    private val GOVERNMENT_BACK_IMAGE = "government_back_image"
    private val AGREEMENT_FORM = "agreement_form"
    private val IS_NEW = "is_new"
    private val PROFILE_PROGRESS = "profile_progress"
    private val UPDADE_APP = "update_app"
    private val VERIFY_STATUS = "verify_status"
    private val LAST_SMS_SYN = "last_sms_syn"
    private val LAST_SMS_SYN_SIZE = "last_sms_syn_size"
    private val IS_NEW_APP = "is_new_app"
    private val UNSENT_ANALYTICS = "unsent_analytics"
    private val ACTIVITY_COMMENTS = "activity_comments"
    private val APP_WISE_ENABLE = "app_wise_enable"
    private val CONNECT_SYN_ENABLE = "connect_syn_enable"
    private val CALLLOG_SYN_ENABLE = "calllog_syn_enable"
    private val ONLINE_SHOPPING = "online_shopping"
    private val MOVIE = "movie"
    private val CREDIT_LIMIT = "credit_limit"
    private val MESSAGE_COUNT = "message_count"
    private val NOTIFICATION_COUNT = "notification_count"
    private val NOTIFICATION_COUNT_SHOW = "notification_count_show"
    private val PREVIOUS_APP_VERSION = "previous_app_version"
    private val DEVICE_DATA = "device_data"
    private val AGENT_KEY = "agent_key"
    private val AGENT_ID = "agent_id"
    private val MARKETING_AGENT_KEY = "marketing_agent_key"
    private val USER_PHONE = "user_phone"
    private val USER_ID = "user_id"
    private val FOUR_ONE_TWO = "four_one_two"
    private val CREDIT_AVAILABLE = "credit_available"
    private val BALANCE_PENDING = "balance_pending"
    private val PROFILE_PIC = "profile_pic"
    private val SENTRY_USER = "sentry_user"
    private val CURRENT_DUE_AMOUNT = "current_due_amount"
    private val LAST_FOUR_DIGITS = "last_four_digits"
    private val IS_CARD_AVAILABLE = "is_card_available"
    private val OTP_INPUT = "otp_input"
    private val ALL_COLLEGE_NAMES = "all_college_names"
    private val ALL_LOCALITY_NAMES = "all_locality_names"
    private val ALL_DEGREE_NAMES = "all_degree_names"
    private val COLLECTIONS_AGENT = "collections_agent"
    private val GOV_ID_TYPES = "gov_id_types"
    private val COLLEGE_LIST = "college_list"
    private val COMPANY_LIST = "company_list"
    private val COURSE_LIST = "course_list"
    private val SELFIE_INSTRUCTION = "selfie_instruction"
    private val SELFIE_WITH_AGENT_INSTRUCTION = "selfie_with_agent_instruction"
    private val GOVID_INSTRUCTION = "govid_instruction"
    private val STUDENT_ID_INSTRUCTION = "student_id_instruction"
    private val PAN_ID_INSTRUCTION = "pan_id_instruction"
    private val AMBASSADOR_APPLY_STATE = "ambassador_apply_state"
    private val APPLY_FOR = "apply_for"
    private val COLLEGE_CITY = "college_city"
    private val CARD_FEE = "card_fee"
    private val CONTACT_REF_COUNT = "contact_ref_count"
    private val CARD_RELOAD_FEE = "card_reload_fee"
    private val CARD_RELOAD_FEE_AMT = "card_reload_fee_amt"
    private val VERIFICATION_STEP = "verification_step"
    private val CONTINUE_CHECKED = "continue_checked"
    private val USER_NAME = "user_name"
    private val USER_DOB = "user_dob"
    private val COURSE_TYPE = "course_type"
    private val ADDRESS_TYPE = "address_type"
    private val CURRENT_ADDRESS_CITY = "current_address_city"
    private val CURRENT_LOCALITY = "current_locality"
    private val PINCODE = "pincode"
    private val COLLEGE_YEAR = "college_year"
    private val PROFILE_EDITABLE = "profile_editable"
    private val BA_PROFILE_EDITABLE = "ba_profile_editable"
    private val ESIGN_ENABLE = "esign_enable"
    private val DRAWDOWN_EXISTS = "drawdown_exists"
    private val AADHAAR_NUMBER = "aadhar_number"
    private val STUDENT_ID_NUMBER = "student_id_number"
    private val DOC_PDF_URL = "doc_pdf_url"
    private val MARVIN_APPROVAL_STATUS = "marvin_approval_status"
    private val WET_SIGN_STATUS = "wet_sign_status"
    private val BA_WET_SIGN_STATUS = "ba_wet_sign_status"
    private val WET_SIGN_REQUEST = "wet_sign_request"
    private val BA_WET_SIGN_REQUEST = "ba_wet_sign_request"
    private val USER_AGREEMENT_URL = "user_agreement_url"
    private val CONTACT_RELATIONS = "contact_relations"
    private val ONE_TIME_COUNT = "one_time_count"
    private val VERIFCATION_STATUS = "verification_status"
    private val CHATBOT_ENABLE = "Chatbot_Enable"
    private val CHATBOT_ENABLE_TEMP = "Chatbot_Enable_Temp"
    private val COL_APP_STATE = "col_state"
    private val START_AS = "start_as"
    private val OTP_TRY_MODE = "otp_try_mode"
    private val LENDER_ID = "lender_id"
    private val CARD_LIMIT = "card_limit"
    private val ORDERS_EXIST = "orders_exist"
    private val THROUGH_DEEPLINK = "through_deeplink"
    private val PAYMENT_TYPE = "payment_type"
    private val CARD_FEE_PAID = "card_fee_paid"
    private val DUE_AMOUNT = "due_amount"
    private val PREF_AGENT_PASS = "PREF_AGENT_PASS"
    private val REFERRAL_CODE = "referral_code"
    private val ALREADY_DOWNLOADED = "already_downloaded"
    private val SAVED_S3_FILE = "saved_s3_file"
    private val PDF_DOC_ID = "pdf_doc_id"
    private val FROM_NOTIFICATION = "from_notification"
    private val CARD_RELOAD = "card_reload"
    private val CARD_RELOAD_REQUEST = "card_reload_request"
    private val WET_SIGN_CARD_CLICK = "wet_sign_card_click"
    private val WET_SIGN = "wet_sign"
    private val WET_SIGN_DOC_UPLOADED = "wet_sign_doc_uploaded"
    private val Card_Min_Amount = "Card_Min_Amount"
    private val CARD_BALANCE = "card_balance"
    private val CARD_TYPE = "card_type"
    private val APPROVE_LIMIT = "approve_limit"
    private val RELOAD_REQUEST_AMOUNT = "reload_request_amount"
    private val IS_CARD_ACTIVATED = "is_card_activated"
    private val CARD_APPROVE_LIMIT = "card_approve_limit"
    private val LOAN_APPROVE_LIMIT = "loan_approve_limit"
    private val NEFT_APPROVE_LIMIT = "neft_approve_limit"
    private val GIFT_CARD_APPROVE_LIMIT = "gift_card_approve_limit"
    private val RESTORE_ID = "restore_id"
    private val TR_PROGRESS_TAG = "tr_progress_tag"
    private val LOCATION_JSON = "location_json"
    private val GCM_ENABLE = "gcm_enable"
    private val IS_SALES = "is_sales"
    private val IS_COLLECTION = "is_collection"
    private val IS_DOC_VIEW = "is_doc_view"
    private val locale = "locale_language"
    private val ESIGN_USER_ID = "esign_user_id"
    private val UPDATE_VERSION_LIST = "update_version_list"
    private val MIN_UPDATE_VERSION = "min_update_version"
    private val USER_SEGMENT = "user_segment"
    private val IS_NEW_USER = "is_new_user"
    private val CURRENT_ACTIVITY = "current_activity"
    private val COMPANY = "company"
    private val COMPANY_JOINING_DATE = "company_joining_date"
    private val SALARY = "salary"
    private val USER_GENDER = "gender"
    private val IS_SHOW_HOME_PROGRESS = "is_show_home_proress"
    private val BA_ESIGN = "ba_esign"
    private val VISION_BLOCKS = "vision_blocks"
    private val VISION_WORDS = "vision_words"
    private val VISION_LINES = "vision_lines"
    private val GIFT_CARD_EXIST = "have_gift_card_orders"
    private val FUNNEL_STATUS = "funnel_status"
    private val IS_CARD_TRACKING_AVAILABLE = "is_card_tracking_available"
    private val FRONT_UPLOAD_GOVERNMENT_TYPE = "front_upload_government_type"
    private val BACK_UPLOAD_GOVERNMENT_TYPE = "back_upload_government_type"
    private val FORM_60_ENABLE = "form_60_enable"
    // SharedPreferences keys are arbitrary strings, so spaces are accepted. These three must keep
    // their exact text, or values already saved under them become unreachable.
    private val DPD_NOTIFICATION = "dpd notificaiton"
    private val MIN_IVR_ACCOUNT_COUNT = "min ivr accoutn count"
    private val CONTACT_REF_STATUS = "contact ref status"
    private val PAYMENT_EXISTS = "payment_exist"
    private val USER_CREATED_AT = "user_created_at"
    private val BRANCH_EVENT_COUNT = "branch_event_count"

    // Assigned once from the constructor's Context and never reassigned here. Every accessor below
    // dereferences it with !!, so they all share this one handle and its in-memory cache.
    private var sharedPref: SharedPreferences? = ctxt.getSharedPreferences(PREF, Context.MODE_PRIVATE)


    // Reads false until something stores a value. Like the other setters, it writes through
    // apply(), so readers in this process see the new value at once, before it reaches disk.
    var oneTimeCount: Boolean
        get() = sharedPref!!.getBoolean(ONE_TIME_COUNT, false)
        set(b) {
            // edit() returns a fresh Editor each time. Nothing put into it becomes visible until
            // apply() runs, so a put without apply() is discarded when the Editor goes out of
            // scope.
            val editor = sharedPref!!.edit()
            editor.putBoolean(ONE_TIME_COUNT, b)
            editor.apply()
        }

    // Backed by CONTACT_REF_STATUS, one of the keys that contain spaces. Its default is false,
    // which readers cannot tell apart from an explicit false.
    var contactRefComplete: Boolean
        get() = sharedPref!!.getBoolean(CONTACT_REF_STATUS, false)
        set(b) {
            val editor = sharedPref!!.edit()
            editor.putBoolean(CONTACT_REF_STATUS, b)
            editor.apply()
        }

    // A plain flag with a false default. The key string differs from the constant's name, and the
    // string is what decides which stored value is read.
    var isShowHomeProgress: Boolean
        get() = sharedPref!!.getBoolean(IS_SHOW_HOME_PROGRESS, false)
        set(flag) {
            val editor = sharedPref!!.edit()
            editor.putBoolean(IS_SHOW_HOME_PROGRESS, flag)
            editor.apply()
        }

    // A flag with a false default, stored under a camel-case key string.
    var showUserType: Boolean
        get() = sharedPref!!.getBoolean(SHOW_USER_TYPE, false)
        set(b) {
            val editor = sharedPref!!.edit()
            editor.putBoolean(SHOW_USER_TYPE, b)
            editor.apply()
        }

    // Read-only here. The value comes from setSalarySlipStatus further down, which writes the same
    // SALARY_SLIP_UPLOAD_STATUS key. Before that first write it reads as the empty string.
    val salarySlipUploadStatus: String
        get() = sharedPref!!.getString(SALARY_SLIP_UPLOAD_STATUS, "")



    // Upload status text with an empty-string default. Because the property type is non-null
    // String, the setter cannot remove the key; writing "" is the only way to return it to its
    // default-looking state.
    var employeeIDUploadStatus: String
        get() = sharedPref!!.getString(EMPLOYEE_ID_UPLOAD_STATUS, "")
        set(status) {
            val editor = sharedPref!!.edit()
            editor.putString(EMPLOYEE_ID_UPLOAD_STATUS, status)
            editor.apply()
        }

    // Same pattern as the other upload statuses. An empty string means either never written or
    // written as "", and callers cannot tell these apart.
    var bankStatementUploadStatus: String
        get() = sharedPref!!.getString(BANK_STATEMENT_UPLOAD_STATUS, "")
        set(status) {
            val editor = sharedPref!!.edit()
            editor.putString(BANK_STATEMENT_UPLOAD_STATUS, status)
            editor.apply()
        }

    // Status text for the selfie upload. Its key is separate from the selfie image path stored by
    // selfieImage.
    var selfieUploadStatus: String
        get() = sharedPref!!.getString(SELFIE_UPLOAD_STATUS, "")
        set(status) {
            val editor = sharedPref!!.edit()
            editor.putString(SELFIE_UPLOAD_STATUS, status)
            editor.apply()
        }
    // Status for the selfie-with-agent upload. Its key is separate from both the plain selfie
    // status and the selfieWithAgentImage path.
    var selfieWithAgentUploadStatus: String
        get() = sharedPref!!.getString(SELFIE_WITH_AGENT_UPLOAD_STATUS, "")
        set(status) {
            val editor = sharedPref!!.edit()
            editor.putString(SELFIE_WITH_AGENT_UPLOAD_STATUS, status)
            editor.apply()
        }
    // Status text with an empty default. Every status property keeps whatever string the caller
    // passes; nothing here validates it.
    var panUploadStatus: String
        get() = sharedPref!!.getString(PAN_UPLOAD_STATUS, "")
        set(status) {
            val editor = sharedPref!!.edit()
            editor.putString(PAN_UPLOAD_STATUS, status)
            editor.apply()
        }
    // Agreement upload status. It is separate from agreementForm, which stores its own string
    // under AGREEMENT_FORM.
    var agreementUploadStatus: String
        get() = sharedPref!!.getString(AGREEMENT_UPLOAD_STATUS, "")
        set(status) {
            val editor = sharedPref!!.edit()
            editor.putString(AGREEMENT_UPLOAD_STATUS, status)
            editor.apply()
        }
    // Status for the signed document upload. Its URL lives under a separate key in signedDocUrl.
    var signedDocUploadStatus: String
        get() = sharedPref!!.getString(SIGNED_DOC_UPLOAD_STATUS, "")
        set(status) {
            val editor = sharedPref!!.edit()
            editor.putString(SIGNED_DOC_UPLOAD_STATUS, status)
            editor.apply()
        }
    // The setter parameter is named status but holds the URL text written to SIGNED_DOC_URL. It is
    // unrelated to wetSignDocUrl and getDocPfd, which use their own keys.
    var signedDocUrl: String
        get() = sharedPref!!.getString(SIGNED_DOC_URL, "")
        set(status) {
            val editor = sharedPref!!.edit()
            editor.putString(SIGNED_DOC_URL, status)
            editor.apply()
        }

    // Free-form status text with an empty default, stored and returned as given.
    var welcomeTextStatus: String
        get() = sharedPref!!.getString(WELCOME_TEXT_STATUS, "")
        set(status) {
            val editor = sharedPref!!.edit()
            editor.putString(WELCOME_TEXT_STATUS, status)
            editor.apply()
        }

    // Referral code with an empty default. It is independent of ambassadorMemberInviteCode and
    // ambassadorUserInviteCode, which use their own keys.
    var referraL_CODE: String
        get() = sharedPref!!.getString(REFERRAL_CODE, "")
        set(code) {
            val editor = sharedPref!!.edit()
            editor.putString(REFERRAL_CODE, code)
            editor.apply()
        }



    // Front and back student-ID statuses are separate keys. Setting one leaves the other
    // unchanged.
    var studentIdFrontUploadStatus: String
        get() = sharedPref!!.getString(STUDENT_ID_FRONT_UPLOAD_STATUS, "")
        set(status) {
            val editor = sharedPref!!.edit()
            editor.putString(STUDENT_ID_FRONT_UPLOAD_STATUS, status)
            editor.apply()
        }

    // User type text with an empty default. It is separate from the showUserType boolean.
    var userType: String
        get() = sharedPref!!.getString(USER_TYPE, "")
        set(type) {
            val editor = sharedPref!!.edit()
            editor.putString(USER_TYPE, type)
            editor.apply()
        }


    // Back-side student ID status. It is independent of the front-side key above.
    var studentIdBackUploadStatus: String
        get() = sharedPref!!.getString(STUDENT_ID_BACK_UPLOAD_STATUS, "")
        set(status) {
            val editor = sharedPref!!.edit()
            editor.putString(STUDENT_ID_BACK_UPLOAD_STATUS, status)
            editor.apply()
        }

    // The front and back address-proof statuses are two keys that callers update one at a time.
    var addressProofFrontUploadStatus: String
        get() = sharedPref!!.getString(ADDRESS_PROOF_FRONT_UPLOAD_STATUS, "")
        set(status) {
            val editor = sharedPref!!.edit()
            editor.putString(ADDRESS_PROOF_FRONT_UPLOAD_STATUS, status)
            editor.apply()
        }

    // Back-side address-proof status with an empty default.
    var addressProofBackUploadStatus: String
        get() = sharedPref!!.getString(ADDRESS_PROOF_BACK_UPLOAD_STATUS, "")
        set(status) {
            val editor = sharedPref!!.edit()
            editor.putString(ADDRESS_PROOF_BACK_UPLOAD_STATUS, status)
            editor.apply()
        }

    // Signature upload status. Its value is whatever string the caller last passed, or "" before
    // that.
    var studentSignatureUploadStatus: String
        get() = sharedPref!!.getString(STUDENT_SIGNATURE_UPLOAD_STATUS, "")
        set(status) {
            val editor = sharedPref!!.edit()
            editor.putString(STUDENT_SIGNATURE_UPLOAD_STATUS, status)
            editor.apply()
        }

    // Declared nullable, but the getter always returns a real Boolean because getBoolean falls
    // back to false.
    var quickProfileCompleted: Boolean?
        get() = sharedPref!!.getBoolean(QUICK_PROFILE_COMPLETED, false)
        set(value) {
            val editor = sharedPref!!.edit()
            // The !! means assigning null throws NullPointerException before anything is written,
            // so the stored flag can only be true or false.
            editor.putBoolean(QUICK_PROFILE_COMPLETED, value!!)
            editor.apply()
        }


    // Image values are kept as plain strings under their own keys, so each can be cleared or
    // replaced without touching the related upload-status keys.
    var selfieImage: String
        get() = sharedPref!!.getString(SELFIE_IMAGE, "")
        set(path) {
            val editor = sharedPref!!.edit()
            editor.putString(SELFIE_IMAGE, path)
            editor.apply() }


    // Salary slip image string with an empty default. It is independent of salarySlipUploadStatus.
    var salarySlipImage: String
        get() = sharedPref!!.getString(SALARY_SLIP_IMAGE, "")
        set(path) {
            val editor = sharedPref!!.edit()
            editor.putString(SALARY_SLIP_IMAGE, path)
            editor.apply() }

    // Employee ID image string. It pairs by meaning with employeeIDUploadStatus but shares no
    // storage with it.
    var employeeIDImage: String
        get() = sharedPref!!.getString(EMPLOYEE_ID_IMAGE, "")
        set(path) {
            val editor = sharedPref!!.edit()
            editor.putString(EMPLOYEE_ID_IMAGE, path)
            editor.apply() }

    // Bank statement image string with an empty default.
    var bankStatementImage: String
        get() = sharedPref!!.getString(BANK_STATEMENT_IMAGE, "")
        set(path) {
            val editor = sharedPref!!.edit()
            editor.putString(BANK_STATEMENT_IMAGE, path)
            editor.apply() }

    // PAN image string. The status lives under PAN_UPLOAD_STATUS and the instruction text under
    // PAN_ID_INSTRUCTION.
    var panImage: String
        get() = sharedPref!!.getString(PAN_IMAGE, "")
        set(path) {
            val editor = sharedPref!!.edit()
            editor.putString(PAN_IMAGE, path)
            editor.apply() }

    // Stored under SELFIE_IMAGE_WITH_AGENT, whose key string differs in word order from the status
    // key.
    var selfieWithAgentImage: String
        get() = sharedPref!!.getString(SELFIE_IMAGE_WITH_AGENT, "")
        set(path) {
            val editor = sharedPref!!.edit()
            editor.putString(SELFIE_IMAGE_WITH_AGENT, path)
            editor.apply() }

    // Wet-sign document URL string. It is separate from the wetSign and wetSignDocUploaded flags.
    var wetSignDocUrl: String
        get() = sharedPref!!.getString(WET_SIGN_DOC_URL, "")
        set(path) {
            val editor = sharedPref!!.edit()
            editor.putString(WET_SIGN_DOC_URL, path)
            editor.apply() }

    // String stored under AGREEMENT_FORM; the setter parameter is named path.
    var agreementForm: String
        get() = sharedPref!!.getString(AGREEMENT_FORM, "")
        set(path) {
            val editor = sharedPref!!.edit()
            editor.putString(AGREEMENT_FORM, path)
            editor.apply() }

    // Student ID front image string. The back side is kept separately in studentBackImage.
    var studentFrontImage: String
        get() = sharedPref!!.getString(STUDENT_FRONT_IMAGE, "")
        set(path) {
            val editor = sharedPref!!.edit()
            editor.putString(STUDENT_FRONT_IMAGE, path)
            editor.apply() }

    var studentBackImage: String
        get() = sharedPref!!.getString(STUDENT_BACK_IMAGE, "")
        set(path) {
            val editor = sharedPref!!.edit()
            editor.putString(STUDENT_BACK_IMAGE, path)
            editor.apply() }

    // Government ID front and back images use separate keys. Their matching upload-type texts are
    // in frontGovernmentUploadType and backGovernmentUploadType.
    var governmentFrontImage: String
        get() = sharedPref!!.getString(GOVERNMENT_FRONT_IMAGE, "")
        set(path) {
            val editor = sharedPref!!.edit()
            editor.putString(GOVERNMENT_FRONT_IMAGE, path)
            editor.apply() }

    var governmentBackImage: String
        get() = sharedPref!!.getString(GOVERNMENT_BACK_IMAGE, "")
        set(path) {
            val editor = sharedPref!!.edit()
            editor.putString(GOVERNMENT_BACK_IMAGE, path)
            editor.apply() }

    // Nullable in type only. Reads give false when absent, and assigning null throws through the
    // !! below.
    var newProfileCompleted: Boolean?
        get() = sharedPref!!.getBoolean(NEW_PROFILE_COMPLETED, false)
        set(value) {
            val editor = sharedPref!!.edit()
            editor.putBoolean(NEW_PROFILE_COMPLETED, value!!)
            editor.apply()
        }


    // Same nullable-wrapper pattern. A null assignment throws NullPointerException and leaves the
    // stored flag unchanged.
    var smsParseRegexUpdated: Boolean?
        get() = sharedPref!!.getBoolean(SMS_PARSE_REGEX_UPDATED, false)
        set(value) {
            val editor = sharedPref!!.edit()
            editor.putBoolean(SMS_PARSE_REGEX_UPDATED, value!!)
            editor.apply()
        }

    // Stored with putLong and read with getLong with a default of 0. Writing this key with an Int
    // accessor would make later reads throw ClassCastException.
    var smsRead: Long
        get() {
            return sharedPref!!.getLong(SMS_READ, 0)
        }
        set(read) {
            val editor = sharedPref!!.edit()
            editor.putLong(SMS_READ, read)
            editor.apply()
        }

    // Stored as text even though the name suggests a size. Callers parse it themselves, and ""
    // comes back when nothing was saved.
    var merchantSize: String
        get() {
            return sharedPref!!.getString(MERCHANT_SIZE, "")
        }
        set(loc) {
            val editor = sharedPref!!.edit()
            editor.putString(MERCHANT_SIZE, loc)
            editor.apply()
        }

    // The address id is kept as a String, so ids with leading zeros or non-digits round-trip
    // unchanged.
    var selectedAddressId: String
        get() {
            return sharedPref!!.getString(SELECTED_ADDRESS_ID, "")
        }
        set(loc) {
            val editor = sharedPref!!.edit()
            editor.putString(SELECTED_ADDRESS_ID, loc)
            editor.apply()
        }

    // The whole address text is replaced on each write; nothing is merged with the previous value.
    var currentLocationAddress: String
        get() {
            return sharedPref!!.getString(CURRENT_ADDRESS, "")
        }
        set(loc) {
            val editor = sharedPref!!.edit()
            editor.putString(CURRENT_ADDRESS, loc)
            editor.apply()
        }



    // When no longitude was saved, the default long 0x1 converts to Double.MIN_VALUE (about
    // 4.9E-324), not 0.0. A check such as currentLongitude == 0.0 is therefore false even on a
    // fresh install.
    var currentLongitude: Double
        get() =
            java.lang.Double.longBitsToDouble(sharedPref!!.getLong(CURRENT_LONGITUDE, 0x1))
        set(lon) {
            val editor = sharedPref!!.edit()
            // doubleToRawLongBits keeps all 64 bits. A value such as 12.345678901 reads back
            // exactly, whereas putFloat would round it to about seven significant digits.
            editor.putLong(CURRENT_LONGITUDE, java.lang.Double.doubleToRawLongBits(lon))
            editor.apply()
        }


    // Uses the same raw-bits scheme and 0x1 default as currentLongitude, so an unsaved latitude
    // also reads as Double.MIN_VALUE rather than 0.0.
    var currentLatitude: Double
        get() = java.lang.Double.longBitsToDouble(sharedPref!!.getLong(CURRENT_LATITUDE, 0x1))
        set(lat) {
            val editor = sharedPref!!.edit()
            editor.putLong(CURRENT_LATITUDE, java.lang.Double.doubleToRawLongBits(lat))
            editor.apply()
        }

    // The only writer of the key that the read-only salarySlipUploadStatus property returns. A
    // status set here is visible through that property at once.
    fun setSalarySlipStatus(status: String) {
        val editor = sharedPref!!.edit()
        editor.putString(SALARY_SLIP_UPLOAD_STATUS, status)
        editor.apply()
    }
    // Stores false under PREF_IS_FIRSTRUN. The shown code has no setter that writes true back to
    // this key.
    fun setFirstRunComplete() {
        val editor = sharedPref!!.edit()
        editor.putBoolean(PREF_IS_FIRSTRUN, false)

        editor.apply()
    }
    // Reads alarmCount and writes it back plus one. With the default of 0, the first call stores 1
    // and the second stores 2. apply() updates the in-memory map at once, so back-to-back calls on
    // one thread see each other's increments. At Int.MAX_VALUE the addition wraps to
    // Int.MIN_VALUE.
    fun setAlarmCount() {
        val editor = sharedPref!!.edit()
        editor.putInt(PREF_IS_ALARM_COUNT, alarmCount + 1)
        editor.apply()
    }
    // Writer for PREF_IS_TRIED_VERIFICATION_ONCE. It is read back by istriedVerificationOnce(),
    // which defaults to false.
    fun setTriedVerificationOnce(bol: Boolean) {
        val editor = sharedPref!!.edit()
        editor.putBoolean(PREF_IS_TRIED_VERIFICATION_ONCE, bol)
        editor.apply()
    }

    // The counter that setAlarmCount increments. It reads 0 until the first increment.
    val alarmCount: Int
        get() = sharedPref!!.getInt(PREF_IS_ALARM_COUNT, 0)

    fun istriedVerificationOnce(): Boolean {
        return sharedPref!!.getBoolean(PREF_IS_TRIED_VERIFICATION_ONCE, false)
    }

    // Defaults to true, so it reports true until setAppNotInstall() runs once.
    val isAppNotInstall: Boolean
        get() = sharedPref!!.getBoolean(APP_INSTALL, true)

    // Writes false. No shown member writes true back, so after this call isAppNotInstall stays
    // false for the life of the stored file.
    fun setAppNotInstall() {
        val editor = sharedPref!!.edit()
        editor.putBoolean(APP_INSTALL, false)
        editor.apply()
    }

    // Reads false until setHelpShown() has run.
    val isHelpShown: Boolean
        get() = sharedPref!!.getBoolean(PREF_HELP_SHOWN, false)

    // Uses commit() instead of apply(). The write reaches disk before the call returns and blocks
    // the calling thread while it does. The Boolean result of commit() is not checked.
    fun setHelpShown() {
        val editor = sharedPref!!.edit()
        editor.putBoolean(PREF_HELP_SHOWN, true)
        editor.commit()
    }

    // The caller supplies the key, and it shares one namespace with every fixed key in this class.
    // Passing a name such as "state" would overwrite the Int that appState reads, and appState
    // would then throw ClassCastException.
    fun setCampaignData(campaignKey: String, campaignValue: String) {
        val editor = sharedPref!!.edit()
        editor.putString(campaignKey, campaignValue)
        editor.apply()
    }

    // Returns "" both for a key that was never set and for one set to "". It throws
    // ClassCastException if the key holds a non-String value.
    fun getCampaignData(campaignKey: String): String {
        return sharedPref!!.getString(campaignKey, "")
    }

    // Nullable on both sides. Setting null makes the Editor remove the key, and the getter then
    // returns its null default again.
    var apiKey: String?
        get() {
            return sharedPref!!.getString(PREF_KEY, null)
        }
        set(key) {
            val editor = sharedPref!!.edit()
            editor.putString(PREF_KEY, key)
            editor.apply()
        }

    // Derived only from appState, without a separate key. With the default appState of 0 this is
    // false, and once appState is set to 2 or higher it becomes true.
    val isLoggedIn: Boolean
        get() = appState >= 2

    // Home type text with an empty default.
    var homeType: String
        get() {
            return sharedPref!!.getString(PREF_HOME_TYPE, "")
        }
        set(type) {
            val editor = sharedPref!!.edit()
            editor.putString(PREF_HOME_TYPE, type)
            editor.apply()
        }

    // Integer stage read by isLoggedIn. Its default of 0 keeps a fresh install logged out.
    var appState: Int
        get() {
            return sharedPref!!.getInt(APP_STATE, 0)
        }
        set(state) {
            // Each assignment is logged with the new value before it is written, so the log shows
            // every transition.
            Timber.tag(TAG).d("setAppState : state = " + state.toString())
            val editor = sharedPref!!.edit()
            editor.putInt(APP_STATE, state)
            editor.apply()
        }

    // Stored under its own CHAT_STATE key. Changing it does not affect appState or isLoggedIn.
    var chatState: Int
        get() {
            return sharedPref!!.getInt(CHAT_STATE, 0)
        }
        set(state) {
            Timber.d(TAG, "setAppState : state = " + state.toString())
            val editor = sharedPref!!.edit()
            editor.putInt(CHAT_STATE, state)
            editor.apply()
        }

    // Defaults to null, not "". Assigning null removes the key.
    var facebookToken: String?
        get() {
            return sharedPref!!.getString(PREF_FACEBOOK_TOKEN, null)
        }
        set(token) {
            val editor = sharedPref!!.edit()
            editor.putString(PREF_FACEBOOK_TOKEN, token)
            editor.apply()
        }

    // TextUtils.isEmpty is true for both null and "", so a removed token and an empty token both
    // read as not logged in.
    val isFacebookLoggedIn: Boolean
        get() = !TextUtils.isEmpty(facebookToken)

    // The default when nothing is stored is the bare "+91" prefix, not "".
    var phoneNumber: String
        get() {
            return sharedPref!!.getString(PREF_PHONE_NUMBER, "+91")
        }
        set(number) {
            val editor = sharedPref!!.edit()
            // The prefix is added on every write. Setting "12345" stores "+9112345", and writing
            // that value back through this setter stores "+91+9112345". Callers must pass the
            // number without the prefix.
            val num = "+91" + number
            editor.putString(PREF_PHONE_NUMBER, num)
            editor.apply()
        }

    // Stored exactly as given, with no prefix added. This differs from phoneNumber, and the two
    // keys are independent.
    var loginPhoneNumber: String
        get() {
            return sharedPref!!.getString(LOGIN_PHONE_NO, "")
        }
        set(number) {
            val editor = sharedPref!!.edit()
            editor.putString(LOGIN_PHONE_NO, number)
            editor.apply()
        }

    // Registration id text with an empty default. It is independent of the sentTokenToServer flag.
    var gcmRegId: String
        get() {
            return sharedPref!!.getString(PROPERTY_REG_ID, "")
        }
        set(regId) {
            val editor = sharedPref!!.edit()
            editor.putString(PROPERTY_REG_ID, regId)
            editor.apply()
        }


    // Chained form of the same edit, put and apply sequence used elsewhere; the stored result is
    // the same.
    var sentTokenToServer: Boolean
        get() = sharedPref!!.getBoolean(SENT_TOKEN_TO_SERVER, false)
        set(sent) {
            sharedPref!!.edit().putBoolean(SENT_TOKEN_TO_SERVER, sent).apply()
        }

    // Flags in this group default to false and are each written with a single chained apply().
    var photoIdStatus: Boolean
        get() = sharedPref!!.getBoolean(PHOTO_ID_STATUS, false)
        set(status) {
            sharedPref!!.edit().putBoolean(PHOTO_ID_STATUS, status).apply()
        }

    var moreAboutYouStatus: Boolean
        get() = sharedPref!!.getBoolean(MORE_ABOUT_YOU_STATUS, false)
        set(status) {
            sharedPref!!.edit().putBoolean(MORE_ABOUT_YOU_STATUS, status).apply()
        }

    var legalAgreementStatus: Boolean
        get() = sharedPref!!.getBoolean(LEGAL_AGREEMENT, false)
        set(status) {
            sharedPref!!.edit().putBoolean(LEGAL_AGREEMENT, status).apply()
        }

    var aadhaarOtpStatus: Boolean
        get() = sharedPref!!.getBoolean(AADHAAR_OTP_STATUS, false)
        set(status) {
            sharedPref!!.edit().putBoolean(AADHAAR_OTP_STATUS, status).apply()
        }

    // Declared Int? but never null. Integer.MIN_VALUE is returned when no version was stored, so
    // callers can tell "never saved" from any real version number.
    val appVersion: Int?
        get() = sharedPref!!.getInt(APP_VERSION, Integer.MIN_VALUE)

    // Writes APP_VERSION, the key that appVersion reads.
    fun setAppVersion(version: Int) {
        val editor = sharedPref!!.edit()
        editor.putInt(APP_VERSION, version)
        editor.apply()
    }

    // Unlike appVersion, the missing-value default here is 0, so comparisons against it treat an
    // unsaved value as version 0.
    val appUpdatedVersion: Int?
        get() = sharedPref!!.getInt(APP_UPDATED_VERSION, 0)

    fun setAppUpdatedVersion(version: Int) {
        val editor = sharedPref!!.edit()
        editor.putInt(APP_UPDATED_VERSION, version)
        editor.apply()
    }


    // Reads PREF_PHONE_NUMBER with an empty default, unlike phoneNumber's "+91". It is false only
    // before the first phoneNumber write; even writing "" stores "+91" and makes this true.
    fun hasPhoneNumber(): Boolean {
        return !TextUtils.isEmpty(sharedPref!!.getString(PREF_PHONE_NUMBER, ""))
    }


    // Stored under PREF_NAME. It is separate from userName, which uses USER_NAME.
    var fullname: String
        get() {
            return sharedPref!!.getString(PREF_NAME, "")
        }
        set(name) {
            val editor = sharedPref!!.edit()
            editor.putString(PREF_NAME, name)
            editor.apply()
        }
    // Inside the setter, email refers to the parameter, which shadows the property, so the new
    // value is written rather than the old one being read.
    var email: String
        get() {
            return sharedPref!!.getString(PREF_EMAIL, "")
        }
        set(email) {
            val editor = sharedPref!!.edit()
            editor.putString(PREF_EMAIL, email)
            editor.apply()
        }

    // Plain storage only. Callers must read, change and write the count themselves, unlike
    // alarmCount, which has an increment method.
    var otpRetryCount: Int
        get() {
            return sharedPref!!.getInt(OTP_RETRY_COUNT, 0)
        }
        set(count) {
            val editor = sharedPref!!.edit()
            editor.putInt(OTP_RETRY_COUNT, count)
            editor.apply()
        }

    // Counter with a default of 0. The caller does the increment and writes the result.
    var branchEventCount: Int
        get() {
            return sharedPref!!.getInt(BRANCH_EVENT_COUNT, 0)
        }
        set(count) {
            val editor = sharedPref!!.edit()
            editor.putInt(BRANCH_EVENT_COUNT, count)
            editor.apply()
        }
    // These keys live in the companion object, so they are class-level values shared by all
    // instances rather than per-instance fields like the constants above. Nothing shown reassigns
    // them.
    companion object {
        private var COLLEGE_NAME = "COLLEGE_NAME"
        private var COLLEGE_DEGREE = "COLLEGE_DEGREE"
        private var MOBILE_NEW_OR_VERIFIED = "mobile_new_or_verified"
    }

    // Uses the companion key COLLEGE_NAME. It is separate from allCollegeNames and allCollege,
    // which hold other text.
    var collegeName: String
        get() {
            return sharedPref!!.getString(COLLEGE_NAME, "")
        }
        set(college_name) {
            val editor = sharedPref!!.edit()
            editor.putString(COLLEGE_NAME, college_name)
            editor.apply()
        }

    var collegeDegree: String
        get() {
            return sharedPref!!.getString(COLLEGE_DEGREE, "")
        }
        set(college_degree) {
            val editor = sharedPref!!.edit()
            editor.putString(COLLEGE_DEGREE, college_degree)
            editor.apply()
        }

    // Text status with an empty default, keyed by the companion constant.
    var mobileNewOrVerified: String
        get() {
            return sharedPref!!.getString(MOBILE_NEW_OR_VERIFIED, "")
        }
        set(status) {
            val editor = sharedPref!!.edit()
            editor.putString(MOBILE_NEW_OR_VERIFIED, status)
            editor.apply()
        }

    // The setter's parameter name indicates milliseconds. The value is stored as a Long exactly as
    // given, and 0 is returned when nothing was saved.
    var paymentReminderLastCheck: Long
        get() = sharedPref!!.getLong(PAYMENT_REMINDER_LAST_CHECK, 0)
        set(timeInMilliseconds) {
            val editor = sharedPref!!.edit()
            editor.putLong(PAYMENT_REMINDER_LAST_CHECK, timeInMilliseconds)
            editor.apply()
        }

    // The setter parameter shadows the property, so the assigned value is the one written.
    var referrer: String
        get() {
            return sharedPref!!.getString(REFERRER, "")
        }
        set(referrer) {
            val editor = sharedPref!!.edit()
            editor.putString(REFERRER, referrer)
            editor.apply()
        }

    // Ambassador flags live in four separate keys: this one, isBaApplied, isBaRejected and
    // showAmbassador. Setting one does not change the others.
    var isAmbassador: Boolean
        get() {
            return sharedPref!!.getBoolean(IS_AMBASSADOR, false)
        }
        set(isAmbassador) {
            val editor = sharedPref!!.edit()
            editor.putBoolean(IS_AMBASSADOR, isAmbassador)
            editor.apply()
        }
    // The setter parameter is named isAmbassador, but it is written to IS_BA_APPLIED.
    var isBaApplied: Boolean
        get() {
            return sharedPref!!.getBoolean(IS_BA_APPLIED, false)
        }
        set(isAmbassador) {
            val editor = sharedPref!!.edit()
            editor.putBoolean(IS_BA_APPLIED, isAmbassador)
            editor.apply()
        }
    // Stored independently of isBaApplied, so both can be true at once if callers set them that
    // way.
    var isBaRejected: Boolean
        get() {
            return sharedPref!!.getBoolean(IS_BA_REJECTED, false)
        }
        set(isAmbassador) {
            val editor = sharedPref!!.edit()
            editor.putBoolean(IS_BA_REJECTED, isAmbassador)
            editor.apply()
        }
    // Visibility flag with a false default, separate from isAmbassador.
    var showAmbassador: Boolean
        get() {
            return sharedPref!!.getBoolean(SHOW_AMBASSADOR, false)
        }
        set(isAmbassador) {
            val editor = sharedPref!!.edit()
            editor.putBoolean(SHOW_AMBASSADOR, isAmbassador)
            editor.apply()
        }
    // Member and user invite codes are two keys, and each defaults to "".
    var ambassadorMemberInviteCode: String
        get() {
            return sharedPref!!.getString(AMBASSADOR_MEMBER_INVITE_CODE, "")
        }
        set(memberInviteCode) {
            val editor = sharedPref!!.edit()
            editor.putString(AMBASSADOR_MEMBER_INVITE_CODE, memberInviteCode)
            editor.apply()
        }

    var ambassadorUserInviteCode: String
        get() {
            return sharedPref!!.getString(AMBASSADOR_USER_INVITE_CODE, "")
        }
        set(userInviteCode) {
            val editor = sharedPref!!.edit()
            editor.putString(AMBASSADOR_USER_INVITE_CODE, userInviteCode)
            editor.apply()
        }


    // Boolean approval flag. It is independent of marvinApprovalStatus and of the string
    // userVerification.
    var userApprovalStatus: Boolean
        get() = sharedPref!!.getBoolean(USER_APPROVAL_STATUS, false)
        set(isAmbassador) {
            val editor = sharedPref!!.edit()
            editor.putBoolean(USER_APPROVAL_STATUS, isAmbassador)
            editor.apply()
        }

    // Reads IS_NEW ("is_new"). isNew further down reads IS_NEW_USER ("is_new_user"), so the two
    // are independent flags despite their similar names.
    var isNewUser: Boolean
        get() = sharedPref!!.getBoolean(IS_NEW, false)
        set(isAmbassador) {
            val editor = sharedPref!!.edit()
            editor.putBoolean(IS_NEW, isAmbassador)
            editor.apply()
        }

    // Declared Int? but never null, with a default of 0. It is written only through
    // setProfileProgress.
    val profileProgress: Int?
        get() = sharedPref!!.getInt(PROFILE_PROGRESS, 0)

    // The parameter is named version, but it is stored under PROFILE_PROGRESS, the key
    // profileProgress reads.
    fun setProfileProgress(version: Int) {
        val editor = sharedPref!!.edit()
        editor.putInt(PROFILE_PROGRESS, version)
        editor.apply()
    }

    // Backed by VERIFY_STATUS. It is separate from the string kept under VERIFCATION_STATUS by
    // userVerification.
    var isVerifyStepComplete: Boolean
        get() = sharedPref!!.getBoolean(VERIFY_STATUS, false)
        set(isAmbassador) {
            val editor = sharedPref!!.edit()
            editor.putBoolean(VERIFY_STATUS, isAmbassador)
            editor.apply()
        }

    // Text stored under UPDADE_APP, whose string value is "update_app".
    var appUpdatePoint: String
        get() {
            return sharedPref!!.getString(UPDADE_APP, "")
        }

        set(path) {
            val editor = sharedPref!!.edit()
            editor.putString(UPDADE_APP, path)
            editor.apply() }

    // Long with a default of 0. Its companion size value is an Int under another key, set through
    // setLastSynSmsSize rather than a property setter.
    var lastSmsSync: Long
        get() {
            return sharedPref!!.getLong(LAST_SMS_SYN, 0)
        }
        set(read) {
            val editor = sharedPref!!.edit()
            editor.putLong(LAST_SMS_SYN, read)
            editor.apply()
        }

    // Count that setLastSynSmsSize writes. It reads 0 when absent.
    val lastSyncSmsSize: Int
        get() = sharedPref!!.getInt(LAST_SMS_SYN_SIZE, 0)

    fun setLastSynSmsSize(read: Int) {
        val editor = sharedPref!!.edit()
        editor.putInt(LAST_SMS_SYN_SIZE, read)
        editor.apply()
    }

    // Reads IS_NEW_APP, a third new-flag key distinct from IS_NEW and IS_NEW_USER.
    var isNewApp: Boolean
        get() = sharedPref!!.getBoolean(IS_NEW_APP, false)
        set(b) {
            val editor = sharedPref!!.edit()
            editor.putBoolean(IS_NEW_APP, b)
            editor.apply()
        }

    // The whole string is overwritten on each write. Appending means reading, concatenating and
    // writing back in the caller.
    var unsentAnalytics: String
        get() {
            return sharedPref!!.getString(UNSENT_ANALYTICS, "")
        }
        set(unsentAnalytics) {
            val editor = sharedPref!!.edit()
            editor.putString(UNSENT_ANALYTICS, unsentAnalytics)
            editor.apply()
        }

    // Defaults to false. isOnlineShoppingEnable and isMovieEnable below default to true instead.
    var isAppWiseEnable: Boolean
        get() {
            return sharedPref!!.getBoolean(APP_WISE_ENABLE, false)
        }
        set(status) {
            sharedPref!!.edit().putBoolean(APP_WISE_ENABLE, status).apply()
        }

    // An absent key reads as true, so the feature counts as enabled until something explicitly
    // stores false.
    var isOnlineShoppingEnable: Boolean
        get() {
            return sharedPref!!.getBoolean(ONLINE_SHOPPING, true)
        }
        set(status) {
            sharedPref!!.edit().putBoolean(ONLINE_SHOPPING, status).apply()
        }

    // Also defaults to true when absent, like isOnlineShoppingEnable.
    var isMovieEnable: Boolean
        get() {
            return sharedPref!!.getBoolean(MOVIE, true)
        }
        set(status) {
            sharedPref!!.edit().putBoolean(MOVIE, status).apply()
        }

    // Counts are stored as Long. Writing the same key with putInt elsewhere would make getLong
    // throw ClassCastException.
    var messageCount: Long
        get() {
            return sharedPref!!.getLong(MESSAGE_COUNT, 0)
        }
        set(count) {
            val editor = sharedPref!!.edit()
            editor.putLong(MESSAGE_COUNT, count)
            editor.apply()
        }

    // notificationCount and notificationShowCount are separate keys, so the shown count is not
    // derived from the total.
    var notificationCount: Long
        get() {
            return sharedPref!!.getLong(NOTIFICATION_COUNT, 0)
        }
        set(count) {
            val editor = sharedPref!!.edit()
            editor.putLong(NOTIFICATION_COUNT, count)
            editor.apply()
        }

    var notificationShowCount: Long
        get() {
            return sharedPref!!.getLong(NOTIFICATION_COUNT_SHOW, 0)
        }
        set(count) {
            val editor = sharedPref!!.edit()
            editor.putLong(NOTIFICATION_COUNT_SHOW, count)
            editor.apply()
        }


    // Stores the previous version as a String under its own key, unlike appVersion, which stores
    // an Int under APP_VERSION.
    fun setPreviousAppVersion(unsentAnalytics: String) {
        val editor = sharedPref!!.edit()
        editor.putString(PREVIOUS_APP_VERSION, unsentAnalytics)
        editor.apply()
    }

    // Upload-done flag with a false default, written with a chained apply().
    var isDeviceDataUploaded: Boolean
        get() {
            return sharedPref!!.getBoolean(DEVICE_DATA, false)
        }
        set(status) {
            sharedPref!!.edit().putBoolean(DEVICE_DATA, status).apply()
        }



    // Nullable, with a null default. Assigning null removes the key. It is independent of
    // mAgentKey, which uses MARKETING_AGENT_KEY.
    var agentKey: String?
        get() {
            return sharedPref!!.getString(AGENT_KEY, null)
        }
        set(key) {
            val editor = sharedPref!!.edit()
            editor.putString(AGENT_KEY, key)
            editor.apply()
        }

    // A third phone value, separate from phoneNumber and loginPhoneNumber. It adds no prefix and
    // reads null when absent.
    var userPhone: String?
        get() {
            return sharedPref!!.getString(USER_PHONE, null)
        }
        set(phone) {
            val editor = sharedPref!!.edit()
            editor.putString(USER_PHONE, phone)
            editor.apply()
        }


    // A missing id reads as 0, so callers cannot tell an unset id from a stored 0.
    var userId: Int
        get() {
            return sharedPref!!.getInt(USER_ID, 0)
        }
        set(id) {
            val editor = sharedPref!!.edit()
            editor.putInt(USER_ID, id)
            editor.apply()
        }


    // Boolean with a false default under FOUR_ONE_TWO.
    var fourOneTwo: Boolean
        get() {
            return sharedPref!!.getBoolean(FOUR_ONE_TWO, false)
        }
        set(status) {
            sharedPref!!.edit().putBoolean(FOUR_ONE_TWO, status).apply()
        }

    // Amounts are stored as Int, so fractional values must be rounded or truncated by the caller
    // before assignment.
    var creditAvailable: Int
        get() {
            return sharedPref!!.getInt(CREDIT_AVAILABLE, 0)
        }
        set(memberInviteCode) {
            val editor = sharedPref!!.edit()
            editor.putInt(CREDIT_AVAILABLE, memberInviteCode)
            editor.apply()
        }

    // Int amount with a default of 0. The setter parameter name does not affect what is stored.
    var balancePending: Int
        get() {
            return sharedPref!!.getInt(BALANCE_PENDING, 0)
        }
        set(memberInviteCode) {
            val editor = sharedPref!!.edit()
            editor.putInt(BALANCE_PENDING, memberInviteCode)
            editor.apply()
        }

    // Profile picture text with an empty default.
    var userProfilePic: String
        get() {
            return sharedPref!!.getString(PROFILE_PIC, "")
        }
        set(profilePic) {
            val editor = sharedPref!!.edit()
            editor.putString(PROFILE_PIC, profilePic)
            editor.apply()
        }

    // Boolean with a false default, written with a chained apply().
    var isSentryUserUploaded: Boolean
        get() {
            return sharedPref!!.getBoolean(SENTRY_USER, false)
        }
        set(status) {
            sharedPref!!.edit().putBoolean(SENTRY_USER, status).apply()
        }

    // Same raw-bits storage as the coordinates, but the default long is 0, whose bits decode to
    // exactly 0.0. An unsaved due amount therefore reads as zero.
    var currentDueAmount: Double
        get() =
            java.lang.Double.longBitsToDouble(sharedPref!!.getLong(CURRENT_DUE_AMOUNT, 0))
        set(lon) {
            val editor = sharedPref!!.edit()
            editor.putLong(CURRENT_DUE_AMOUNT, java.lang.Double.doubleToRawLongBits(lon))
            editor.apply()
        }

    // Card availability flag with a false default. It is separate from isCardActivated and
    // isCardTrackingAvailable.
    var isCardAvailable: Boolean
        get() = sharedPref!!.getBoolean(IS_CARD_AVAILABLE, false)
        set(isCardAvailable) {
            val editor = sharedPref!!.edit()
            editor.putBoolean(IS_CARD_AVAILABLE, isCardAvailable)
            editor.apply()
        }

    // Returns "0000" until setLastFourDigits stores a value.
    val cardLastFourDigits: String
        get() = sharedPref!!.getString(LAST_FOUR_DIGITS, "0000")

    // The setter parameter is named lastFourDigits, but the value goes to OTP_INPUT, not
    // LAST_FOUR_DIGITS.
    var otpInput: String
        get() = sharedPref!!.getString(OTP_INPUT, "")
        set(lastFourDigits) {
            val editor = sharedPref!!.edit()
            editor.putString(OTP_INPUT, lastFourDigits)
            editor.apply()
        }

    // Nullable key text under MARKETING_AGENT_KEY. It is distinct from agentKey.
    var mAgentKey: String?
        get() {
            return sharedPref!!.getString(MARKETING_AGENT_KEY, null)
        }
        set(key) {
            val editor = sharedPref!!.edit()
            editor.putString(MARKETING_AGENT_KEY, key)
            editor.apply()
        }

    // The names are held as one string. Any list structure inside it is encoded and decoded by
    // callers.
    var allCollegeNames: String
        get() {
            return sharedPref!!.getString(ALL_COLLEGE_NAMES, "")
        }
        set(allCollegeNames) {
            val editor = sharedPref!!.edit()
            editor.putString(ALL_COLLEGE_NAMES, allCollegeNames)
            editor.apply()
        }

    var allLocalityNames: String
        get() {
            return sharedPref!!.getString(ALL_LOCALITY_NAMES, "")
        }
        set(allLocalityNames) {
            val editor = sharedPref!!.edit()
            editor.putString(ALL_LOCALITY_NAMES, allLocalityNames)
            editor.apply()
        }

    var allDegreeNames: String
        get() {
            return sharedPref!!.getString(ALL_DEGREE_NAMES, "")
        }
        set(allDegreeNames) {
            val editor = sharedPref!!.edit()
            editor.putString(ALL_DEGREE_NAMES, allDegreeNames)
            editor.apply()
        }

    // Stored under COLLECTIONS_AGENT. It is independent of isCollection, which uses IS_COLLECTION.
    var collectionsAgent: Boolean
        get() {
            return sharedPref!!.getBoolean(COLLECTIONS_AGENT, false)
        }
        set(collectionsAgent) {
            val editor = sharedPref!!.edit()
            editor.putBoolean(COLLECTIONS_AGENT, collectionsAgent)
            editor.apply()
        }

    // Int id with a default of 0, separate from userId.
    var agentId: Int
        get() {
            return sharedPref!!.getInt(AGENT_ID, 0)
        }
        set(agentId) {
            val editor = sharedPref!!.edit()
            editor.putInt(AGENT_ID, agentId)
            editor.apply()
        }

    // Free text, replaced whole on every write.
    var activityComments: String
        get() {
            return sharedPref!!.getString(ACTIVITY_COMMENTS, "")
        }
        set(comments) {
            val editor = sharedPref!!.edit()
            editor.putString(ACTIVITY_COMMENTS, comments)
            editor.apply()
        }
    // Despite the singular name, this reads GOV_ID_TYPES. The content is one string with an empty
    // default.
    var govIdType: String
        get() {
            return sharedPref!!.getString(GOV_ID_TYPES, "")
        }
        set(comments) {
            val editor = sharedPref!!.edit()
            editor.putString(GOV_ID_TYPES, comments)
            editor.apply()
        }

    // allCollege, allCompany and course store list text under COLLEGE_LIST, COMPANY_LIST and
    // COURSE_LIST. Each is a single string that callers interpret.
    var allCollege: String
        get() {
            return sharedPref!!.getString(COLLEGE_LIST, "")
        }
        set(comments) {
            val editor = sharedPref!!.edit()
            editor.putString(COLLEGE_LIST, comments)
            editor.apply()
        }
    var allCompany: String
        get() {
            return sharedPref!!.getString(COMPANY_LIST, "")
        }
        set(comments) {
            val editor = sharedPref!!.edit()
            editor.putString(COMPANY_LIST, comments)
            editor.apply()
        }
    var course: String
        get() {
            return sharedPref!!.getString(COURSE_LIST, "")
        }
        set(comments) {
            val editor = sharedPref!!.edit()
            editor.putString(COURSE_LIST, comments)
            editor.apply()
        }
    // Instruction texts each have their own key with an empty default.
    var selfieInstruction: String
        get() {
            return sharedPref!!.getString(SELFIE_INSTRUCTION, "")
        }
        set(comments) {
            val editor = sharedPref!!.edit()
            editor.putString(SELFIE_INSTRUCTION,comments)
            editor.apply()
        }

    var selfieWithAgentInstruction: String
        get() {
            return sharedPref!!.getString(SELFIE_WITH_AGENT_INSTRUCTION, "")
        }
        set(comments) {
            val editor = sharedPref!!.edit()
            editor.putString(SELFIE_WITH_AGENT_INSTRUCTION,comments)
            editor.apply()
        }

    var govIdInstruction: String
        get() {
            return sharedPref!!.getString(GOVID_INSTRUCTION, "")
        }
        set(comments) {
            val editor = sharedPref!!.edit()
            editor.putString(GOVID_INSTRUCTION,comments)
            editor.apply()
        }

    var studentIdInstruction: String
        get() {
            return sharedPref!!.getString(STUDENT_ID_INSTRUCTION, "")
        }
        set(comments) {
            val editor = sharedPref!!.edit()
            editor.putString(STUDENT_ID_INSTRUCTION,comments)
            editor.apply()
        }

    var panIdInstruction: String
        get() {
            return sharedPref!!.getString(PAN_ID_INSTRUCTION, "")
        }
        set(comments) {
            val editor = sharedPref!!.edit()
            editor.putString(PAN_ID_INSTRUCTION,comments)
            editor.apply()
        }

    // Apply-state flag with a false default.
    var ambassadorApplyState: Boolean
        get() {
            return sharedPref!!.getBoolean(AMBASSADOR_APPLY_STATE, false)
        }
        set(b) {
            val editor = sharedPref!!.edit()
            editor.putBoolean(AMBASSADOR_APPLY_STATE, b)
            editor.apply()
        }

    // Returns 750 when nothing is stored. An explicitly stored 0 is kept and read back as 0, so
    // zero and unset are different here.
    var cardFee: Int
        get() = sharedPref!!.getInt(CARD_FEE, 750)
        set(cardFee) {
            val editor = sharedPref!!.edit()
            editor.putInt(CARD_FEE, cardFee)
            editor.apply()
        }

    // The default when absent is 2.
    var contactReferenceCount: Int
        get() = sharedPref!!.getInt(CONTACT_REF_COUNT, 2)
        set(cardFee) {
            val editor = sharedPref!!.edit()
            editor.putInt(CONTACT_REF_COUNT, cardFee)
            editor.apply()
        }

  // A Float under CARD_RELOAD_FEE_AMT, separate from the Int cardReloadFee. The two are not kept
  // in sync.
  var cardReloadFeeAmt: Float
        get() = sharedPref!!.getFloat(CARD_RELOAD_FEE_AMT, 0f)
        set(cardFee) {
            val editor = sharedPref!!.edit()
            editor.putFloat(CARD_RELOAD_FEE_AMT, cardFee)
            editor.apply()
        }


    // Int with a default of 750 when absent, independent of cardFee even though both share that
    // default.
    var cardReloadFee: Int
        get() = sharedPref!!.getInt(CARD_RELOAD_FEE, 750)
        set(cardFee) {
            val editor = sharedPref!!.edit()
            editor.putInt(CARD_RELOAD_FEE, cardFee)
            editor.apply()
        }

    // Starts at 1 rather than 0 when nothing is stored.
    var verificationStep: Int
        get() = sharedPref!!.getInt(VERIFICATION_STEP, 1)
        set(verificationStep) {
            val editor = sharedPref!!.edit()
            editor.putInt(VERIFICATION_STEP, verificationStep)
            editor.apply()
        }
    // Checkbox-style flag with a false default.
    var continueChecked: Boolean
        get() = sharedPref!!.getBoolean(CONTINUE_CHECKED, false)
        set(continueChecked) {
            val editor = sharedPref!!.edit()
            editor.putBoolean(CONTINUE_CHECKED, continueChecked)
            editor.apply()
        }
    // The setter parameter is named number, but the value is stored as text.
    var applyFor: String
        get() {
            return sharedPref!!.getString(APPLY_FOR, "")
        }
        set(number) {
            val editor = sharedPref!!.edit()
            editor.putString(APPLY_FOR, number)
            editor.apply()
        }

    // City text with an empty default.
    var collegeCity: String
        get() {
            return sharedPref!!.getString(COLLEGE_CITY, "")
        }
        set(number) {
            val editor = sharedPref!!.edit()
            editor.putString(COLLEGE_CITY, number)
            editor.apply()
        }

    // Separate from fullname, which uses PREF_NAME.
    var userName: String
        get() {
            return sharedPref!!.getString(USER_NAME, "")
        }
        set(userName) {
            val editor = sharedPref!!.edit()
            editor.putString(USER_NAME, userName)
            editor.apply()
        }

    // Date of birth stored as text. No format is enforced here.
    var userDob: String
        get() {
            return sharedPref!!.getString(USER_DOB, "")
        }
        set(userDob) {
            val editor = sharedPref!!.edit()
            editor.putString(USER_DOB, userDob)
            editor.apply()
        }

    var courseType: String
        get() {
            return sharedPref!!.getString(COURSE_TYPE, "")
        }
        set(courseType) {
            val editor = sharedPref!!.edit()
            editor.putString(COURSE_TYPE, courseType)
            editor.apply()
        }

    var addressType: String
        get() {
            return sharedPref!!.getString(ADDRESS_TYPE, "")
        }
        set(addressType) {
            val editor = sharedPref!!.edit()
            editor.putString(ADDRESS_TYPE, addressType)
            editor.apply()
        }

    var currentAddressCity: String
        get() {
            return sharedPref!!.getString(CURRENT_ADDRESS_CITY, "")
        }
        set(currentAddressCity) {
            val editor = sharedPref!!.edit()
            editor.putString(CURRENT_ADDRESS_CITY, currentAddressCity)
            editor.apply()
        }

    var currentLocality: String
        get() {
            return sharedPref!!.getString(CURRENT_LOCALITY, "")
        }
        set(currentLocality) {
            val editor = sharedPref!!.edit()
            editor.putString(CURRENT_LOCALITY, currentLocality)
            editor.apply()
        }

    // Stored as a String, so pincodes keep any leading zeros that an Int would drop.
    var currentPincode: String
        get() {
            return sharedPref!!.getString(PINCODE, "")
        }
        set(pincode) {
            val editor = sharedPref!!.edit()
            editor.putString(PINCODE, pincode)
            editor.apply()
        }

    // Int with a default of 0.
    var collegeYear: Int
        get() = sharedPref!!.getInt(COLLEGE_YEAR, 0)
        set(year) {
            val editor = sharedPref!!.edit()
            editor.putInt(COLLEGE_YEAR, year)
            editor.apply()
        }
    // Profile and BA-profile editability are separate flags.
    var isProfileEditable: Boolean
        get() {
            return sharedPref!!.getBoolean(PROFILE_EDITABLE, false)
        }
        set(flag) {
            val editor = sharedPref!!.edit()
            editor.putBoolean(PROFILE_EDITABLE, flag)
            editor.apply()
        }


    var isBAProfileEditable: Boolean
        get() {
            return sharedPref!!.getBoolean(BA_PROFILE_EDITABLE, false)
        }
        set(flag) {
            val editor = sharedPref!!.edit()
            editor.putBoolean(BA_PROFILE_EDITABLE, flag)
            editor.apply()
        }
    // isEsignEnable reads ESIGN_ENABLE and isBAEsignEnable reads BA_ESIGN, two independent keys.
    var isEsignEnable: Boolean
        get() {
            return sharedPref!!.getBoolean(ESIGN_ENABLE, false)
        }
        set(flag) {
            val editor = sharedPref!!.edit()
            editor.putBoolean(ESIGN_ENABLE, flag)
            editor.apply()
        }

    var isBAEsignEnable: Boolean
        get() {
            return sharedPref!!.getBoolean(BA_ESIGN, false)
        }
        set(flag) {
            val editor = sharedPref!!.edit()
            editor.putBoolean(BA_ESIGN, flag)
            editor.apply()
        }

    // Holds a string under DRAWDOWN_EXISTS. Reads give "" when absent.
    var drawdownNumber: String
        get() {
            return sharedPref!!.getString(DRAWDOWN_EXISTS, "")
        }
        set(id) {
            val editor = sharedPref!!.edit()
            editor.putString(DRAWDOWN_EXISTS, id)
            editor.apply()
        }
    // Stored as plain text under the key string "aadhar_number", which differs from the constant's
    // name.
    var aadhaarNumber: String
        get() {
            return sharedPref!!.getString(AADHAAR_NUMBER, "")
        }
        set(id) {
            val editor = sharedPref!!.edit()
            editor.putString(AADHAAR_NUMBER, id)
            editor.apply()
        }

    var studentIdNumber: String
        get() {
            return sharedPref!!.getString(STUDENT_ID_NUMBER, "")
        }
        set(id) {
            val editor = sharedPref!!.edit()
            editor.putString(STUDENT_ID_NUMBER, id)
            editor.apply()
        }

    // Writes DOC_PDF_URL. getDocPfd below reads the same key.
    fun setDocPdf(id: String) {
        val editor = sharedPref!!.edit()
        editor.putString(DOC_PDF_URL, id)
        editor.apply()
    }

    // Reads the value setDocPdf stored, or "" if none was stored.
    fun getDocPfd(): String {
        return sharedPref!!.getString(DOC_PDF_URL, "")
    }

    // Approval flag with a false default, separate from userApprovalStatus.
    var marvinApprovalStatus: Boolean
        get() {
            return sharedPref!!.getBoolean(MARVIN_APPROVAL_STATUS, false)
        }
        set(flag) {
            val editor = sharedPref!!.edit()
            editor.putBoolean(MARVIN_APPROVAL_STATUS, flag)
            editor.apply()
        }

    // The user and BA wet-sign enable flags are separate keys, and so are the request flags below.
    var isWetSignEnable: Boolean
        get() {
            return sharedPref!!.getBoolean(WET_SIGN_STATUS, false)
        }
        set(flag) {
            val editor = sharedPref!!.edit()
            editor.putBoolean(WET_SIGN_STATUS, flag)
            editor.apply()
        }

    var isBAWetSignEnable: Boolean
        get() {
            return sharedPref!!.getBoolean(BA_WET_SIGN_STATUS, false)
        }
        set(flag) {
            val editor = sharedPref!!.edit()
            editor.putBoolean(BA_WET_SIGN_STATUS, flag)
            editor.apply()
        }

    // Request flag with a false default. It is independent of isWetSignEnable.
    var wetSignRequest: Boolean
        get() {
            return sharedPref!!.getBoolean(WET_SIGN_REQUEST, false)
        }
        set(flag) {
            val editor = sharedPref!!.edit()
            editor.putBoolean(WET_SIGN_REQUEST, flag)
            editor.apply()
        }

    var baWetSignRequest: Boolean
        get() {
            return sharedPref!!.getBoolean(BA_WET_SIGN_REQUEST, false)
        }
        set(flag) {
            val editor = sharedPref!!.edit()
            editor.putBoolean(BA_WET_SIGN_REQUEST, flag)
            editor.apply()
        }

    // Agreement URL text with an empty default.
    var userAgreementUrl: String
        get() {
            return sharedPref!!.getString(USER_AGREEMENT_URL, "")
        }
        set(id) {
            val editor = sharedPref!!.edit()
            editor.putString(USER_AGREEMENT_URL, id)
            editor.apply()
        }
    // Relation text stored whole as one string.
    var contactRelations: String
        get() {
            return sharedPref!!.getString(CONTACT_RELATIONS, "")
        }
        set(id) {
            val editor = sharedPref!!.edit()
            editor.putString(CONTACT_RELATIONS, id)
            editor.apply()
        }


    // Writes CONNECT_SYN_ENABLE with a chained apply(). The call-log flag below uses the separate
    // CALLLOG_SYN_ENABLE key.
    fun setIsContactSynEnable(status: Boolean) {
        sharedPref!!.edit().putBoolean(CONNECT_SYN_ENABLE, status).apply()
    }

    fun setIsCallLogSynEnable(status: Boolean) {
        sharedPref!!.edit().putBoolean(CALLLOG_SYN_ENABLE, status).apply()
    }

    // Stores the credit limit as text under CREDIT_LIMIT, unlike the Int creditAvailable.
    fun setUserVCreditLimit(unsentAnalytics: String) {
        val editor = sharedPref!!.edit()
        editor.putString(CREDIT_LIMIT, unsentAnalytics)
        editor.apply()
    }

    // Its own integer stage under COL_APP_STATE. isLoggedIn ignores it and reads only appState.
    var colAppState: Int
        get() {
            return sharedPref!!.getInt(COL_APP_STATE, 0)
        }
        set(state) {
            val editor = sharedPref!!.edit()
            editor.putInt(COL_APP_STATE, state)
            editor.apply()
        }

    // Boolean with a false default under START_AS.
    var startAs: Boolean
        get() {
            return sharedPref!!.getBoolean(START_AS, false)
        }
        set(startAs) {
            val editor = sharedPref!!.edit()
            editor.putBoolean(START_AS, startAs)
            editor.apply()
        }
    // Text under VERIFCATION_STATUS, whose string is "verification_status". It is distinct from
    // the Boolean isVerifyStepComplete.
    var userVerification: String
        get() {
            return sharedPref!!.getString(VERIFCATION_STATUS, "")
        }
        set(id) {
            val editor = sharedPref!!.edit()
            editor.putString(VERIFCATION_STATUS, id)
            editor.apply()
        }

    // OTP mode text with an empty default.
    var otpTry: String
        get() {
            return sharedPref!!.getString(OTP_TRY_MODE, "")
        }
        set(otpTry) {
            val editor = sharedPref!!.edit()
            editor.putString(OTP_TRY_MODE, otpTry)
            editor.apply()
        }

    // Writer for LAST_FOUR_DIGITS. Once called, cardLastFourDigits stops returning its "0000"
    // default.
    fun setLastFourDigits(lastFourDigits: String) {
        val editor = sharedPref!!.edit()
        editor.putString(LAST_FOUR_DIGITS, lastFourDigits)
        editor.apply()
    }

     // CHATBOT_ENABLE and CHATBOT_ENABLE_TEMP are two keys. Each setter writes only its own.
     fun setChatBotEnable(b: Boolean) {
        val editor = sharedPref!!.edit()
        editor.putBoolean(CHATBOT_ENABLE,b)
        editor.apply()
    }

    fun setChatBotEnableTemp(b: Boolean) {
        val editor = sharedPref!!.edit()
        editor.putBoolean(CHATBOT_ENABLE_TEMP,b)
        editor.apply()
    }

    // Int with a default of 0, written by the Int overload of setlenderid.
    fun getlenderid(): Int {
        return sharedPref!!.getInt(LENDER_ID, 0)
    }

    fun setlenderid(id: Int) {
        val editor = sharedPref!!.edit()
        editor.putInt(LENDER_ID, id)
        editor.apply()
    }
    fun setlenderid(cardLimit: String) {
        val editor = sharedPref!!.edit()
        editor.putString(CARD_LIMIT, cardLimit)
        editor.apply()
    }

    // Order-existence flags. haveGiftCardOrders uses its own key.
    var ordersExist: Boolean
        get() {
            return sharedPref!!.getBoolean(ORDERS_EXIST, false)
        }
        set(ordersExist) {
            val editor = sharedPref!!.edit()
            editor.putBoolean(ORDERS_EXIST, ordersExist)
            editor.apply()
        }
    var haveGiftCardOrders: Boolean
        get() {
            return sharedPref!!.getBoolean(GIFT_CARD_EXIST, false)
        }
        set(ordersExist) {
            val editor = sharedPref!!.edit()
            editor.putBoolean(GIFT_CARD_EXIST, ordersExist)
            editor.apply()
        }

    // Reads and writes THROUGH_DEEPLINK, with a default of false.
    var throughElsewhere: Boolean
        get() {
            return sharedPref!!.getBoolean(THROUGH_DEEPLINK, false)
        }
        set(throughDeeplink) {
            val editor = sharedPref!!.edit()
            editor.putBoolean(THROUGH_DEEPLINK, throughDeeplink)
            editor.apply()
        }

    // Payment type text with an empty default.
    var paymentType: String
        get() {
            return sharedPref!!.getString(PAYMENT_TYPE, "")
        }
        set(paymentType) {
            val editor = sharedPref!!.edit()
            editor.putString(PAYMENT_TYPE, paymentType)
            editor.apply()
        }

    // Fee-paid flag under CARD_FEE_PAID. It is separate from the cardFee amount.
    var isCardFeePaid: Boolean
        get() {
            return sharedPref!!.getBoolean(CARD_FEE_PAID, false)
        }
        set(throughDeeplink) {
            val editor = sharedPref!!.edit()
            editor.putBoolean(CARD_FEE_PAID, throughDeeplink)
            editor.apply()
        }
    // Stored as a Float, so large amounts lose precision. For example, 123456.78 reads back as
    // 123456.78125. The getter never returns null.
    var dueAmount: Float?
        get() {
            return sharedPref!!.getFloat(DUE_AMOUNT, 0f)
        }
        set(paymentType) {
            val editor = sharedPref!!.edit()
            // Assigning null throws NullPointerException here, before anything is written.
            editor.putFloat(DUE_AMOUNT, paymentType!!)
            editor.apply()
        }

    // Text with an empty default under PREF_AGENT_PASS.
    var agentPass: String
        get() {
            return sharedPref!!.getString(PREF_AGENT_PASS, "")
        }
        set(pass) {
            val editor = sharedPref!!.edit()
            editor.putString(PREF_AGENT_PASS, pass)
            editor.apply()
        }

    // Defaults to null rather than "", so never-set and empty can be told apart. Assigning null
    // removes the key.
    var downloadedS3Links: String?
        get() {
            return sharedPref!!.getString(ALREADY_DOWNLOADED, null)
        }
        set(links) {
            val editor = sharedPref!!.edit()
            editor.putString(ALREADY_DOWNLOADED, links)
            editor.apply()
        }

    // Nullable link text under SAVED_S3_FILE. It is independent of downloadedS3Links.
    var savedS3Links: String?
        get() {
            return sharedPref!!.getString(SAVED_S3_FILE, null)
        }
        set(links) {
            val editor = sharedPref!!.edit()
            editor.putString(SAVED_S3_FILE, links)
            editor.apply()
        }

    // Nullable id that reads null when absent.
    var pdfDocId: String?
        get() {
            return sharedPref!!.getString(PDF_DOC_ID, null)
        }
        set(docId) {
            val editor = sharedPref!!.edit()
            editor.putString(PDF_DOC_ID, docId)
            editor.apply()
        }

    // Flag with a false default. Readers see it until it is explicitly reset.
    var fromNotification: Boolean
        get() = sharedPref!!.getBoolean(FROM_NOTIFICATION, false)
        set(value) {
            val editor = sharedPref!!.edit()
            editor.putBoolean(FROM_NOTIFICATION, value)
            editor.apply()
        }

    // Declared Boolean? but never null. It is written only through setIsCardReload.
    val isCardReload: Boolean?
        get() {
            return sharedPref!!.getBoolean(CARD_RELOAD, false)
        }

    // Read-only as a property. The value comes from setIsCardReloadRequest.
    val isCardReloadRequested: Boolean?
        get() {
            return sharedPref!!.getBoolean(CARD_RELOAD_REQUEST, false)
        }

    // Writes CARD_RELOAD, the key isCardReload reads.
    fun setIsCardReload(b: Boolean) {
        val editor = sharedPref!!.edit()
        editor.putBoolean(CARD_RELOAD,b)
        editor.apply()
    }

    // Writes CARD_RELOAD_REQUEST, the key isCardReloadRequested reads.
    fun setIsCardReloadRequest(b: Boolean) {
        val editor = sharedPref!!.edit()
        editor.putBoolean(CARD_RELOAD_REQUEST,b)
        editor.apply()
    }

    // Wet-sign flags wetSignCardClick, wetSign and wetSignDocUploaded are separate keys, each
    // defaulting to false.
    var wetSignCardClick: Boolean
        get() = sharedPref!!.getBoolean(WET_SIGN_CARD_CLICK, false)
        set(value) {
            val editor = sharedPref!!.edit()
            editor.putBoolean(WET_SIGN_CARD_CLICK, value)
            editor.apply()
        }

    // Flag with a false default under PAYMENT_EXISTS.
    var paymentExists: Boolean
        get() {
            return sharedPref!!.getBoolean(PAYMENT_EXISTS, false)
        }
        set(b) {
            val editor = sharedPref!!.edit()
            editor.putBoolean(PAYMENT_EXISTS, b)
            editor.apply()
        }

    // Creation time kept as text. No format is enforced.
    var userCreatedAt: String
        get() {
            return sharedPref!!.getString(USER_CREATED_AT, "")
        }
        set(value) {
            val editor = sharedPref!!.edit()
            editor.putString(USER_CREATED_AT, value)
            editor.apply()
        }

    var wetSign: Boolean
        get() = sharedPref!!.getBoolean(WET_SIGN, false)
        set(value) {
            val editor = sharedPref!!.edit()
            editor.putBoolean(WET_SIGN, value)
            editor.apply()
        }

    var wetSignDocUploaded: Boolean
        get() = sharedPref!!.getBoolean(WET_SIGN_DOC_UPLOADED, false)
        set(value) {
            val editor = sharedPref!!.edit()
            editor.putBoolean(WET_SIGN_DOC_UPLOADED, value)
            editor.apply()
        }

    // Amount kept as text with an empty default. Callers must handle "" before parsing.
    var cardMinAmount : String
        get() {
            return sharedPref!!.getString(Card_Min_Amount, "")
        }
    set(value) {
        val editor = sharedPref!!.edit()
        editor.putString(Card_Min_Amount, value)
        editor.apply()
    }

    // Card type text with an empty default.
    var cardType: String
        get() {
            return sharedPref!!.getString(CARD_TYPE, "")
        }
        set(value) {
            val editor = sharedPref!!.edit()
            editor.putString(CARD_TYPE, value)
            editor.apply()
        }

    // Numeric text with a default of "0", so parsing an unsaved balance gives zero rather than
    // failing on "".
    var cardBalance : String
        get() {
            return sharedPref!!.getString(CARD_BALANCE, "0")
        }
        set(value) {
            val editor = sharedPref!!.edit()
            editor.putString(CARD_BALANCE, value)
            editor.apply()
        }

    // Also defaults to the text "0" when absent.
    var approveLimit : String
        get() {
            return sharedPref!!.getString(APPROVE_LIMIT, "0")
        }
        set(value) {
            val editor = sharedPref!!.edit()
            editor.putString(APPROVE_LIMIT, value)
            editor.apply()
        }

    // Unlike cardBalance, this reads "" when absent, so numeric parsing of an unset value fails.
    var reloadRequestAmount : String
        get() {
            return sharedPref!!.getString(RELOAD_REQUEST_AMOUNT, "")
        }
        set(value) {
            val editor = sharedPref!!.edit()
            editor.putString(RELOAD_REQUEST_AMOUNT, value)
            editor.apply()
        }
    // Activation flag with a false default.
    var isCardActivated : Boolean
        get() = sharedPref!!.getBoolean(IS_CARD_ACTIVATED, false)
        set(value) {
            val editor = sharedPref!!.edit()
            editor.putBoolean(IS_CARD_ACTIVATED, value)
            editor.apply()
        }
    // Each limit is a Float? that never reads as null and rejects null on write through !!. The
    // four limits use separate keys.
    var cardApproveLimit : Float?
        get() = sharedPref!!.getFloat(CARD_APPROVE_LIMIT, 0f)
        set(value) {
            val editor = sharedPref!!.edit()
            editor.putFloat(CARD_APPROVE_LIMIT, value!!)
            editor.apply()
        }
    var loanApproveLimit : Float?
        get() = sharedPref!!.getFloat(LOAN_APPROVE_LIMIT, 0f)
        set(value) {
            val editor = sharedPref!!.edit()
            editor.putFloat(LOAN_APPROVE_LIMIT, value!!)
            editor.apply()
        }
    var neftApproveLimit : Float?
        get() = sharedPref!!.getFloat(NEFT_APPROVE_LIMIT, 0f)
        set(value) {
            val editor = sharedPref!!.edit()
            editor.putFloat(NEFT_APPROVE_LIMIT, value!!)
            editor.apply()
        }
    var giftCardApproveLimit : Float?
        get() = sharedPref!!.getFloat(GIFT_CARD_APPROVE_LIMIT, 0f)
        set(value) {
            val editor = sharedPref!!.edit()
            editor.putFloat(GIFT_CARD_APPROVE_LIMIT, value!!)
            editor.apply()
        }



    // Flag with a false default under GCM_ENABLE.
    var isGcmEnable : Boolean
        get() = sharedPref!!.getBoolean(GCM_ENABLE, false)
        set(value) {
            val editor = sharedPref!!.edit()
            editor.putBoolean(GCM_ENABLE, value)
            editor.apply()
        }


    // Text with an empty default under RESTORE_ID.
    var restoreId: String
        get() = sharedPref!!.getString(RESTORE_ID, "")
        set(value) {
            val editor = sharedPref!!.edit()
            editor.putString(RESTORE_ID, value)
            editor.apply()
        }
    // Progress tag text with an empty default.
    var trProgressTag: String
        get() = sharedPref!!.getString(TR_PROGRESS_TAG, "")
        set(value) {
            val editor = sharedPref!!.edit()
            editor.putString(TR_PROGRESS_TAG, value)
            editor.apply()
        }

    // Reads IS_SALES even though the property name mentions BA as well.
    var isSalesOrBA: Boolean
        get() = sharedPref!!.getBoolean(IS_SALES, false)
        set(value) {
            val editor = sharedPref!!.edit()
            editor.putBoolean(IS_SALES, value)
            editor.apply()
        }

    // Separate from collectionsAgent.
    var isCollection: Boolean
        get() = sharedPref!!.getBoolean(IS_COLLECTION, false)
        set(value) {
            val editor = sharedPref!!.edit()
            editor.putBoolean(IS_COLLECTION, value)
            editor.apply()
        }

    // The default argument is computed by LocationUtils.getDefaultLocationJson() on every read,
    // even when a value is stored, because Kotlin evaluates arguments before getString runs.
    var locationJson: String?
        get() = sharedPref!!.getString(LOCATION_JSON, LocationUtils.getDefaultLocationJson())
        set(value) {
            val editor = sharedPref!!.edit()
            editor.putString(LOCATION_JSON, value)
            editor.apply()
        }
    // Flag with a false default under IS_DOC_VIEW.
    var isDocView: Boolean
        get() = sharedPref!!.getBoolean(IS_DOC_VIEW, false)
        set(value) {
            val editor = sharedPref!!.edit()
            editor.putBoolean(IS_DOC_VIEW, value)
            editor.apply()
        }
    // Declared nullable, but the default is "", so absence reads as empty. Assigning null removes
    // the key and leads back to "".
    var segment: String?
        get() = sharedPref!!.getString(USER_SEGMENT, "")
        set(value) {
            val editor = sharedPref!!.edit()
            editor.putString(USER_SEGMENT, value)
            editor.apply()
        }

    // Gender text with an empty default.
    var gender: String
        get() {
            return sharedPref!!.getString(USER_GENDER, "")
        }
        set(value) {
            val editor = sharedPref!!.edit()
            editor.putString(USER_GENDER, value)
            editor.apply()
        }

    // Returns the text "error" when no id was stored, so callers comparing against "" do not
    // detect the unset case.
    var esignUserId: String
        get() {
            return sharedPref!!.getString(ESIGN_USER_ID, "error")
        }
        set(esign_user_id) {
            val editor = sharedPref!!.edit()
            editor.putString(ESIGN_USER_ID, esign_user_id)
            editor.apply()
        }
    // Version list text stored whole under UPDATE_VERSION_LIST.
    var updateVerions: String
        get() {
            return sharedPref!!.getString(UPDATE_VERSION_LIST, "")
        }
        set(esign_user_id) {
            val editor = sharedPref!!.edit()
            editor.putString(UPDATE_VERSION_LIST, esign_user_id)
            editor.apply()
        }



    // Defaults to -7 when absent. This is one of the few negative defaults here, so an explicitly
    // stored 0 is distinct from unset.
    var dpd_notification_filter: Int
        get() = sharedPref!!.getInt(DPD_NOTIFICATION, -7)
        set(value) {
            val editor = sharedPref!!.edit()
            editor.putInt(DPD_NOTIFICATION, value)
            editor.apply()
        }

    // Writes MIN_UPDATE_VERSION as an Int. The parameter name does not affect what is stored.
    fun setMinSupportVersion(esign_user_id: Int) {
        val editor = sharedPref!!.edit()
        editor.putInt(MIN_UPDATE_VERSION, esign_user_id)
        editor.apply()
    }

    // Returns 3040 until setMinSupportVersion stores another value.
    fun getMinSuppoerVersion(): Int {
        return sharedPref!!.getInt(MIN_UPDATE_VERSION, 3040)
    }

    // Reads IS_NEW_USER, not IS_NEW. Assigning isNewUser does not change this value.
    var isNew: Boolean
        get() {
            return sharedPref!!.getBoolean(IS_NEW_USER, false)
        }
        set(value) {
            val editor = sharedPref!!.edit()
            editor.putBoolean(IS_NEW_USER, value)
            editor.apply()
        }

    // The last written activity name, or "" when none was written.
    var currentActivity: String
        get() {
            return sharedPref!!.getString(CURRENT_ACTIVITY, "")
        }
        set(activity) {
            val editor = sharedPref!!.edit()
            editor.putString(CURRENT_ACTIVITY, activity)
            editor.apply()
        }

    // Company, joining date and salary are three separate text keys, each defaulting to "".
    var company: String
        get() {
            return sharedPref!!.getString(COMPANY, "")
        }
        set(number) {
            val editor = sharedPref!!.edit()
            editor.putString(COMPANY, number)
            editor.apply()
        }

    var companyJoiningDate: String
        get() {
            return sharedPref!!.getString(COMPANY_JOINING_DATE, "")
        }
        set(number) {
            val editor = sharedPref!!.edit()
            editor.putString(COMPANY_JOINING_DATE, number)
            editor.apply()
        }
    var companySalery: String
        get() {
            return sharedPref!!.getString(SALARY, "")
        }
        set(number) {
            val editor = sharedPref!!.edit()
            editor.putString(SALARY, number)
            editor.apply()
        }

    // The vision lines, blocks and words texts each live under their own key and are replaced
    // whole on write.
    var visionLines: String
        get() {
            return sharedPref!!.getString(VISION_LINES, "")
        }
        set(activity) {
            val editor = sharedPref!!.edit()
            editor.putString(VISION_LINES, activity)
            editor.apply()
        }

    var visionBlocks: String
        get() {
            return sharedPref!!.getString(VISION_BLOCKS, "")
        }
        set(activity) {
            val editor = sharedPref!!.edit()
            editor.putString(VISION_BLOCKS, activity)
            editor.apply()
        }


    var visionWords: String
        get() {
            return sharedPref!!.getString(VISION_WORDS, "")
        }
        set(activity) {
            val editor = sharedPref!!.edit()
            editor.putString(VISION_WORDS, activity)
            editor.apply()
        }

    // Funnel status text with an empty default.
    var funnelStatus: String
        get() {
            return sharedPref!!.getString(FUNNEL_STATUS, "")
        }
        set(activity) {
            val editor = sharedPref!!.edit()
            editor.putString(FUNNEL_STATUS, activity)
            editor.apply()
        }
    // Tracking flag with a false default, separate from isCardAvailable.
    var isCardTrackingAvailable: Boolean
        get() {
            return sharedPref!!.getBoolean(IS_CARD_TRACKING_AVAILABLE, false)
        }
        set(activity) {
            val editor = sharedPref!!.edit()
            editor.putBoolean(IS_CARD_TRACKING_AVAILABLE, activity)
            editor.apply()
        }
    // Front and back government upload types are independent texts.
    var frontGovernmentUploadType: String
        get() {
            return sharedPref!!.getString(FRONT_UPLOAD_GOVERNMENT_TYPE, "")
        }
        set(activity) {
            val editor = sharedPref!!.edit()
            editor.putString(FRONT_UPLOAD_GOVERNMENT_TYPE, activity)
            editor.apply()
        }

    var backGovernmentUploadType: String
        get() {
            return sharedPref!!.getString(BACK_UPLOAD_GOVERNMENT_TYPE, "")
        }
        set(activity) {
            val editor = sharedPref!!.edit()
            editor.putString(BACK_UPLOAD_GOVERNMENT_TYPE, activity)
            editor.apply()
        }

    // Writes the language text under the key held in locale.
    fun setlocale(lang: String) {
        val editor = sharedPref!!.edit()
        editor.putString(locale, lang)
        editor.apply()
    }
    // Returns "en" until setlocale has stored a value.
    fun getlocale(): String {
        return sharedPref!!.getString(locale,"en");
    }

    // Flag with a false default, written with a chained apply().
    var isForm60Enable: Boolean
        get() {
            return sharedPref!!.getBoolean(FORM_60_ENABLE, false)
        }
        set(sent) {
            sharedPref!!.edit().putBoolean(FORM_60_ENABLE, sent).apply()
        }
}
