package com.alvatia.util.AdharUtils

/**
 * Tag and attribute names of the XML that an Aadhaar card's QR code holds.
 */
object DataAttributes {
    const val AADHAAR_DATA_TAG = "PrintLetterBarcodeData"
    const val AADHAR_UID_ATTR = "uid"
    const val AADHAR_NAME_ATTR = "name"
    const val AADHAR_GENDER_ATTR = "gender"
    const val AADHAR_YOB_ATTR = "yob"
    const val AADHAR_CO_ATTR = "co"
    const val AADHAR_VTC_ATTR = "vtc"
    const val AADHAR_PO_ATTR = "po"
    const val AADHAR_DIST_ATTR = "dist"
    const val AADHAR_STATE_ATTR = "state"
    const val AADHAR_PC_ATTR = "pc"
}
