package com.alvatia.IvrCall

import android.content.ContentProvider
import android.content.ContentProviderOperation
import android.content.ContentUris
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.provider.ContactsContract
import android.provider.ContactsContract.CommonDataKinds.Phone
import android.provider.ContactsContract.CommonDataKinds.StructuredName
import android.provider.ContactsContract.Data
import android.provider.ContactsContract.RawContacts
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment

/**
 * The phone's contacts store (Robolectric has none): raw contacts with their name and phone data
 * rows, written the way the contacts app writes them and read through the phone-data URIs the
 * contact picker hands back.
 */
class PhoneContacts : ContentProvider() {

    private class Row(val id: Long, val rawContactId: Long, val mimeType: String, val values: ContentValues)

    private val rawContacts = ArrayList<Long>()
    private val rows = ArrayList<Row>()
    private var nextId = 1L

    override fun onCreate() = true

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        val path = uri.pathSegments
        return when {
            path == listOf("raw_contacts") -> {
                val id = nextId++
                rawContacts.add(id)
                ContentUris.withAppendedId(RawContacts.CONTENT_URI, id)
            }
            path == listOf("data") && values != null -> {
                val id = nextId++
                rows.add(Row(id, values.getAsLong(Data.RAW_CONTACT_ID), values.getAsString(Data.MIMETYPE), values))
                ContentUris.withAppendedId(Data.CONTENT_URI, id)
            }
            else -> null
        }
    }

    /** Phone rows (data/phones, data/phones/#, data/#) with the contact's display name. */
    override fun query(uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?, sortOrder: String?): Cursor {
        val columns = projection ?: arrayOf(Phone._ID, Phone.CONTACT_ID, Phone.RAW_CONTACT_ID, Phone.NUMBER, Phone.TYPE, Phone.DISPLAY_NAME, Data.MIMETYPE)
        val cursor = MatrixCursor(columns)
        val path = uri.pathSegments
        val id = if (path.size > 1 && path.last().all { it.isDigit() }) path.last().toLong() else null
        for (row in rows) {
            if (row.mimeType != Phone.CONTENT_ITEM_TYPE || id != null && row.id != id) continue
            val name = rows.firstOrNull { it.rawContactId == row.rawContactId && it.mimeType == StructuredName.CONTENT_ITEM_TYPE }
                    ?.values?.getAsString(StructuredName.DISPLAY_NAME)
            cursor.addRow(columns.map {
                when (it) {
                    Phone._ID -> row.id
                    Phone.CONTACT_ID, Phone.RAW_CONTACT_ID -> row.rawContactId
                    Phone.DISPLAY_NAME -> name
                    Data.MIMETYPE -> row.mimeType
                    else -> row.values.get(it)
                }
            })
        }
        return cursor
    }

    override fun getType(uri: Uri): String? =
            if (uri.pathSegments.firstOrNull() == "data") Phone.CONTENT_ITEM_TYPE else RawContacts.CONTENT_ITEM_TYPE

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?) = 0

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?) = 0

    companion object {
        /** Registers the store under the contacts authority, as the phone has it. */
        fun install() {
            Robolectric.setupContentProvider(PhoneContacts::class.java, ContactsContract.AUTHORITY)
        }

        /**
         * Saves a contact as the contacts app does (a raw contact, its name and its mobile number in
         * one batch) and returns the URI of the phone row, which the contact picker hands back.
         */
        fun add(name: String, number: String): Uri {
            val ops = arrayListOf(
                    ContentProviderOperation.newInsert(RawContacts.CONTENT_URI)
                            .withValue(RawContacts.ACCOUNT_TYPE, null).withValue(RawContacts.ACCOUNT_NAME, null).build(),
                    ContentProviderOperation.newInsert(Data.CONTENT_URI).withValueBackReference(Data.RAW_CONTACT_ID, 0)
                            .withValue(Data.MIMETYPE, StructuredName.CONTENT_ITEM_TYPE)
                            .withValue(StructuredName.DISPLAY_NAME, name).build(),
                    ContentProviderOperation.newInsert(Data.CONTENT_URI).withValueBackReference(Data.RAW_CONTACT_ID, 0)
                            .withValue(Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE)
                            .withValue(Phone.NUMBER, number).withValue(Phone.TYPE, Phone.TYPE_MOBILE).build())
            val results = RuntimeEnvironment.getApplication().contentResolver.applyBatch(ContactsContract.AUTHORITY, ops)
            val dataId = ContentUris.parseId(results[2].uri!!)
            return ContentUris.withAppendedId(Phone.CONTENT_URI, dataId)
        }
    }
}
