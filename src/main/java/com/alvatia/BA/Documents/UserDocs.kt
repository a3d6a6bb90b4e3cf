/*
 * Shows the documents belonging to one user, looked up by the phone number passed in the launching
 * intent, and offers WhatsApp, dial and SMS shortcuts to that number. onCreate reads the phone and
 * name extras, builds the list and wires the buttons, then calls getDocuments. getDocuments adds a
 * loading row, runs the request on an IO thread and handles the result on the main thread.
 * onRefresh and onDestroy cancel any pending request through documentsDisposable, which is the
 * only request state shared between these methods.
 */
package com.alvatia.BA.Documents

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import com.alvatia.App
import com.alvatia.R
import com.alvatia.flavorClient.UserClient
import com.alvatia.util.Utils
import com.alvatia.widgets.TypefaceTextView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers
import timber.log.Timber
import java.util.TreeMap
import javax.inject.Inject

class UserDocs : AppCompatActivity(), SwipeRefreshLayout.OnRefreshListener {
    lateinit var adapter: DocumentAdapter
    @Inject
    lateinit var productClient: UserClient

    internal lateinit var phone: String
    internal lateinit var name: String
    /**
     * Non-null only while a request is pending, because both callbacks reset it. onRefresh relies
     * on this to know whether a loading row is still in the list.
     */
    private var documentsDisposable: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_user_docs_col)
        // Injection must come before getDocuments, because productClient is lateinit and reading
        // it earlier throws.
        App.appComponent!!.inject(this)

        // Both extras are required: assigning a missing (null) extra to these non-null properties
        // fails at runtime.
        phone = intent.getStringExtra("phone")
        name = intent.getStringExtra("name")
        val title = findViewById<TypefaceTextView>(R.id.actionbar_title)
        // The name is shown with each word capitalised, for example "mARY ann" becomes "Mary Ann".
        title.text = toCamelCase(name)

        val swipeRefreshLayout = findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout)
        swipeRefreshLayout.setOnRefreshListener(this)

        adapter = DocumentAdapter(this, layoutInflater)
        val mLayoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.documentsRecycler).layoutManager = mLayoutManager
        findViewById<RecyclerView>(R.id.documentsRecycler).adapter = adapter


        val backArrow = findViewById<TypefaceTextView>(R.id.back_arrow)
        backArrow.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                finish()
            }
        })

        val whatsappButton = findViewById<TypefaceTextView>(R.id.whatsapp_button)
        whatsappButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                val pm = packageManager
                val sendIntent = Intent(Intent.ACTION_VIEW)
                try {
                    // The intent is restricted to the WhatsApp package and only started when it
                    // resolves, so the tap does nothing if that app is absent.
                    val url = "https://api.whatsapp.com/send?phone=$phone"
                    sendIntent.setPackage("com.whatsapp")
                    sendIntent.data = Uri.parse(url)
                    if (sendIntent.resolveActivity(pm) != null) {
                        startActivity(sendIntent)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
        })

        val callButton = findViewById<TypefaceTextView>(R.id.call_button)
        callButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // ACTION_DIAL only opens the dialer with the number filled in; it does not place
                // the call.
                val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phone"))
                startActivity(intent)
            }
        })

        val messageButton = findViewById<TypefaceTextView>(R.id.message_button)
        messageButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.fromParts("sms", phone, null)))
            }
        })

        getDocuments()
    }

    fun getDocuments() {
        val data = TreeMap<String, String>()
        // The placeholder row goes in before the request starts, and every callback path removes
        // it again.
        adapter.addDummyLoadingItemAtEnd()
        data.put("referred_user_mobile", phone)
        documentsDisposable = productClient.getUserDocuments(data)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : DisposableObserver<Documents>() {
                override fun onNext(response: Documents) {
                    Timber.d("onNext getCreditProfile")
                    // Cleared first so a later onRefresh does not try to remove a loading row that
                    // is already gone.
                    documentsDisposable = null
                    adapter.removeLoadingItem()
                    adapter.addAdapterData(response.documents)
                }

                override fun onError(e: Throwable) {
                    documentsDisposable = null
                    adapter.removeLoadingItem()
                    Utils.showSnackbarActionable(
                        this@UserDocs,
                        getString(R.string.network_error),
                        getString(R.string.retry)
                    ) { getDocuments() }
                    Timber.e("getCreditProfile error: ")
                }

                // Nothing to do here because onNext already handles the single result.
                override fun onComplete() {

                }
            })
    }

    override fun onRefresh() {
        // The pull-to-refresh spinner is hidden at once; the adapter's loading row shows the
        // progress instead.
        findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout).isRefreshing = false
        // A pending request is disposed so its callbacks never run, which means its loading row
        // has to be removed here.
        documentsDisposable?.let {
            it.dispose()
            adapter.removeLoadingItem()
        }
        documentsDisposable = null
        adapter.clearList()
        getDocuments()
    }

    override fun onDestroy() {
        // Disposing stops a late response from updating the adapter of a destroyed activity.
        documentsDisposable?.dispose()
        documentsDisposable = null
        super.onDestroy()
    }

    /**
     * Splits on single spaces and drops trailing empty pieces. A space is appended after each
     * piece until the builder reaches the input's length, so the original spacing is kept. For
     * example, "ann " becomes "Ann ".
     */
    private fun toCamelCase(init: String?): String? {
        if (init == null)
            return null

        val ret = StringBuilder(init.length)

        for (word in init.split(" ".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()) {
            if (!word.isEmpty()) {
                ret.append(word.substring(0, 1).toUpperCase())
                ret.append(word.substring(1).toLowerCase())
            }
            if (ret.length != init.length)
                ret.append(" ")
        }

        return ret.toString()
    }
}
