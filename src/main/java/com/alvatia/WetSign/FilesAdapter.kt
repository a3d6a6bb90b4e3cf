package com.alvatia.WetSign

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.support.v4.content.FileProvider
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import android.widget.Toast
import com.alvatia.R
import java.io.File

class FilesAdapter(private val mContext: Context, private var mFeedItems: ArrayList<File>?) : BaseAdapter() {

    companion object {
        /**
         * Shared by every adapter instance; each new adapter replaces it with an inflater from the
         * application context.
         */
        lateinit var inflater: LayoutInflater
    }

    init {
        inflater = mContext.applicationContext
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    }

    /**
     * Set the data that will be shown by the ListView
     *
     * @param pdfFiles The list of PDF files
     */
    fun setData(pdfFiles: ArrayList<File>) {
        mFeedItems = pdfFiles
        notifyDataSetChanged()
    }

    override fun getCount(): Int {
        // mFeedItems must be non-null before the list asks for rows; setData supplies it.
        return mFeedItems!!.size
    }

    override fun getItem(position: Int): Any {
        // Returns the file path string, not the File, which is the form openFile accepts.
        var change = mFeedItems!![position].path
        return change
    }

    override fun getView(position: Int, view: View?, parent: ViewGroup): View {
        val holder: ViewHolder
        var convertView = view

        if (convertView != null) {
            /*
             * convertView: Holds the view for the current
             * list-item that has already been loaded
             *
             * Tag: The tag can be anything, but we usually set a variable
             * storing all the views of the layout so you can find them
             * quickly again.
             */
            holder = convertView.tag as ViewHolder
        } else {
            /*
             * We load our list-item layout contained in file_list_item.xml
             * into this view.
             */
            convertView = LayoutInflater.from(mContext).inflate(R.layout.file_list_item, parent,
                false)
            /* Create the "ViewHolder" and store it in the View's meta data as a variable called "tag".
             * This will prevent :
             *      - To do the call findViewById() every time we re-use a View.
             */
            holder = ViewHolder(convertView)

            /*
             * Here we find each view
             */

            holder.textView = convertView
                    .findViewById(R.id.name) as TextView
            convertView!!.tag = holder
        }

        /*
         * Displays the file name, the last segment of the file path
         */
        val filePath = mFeedItems!![position].path
        // Trailing empty segments are dropped, so "/sdcard/docs/a.pdf" gives ["", "sdcard",
        // "docs", "a.pdf"] and the last element is the name.
        val parts = filePath.split("/".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        holder.textView!!.text = parts[parts.size - 1]

        return convertView!!
    }

    /**
     * This method will open an intent (or a window to choose between different apps)
     * in order to read the file selected by the user
     *
     * @param name The name of the file to open
     */
    fun openFile(name: String) {
        val file = File(name)
        val intent = Intent(Intent.ACTION_VIEW)
        // The app's file provider hands the viewer a content URI it may read, as Android refuses a
        // file URI passed to another app.
        intent.setDataAndType(FileProvider.getUriForFile(mContext, mContext.packageName + ".clientFileProvider", file),
            mContext!!.getString(R.string.pdf_type))
        // The viewer is not kept in the back stack once the user leaves it.
        intent.flags = Intent.FLAG_ACTIVITY_NO_HISTORY or Intent.FLAG_GRANT_READ_URI_PERMISSION
        // A chooser asks the user to pick an app on every open instead of using a default.
        val intent2 = Intent.createChooser(intent, mContext!!.getString(R.string.open_file))
        try {
            // Throws ActivityNotFoundException when no installed app handles the intent.
            mContext!!.startActivity(intent2)
        } catch (e: ActivityNotFoundException) {
            // Tell the user that no app can open the PDF
            Toast.makeText(mContext, mContext!!.getString(R.string.toast_no_pdf_app),
                Toast.LENGTH_LONG).show()
        }

    }

    override fun getItemId(position: Int): Long {
        // Ids are positions, so they change whenever setData replaces the list.
        return position.toLong()
    }

    class ViewHolder(view: View) {

        var textView: TextView? = null
    }
}
