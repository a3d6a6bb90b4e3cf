/*
 * Turns epoch millisecond timestamps and date strings into display text, and parses year-month-day
 * strings back into epoch millis. Each method builds its own SimpleDateFormat, so calls share no
 * formatter state. Timestamp formatters use the device's default zone, while getDateTimeFormat
 * reads its input as IST. The duration constants are millisecond counts that callers can read but
 * not reassign.
 */
package com.alvatia.util

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

import kotlin.jvm.JvmStatic

object TimeUtils {


    /**
     * All values are milliseconds. The Int products stay below Int.MAX_VALUE (a day is
     * 86,400,000), so nothing is lost before the Long conversion, and init assigns the same values
     * again.
     */
    var ONE_SECOND = (1000).toLong()
        private set
    var ONE_MINUTE = (1000 * 60).toLong()
        private set
    var ONE_HOUR = (1000 * 60 * 60).toLong()
        private set
    var ONE_DAY = (1000 * 60 * 60 * 24).toLong()
        private set
    var ONE_DAY_IN_MILLISECONDS: Long = 86400000
        private set

    init {
        ONE_SECOND = 1000
        ONE_MINUTE = ONE_SECOND * 60
        ONE_HOUR = ONE_MINUTE * 60
        ONE_DAY = ONE_HOUR * 24
        ONE_DAY_IN_MILLISECONDS = 86400000
    }


    fun formatTimeStamp(timeStamp: Long): String {

        val simpleDateFormat = SimpleDateFormat("hh:mm aaa")
        val date = Calendar.getInstance()
        date.timeInMillis = timeStamp


        var formattedDate: String = simpleDateFormat.format(date.time)

        // The pattern uses the default locale, whose AM/PM marker may come out dotted, so it is
        // normalised here.
        formattedDate = formatAMPM(formattedDate)

        return formattedDate
    }

    /**
     * Only one marker kind is replaced, and "p.m." is checked only when "a.m." is absent; for
     * example "10:05 p.m." becomes "10:05 pm".
     */
    fun formatAMPM(date: String): String {
        var strDate = date
        if (strDate.contains("a.m.")) {
            strDate = strDate.replace("a.m.", "am")
        } else if (strDate.contains("p.m.")) {
            strDate = strDate.replace("p.m.", "pm")
        }
        return strDate
    }


    fun getDateTimeFormat(oldDate: String, newDateTimeFormat: String): String {
        val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
        var resultDate = ""
        try {
            // The input is read as IST but outputFormat prints in the default zone, so the result
            // shifts by the zone difference; unparseable input returns an empty string.
            format.timeZone = TimeZone.getTimeZone("IST")
            val date = format.parse(oldDate)
            val outputFormat = SimpleDateFormat(newDateTimeFormat, Locale.getDefault())
            resultDate = outputFormat.format(date)
        } catch (e: ParseException) {
            e.printStackTrace()
        }

        return resultDate
    }


    fun formatTimeStampWithdate(timeStamp: Long): String {

        val simpleDateFormat = SimpleDateFormat("dd-MMM-yyyy hh:mm a")
        val date = Calendar.getInstance()
        date.timeInMillis = timeStamp


        val formattedDate: String = simpleDateFormat.format(date.time)


        return formattedDate
    }

    fun formatTimeStampToDay(timeStamp: Long, dateFormat: String): String {
        val simpleDateFormat = SimpleDateFormat(dateFormat, Locale.getDefault())
        val date = Calendar.getInstance()
        date.timeInMillis = timeStamp
        return simpleDateFormat.format(date.time)
    }


    /**
     * Reads the string as midnight of that day in the default zone and returns its epoch millis.
     * Returns null when the string is not in year-month-day form.
     */
    fun getDayInMillis(dateString: String): Long? {
        val format = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        var date: Date? = null
        try {
            date = format.parse(dateString)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        val calendar = Calendar.getInstance()
        // A parse failure leaves date null, so null is returned here; lenient parsing rolls an
        // out-of-range month or day over instead of failing.
        calendar.time = date ?: return null
        return calendar.timeInMillis
    }





        /**
         * Returns true when date is earlier than the current moment, comparing full timestamps
         * rather than calendar days.
         */
        @JvmStatic
        fun afterToday(date: Date): Boolean {
            val today = Calendar.getInstance()
            return date.before(today.time)
        }


}
