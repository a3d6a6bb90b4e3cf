/*
 * Loads the card's status steps from the server and shows them as a list. onCreate injects the
 * client and preferences, sets the title, then starts one request. The response arrives on the
 * main thread, and on success a CardStatusAdapter is built from the returned steps and the stored
 * card type. Back navigation goes home instead when a preferences flag says the screen was reached
 * from elsewhere.
 */
package com.alvatia.CardFee

import android.app.Activity
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import com.alvatia.App
import com.alvatia.Home.HomeUtils
import com.alvatia.R
import com.alvatia.SmartCard.CardReload.CardStatus.CardStatusResponse
import com.alvatia.flavorClient.UserClient
import com.alvatia.util.PreferencesManager
import com.alvatia.util.Utils
import com.alvatia.widgets.TypefaceTextView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import timber.log.Timber

class CardStatusActivity : AppCompatActivity() {

    @Inject
    lateinit var mProductClient: UserClient

    @Inject
    lateinit var pm: PreferencesManager

    lateinit var mActivity: Activity

    /**
     * The throughElsewhere flag is cleared before home is opened, so the detour applies only once;
     * without the flag, the default back behaviour runs.
     */
    override fun onBackPressed() {
        if (pm.throughElsewhere) {
            pm.throughElsewhere = false
            HomeUtils.openHome(mActivity)
        } else super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_card_status)
        // Injection must come before anything reads pm or mProductClient, including onBackPressed
        // and getCardStatus.
        App.appComponent!!.inject(this)
        findViewById<TypefaceTextView>(R.id.action_image).setOnClickListener { finish() }
        mActivity = this
        App.allAnalytics!!.visitedScreen("Card status screen")
        setData()
        getCardStatus()
    }

    fun setData(){
        findViewById<TypefaceTextView>(R.id.item_name).text = getString(R.string.card_status)
    }

    private fun getCardStatus(){
        // The request runs on the io scheduler and its result is delivered on the main thread,
        // because onNext touches views.
        mProductClient.getCardStatus().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : DisposableObserver<CardStatusResponse>() {
                    override fun onComplete() {
                        Timber.d("Get app config onComplete")
                    }

                    override fun onError(e: Throwable) {
                        Timber.e(e, "Get app config")
                        Utils.snackPeak(mActivity, getString(R.string.something_went_wrong))
                    }

                    override fun onNext(startup: CardStatusResponse) {
                        // Only "success" fills the list, and it needs status to be non-null.
                        // "error" and any other result leave the list empty.
                        if(startup.result == "success"){
                            findViewById<RecyclerView>(R.id.cardStatus_recyclerView).layoutManager = LinearLayoutManager(mActivity)
                            findViewById<RecyclerView>(R.id.cardStatus_recyclerView).adapter = CardStatusAdapter(mActivity,startup.status!!, pm.cardType)
                        } else if(startup.result == "error"){
                            // error responses are not shown to the user
                        }
                    }
                })
    }
}
