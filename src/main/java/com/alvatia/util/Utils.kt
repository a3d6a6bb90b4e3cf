package com.alvatia.util

import android.accounts.AccountManager
import android.annotation.SuppressLint
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.ContentUris
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Matrix
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.DocumentsContract
import android.provider.MediaStore
import android.provider.Settings
import android.support.design.widget.Snackbar
import android.support.v4.content.FileProvider
import android.telephony.TelephonyManager
import android.text.Html
import android.util.Patterns
import android.util.TypedValue
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.webkit.MimeTypeMap
import android.widget.TextView
import android.widget.Toast
import com.alvatia.App
import com.alvatia.AppWiseUtis.AppWise
import com.alvatia.R
import com.alvatia.model.OrderOnlineModel
import com.alvatia.util.ImageCompressor.Compressor
import com.alvatia.util.ImageCompressor.ImageUtil
import com.freshchat.consumer.sdk.Freshchat
import com.freshchat.consumer.sdk.FreshchatMessage
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.net.URLDecoder
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * App-wide helpers: snackbars, keyboard, connectivity, dates, files and images, device facts and
 * a few SDK shortcuts. Everything lives in the companion, so callers use Utils.x(...).
 */
class Utils {

    companion object {

        private const val PLAY_SERVICES_RESOLUTION_REQUEST = 9000
        private const val BLUR_THRESHOLD = 100.0
        private const val APP_FOLDER = "/alvatia/"
        private const val FILE_PROVIDER_SUFFIX = ".clientFileProvider"
        private const val OTP_LENGTH = 4

        // ---------------------------------------------------------------- text and snackbars

        /**
         * True for null, empty or blank text.
         */
        @JvmStatic
        fun isEmpty(text: String?): Boolean {
            return text == null || text.trim().isEmpty()
        }

        /**
         * A short snackbar over the activity's content. Nothing is shown without an activity.
         */
        @JvmStatic
        fun snackPeak(activity: Activity?, message: String) {
            if (activity == null) return
            Snackbar.make(contentView(activity), message, Snackbar.LENGTH_SHORT).show()
        }

        /**
         * A long snackbar whose action runs [function] on every tap, e.g. a retry.
         */
        @JvmStatic
        fun showSnackbarActionable(activity: Activity, message: String, actionText: String, function: () -> Unit) {
            Snackbar.make(contentView(activity), message, Snackbar.LENGTH_LONG)
                    .setAction(actionText, SnackbarActionableListener(function))
                    .show()
        }

        /**
         * A snackbar that stays until its OK action (or a swipe) dismisses it.
         */
        @JvmStatic
        fun showSnackbarIndefinite(activity: Activity, message: String) {
            Snackbar.make(contentView(activity), message, Snackbar.LENGTH_INDEFINITE)
                    .setAction(activity.getString(R.string.ok), SnackbarIndefiniteClickListener)
                    .show()
        }

        /**
         * Like showSnackbarIndefinite, with room for up to five lines of text.
         */
        @JvmStatic
        fun showMultilineSnackbarIndefinite(activity: Activity, message: String) {
            val snackbar = Snackbar.make(contentView(activity), message, Snackbar.LENGTH_INDEFINITE)
                    .setAction(activity.getString(R.string.ok), MultilineSnackbarClickListener)
            snackbar.view.findViewById<TextView>(R.id.snackbar_text).maxLines = 5
            snackbar.show()
        }

        private fun contentView(activity: Activity): View {
            return activity.findViewById(android.R.id.content)
        }

        @JvmStatic
        fun hideKeyboard(activity: Activity) {
            val view = activity.currentFocus ?: View(activity)
            val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(view.windowToken, 0)
        }

        @JvmStatic
        fun convertDpToPx(dp: Int, context: Context): Int {
            return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(),
                    context.resources.displayMetrics).toInt()
        }

        @JvmStatic
        fun isEmailValid(email: String): Boolean {
            return Patterns.EMAIL_ADDRESS.matcher(email).matches()
        }

        /**
         * Turns an install referrer such as "utm_source=a&utm_campaign=b" into a map. Null when
         * there is no referrer.
         */
        @JvmStatic
        fun getReferrerMap(referrer: String?): HashMap<String, String>? {
            if (isEmpty(referrer)) return null
            val decoded = try {
                URLDecoder.decode(referrer, "UTF-8")
            } catch (e: Exception) {
                referrer!!
            }
            val map = HashMap<String, String>()
            for (pair in decoded.split("&")) {
                val index = pair.indexOf('=')
                if (index > 0) {
                    map[pair.substring(0, index).trim()] = pair.substring(index + 1).trim()
                }
            }
            return map
        }

        /**
         * The first stand-alone group of OTP_LENGTH digits in the SMS, or null when there is none.
         */
        @JvmStatic
        fun getVerificationCodeFromMessage(message: String): String? {
            return Regex("\\b\\d{$OTP_LENGTH}\\b").find(message)?.value
        }

        @JvmStatic
        fun convertMapToJson(map: Map<String, String>): JSONObject {
            return JSONObject(map)
        }

        // ---------------------------------------------------------------- connectivity and OS

        @JvmStatic
        fun isConnectingToInternet(context: Context): Boolean {
            val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
            val info = manager?.activeNetworkInfo
            return info != null && info.isConnected
        }

        @JvmStatic
        fun isOsGreaterOrEqualLolipop(): Boolean {
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
        }

        /**
         * True when Google Play services can be used. A fixable problem shows the Play services
         * dialog to the user.
         */
        @JvmStatic
        fun checkPlayServices(activity: Activity): Boolean {
            val availability = GoogleApiAvailability.getInstance()
            val result = availability.isGooglePlayServicesAvailable(activity)
            if (result != ConnectionResult.SUCCESS) {
                if (availability.isUserResolvableError(result)) {
                    availability.getErrorDialog(activity, result, PLAY_SERVICES_RESOLUTION_REQUEST)?.show()
                }
                return false
            }
            return true
        }

        /**
         * The installed Play services version name, or "" when it is not installed.
         */
        @JvmStatic
        fun getGooglePlayServiceVersion(): String {
            return try {
                App.appContext.packageManager
                        .getPackageInfo(GoogleApiAvailability.GOOGLE_PLAY_SERVICES_PACKAGE, 0).versionName ?: ""
            } catch (e: PackageManager.NameNotFoundException) {
                ""
            }
        }

        /**
         * The version code of this app, or 0 when the package cannot be read.
         */
        @JvmStatic
        fun getAppVersionNumber(): Int {
            return try {
                @Suppress("DEPRECATION")
                App.appContext.packageManager.getPackageInfo(App.appContext.packageName, 0).versionCode
            } catch (e: PackageManager.NameNotFoundException) {
                0
            }
        }

        /**
         * Opens the store page of [packageName], in the Play Store app when present, else in the
         * browser.
         */
        @JvmStatic
        fun updateApp(activity: Activity, packageName: String) {
            try {
                activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")))
            } catch (e: ActivityNotFoundException) {
                activity.startActivity(Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=$packageName")))
            }
        }

        // ---------------------------------------------------------------- device

        /**
         * The Settings.Secure.ANDROID_ID of this device ("" if unavailable).
         */
        @SuppressLint("HardwareIds")
        @JvmStatic
        fun getDeviceId(): String {
            return Settings.Secure.getString(App.appContext.contentResolver, Settings.Secure.ANDROID_ID) ?: ""
        }

        /**
         * The id sent as resource_id: the ANDROID_ID App stores at start, read afresh if App has
         * not stored it yet.
         */
        @JvmStatic
        fun getResourceId(): String {
            return if (isEmpty(App.ANDROID_ID)) getDeviceId() else App.ANDROID_ID
        }

        /**
         * The IMEI when the phone-state permission allows reading it, else "".
         */
        @SuppressLint("MissingPermission", "HardwareIds")
        @JvmStatic
        fun getImeiNo(): String {
            return try {
                val manager = App.appContext.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?
                        ?: return ""
                @Suppress("DEPRECATION")
                val imei = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) manager.imei else manager.deviceId
                imei ?: ""
            } catch (e: Exception) {
                ""
            }
        }

        /**
         * Manufacturer and model, e.g. "Samsung SM-G960F"; the model alone when it already names
         * the manufacturer.
         */
        @JvmStatic
        fun getDeviceName(): String {
            val manufacturer = Build.MANUFACTURER ?: ""
            val model = Build.MODEL ?: ""
            val name = if (model.toLowerCase(Locale.ENGLISH).startsWith(manufacturer.toLowerCase(Locale.ENGLISH))) model
            else "$manufacturer $model"
            return name.trim().capitalize()
        }

        @JvmStatic
        fun isDeviceEmulator(): Boolean {
            return (Build.FINGERPRINT.startsWith("generic")
                    || Build.FINGERPRINT.startsWith("unknown")
                    || Build.MODEL.contains("google_sdk")
                    || Build.MODEL.contains("Emulator")
                    || Build.MODEL.contains("Android SDK built for")
                    || Build.MANUFACTURER.contains("Genymotion")
                    || Build.HARDWARE.contains("goldfish")
                    || Build.HARDWARE.contains("ranchu")
                    || (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"))
                    || Build.PRODUCT == "google_sdk"
                    || Build.PRODUCT.startsWith("sdk"))
        }

        /**
         * True for test-keys builds or when an su binary is present.
         */
        @JvmStatic
        fun isDeviceRooted(): Boolean {
            val tags = Build.TAGS
            if (tags != null && tags.contains("test-keys")) return true
            val suPaths = arrayOf("/system/app/Superuser.apk", "/sbin/su", "/system/bin/su", "/system/xbin/su",
                    "/data/local/xbin/su", "/data/local/bin/su", "/system/sd/xbin/su",
                    "/system/bin/failsafe/su", "/data/local/su", "/su/bin/su")
            return suPaths.any { File(it).exists() }
        }

        /**
         * The Google accounts on the device, for picking an email. Empty without permission.
         */
        @JvmStatic
        fun getGmailIds(context: Context): ArrayList<String> {
            val ids = ArrayList<String>()
            try {
                for (account in AccountManager.get(context).getAccountsByType("com.google")) {
                    if (Patterns.EMAIL_ADDRESS.matcher(account.name).matches() && !ids.contains(account.name)) {
                        ids.add(account.name)
                    }
                }
            } catch (e: SecurityException) {
                e.printStackTrace()
            }
            return ids
        }

        // ---------------------------------------------------------------- AppWise and chat

        /**
         * Starts the AppWise upload of the device data (contacts, SMS, location, device details)
         * as the app config allows. Callers check the AppWise permissions first.
         */
        @JvmStatic
        fun initializeAppwise(activity: Activity) {
            AppWise(activity).initialize()
        }

        /**
         * Sends [message] into the user's support conversation.
         */
        @JvmStatic
        fun sendFreshchatMessage(context: Context, message: String) {
            Freshchat.sendMessage(context, FreshchatMessage().setMessage(message))
        }

        // ---------------------------------------------------------------- dates

        private val DATE_TIME = Regex("^(\\d{4})-(\\d{1,2})-(\\d{1,2})(?:[T ](\\d{1,2}):(\\d{2})(?::(\\d{2}))?)?")
        private val DAY_FIRST = Regex("^(\\d{1,2})[-/](\\d{1,2})[-/](\\d{4})")

        /**
         * Reads the date forms the app meets: "yyyy-MM-dd", with an optional "THH:mm[:ss]" or
         * " HH:mm[:ss]" part (anything after it is ignored), "dd-MM-yyyy" or "dd/MM/yyyy",
         * "MMM dd,yyyy" and the HTTP form "EEE, dd MMM yyyy HH:mm:ss zzz".
         */
        @Throws(ParseException::class)
        private fun parseDate(value: String): Date {
            val text = value.trim()
            DATE_TIME.find(text)?.let { m ->
                return calendarOf(m.groupValues[1].toInt(), m.groupValues[2].toInt(), m.groupValues[3].toInt(),
                        m.groupValues[4].toIntOrNull() ?: 0, m.groupValues[5].toIntOrNull() ?: 0,
                        m.groupValues[6].toIntOrNull() ?: 0)
            }
            DAY_FIRST.find(text)?.let { m ->
                return calendarOf(m.groupValues[3].toInt(), m.groupValues[2].toInt(), m.groupValues[1].toInt(), 0, 0, 0)
            }
            for (pattern in arrayOf("MMM dd,yyyy", "EEE, dd MMM yyyy HH:mm:ss zzz")) {
                for (locale in arrayOf(Locale.getDefault(), Locale.US)) {
                    try {
                        val format = SimpleDateFormat(pattern, locale)
                        format.isLenient = false
                        return format.parse(text)
                    } catch (e: ParseException) {
                    }
                }
            }
            throw ParseException("Unparseable date: \"$value\"", 0)
        }

        @Throws(ParseException::class)
        private fun calendarOf(year: Int, month: Int, day: Int, hour: Int, minute: Int, second: Int): Date {
            val calendar = Calendar.getInstance()
            calendar.isLenient = false
            calendar.clear()
            calendar.set(year, month - 1, day, hour, minute, second)
            try {
                return calendar.time
            } catch (e: IllegalArgumentException) {
                throw ParseException("Invalid date: $year-$month-$day", 0)
            }
        }

        private fun format(date: Date, pattern: String): String {
            return SimpleDateFormat(pattern, Locale.getDefault()).format(date)
        }

        /**
         * A server date as "MMM dd,yyyy" (e.g. "Mar 05,2019"); text that is no date comes back
         * unchanged.
         */
        @JvmStatic
        fun convertDate(date: String): String {
            return try {
                format(parseDate(date), "MMM dd,yyyy")
            } catch (e: ParseException) {
                date
            }
        }

        /**
         * Formats a date in one of the app's styles: 0 "yyyy-MM-dd" (birth dates, as the date
         * pickers write them), 1 "MMMM yyyy" (statement months), 3 "dd MMM yyyy" (due dates),
         * 4 "dd/MM/yyyy" (EMI and order dates), 6 "dd-MM-yyyy" (card date of birth).
         * Throws ParseException for text that is no date.
         */
        @JvmStatic
        @Throws(ParseException::class)
        fun getFormattedDate(date: String, type: Int): String {
            val pattern = when (type) {
                0 -> "yyyy-MM-dd"
                1 -> "MMMM yyyy"
                3 -> "dd MMM yyyy"
                4 -> "dd/MM/yyyy"
                6 -> "dd-MM-yyyy"
                else -> throw IllegalArgumentException("Unknown date style $type")
            }
            return format(parseDate(date), pattern)
        }

        /**
         * The date part ("yyyy-MM-dd") of a "yyyy-MM-dd hh:mm:ss" text.
         */
        @JvmStatic
        fun dateSubstring(dateTime: String): String {
            return if (dateTime.length > 10) dateTime.substring(0, 10) else dateTime
        }

        /**
         * Today as "dd MMM yyyy", the style of the due dates beside it.
         */
        @JvmStatic
        fun getCurrentDate(): String {
            return format(Date(), "dd MMM yyyy")
        }

        /**
         * Whole days between today and [date] (a convertDate text), counted either way.
         */
        @JvmStatic
        @Throws(ParseException::class)
        fun getDaysCountFromCurrentDate(date: String): Int {
            val target = Calendar.getInstance()
            target.time = parseDate(date)
            clearTime(target)
            val today = Calendar.getInstance()
            clearTime(today)
            val days = TimeUnit.MILLISECONDS.toDays(Math.abs(target.timeInMillis - today.timeInMillis) + TimeUnit.HOURS.toMillis(1))
            return days.toInt()
        }

        private fun clearTime(calendar: Calendar) {
            calendar.set(Calendar.HOUR_OF_DAY, 0)
            calendar.set(Calendar.MINUTE, 0)
            calendar.set(Calendar.SECOND, 0)
            calendar.set(Calendar.MILLISECOND, 0)
        }

        /**
         * True when [firstDate] is later than [secondDate]; false when either is no date.
         */
        @JvmStatic
        fun ifDateIsAfterSecondDate(firstDate: String, secondDate: String): Boolean {
            return try {
                parseDate(firstDate).after(parseDate(secondDate))
            } catch (e: ParseException) {
                false
            }
        }

        // ---------------------------------------------------------------- files

        private fun appFolder(sub: String = ""): File {
            val folder = File(Environment.getExternalStorageDirectory().absolutePath + APP_FOLDER + sub)
            if (!folder.exists()) folder.mkdirs()
            return folder
        }

        private fun timeStamp(): String {
            return SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(Date())
        }

        /**
         * A new, time-stamped file path with the given extension in the app folder, e.g. for a
         * camera picture.
         */
        @JvmStatic
        fun getFilenameWithExtension(extension: String): String {
            return File(appFolder(), timeStamp() + "." + extension).absolutePath
        }

        /**
         * A new, time-stamped agreement file name (no folder) with the given extension.
         */
        @JvmStatic
        fun getAgreementPDFNameWithExtension(extension: String): String {
            return "Agreement_" + timeStamp() + "." + extension
        }

        /**
         * The file-system path behind a file, media, download or document Uri, or null when it has
         * none.
         */
        @JvmStatic
        fun getRealPathFromUri(context: Context, uri: Uri?): String? {
            if (uri == null) return null
            if ("file".equals(uri.scheme, ignoreCase = true)) return uri.path
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && DocumentsContract.isDocumentUri(context, uri)) {
                val docId = DocumentsContract.getDocumentId(uri)
                when (uri.authority) {
                    "com.android.externalstorage.documents" -> {
                        val parts = docId.split(":")
                        if (parts.size > 1 && "primary".equals(parts[0], ignoreCase = true)) {
                            return Environment.getExternalStorageDirectory().toString() + "/" + parts[1]
                        }
                        return null
                    }
                    "com.android.providers.downloads.documents" -> {
                        if (docId.startsWith("raw:")) return docId.substring(4)
                        val id = docId.toLongOrNull() ?: return null
                        val contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), id)
                        return queryDataColumn(context, contentUri, null, null)
                    }
                    "com.android.providers.media.documents" -> {
                        val parts = docId.split(":")
                        val contentUri = when (parts[0]) {
                            "image" -> MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                            "video" -> MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                            "audio" -> MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                            else -> MediaStore.Files.getContentUri("external")
                        }
                        return queryDataColumn(context, contentUri, "_id=?", arrayOf(parts.getOrElse(1) { "" }))
                    }
                }
            }
            if ("content".equals(uri.scheme, ignoreCase = true)) {
                return queryDataColumn(context, uri, null, null)
            }
            return null
        }

        private fun queryDataColumn(context: Context, uri: Uri, selection: String?, selectionArgs: Array<String>?): String? {
            try {
                context.contentResolver.query(uri, arrayOf(MediaStore.MediaColumns.DATA), selection, selectionArgs, null)?.use { cursor ->
                    if (cursor.moveToFirst()) {
                        val index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA)
                        if (index >= 0) return cursor.getString(index)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return null
        }

        /**
         * Opens the file in an app that shows its type, through a file Uri.
         */
        @JvmStatic
        fun openFile(context: Context, file: File) {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.setDataAndType(Uri.fromFile(file), mimeTypeOf(file))
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startViewer(context, intent)
        }

        /**
         * Opens the file in an app that shows its type, through this app's FileProvider, as
         * Android 7 and later require.
         */
        @JvmStatic
        fun openFileForNougat(context: Context, file: File) {
            val uri = FileProvider.getUriForFile(context, context.applicationContext.packageName + FILE_PROVIDER_SUFFIX, file)
            val intent = Intent(Intent.ACTION_VIEW)
            intent.setDataAndType(uri, mimeTypeOf(file))
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            startViewer(context, intent)
        }

        private fun mimeTypeOf(file: File): String {
            val extension = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(file).toString()).toLowerCase(Locale.ENGLISH)
            return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension) ?: "*/*"
        }

        private fun startViewer(context: Context, intent: Intent) {
            try {
                context.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                Toast.makeText(context, R.string.error_opening_file, Toast.LENGTH_SHORT).show()
            }
        }

        // ---------------------------------------------------------------- images

        /**
         * Compresses an image into the cache "images" folder and returns the new path. A file that
         * is no image is copied there unchanged, so the returned path never is the source.
         */
        @JvmStatic
        fun compressFile(file: File): String {
            val compressor = Compressor(App.appContext)
            return try {
                compressor.compressToFile(file).absolutePath
            } catch (e: IOException) {
                val copy = File(App.appContext.cacheDir.path + File.separator + "images" + File.separator + file.name)
                copy.parentFile?.mkdirs()
                file.copyTo(copy, overwrite = true).absolutePath
            }
        }

        /**
         * Scales the image at [path] down, turns it by its EXIF angle plus [rotation] degrees and
         * saves it as JPEG in the cache. Returns the new path, or "" when the image cannot be read.
         */
        @JvmStatic
        fun compressImage(path: String, rotation: Int): String? {
            return try {
                var bitmap = ImageUtil.decodeSampledBitmapFromFile(File(path), 612, 816)
                if (rotation % 360 != 0) {
                    val matrix = Matrix()
                    matrix.postRotate(rotation.toFloat())
                    bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
                }
                val destination = File(App.appContext.cacheDir.path + File.separator + "images",
                        "IMG_" + timeStamp() + ".jpg")
                destination.parentFile?.mkdirs()
                FileOutputStream(destination).use { out -> bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out) }
                destination.absolutePath
            } catch (e: Exception) {
                e.printStackTrace()
                ""
            }
        }

        /**
         * True when the image looks sharp: the variance of its Laplacian (edge strength) reaches
         * BLUR_THRESHOLD. An unreadable image counts as not sharp.
         */
        @JvmStatic
        fun checkBlur(context: Context, imagePath: String?): Boolean {
            if (isEmpty(imagePath)) return false
            val bitmap = try {
                ImageUtil.decodeSampledBitmapFromFile(File(imagePath!!), 500, 500)
            } catch (e: IOException) {
                return false
            }
            val width = bitmap.width
            val height = bitmap.height
            if (width < 3 || height < 3) return false
            val pixels = IntArray(width * height)
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height)
            val gray = IntArray(pixels.size)
            for (i in pixels.indices) {
                val p = pixels[i]
                gray[i] = (((p shr 16) and 0xff) * 299 + ((p shr 8) and 0xff) * 587 + (p and 0xff) * 114) / 1000
            }
            var sum = 0.0
            var sumSquares = 0.0
            var count = 0
            for (y in 1 until height - 1) {
                for (x in 1 until width - 1) {
                    val i = y * width + x
                    val laplacian = (gray[i - width] + gray[i + width] + gray[i - 1] + gray[i + 1] - 4 * gray[i]).toDouble()
                    sum += laplacian
                    sumSquares += laplacian * laplacian
                    count++
                }
            }
            val mean = sum / count
            val variance = sumSquares / count - mean * mean
            return variance >= BLUR_THRESHOLD
        }

        // ---------------------------------------------------------------- online shopping

        /**
         * Whether [url] is a single product page of the store: 0 Amazon (/dp/ or /gp/product/),
         * 1 Flipkart (/p/), any other store a web page below the site's root.
         */
        @JvmStatic
        fun checkProductPage(url: String?, siteId: Int): Boolean {
            if (isEmpty(url)) return false
            val uri = Uri.parse(url!!.substring(Math.max(url.indexOf("http"), 0)))
            val path = uri.path ?: ""
            return when (siteId) {
                0 -> path.contains("/dp/") || path.contains("/gp/product/") || path.contains("/gp/aw/d/")
                1 -> path.contains("/p/")
                else -> (uri.scheme == "http" || uri.scheme == "https") && path.trim('/').isNotEmpty()
            }
        }

        /**
         * Downloads the product page (blocking: call off the main thread) and reads its name,
         * price and image. result is "success" when a name and a price were found, else "error".
         */
        @JvmStatic
        fun getTitlePriceProduct(url: String, siteId: Int): OrderOnlineModel {
            val model = OrderOnlineModel()
            model.result = "error"
            try {
                val client = OkHttpClient.Builder()
                        .connectTimeout(30, TimeUnit.SECONDS)
                        .readTimeout(30, TimeUnit.SECONDS)
                        .build()
                val request = Request.Builder()
                        .url(url)
                        .header("User-Agent", "Mozilla/5.0 (Linux; Android " + Build.VERSION.RELEASE + ") AppleWebKit/537.36 (KHTML, like Gecko) Chrome/70.0 Mobile Safari/537.36")
                        .build()
                client.newCall(request).execute().use { response ->
                    if (!response.isSuccessful) return model
                    val html = response.body()?.string() ?: return model
                    val name = when (siteId) {
                        0 -> elementText(html, "id=\"productTitle\"") ?: elementText(html, "id=\"title\"")
                        1 -> elementText(html, "class=\"B_NuCI\"") ?: elementText(html, "class=\"VU-ZEz\"")
                        else -> null
                    } ?: metaContent(html, "og:title") ?: titleTag(html)
                    val price = when (siteId) {
                        0 -> elementText(html, "id=\"priceblock_ourprice\"") ?: elementText(html, "id=\"priceblock_dealprice\"")
                                ?: elementText(html, "class=\"a-price-whole\"")
                        1 -> elementText(html, "class=\"_30jeq3") ?: elementText(html, "class=\"Nx9bqj")
                        else -> null
                    } ?: metaContent(html, "product:price:amount") ?: metaContent(html, "og:price:amount")
                    ?: metaContent(html, "price") ?: rupeeAmount(html)
                    val image = metaContent(html, "og:image")
                    model.productName = name
                    model.price = price?.let { cleanPrice(it) }
                    model.imageUrl = image ?: ""
                    if (!isEmpty(model.productName) && !isEmpty(model.price)) {
                        model.result = "success"
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return model
        }

        private fun decodeHtml(text: String): String {
            @Suppress("DEPRECATION")
            return Html.fromHtml(text).toString().trim()
        }

        /**
         * The text inside the first element whose opening tag carries [attribute].
         */
        private fun elementText(html: String, attribute: String): String? {
            val start = html.indexOf(attribute)
            if (start < 0) return null
            val open = html.indexOf('>', start)
            if (open < 0) return null
            val close = html.indexOf("</", open)
            if (close < 0) return null
            val text = decodeHtml(html.substring(open + 1, close).replace(Regex("<[^>]*>"), " "))
            return if (isEmpty(text)) null else text
        }

        /**
         * The content of a meta tag named [key] by property, name or itemprop, in any attribute
         * order.
         */
        private fun metaContent(html: String, key: String): String? {
            val tag = Regex("<meta[^>]+(?:property|name|itemprop)\\s*=\\s*[\"']" + Regex.escape(key) + "[\"'][^>]*>",
                    RegexOption.IGNORE_CASE).find(html)?.value ?: return null
            val content = Regex("content\\s*=\\s*[\"']([^\"']*)[\"']", RegexOption.IGNORE_CASE).find(tag)?.groupValues?.get(1)
                    ?: return null
            val text = decodeHtml(content)
            return if (isEmpty(text)) null else text
        }

        private fun titleTag(html: String): String? {
            val title = Regex("<title[^>]*>(.*?)</title>", setOf(RegexOption.IGNORE_CASE, RegexOption.DOT_MATCHES_ALL))
                    .find(html)?.groupValues?.get(1) ?: return null
            val text = decodeHtml(title)
            return if (isEmpty(text)) null else text
        }

        private fun rupeeAmount(html: String): String? {
            return Regex("(?:₹|&#8377;|Rs\\.?)\\s*([0-9][0-9,]*(?:\\.[0-9]+)?)").find(html)?.groupValues?.get(1)
        }

        /**
         * Keeps the digits and the decimal point: "₹1,299.00" gives "1299.00".
         */
        private fun cleanPrice(price: String): String {
            return price.replace(Regex("[^0-9.]"), "").trim('.')
        }
    }
}
