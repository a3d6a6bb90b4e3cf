/*
 * Records what the user types into one text field and passes the collected snapshots to
 * App.allAnalytics. As a TextWatcher, only afterTextChanged does work, storing one snapshot per
 * edit; sendTypingDataAnalytics later sends the whole batch labelled with the field's tag, then
 * empties the list so the next batch starts fresh.
 */
package com.alvatia.util

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.widget.AutoCompleteTextView
import android.widget.EditText
import com.alvatia.App
import com.alvatia.widgets.TypefaceTextInputEditText

class ListenerTextChange : TextWatcher {

    private var mContext: Context
    internal var mEdittextview: EditText
    private val userTypingData = ArrayList<String>()

   /**
    * Both constructors only differ in the field type they accept; either field is kept as the
    * EditText whose tag labels the batch.
    */
   constructor(context: Context, edittext: AutoCompleteTextView) {
        mContext = context
        mEdittextview = edittext
   }

   constructor(context: Context, edittext: TypefaceTextInputEditText) {
        mContext = context
        mEdittextview = edittext
   }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

    }

    // Keeps every state of the text, with all whitespace removed
    override fun afterTextChanged(s: Editable) {
        // Typing "a", then a space, then "b" adds "a", "a" and "ab", so entries can repeat.
        userTypingData.add(s.toString().replace("\\s+".toRegex(), ""))
    }

    fun sendTypingDataAnalytics() {
        if (userTypingData != null && userTypingData.size > 0) {
            try {
                val stringArray = arrayOfNulls<String>(userTypingData.size)
                // An unset tag becomes an empty label; clear is only reached if userTyping
                // returns, so a thrown error keeps the entries for the next send.
                App.allAnalytics!!.userTyping(if (mEdittextview.tag != null) mEdittextview.tag.toString() else "", userTypingData)
                userTypingData.clear()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

    }

}
