/*
 * Holds a user profile as nullable properties that Gson can map from JSON and that Android can
 * pass between components as a Parcelable. The outer model only wraps an optional User. User
 * carries identity, contact, college, family, document-link and credit fields. A User is parceled
 * by writeToParcel and rebuilt by the Parcel constructor, which must read values in exactly the
 * order they were written; CREATOR is the entry point the platform uses for that rebuild. ViewTags
 * groups per-user flags with a restore id.
 */
package com.alvatia.model.event

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class UserModel {
    /**
     * Null until assigned, so callers must handle a model without a user.
     */
    var user: User? = null
    private val additionalProperties: HashMap<String, Any> = HashMap()

    inner class CardData

    /**
     * Nested rather than inner, so it needs no UserModel instance; this is what lets CREATOR build
     * one from a Parcel alone.
     */
    class User : Parcelable {

        /**
         * Starts at 0, while id starts at null; neither is parceled, so both return to these
         * defaults after unparceling.
         */
        var userId: Int? = 0
        private val additionalProperties: HashMap<String, Any> = HashMap()
        var id: Int? = null
        var first_name: String? = null
        var phone_type: String? = null
        var pincode: String? = null
        var course_type: String? = null
        var created_at: String? = null
        var name: String? = null
        var current_address: String? = null
        var phone: String? = null
        var gender: String? = null
        var city: String? = null
        var email: String? = null
        var web_page_url: String? = null
        /**
         * Declared Any?, so whatever JSON type arrives is kept as it is; it is not parceled.
         */
        var cardBalance: Any? = null
        /**
         * Non-null val with no initializer; the Parcel constructor assigns it and turns a null
         * read into an empty string.
         */
        val date_of_joining: String
        /**
         * Gson reads and writes this property under the JSON key referral_code instead of the
         * Kotlin name.
         */
        @SerializedName("referral_code")
        var referralCode: String? = null
        var college_clubs: String? = null
        val date_of_birth: String
        var degree_type: String? = null
        val address_type: String
        var stay_type: String? = null
        var college_type: String? = null
        var valid_mobile: String? = null
        var pocket_money: String? = null
        var degree_length: String? = null
        val user_segment: String
        internal var company: String
        /**
         * Each URL list is written with writeStringList and read back with createStringArrayList;
         * a null list comes back as an empty one.
         */
        var college_id_url: List<String>
        var driver_id_url: List<String>
        var pan_id_url: List<String>
        var aadhar_id_url: List<String>
        var voter_id_url: List<String>
        var government_ids: List<String>
        var rent_aggrement_url: List<String>
        var consumer_bill_url: List<String>
        /**
         * Not written to the parcel; the Parcel constructor sets it to an empty list, so documents
         * do not survive a parcel round trip.
         */
        val documents: List<UserDocumentsModel.Document>
        /**
         * Stored only through setAddress; getAddress does not read it, and it is not parceled.
         */
        private var address: Any? = null
        /**
         * The credit and payment figures from here to unpaid_pending_amount are not parceled and
         * come back null after unparceling.
         */
        var total_credit_used: Any? = null
        var total_credit_payment_pending: Int? = null
        var available_credit_limit: Int? = null
        var amount_paid_after_due_date: Any? = null
        var amount_paid_by_due_date: Any? = null
        var total_overdue_payment: Any? = null
        var credit_limit: Int? = null
        var unpaid_pending_amount: Any? = null
        /**
         * Assignable only inside User or by reflective field access such as Gson's; it is not
         * parceled.
         */
        var view_tags: ViewTags? = null
            private set
        /**
         * Not parceled, so it resets to false when a User is unparceled.
         */
        var isAmbassador: Boolean = false

        var state: Any? = null
        var referral: Any? = null

        // Returns the current address rather than the stored address object.
        fun getAddress(): Any? {
            return current_address
        }

        fun setAddress(address: Any?) {
            this.address = address
        }

        var college_name: String? = null
        var college_marks: String? = null
        var father_name: String? = null
        var father_contact: String? = null
        var reference_connect: String? = null
        var selfie_url: String? = null
        var parents_occupation: String? = null
        var things_owned: String? = null
        var parents_number: String? = null
        var parents_number_given: String? = null
        var reference_quality: String? = null
        var behaviour: String? = null
        var repayment: String? = null
        var additional_comments: String? = null
        var other_profile_url: String? = null
        val stream: String
        var future_plan: String? = null
        var bank_account: String? = null
        val locality: String

        /**
         * Backing value for salary, read from the parcel with an empty-string fallback.
         */
        val take_home_salary: String

        /**
         * Computed on each read from take_home_salary, so the two always agree.
         */
        val salary: String
            get() = take_home_salary

        /**
         * Same aliasing as salary, over user_segment.
         */
        val segment: String
            get() = user_segment

        /**
         * Writes the parceled fields in a fixed sequence that the Parcel constructor mirrors one
         * for one. Adding, removing or reordering a write without the same change to the reads
         * shifts every later value into the wrong field. Strings go out with writeString and lists
         * with writeStringList, and both accept null. Fields such as id, documents, the credit
         * figures, view_tags and isAmbassador are not written at all.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeStringList(this.aadhar_id_url)
            dest.writeString(this.additional_comments)
            // anniversary and birthday are declared further down, but parcel order follows these
            // calls, not the order of the declarations.
            dest.writeString(this.anniversary)
            dest.writeString(this.bank_account)
            dest.writeString(this.behaviour)
            dest.writeString(this.birthday)
            dest.writeString(this.college_clubs)
            dest.writeStringList(this.college_id_url)
            dest.writeString(this.college_marks)
            dest.writeString(this.college_name)
            dest.writeString(this.college_type)
            dest.writeStringList(this.consumer_bill_url)
            dest.writeString(this.course_type)
            dest.writeString(this.created_at)
            dest.writeString(this.current_address)
            dest.writeString(this.city)
            dest.writeString(this.pincode)
            // locality through date_of_birth sit between pincode and degree_length, so the reads
            // must keep exactly the same position.
            dest.writeString(this.locality)
            dest.writeString(this.company)
            dest.writeString(this.date_of_joining)
            dest.writeString(this.take_home_salary)
            dest.writeString(this.user_segment)
            dest.writeString(this.address_type)
            dest.writeString(this.date_of_birth)
            dest.writeString(this.degree_length)
            dest.writeString(this.degree_type)
            dest.writeStringList(this.driver_id_url)
            dest.writeString(this.email)
            dest.writeString(this.father_contact)
            dest.writeString(this.father_name)
            dest.writeString(this.first_name)
            dest.writeString(this.stream)
            dest.writeString(this.fb_profile_link)
            dest.writeString(this.future_plan)
            dest.writeString(this.gender)
            dest.writeString(this.google_profile_link)
            dest.writeStringList(this.government_ids)
            dest.writeString(this.linkedin_profile_link)
            dest.writeString(this.name)
            dest.writeString(this.other_profile_url)
            dest.writeStringList(this.pan_id_url)
            dest.writeString(this.parents_number)
            dest.writeString(this.parents_number_given)
            dest.writeString(this.parents_occupation)
            dest.writeString(this.phone)
            dest.writeString(this.phone_type)
            dest.writeString(this.pocket_money)
            dest.writeString(this.reference_connect)
            dest.writeString(this.reference_quality)
            dest.writeStringList(this.rent_aggrement_url)
            dest.writeString(this.repayment)
            dest.writeString(this.selfie_url)
            dest.writeString(this.stay_type)
            dest.writeString(this.things_owned)
            dest.writeString(this.twitter_link)
            dest.writeString(this.updated_at)
            dest.writeString(this.valid_mobile)
            dest.writeStringList(this.voter_id_url)
            dest.writeString(this.web_page_url)
            // Last value written; the constructor reads referralCode last as well.
            dest.writeString(this.referralCode)
        }

        var linkedin_profile_link: String? = null
        var fb_profile_link: String? = null
        var twitter_link: String? = null
        var google_profile_link: String? = null
        var updated_at: String? = null
        var birthday: String? = null
        var anniversary: String? = null


        /**
         * The only constructor declared in User, reached through CREATOR. Property initializers
         * run first, then this body reads values in the order writeToParcel wrote them. Lists fall
         * back to an empty ArrayList when the parcel holds a null list. The non-null String
         * properties fall back to an empty string, so a User written with nulls there reads back
         * with "" instead of null.
         */
        protected constructor(`in`: Parcel) {
            // Gives every list property an empty starting value; all but documents are then
            // replaced by the parcel reads below.
            aadhar_id_url = ArrayList()
            college_id_url = ArrayList()
            consumer_bill_url = ArrayList()
            documents = ArrayList()
            driver_id_url = ArrayList()
            government_ids = ArrayList()
            pan_id_url = ArrayList()
            rent_aggrement_url = ArrayList()
            voter_id_url = ArrayList()
            // createStringArrayList returns null when a null list was written, hence the empty
            // fallback.
            aadhar_id_url = `in`.createStringArrayList() ?: ArrayList()
            additional_comments = `in`.readString()
            anniversary = `in`.readString()
            bank_account = `in`.readString()
            behaviour = `in`.readString()
            birthday = `in`.readString()
            college_clubs = `in`.readString()
            college_id_url = `in`.createStringArrayList() ?: ArrayList()
            college_marks = `in`.readString()
            college_name = `in`.readString()
            college_type = `in`.readString()
            consumer_bill_url = `in`.createStringArrayList() ?: ArrayList()
            course_type = `in`.readString()
            created_at = `in`.readString()
            current_address = `in`.readString()
            city = `in`.readString()
            pincode = `in`.readString()
            // Example: a User whose locality was null is written as a null string, and this line
            // turns it into "". The same applies to the six lines after it, so a round trip is not
            // exact for those fields.
            locality = `in`.readString() ?: ""
            company = `in`.readString() ?: ""
            date_of_joining = `in`.readString() ?: ""
            take_home_salary = `in`.readString() ?: ""
            user_segment = `in`.readString() ?: ""
            address_type = `in`.readString() ?: ""
            date_of_birth = `in`.readString() ?: ""
            degree_length = `in`.readString()
            degree_type = `in`.readString()
            driver_id_url = `in`.createStringArrayList() ?: ArrayList()
            email = `in`.readString()
            father_contact = `in`.readString()
            father_name = `in`.readString()
            first_name = `in`.readString()
            // stream gets the same empty-string fallback and is read in its written slot, between
            // first_name and fb_profile_link.
            stream = `in`.readString() ?: ""
            fb_profile_link = `in`.readString()
            future_plan = `in`.readString()
            gender = `in`.readString()
            google_profile_link = `in`.readString()
            government_ids = `in`.createStringArrayList() ?: ArrayList()
            linkedin_profile_link = `in`.readString()
            name = `in`.readString()
            other_profile_url = `in`.readString()
            pan_id_url = `in`.createStringArrayList() ?: ArrayList()
            parents_number = `in`.readString()
            parents_number_given = `in`.readString()
            parents_occupation = `in`.readString()
            phone = `in`.readString()
            phone_type = `in`.readString()
            pocket_money = `in`.readString()
            reference_connect = `in`.readString()
            reference_quality = `in`.readString()
            rent_aggrement_url = `in`.createStringArrayList() ?: ArrayList()
            repayment = `in`.readString()
            selfie_url = `in`.readString()
            stay_type = `in`.readString()
            things_owned = `in`.readString()
            twitter_link = `in`.readString()
            updated_at = `in`.readString()
            valid_mobile = `in`.readString()
            voter_id_url = `in`.createStringArrayList() ?: ArrayList()
            web_page_url = `in`.readString()
            referralCode = `in`.readString()
        }

        /**
         * 0 means the parceled data holds no file descriptors.
         */
        override fun describeContents(): Int {
            return 0
        }

        // Salary and segment stay as read; these setters ignore the given value.
        fun setSalary(take_home_salary: String) {
        }

        fun setSegment(user_segment: String) {
        }

        companion object {

            @JvmField
            val CREATOR: Parcelable.Creator<User> = object : Parcelable.Creator<User> {
                override fun createFromParcel(source: Parcel): User {
                    // Delegates to the protected Parcel constructor, which is reachable here
                    // because the companion sits inside User.
                    return User(source)
                }

                // Used by the platform for typed arrays; every slot starts as null.
                override fun newArray(size: Int): Array<User?> {
                    return arrayOfNulls(size)
                }
            }
        }


    }

    /**
     * Inner class, so each instance needs an enclosing UserModel, and code inside the nested User
     * cannot create one on its own. Its three flags start false, and restoreId starts as an empty
     * string even though the type allows null.
     */
    inner class ViewTags {
        var wetSignRequest: Boolean = false
        var esign: Boolean = false
        var editable: Boolean = false
        var restoreId: String? = ""


    }
}
