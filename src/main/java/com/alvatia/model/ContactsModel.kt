/*
 * Contact record whose natural ordering puts members first and then sorts by name.
 */
package com.alvatia.model

import android.net.Uri

class ContactsModel : Comparable<ContactsModel> {


    var name: String? = null
    var mobile: String? = null
    var image: Uri? = null
    var email: String? = null

    var id: Long = 0
    var isMember: Boolean = false


    override fun compareTo(contact: ContactsModel): Int {
        var compareType = 0
        when {
            // xor is true only when exactly one side is a member, and that side sorts first (-1).
            isMember xor contact.isMember -> compareType = if (isMember) -1 else 1
        }


        if (compareType == 0) {
            // Equal membership falls through to case-sensitive name order, and a null name on
            // either side throws.
            compareType = name!!.compareTo(contact.name!!)
        }
        return compareType
    }
}
