/*
 * Fills a RecyclerView with one text row per DocPojo, labelling each row with the image string
 * resource passed through addHyphen together with a name. The name depends on the item's
 * extensions value: the literal "image" uses imageUrls; otherwise extensions is treated as a file
 * path, using the file's name when it exists and imageUrls when it does not.
 */
package com.alvatia.Verification.adapters

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.alvatia.App
import com.alvatia.DocUpload.DocPojo
import com.alvatia.R
import com.alvatia.util.addHyphen
import com.alvatia.widgets.TypefaceTextView
import java.io.File

class DataAdapter(internal var imageUrls: ArrayList<DocPojo>) : RecyclerView.Adapter<DataAdapter.ViewHolder>() {
    /**
     * Holds the item from the latest bind and is overwritten on every onBindViewHolder call, so it
     * only means something within that call.
     */
    private var docPojo: DocPojo? = null

    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): ViewHolder
    {
        val v = LayoutInflater.from(viewGroup.context)
                .inflate(R.layout.row_layout, viewGroup, false)
        return ViewHolder(v)
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, i: Int)
    {
        docPojo = imageUrls[i]
        val doc_name = App.appContext.getString(R.string.image)
        val file_name = App.appContext.getString(R.string.image)
        try
        {
            // Exact, case-sensitive match, so "IMAGE" falls through to the extension checks below.
            if (docPojo!!.extensions == "image")
            {
                viewHolder.img_android.text= doc_name.addHyphen(docPojo!!.imageUrls)
            }
            else if (!docPojo!!.extensions.toLowerCase().contains("gif") && !docPojo!!.extensions.toLowerCase().contains("jpg") && !docPojo!!.extensions.toLowerCase().contains("png") && !docPojo!!.extensions.toLowerCase().contains("webp") && !docPojo!!.extensions.toLowerCase().contains("jpeg"))
            {
                // Reached when extensions contains none of gif, jpg, png, webp or jpeg in any
                // case; e.g. an existing "/sdcard/a.pdf" gives a label built from "a.pdf".
                val f = File(docPojo!!.extensions)
                if (!f.exists()) {
                    viewHolder.img_android.text= file_name.addHyphen(docPojo!!.imageUrls)
                }
                else {
                    viewHolder.img_android.text= file_name.addHyphen(f.name)
                }
            }
            else
            {
                // Here extensions names an image type, e.g. "/x/b.PNG"; the label matches the
                // other branch's because doc_name and file_name read the same resource.
                val f = File(docPojo!!.extensions)
                if (!f.exists())
                {
                    viewHolder.img_android.text= doc_name.addHyphen(docPojo!!.imageUrls)
                }
                else
                {
                    viewHolder.img_android.text= doc_name.addHyphen(f.name)
                }
            }
        }
        catch (e: Exception) {
            // Rows that cannot be labelled are left as they are
        }
    }

    override fun getItemCount(): Int {
        return imageUrls.size
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        /**
         * Looked up once per inflated row, so later binds reuse it without searching the view
         * again.
         */
        var img_android: TypefaceTextView = view.findViewById(R.id.img_android) as TypefaceTextView

    }

}
