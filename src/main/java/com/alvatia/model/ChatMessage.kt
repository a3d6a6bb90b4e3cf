/*
 * Holds one chat entry as a Serializable object, with optional product, movie, agent and
 * extra-data fields. Each constructor fills a different subset of these fields. Constructors
 * without sender arguments use "rcsupport" as both sender name and mobile, the current time,
 * STREAM_TYPE.UP and sentStatus 0. Every instance also captures the device coordinates from the
 * app's PreferencesManager when it is built. The nested types cover image attachments, a
 * Parcelable product and a string-based location.
 */
package com.alvatia.model

import android.os.Parcel
import android.os.Parcelable
import com.alvatia.App
import com.alvatia.util.PreferencesManager
import java.io.Serializable
import java.util.UUID

class ChatMessage : Serializable {

    /**
     * Marked transient so Java serialization skips it. It must stay declared above information,
     * because Kotlin runs property initializers top-down and the Information constructor reads pm.
     */
    @Transient
    internal var pm: PreferencesManager = App.preferenceManager
    var fromName: String? = null
    /**
     * Each instance gets a fresh random UUID and no constructor overwrites it, so two messages
     * built from identical arguments still have different ids.
     */
    var message_id = UUID.randomUUID().toString()
    var fromMobile: String? = null
    var message: String? = null
    var productURL: String? = null
    var product_price: String? = null
    var product_image: String? = null
    var product_name: String? = null
    var agent_name: String? = null
    var timeStamp: Long = 0
    var type: Int = 0
    var streamType: Int = 0
    var sentStatus: Int = 0
    var readStatus: Int = 0
    var product_detail: String? = null
    var date: String? = null
    /**
     * Built once while the field initializers run, so the coordinates are those stored in
     * preferences when the message object was created.
     */
    val information = Information()
    var extraData: String? = null

    /**
     * Readers of this form must handle readStatus, extraData, agent_name and the product fields
     * being left at their defaults (0 or null).
     */
    constructor(from_name: String, from_mobile: String, message: String, timeStamp: Long, type: Int, stream_type: Int, sent_status: Int) {
        this.fromName = from_name
        this.fromMobile = from_mobile
        this.message = message
        this.timeStamp = timeStamp
        this.type = type
        this.streamType = stream_type
        this.sentStatus = sent_status
    }

    constructor(from_name: String, from_mobile: String, message: String, timeStamp: Long, type: Int, stream_type: Int, sent_status: Int, agent_name: String) {
        this.fromName = from_name
        this.fromMobile = from_mobile
        this.message = message
        this.timeStamp = timeStamp
        this.type = type
        this.streamType = stream_type
        this.sentStatus = sent_status
        this.agent_name = agent_name
    }

    /**
     * Parcel values are positional, so the parcel must hold exactly fromName, message, fromMobile,
     * timeStamp, type, streamType, sentStatus and readStatus in this order. Note that message
     * comes before fromMobile here.
     */
    protected constructor(in1: Parcel) {
        this.fromName = in1.readString()
        this.message = in1.readString()
        this.fromMobile = in1.readString()
        this.timeStamp = in1.readLong()
        this.type = in1.readInt()
        this.streamType = in1.readInt()
        this.sentStatus = in1.readInt()
        this.readStatus = in1.readInt()
    }

    /**
     * Builds an outgoing message stamped with System.currentTimeMillis(), not with a
     * caller-supplied time.
     */
    constructor(message: String, type: Int) {
        this.fromName = "rcsupport"
        this.fromMobile = "rcsupport"
        this.message = message
        this.timeStamp = System.currentTimeMillis()
        this.type = type
        this.streamType = STREAM_TYPE.UP
        this.sentStatus = 0
    }

    /**
     * The message text is fixed and only the product fields vary. productURL, product_price,
     * product_image and product_name come straight from the arguments.
     */
    constructor(type: Int, product_url: String, price: String, image_url: String, product_name: String) {
        this.fromName = "rcsupport"
        this.fromMobile = "rcsupport"
        this.message = "I want credit for Online Shopping"
        this.productURL = product_url
        this.product_price = price
        this.product_image = image_url
        this.product_name = product_name
        this.timeStamp = System.currentTimeMillis()
        this.type = type
        this.streamType = STREAM_TYPE.UP
        this.sentStatus = 0
    }

    /**
     * Same as the two-argument form, except that the caller chooses the stream type instead of
     * getting UP.
     */
    constructor(message: String, type: Int, stream_type: Int) {
        this.fromName = "rcsupport"
        this.fromMobile = "rcsupport"
        this.message = message
        this.timeStamp = System.currentTimeMillis()
        this.type = type
        this.streamType = stream_type
        this.sentStatus = 0
    }

    // Movie booking message: theater name and show timings reuse the product fields
    constructor(message: String, type: Int, movie_name: String, theaterName: String, showTimings: String, date: String) {
        this.fromName = "rcsupport"
        this.fromMobile = "rcsupport"
        this.message = message
        this.productURL = theaterName
        this.product_name = movie_name
        this.product_detail = showTimings
        // No other constructor sets date, so it is null for every other kind of message.
        this.date = date
        this.timeStamp = System.currentTimeMillis()
        this.type = type
        this.streamType = STREAM_TYPE.UP
        this.sentStatus = 0
    }

    /**
     * The codes are not contiguous, for example 35, 37, 39 and 40, so any new code must be checked
     * against all of these values to avoid a collision.
     */
    object TYPE {
        val NONE = -1
        val AUDIO = 0
        val TEXT = 1
        val IMAGE = 2
        val PAYMENT = 35
        val DIALOG_FLOW_CHOICES = 37
        val I_Agree = 39
        val GET_INPUT = 40
    }

    /**
     * UP is 0, which is also the Int default of streamType.
     */
    object STREAM_TYPE {
        val UP = 0
    }

    /**
     * Same field set as the seven-argument constructor, plus extraData.
     */
    constructor(from_name: String, from_mobile: String, message: String, extra_data: String, timeStamp: Long, type: Int, stream_type: Int, sent_status: Int) {
        this.fromName = from_name
        this.fromMobile = from_mobile
        this.message = message
        this.extraData = extra_data
        this.timeStamp = timeStamp
        this.type = type
        this.streamType = stream_type
        this.sentStatus = sent_status
    }

    constructor(from_name: String, from_mobile: String, message: String, extra_data: String, timeStamp: Long, type: Int, stream_type: Int, sent_status: Int, agent_name: String) {
        this.fromName = from_name
        this.fromMobile = from_mobile
        this.message = message
        this.extraData = extra_data
        this.timeStamp = timeStamp
        this.type = type
        this.streamType = stream_type
        this.sentStatus = sent_status
        this.agent_name = agent_name
    }

    // Device location at the time the message is created
    inner class Information : Serializable {
        /**
         * Only code in the same module can change the coordinates, and the constructor below seeds
         * them.
         */
        var lat: Double = 0.toDouble()
            internal set
        var lng: Double = 0.toDouble()
            internal set

        /**
         * Being an inner class, Information needs an enclosing ChatMessage, and that is what gives
         * it access to pm.
         */
        internal constructor() {
            lat = pm.currentLatitude
            lng = pm.currentLongitude
        }
    }

    /**
     * Plain holder for image file paths and URLs. The lateinit fields throw if they are read
     * before they are assigned.
     */
    class ImageMessage : Serializable {

        lateinit var thumbnailFilePath: String
        lateinit var thumbnailSmallFilePath: String
        lateinit var filePathOriginal: String
        lateinit var url: String
        var image_tag: String? = ""
        internal var file_url = HashMap<String, String>()
        internal var file_text = HashMap<String, String>()
        lateinit var successUrl: String

        /**
         * Returns a new iterator over the file_url entries on every access. Because it is typed
         * Iterator<*>, callers must cast each element to Map.Entry<String, String>. Changing
         * file_url during iteration makes the HashMap iterator throw
         * ConcurrentModificationException.
         */
        val iterator: Iterator<*>
            get() = file_url.entries.iterator()

        /**
         * Each quote char is turned into a String with toString() so that the expression stays
         * String concatenation.
         */
        override fun toString(): String {
            return "ImageMessage{" +
                    "thumbnailFilePath='" + thumbnailFilePath + '\''.toString() +
                    ", thumbnailSmallFilePath='" + thumbnailSmallFilePath + '\''.toString() +
                    ", filePathOriginal='" + filePathOriginal + '\''.toString() +
                    ", url='" + url + '\''.toString() +
                    ", success_url='" + successUrl + '\''.toString() +
                    ", image_tag='" + image_tag + '\''.toString() +
                    ", file_url=" + file_url +
                    ", file_text=" + file_text +
                    '}'.toString()
        }
    }

    class Product : Parcelable {
        var thumbnail_location: String
        var updatedAt: String
        var productId: String
        var isExpired: Boolean = false
        var attribute: String
        var brand: String
        var cart_id: String
        var created_at: String
        var description: String
        var id: Int = 0
        var name: String
        var price: String
        var oldPrice: String
            internal set

        /**
         * Reads fields in the same order that writeToParcel writes them. id is never parcelled, so
         * a restored Product always has id 0.
         */
        protected constructor(`in`: Parcel) {
            thumbnail_location = `in`.readString()
            updatedAt = `in`.readString()
            productId = `in`.readString()
            isExpired = `in`.readByte().toInt() != 0
            attribute = `in`.readString()
            brand = `in`.readString()
            cart_id = `in`.readString()
            created_at = `in`.readString()
            description = `in`.readString()
            name = `in`.readString()
            price = `in`.readString()
            oldPrice = `in`.readString()
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(thumbnail_location)
            dest.writeString(updatedAt)
            dest.writeString(productId)
            // The Boolean is stored as one byte: true becomes 1 and false becomes 0. The reading
            // side treats any non-zero byte as true.
            dest.writeByte((if (isExpired) 1 else 0).toByte())
            dest.writeString(attribute)
            dest.writeString(brand)
            dest.writeString(cart_id)
            dest.writeString(created_at)
            dest.writeString(description)
            dest.writeString(name)
            dest.writeString(price)
            dest.writeString(oldPrice)
        }

        /**
         * Returning 0 tells Android that no file descriptors are among the parcelled contents.
         */
        override fun describeContents(): Int {
            return 0
        }

        companion object {

            @JvmField
            val CREATOR: Parcelable.Creator<Product> = object : Parcelable.Creator<Product> {
                override fun createFromParcel(`in`: Parcel): Product {
                    return Product(`in`)
                }

                // Returns an array of the requested size filled with nulls, for example size 3
                // gives [null, null, null].
                override fun newArray(size: Int): Array<Product?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * Unlike Information, which uses Doubles, this class keeps coordinates as Strings. All three
     * fields throw if read before assignment.
     */
    class Location {

        lateinit var lat: String
        lateinit var lng: String
        lateinit var static_url: String
            internal set
    }

    companion object {
        /**
         * Fixes the Java serialization stream version. Changing this value makes previously
         * serialized ChatMessage data fail to deserialize with InvalidClassException.
         */
        const val serialVersionUID = 4209360273818925922L
    }
}
