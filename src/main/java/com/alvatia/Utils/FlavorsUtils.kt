package com.alvatia.Utils

import android.app.Activity
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Build
import android.support.v4.app.FragmentActivity
import android.support.v4.app.NotificationCompat
import com.alvatia.App
import com.alvatia.Home.HomeUtils
import com.alvatia.NewLook.NewNotification.model.NotifHandler
import com.alvatia.NewLook.NewNotification.model.NotifModel
import com.alvatia.Profile.DataCallUtils
import com.alvatia.R
import com.alvatia.SignUp.Registration.RegistrationActivity
import com.alvatia.SignUp.SignUpActivity
import com.alvatia.Verification.model.OCRModel
import com.alvatia.Webview.RcWebView
import com.alvatia.dagger.module.NetworkModule
import com.alvatia.flavorClient.FreshClient
import com.alvatia.model.ChatMessage
import com.alvatia.model.GenericResponseModel
import com.alvatia.util.AdharUtils.AadharRequestModel
import com.alvatia.util.Constants
import com.alvatia.util.FetchConfigCompleteListener
import com.alvatia.util.Utils
import com.alvatia.widgets.DialogTicketSheet
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers
import org.json.JSONException
import org.json.JSONObject
import java.net.URL
import java.util.Calendar

/**
 * The helpers of this (client) flavour: shop web view, routing after the permission screen,
 * remote config, chat notifications, support tickets and the Aadhaar OCR check.
 * The component's inject(FlavorsUtils) sets nothing: there are no injected fields.
 */
class FlavorsUtils {

    companion object {

        /**
         * Remote config values are fetched again when older than this many seconds.
         */
        private const val REMOTE_CONFIG_CACHE_SECONDS = 3600L
        private const val SCREEN_PERMISSION = "PERMISSION"
        private const val TICKET_STATUS_OPEN = 2
        private const val TICKET_PRIORITY_LOW = 1

        // ------------------------------------------------------------ screens

        /**
         * Opens [url] in RcWebView for store [siteId] (0 Amazon, 1 Flipkart, 2 any other). From a
         * deep link the web view starts OrderOnline itself; otherwise it returns the product to
         * the caller as the WEBVIEW_ACTIVITY result.
         */
        @JvmStatic
        @JvmOverloads
        fun goToRCWebview(activity: Activity, url: String, siteId: Int, throughDeepLink: Boolean = false) {
            val intent = Intent(activity, RcWebView::class.java)
            intent.putExtra(RcWebView.URL, url)
            intent.putExtra(RcWebView.SITE_ID, siteId)
            if (throughDeepLink) {
                intent.putExtra(RcWebView.THROUGH_DEEPLINK, true)
                activity.startActivity(intent)
            } else {
                activity.startActivityForResult(intent, Constants.WEBVIEW_ACTIVITY)
            }
        }

        /**
         * Marks the permission screen as the current sign-up step, so SplashActivity reopens it
         * until the user moves on.
         */
        @JvmStatic
        fun permissionsOnCreate() {
            App.preferenceManager.currentActivity = SCREEN_PERMISSION
        }

        /**
         * Leaves the permission screen: a new user goes on to the sign-up details, one whose
         * registration is still open (app state 1) to the registration form; everyone else goes
         * home. All start the data fetch SplashActivity starts for those screens.
         */
        @JvmStatic
        fun redirectScreen(activity: Activity) {
            val pm = App.preferenceManager
            DataCallUtils(activity).initAllDataFetch()
            if (pm.isNew) {
                activity.startActivity(Intent(activity, SignUpActivity::class.java))
                activity.finish()
            } else if (pm.appState == 1) {
                activity.startActivity(Intent(activity, RegistrationActivity::class.java))
                activity.finish()
            } else {
                // openHome closes the calling screen itself
                HomeUtils.openHome(activity)
            }
        }

        // ------------------------------------------------------------ remote config

        /**
         * Fetches remote config values; FetchConfigCompleteListener activates them once fetched.
         */
        @JvmStatic
        fun fetchFirebaseRemoteConfig(firebaseRemoteConfig: FirebaseRemoteConfig) {
            firebaseRemoteConfig.fetch(REMOTE_CONFIG_CACHE_SECONDS)
                    .addOnCompleteListener(FetchConfigCompleteListener<Void>(firebaseRemoteConfig))
        }

        // ------------------------------------------------------------ notifications

        private fun notificationManager(context: Context): NotificationManager {
            val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O &&
                    manager.getNotificationChannel(Constants.ACCEPT_TASK_NOTIFICATION_CHANNEL_ID) == null) {
                manager.createNotificationChannel(NotificationChannel(Constants.ACCEPT_TASK_NOTIFICATION_CHANNEL_ID,
                        "Chat", NotificationManager.IMPORTANCE_HIGH))
            }
            return manager
        }

        /**
         * Opens the app from its launcher screen.
         */
        private fun openAppIntent(context: Context): PendingIntent {
            val intent = context.packageManager.getLaunchIntentForPackage(context.packageName)
                    ?: Intent().setPackage(context.packageName)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            var flags = PendingIntent.FLAG_UPDATE_CURRENT
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) flags = flags or PendingIntent.FLAG_IMMUTABLE
            return PendingIntent.getActivity(context, 0, intent, flags)
        }

        private fun chatBuilder(context: Context, title: String, text: String, timestamp: Long): NotificationCompat.Builder {
            return NotificationCompat.Builder(context, Constants.ACCEPT_TASK_NOTIFICATION_CHANNEL_ID)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setContentTitle(title)
                    .setContentText(text)
                    .setWhen(timestamp)
                    .setShowWhen(true)
                    .setAutoCancel(true)
                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                    .setDefaults(NotificationCompat.DEFAULT_ALL)
                    .setContentIntent(openAppIntent(context))
        }

        /**
         * Shows a chat message from [fromName] (or [fromNumber] when no name came) under
         * [title]. A newer chat notification replaces the shown one; each one shown is also kept
         * in the app's notification list (NotifHandler's table), dated by [timestamp], and raises
         * the count the profile's badge shows.
         */
        @JvmStatic
        fun showChatNotification(context: Context, title: String, message: String, fromName: String,
                                 fromNumber: String, timestamp: Long) {
            val sender = if (Utils.isEmpty(fromName)) fromNumber else fromName
            val builder = chatBuilder(context, title, "$sender: $message", timestamp)
                    .setStyle(NotificationCompat.BigTextStyle().bigText("$sender: $message"))
            notificationManager(context).notify(Constants.CHAT_NOTIFICATION_ID, builder.build())
            NotifHandler(context).addNotification(NotifModel(0, title, "$sender: $message", timestamp.toString(), "", "", 0))
            App.preferenceManager.notificationShowCount += 1
        }

        /**
         * Shows a picture message with the picture itself. [message] is the image message JSON
         * (successUrl or url) or the picture URL. Runs off the main thread, as the download
         * blocks; a picture that cannot be loaded gives a plain chat notification instead. The one
         * shown is kept in the app's notification list with its picture URL.
         */
        @JvmStatic
        fun showBigPicNotification(context: Context, title: String, message: String, fromName: String,
                                   fromNumber: String, timestamp: Long) {
            val imageUrl = try {
                val json = JSONObject(message)
                json.optString("successUrl").ifEmpty { json.optString("url") }
            } catch (e: JSONException) {
                message
            }
            val picture: Bitmap? = try {
                if (imageUrl.startsWith("http")) URL(imageUrl).openStream().use { BitmapFactory.decodeStream(it) } else null
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
            if (picture == null) {
                showChatNotification(context, title, "{Image}", fromName, fromNumber, timestamp)
                return
            }
            val sender = if (Utils.isEmpty(fromName)) fromNumber else fromName
            val builder = chatBuilder(context, title, sender, timestamp)
                    .setLargeIcon(picture)
                    .setStyle(NotificationCompat.BigPictureStyle().bigPicture(picture).setSummaryText(sender))
            notificationManager(context).notify(Constants.BIG_CHAT_NOTIFICATION_ID, builder.build())
            NotifHandler(context).addNotification(NotifModel(0, title, sender, timestamp.toString(), imageUrl, "", 0))
            App.preferenceManager.notificationShowCount += 1
        }

        /**
         * Tells the user that a queued upload (document, picture) failed for good.
         */
        @JvmStatic
        fun showChatMsgFailNotification(chatMessage: ChatMessage) {
            val context = App.appContext
            val tag = try {
                JSONObject(chatMessage.message ?: "").optString("image_tag")
            } catch (e: JSONException) {
                ""
            }
            val title = context.getString(R.string.upload_failed)
            val text = if (Utils.isEmpty(tag)) context.getString(R.string.upload_failed_try_again)
            else tag + ": " + context.getString(R.string.upload_failed_try_again)
            val builder = chatBuilder(context, title, text, System.currentTimeMillis())
            notificationManager(context).notify(Constants.CHAT_NOTIFICATION_ID, builder.build())
        }

        // ------------------------------------------------------------ support tickets

        /**
         * Creates a support ticket (POST /api/v2/tickets) for the user's email with the given
         * subject, description and type, and tells the user how it went.
         */
        @JvmStatic
        fun escalateTicket(subject: String, description: String, type: String, activity: Activity) {
            val pm = App.preferenceManager
            val body = HashMap<String, Any>()
            body["subject"] = subject
            body["description"] = description
            body["type"] = type
            body["email"] = pm.email
            body["name"] = pm.fullname
            body["phone"] = pm.phoneNumber
            body["status"] = TICKET_STATUS_OPEN
            body["priority"] = TICKET_PRIORITY_LOW
            val module = NetworkModule()
            val freshClient = module.provideRetrofit(module.provideGson(), module.provideOkHttpClient())
                    .create(FreshClient::class.java)
            freshClient.createTicket(body)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : DisposableObserver<GenericResponseModel>() {
                        override fun onNext(response: GenericResponseModel) {
                            if (response.result == GenericResponseModel.error) {
                                Utils.snackPeak(activity, response.message
                                        ?: activity.getString(R.string.something_went_wrong))
                            } else {
                                Utils.snackPeak(activity, activity.getString(R.string.ticket_created))
                            }
                        }

                        override fun onError(e: Throwable) {
                            Utils.snackPeak(activity, activity.getString(R.string.something_went_wrong))
                        }

                        override fun onComplete() {}
                    })
        }

        /**
         * Opens the ticket sheet. Send files the ticket (escalateTicket); both buttons close the
         * sheet and are then passed on to [listener], if any.
         */
        @JvmStatic
        fun openTicketDialog(activity: Activity, listener: DialogTicketSheet.ButtonOnClickListener?) {
            val sheet = DialogTicketSheet.newInstance()
            sheet.connectListener(object : DialogTicketSheet.ButtonOnClickListener {
                override fun onPositiveClick() {
                    sheet.dismiss()
                    escalateTicket(sheet.getSubject(), sheet.getDescription(), sheet.getType(), activity)
                    listener?.onPositiveClick()
                }

                override fun onNegativeClick() {
                    sheet.dismiss()
                    listener?.onNegativeClick()
                }
            })
            sheet.show((activity as FragmentActivity).supportFragmentManager, sheet.tag)
        }

        // ------------------------------------------------------------ documents and dates

        /**
         * True when the Aadhaar number read from the card's QR code appears in the text the OCR
         * found on the card (spaces ignored, as the card prints it in groups of four).
         */
        @JvmStatic
        fun visionAadhaarCheck(ocrModel: OCRModel, aadharRequestModel: AadharRequestModel): Boolean {
            val uid = (aadharRequestModel.uid ?: "").replace(Regex("\\s"), "")
            if (uid.isEmpty()) return false
            val ocrText = listOfNotNull(ocrModel.blocks, ocrModel.lines, ocrModel.words)
                    .joinToString(" ")
                    .replace(Regex("\\s"), "")
            return ocrText.contains(uid)
        }

        /**
         * Epoch milliseconds of the start (00:00) of the current week, by the locale's first
         * day of the week.
         */
        @JvmStatic
        fun getWeekStart(): Long {
            val calendar = Calendar.getInstance()
            calendar.set(Calendar.HOUR_OF_DAY, 0)
            calendar.set(Calendar.MINUTE, 0)
            calendar.set(Calendar.SECOND, 0)
            calendar.set(Calendar.MILLISECOND, 0)
            calendar.set(Calendar.DAY_OF_WEEK, calendar.firstDayOfWeek)
            return calendar.timeInMillis
        }
    }
}
