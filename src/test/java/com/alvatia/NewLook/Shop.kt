package com.alvatia.NewLook

import android.app.Activity
import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.DialogInterface
import android.support.v4.app.FragmentActivity
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.alvatia.Journeys
import com.alvatia.Screens
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Helpers for the new-look screens: a user whose home is the CMS home, taps on list items. */
object Shop {

    /** A registered (or, with approved, an approved) user on the home the app opens: the CMS home. */
    fun newHome(mobile: String, approved: Boolean = false): NewHomeActivity =
            (if (approved) Journeys.approve(mobile) else Journeys.register(mobile)) as NewHomeActivity

    /** The recycler with the id on the screen (or its fragments). */
    fun recycler(activity: Activity, id: Int): RecyclerView = Journeys.find(activity, id) as RecyclerView

    /** The texts of the list's items (every TextView of each laid-out row). */
    fun rows(activity: Activity, id: Int): List<String> {
        val list = recycler(activity, id)
        return (0 until list.adapter!!.itemCount).map { i ->
            list.scrollToPosition(i)
            Screens.settle(100)
            texts(list.findViewHolderForAdapterPosition(i)!!.itemView).joinToString(" ")
        }
    }

    /** Taps the row at the position of the list with the id, as a finger on its card does. */
    fun tapRow(activity: Activity, id: Int, position: Int) {
        val list = recycler(activity, id)
        list.scrollToPosition(position)
        Screens.settle(200)
        val row = list.findViewHolderForAdapterPosition(position)!!.itemView
        (clickable(row) ?: row).performClick()
        Screens.settle()
    }

    /**
     * A push message from the app's support chat, delivered to the app's messaging service as the
     * system delivers it (MESSAGING_EVENT with the sender's data).
     */
    fun push(message: String, type: Int = 1, extra: String? = null, category: String = "chat") {
        val data = org.json.JSONObject()
                .put("category", category).put("from_number", "01100000000").put("from_name", "Support")
                .put("message_type", type).put("message", message).put("timestamp", System.currentTimeMillis())
                .put("message_id", "m" + System.nanoTime()).put("version", "2")
        if (extra != null) data.put("extra_data", extra)
        val intent = android.content.Intent("com.google.firebase.MESSAGING_EVENT").putExtra("data", data.toString())
        org.robolectric.Robolectric.buildService(com.alvatia.services.MyAndroidFirebaseMsgService::class.java, intent)
                .create().startCommand(0, 1)
        Screens.settle()
    }

    /** Opens the service of the home's service row with the display name. */
    fun service(home: NewHomeActivity, name: String) {
        tapRow(home, com.alvatia.R.id.serviceRecycler, rows(home, com.alvatia.R.id.serviceRecycler).indexOf(name))
    }

    /** Taps the view and lets the app answer. */
    fun click(view: View) {
        view.performClick()
        Screens.settle()
    }

    /** Taps the date field, then sets the date (month 1-12) in the picker it opens and confirms. */
    fun pickDate(field: View, year: Int, month: Int, day: Int) {
        click(field)
        val dialog = ShadowDialog.getLatestDialog() as DatePickerDialog
        dialog.updateDate(year, month - 1, day)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        Screens.settle()
    }

    /** Taps the time field, then sets the time in the picker it opens and confirms. */
    fun pickTime(field: View, hour: Int, minute: Int) {
        click(field)
        val dialog = ShadowDialog.getLatestDialog() as TimePickerDialog
        dialog.updateTime(hour, minute)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        Screens.settle()
    }

    /** The error the text field's layout shows, or null. */
    fun error(root: View, layoutId: Int): String? =
            (root.findViewById<View>(layoutId) as android.support.design.widget.TextInputLayout).error?.toString()

    /** The class names of the screens the app asked for since the last look. */
    fun started(activity: Activity): List<String> =
            generateSequence { shadowOf(activity).nextStartedActivity }.map { it.component?.className ?: it.action ?: "" }.toList()

    /** The fragments the activity shows now. */
    fun shown(activity: Activity) = (activity as FragmentActivity).supportFragmentManager.fragments.filter { it.isAdded }

    private fun clickable(v: View): View? {
        if (v.hasOnClickListeners()) return v
        if (v is ViewGroup) for (i in 0 until v.childCount) clickable(v.getChildAt(i))?.let { return it }
        return null
    }

    private fun texts(v: View): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }
}
