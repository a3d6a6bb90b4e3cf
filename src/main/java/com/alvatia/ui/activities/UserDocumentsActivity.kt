package com.alvatia.ui.activities

import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView

import com.alvatia.ApiCalls.ProfileApi.GetDocumentsListener
import com.alvatia.ApiCalls.ProfileApi.ProfileApiCalls
import com.alvatia.R
import com.alvatia.model.event.UserDocumentsModel
import com.alvatia.util.Utils

/**
 * Lists the documents the user has uploaded with the verification status of each, and the
 * reason when one was rejected (GET /get_user_documents).
 */
class UserDocumentsActivity : AppCompatActivity() {

    private lateinit var progress: ProgressBar
    private lateinit var emptyText: TextView
    private lateinit var list: RecyclerView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_user_documents)
        progress = findViewById(R.id.userDocuments_progress)
        emptyText = findViewById(R.id.userDocuments_empty)
        list = findViewById(R.id.userDocuments_list)
        list.layoutManager = LinearLayoutManager(this)
        findViewById<View>(R.id.userDocuments_back).setOnClickListener { finish() }
        loadDocuments()
    }

    private fun loadDocuments() {
        progress.visibility = View.VISIBLE
        ProfileApiCalls().getUserDocuments(object : GetDocumentsListener {
            override fun onSuccess(model: UserDocumentsModel) {
                progress.visibility = View.GONE
                emptyText.visibility = if (model.documents.isEmpty()) View.VISIBLE else View.GONE
                list.adapter = DocumentsAdapter(model.documents)
            }

            override fun onFail(throwable: Throwable) {
                progress.visibility = View.GONE
                emptyText.visibility = View.VISIBLE
                Utils.snackPeak(this@UserDocumentsActivity, getString(R.string.user_documents_error))
            }
        })
    }

    private class DocumentsAdapter(private val documents: List<UserDocumentsModel.Document>) : RecyclerView.Adapter<DocumentHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DocumentHolder {
            return DocumentHolder(LayoutInflater.from(parent.context).inflate(R.layout.user_document_item, parent, false))
        }

        override fun onBindViewHolder(holder: DocumentHolder, position: Int) {
            val document = documents[position]
            holder.name.text = document.userDocumentName
            holder.status.text = document.userDocumentVerificationStatus
            if (Utils.isEmpty(document.userDocumentRejectReason)) {
                holder.rejectReason.visibility = View.GONE
            } else {
                holder.rejectReason.visibility = View.VISIBLE
                holder.rejectReason.text = document.userDocumentRejectReason
            }
        }

        override fun getItemCount(): Int = documents.size
    }

    private class DocumentHolder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.userDocument_name)
        val status: TextView = view.findViewById(R.id.userDocument_status)
        val rejectReason: TextView = view.findViewById(R.id.userDocument_rejectReason)
    }
}
