/*
 * Shows documents in a RecyclerView, with an optional loading row after the last one. Callers
 * append pages through addAdapterData and toggle the loading row with addDummyLoadingItemAtEnd and
 * removeLoadingItem. getItemCount and getItemViewType both read the documents list and the
 * isDummyItemVisible flag to place that row at index documents.size. Each document row shows its
 * type and status in title case, colours the status, and shows the reject reason only for REJECTED
 * documents.
 */
package com.alvatia.BA.Documents

import android.content.Context
import android.support.v4.content.ContextCompat
import android.support.v7.util.DiffUtil
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.alvatia.R
import com.alvatia.widgets.TypefaceTextView

class DocumentAdapter(private val context:Context,private val inflater: LayoutInflater): RecyclerView.Adapter<RecyclerView.ViewHolder>(){

    private val documents = ArrayList<Documents.Document>()
    /**
     * When true, one extra row with view type 0 follows the documents; for example, 5 documents
     * give 6 rows with the loading row at position 5.
     */
    private var isDummyItemVisible = false

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == 0) {
            progressViewHolder(inflater.inflate(R.layout.rc_progress_small, viewGroup, false))
        } else DocumentHolder(inflater.inflate(R.layout.document_item, viewGroup, false))

    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, i: Int) {

        if (viewHolder.getItemViewType() === 1) {
            (viewHolder as DocumentHolder).update(documents[i])
        }

    }

    override fun getItemCount(): Int {
        return documents.size + if (isDummyItemVisible) 1 else 0
    }

    // 0 is the loading item after the last document, 1 a document
    override fun getItemViewType(position: Int): Int {
        return if (isDummyItemVisible && position == documents.size) 0 else 1
    }


    inner class progressViewHolder(view: View) : RecyclerView.ViewHolder(view)

    fun addAdapterData(documents: List<Documents.Document>) {
        val newList = ArrayList<Documents.Document>()
        newList.addAll(this.documents)
        newList.addAll(documents)
        /**
         * The callback reads this.documents as the old list, so the diff must be computed before
         * that list is cleared and refilled; dispatching comes last so the adapter already reports
         * the new size.
         */
        val diffResult = DiffUtil.calculateDiff(DocumentUtilCallback(this.documents, newList))
        this.documents.clear()
        this.documents.addAll(newList)
        diffResult.dispatchUpdatesTo(this)
    }


    inner class DocumentHolder(view: View) : RecyclerView.ViewHolder(view) {

        var documentType: TypefaceTextView = view.findViewById(R.id.documentType)
        var documentStatus: TypefaceTextView = view.findViewById(R.id.documentStatus)
        var documentRejectReason: TypefaceTextView = view.findViewById(R.id.documentRejectReason)

        fun update(docs: Documents.Document) {
            documentType.text = toCamelCase(docs.documentType)
            documentStatus.text = toCamelCase(docs.documentStatus)
          // The reason text is blanked when null so a recycled row does not keep another
          // document's reason.
          if(docs.documentStatus == REJECTED) {
              documentRejectReason.visibility = View.VISIBLE
              if (docs.documentRejectReason != null) {
                  documentRejectReason.text = docs.documentRejectReason
              } else {
                  documentRejectReason.text = ""
              }
          }else{
              documentRejectReason.visibility = View.GONE
          }
            // A status matching none of these branches leaves the text colour as it was.
            when(docs.documentStatus ){
                APPROVED-> this@DocumentHolder.documentStatus.setTextColor(ContextCompat.getColor(
                        context,
                        R.color.material_green_500
                    ))

                PENDING-> this@DocumentHolder.documentStatus.setTextColor(ContextCompat.getColor(
                        context,
                        R.color.yellow_accent_700
                    ))

                REJECTED-> this@DocumentHolder.documentStatus.setTextColor(ContextCompat.getColor(
                        context,
                        R.color.material_red_300
                    ))
                NOT_UPLOADED-> this@DocumentHolder.documentStatus.setTextColor(ContextCompat.getColor(
                        context,
                        R.color.grey_60
                    ))

            }
        }
    }

    fun addDummyLoadingItemAtEnd() {
        isDummyItemVisible = true
        // The loading row sits at documents.size, one past the last document.
        notifyItemInserted(documents.size)
    }

    fun removeLoadingItem() {
        isDummyItemVisible = false
        notifyItemRemoved(documents.size)
    }

    /**
     * isDummyItemVisible is not reset, so a visible loading row stays, now at position 0.
     */
    fun clearList() {
        documents.clear()
        notifyDataSetChanged()
    }
    /**
     * Capitalises the first letter of each space-separated word and lowercases the rest; null
     * gives null.
     */
    fun toCamelCase(init: String?): String? {
        if (init == null)
            return null

        val ret = StringBuilder(init.length)
        for (word in init.split(" ".toRegex()).dropLastWhile({ it.isEmpty() })) {
            if (!word.isEmpty()) {
                ret.append(word.substring(0, 1).toUpperCase())
                ret.append(word.substring(1).toLowerCase())
            }
            // A space follows each word until the built text matches the input length: for "NOT
            // UPLOADED", "Not" has length 3, not 12, so a space is added; after "Uploaded" the
            // length is 12.
            if (ret.length != init.length)
                ret.append(" ")
        }

        return ret.toString()
    }

    companion object {
        private const val REJECTED = "REJECTED"
        private const val APPROVED = "APPROVED"
        private const val PENDING = "PENDING"
        /**
         * Unlike the others this value is lowercase, and matching is exact, so only "not uploaded"
         * gets grey.
         */
        private const val NOT_UPLOADED = "not uploaded"

    }
}
