/*
 * Reads an XML string with a pull parser and fills an AadharRequestModel from the attributes of
 * the element named DataAttributes.AADHAAR_DATA_TAG, ignoring other tags apart from logging end
 * tags and text. Each attribute is also kept in this class's own fields, shared by every call on
 * the instance. Parse and read errors are printed, not thrown, so the caller always gets a model
 * back.
 */
package com.alvatia.util.AdharUtils

import android.util.Log

import java.io.IOException
import java.io.StringReader

import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import org.xmlpull.v1.XmlPullParserFactory

/**
 * These fields outlive a call, so input with no matching element leaves the previous call's values
 * in place.
 */
class AadharParsing {
    internal var name: String? = null
    internal var uid: String? = null
    internal var gender: String? = null
    internal var yearOfBirth: String? = null
    internal var careOf: String? = null
    internal var villageTehsil: String? = null
    internal var postOffice: String? = null
    internal var district: String? = null
    internal var state: String? = null
    internal var postCode: String? = null

    /**
     * Returns a new model on each call; any field the loop never sets keeps the model's
     * empty-string default.
     */
    fun processScannedData(scanData: String): AadharRequestModel {

        val aadharRequestModel= AadharRequestModel()
        try {

            val xpp: XmlPullParser = XmlPullParserFactory.newInstance().newPullParser()
            // With namespace processing off, the null namespace passed to getAttributeValue
            // matches plain attribute names.
            xpp.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false)
            xpp.setInput(StringReader(scanData))
            var eventType: Int = xpp.eventType
            while (eventType != XmlPullParser.END_DOCUMENT) {
                if (eventType == XmlPullParser.START_DOCUMENT) {
                } else if (eventType == XmlPullParser.START_TAG && DataAttributes.AADHAAR_DATA_TAG == xpp.name) {
                    // A missing attribute reads as null and replaces the model's empty default; if
                    // the tag appears more than once, the last one wins.
                    uid = xpp.getAttributeValue(null, DataAttributes.AADHAR_UID_ATTR)
                    aadharRequestModel.uid = uid
                    name = xpp.getAttributeValue(null, DataAttributes.AADHAR_NAME_ATTR)
                    aadharRequestModel.name = name
                    gender = xpp.getAttributeValue(null, DataAttributes.AADHAR_GENDER_ATTR)
                    aadharRequestModel.gender = gender
                    yearOfBirth = xpp.getAttributeValue(null, DataAttributes.AADHAR_YOB_ATTR)
                    // Only the year goes into dob, e.g. a year attribute of 1990 gives dob "1990".
                    aadharRequestModel.dob = yearOfBirth
                    careOf = xpp.getAttributeValue(null, DataAttributes.AADHAR_CO_ATTR)
                    aadharRequestModel.careOf = careOf
                    villageTehsil = xpp.getAttributeValue(null, DataAttributes.AADHAR_VTC_ATTR)
                    aadharRequestModel.villageTehsil = villageTehsil
                    postOffice = xpp.getAttributeValue(null, DataAttributes.AADHAR_PO_ATTR)
                    aadharRequestModel.postOffice = postOffice
                    district = xpp.getAttributeValue(null, DataAttributes.AADHAR_DIST_ATTR)
                    aadharRequestModel.district = district
                    state = xpp.getAttributeValue(null, DataAttributes.AADHAR_STATE_ATTR)
                    aadharRequestModel.state = state
                    postCode = xpp.getAttributeValue(null, DataAttributes.AADHAR_PC_ATTR)
                    aadharRequestModel.postCode = postCode
                } else if (eventType == XmlPullParser.END_TAG) {
                    Log.d("End tag ", xpp.name)
                } else if (eventType == XmlPullParser.TEXT) {
                    Log.d("Text ", xpp.text) // here you get the text from xml
                }
                eventType = xpp.next()
            }
        } catch (e: XmlPullParserException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        }

     return aadharRequestModel
    }
}
