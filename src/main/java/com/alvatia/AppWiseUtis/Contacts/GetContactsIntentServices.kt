package com.alvatia.AppWiseUtis.Contacts

import android.Manifest
import android.app.IntentService
import android.content.Intent
import android.content.pm.PackageManager
import android.provider.ContactsContract
import android.support.v4.content.ContextCompat

import com.alvatia.App
import com.alvatia.client.ProductClient
import com.alvatia.util.PreferencesManager

import javax.inject.Inject

import timber.log.Timber

/**
 * Reads the phone's contacts (name and number) and uploads them under the "contacts" TAG of
 * POST /get_credit_score. Runs only for a signed-in user who has granted READ_CONTACTS.
 */
class GetContactsIntentServices : IntentService("GetContactsIntentServices") {

    @Inject
    lateinit var mProductClient: ProductClient

    @Inject
    lateinit var pm: PreferencesManager

    override fun onHandleIntent(intent: Intent?) {
        App.appComponent!!.inject(this)
        // Requests are signed with the API key, so nothing is sent before sign-in.
        if (pm.apiKey == null) {
            return
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            return
        }
        val contacts = readContacts()
        if (contacts.isEmpty()) {
            return
        }
        val map: MutableMap<String, Any> = HashMap()
        map["contacts"] = contacts
        map["contact_count"] = contacts.size
        try {
            val response = mProductClient.uploadGetCreditScore(map, TAG_CONTACTS).blockingFirst()
            Timber.d("Contacts upload: %s", response.result)
        } catch (e: Exception) {
            Timber.e(e, "Contacts upload failed")
        }
    }

    private fun readContacts(): List<Map<String, String>> {
        val contacts = ArrayList<Map<String, String>>()
        val projection = arrayOf(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.Phone.NUMBER)
        val cursor = contentResolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                projection, null, null, null) ?: return contacts
        cursor.use {
            val nameIndex = it.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME)
            val numberIndex = it.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)
            while (it.moveToNext()) {
                val number = it.getString(numberIndex) ?: continue
                val contact = HashMap<String, String>()
                contact["name"] = it.getString(nameIndex) ?: ""
                contact["mobile"] = number
                contacts.add(contact)
            }
        }
        return contacts
    }

    companion object {
        const val TAG_CONTACTS = "contacts"
    }
}
