/*
 * Lets the user pick a card reload amount on a seek bar where each step is 100, showing that
 * amount and a payment figure derived from a stored fee value. The intent extra under TAG selects
 * the mode: CARD_RELOAD_NEW starts the bar at zero with 100 steps and posts the amount to the
 * server, while CARD_RELOAD_UPDATE preloads the saved request, caps the bar at the approved limit
 * and forwards the amount to CardFeeActivity. The seek bar listener and setReloadData both write
 * reloadAmount, which the pay button reads. onCreate injects dependencies before the mode setup
 * reads preferences.
 */
package com.alvatia.SmartCard.CardReload

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.View
import android.widget.SeekBar

import com.amplitude.api.Amplitude
import com.alvatia.App
import com.alvatia.R
import com.alvatia.SmartCard.Coupon.CardFeeActivity
import com.alvatia.client.ProductClient
import com.alvatia.model.GenericResponseModel
import com.alvatia.util.AllAnalytics
import com.alvatia.util.PreferencesManager
import com.alvatia.util.UIUtils
import com.alvatia.util.Utils
import com.alvatia.util.addColonCompactPlus
import com.alvatia.util.space
import com.alvatia.util.threeTimes
import com.alvatia.util.toRupee

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

import kotlinx.android.synthetic.main.activity_card_reload3.*

class ReloadActivity : AppCompatActivity()
{
    // TAG is the intent extra key, and CARD_RELOAD_NEW and CARD_RELOAD_UPDATE are the values that
    // pick the mode; RS_SIGN sits in the companion, so each onCreate overwrites the one shared
    // value.
    companion object
    {
        var TAG = "tag"
        var CARD_RELOAD_NEW = "card_reload_new"
        var CARD_RELOAD_UPDATE = "card_fee_update"

        private lateinit var RS_SIGN: String
    }

    lateinit var mActivity: Activity
    @Inject
    lateinit var mProductClient: ProductClient
    // Created in onCreate, shown by requestReload and closed through hideProgressDialog.
    private lateinit var mProgressDialog: Dialog

    @Inject
    lateinit var pm: PreferencesManager

    // A multiple of 100 whenever the seek bar sets it; setReloadData first stores the saved
    // request amount as is.
    internal var reloadAmount: Int = 0

    lateinit var tag: String

    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_card_reload3)
        // Must run before getIntents, because setData and setReloadData read pm, and before any
        // click reaches mProductClient.
        App.appComponent!!.inject(this)
        mActivity = this
        App.allAnalytics!!.visitedScreen("Card Reload Activity")
        mProgressDialog = Dialog(mActivity, R.style.progress_dialog)
        RS_SIGN = mActivity.resources.getString(R.string.rs_sign)
        // onClicks runs first, so the listener is attached when getIntents sets the bar's
        // progress; a programmatic progress change also calls onProgressChanged and rewrites
        // reloadAmount and both amount texts.
        onClicks()
        getIntents()
    }

    fun setData()
    {
        smartcard_balance_username.text = pm.fullname
        smartcard_balance_card_number.text = getString(R.string.xxxx).threeTimes().space(pm.cardLastFourDigits)

        creditCardToolbar_title.text = getString(R.string.reload_card)

        card_reload1_seekbar.progress = 0
        card_reload1_seekbar.max = 100
        card_reload1_pay_button.text = getString(R.string.reload_request)

    }

    // Wires the seek bar, the pay button and the back arrow; every handler reads state that
    // getIntents sets up.
    fun onClicks()
    {
        card_reload1_seekbar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener
        {
            override fun onProgressChanged(seekBar: SeekBar, i: Int, b: Boolean)
            {
                // Each seek bar step stands for 100 of the reload amount
                var updatedMoney = 100 * i
                card_reload1_adjust_amount.setText(updatedMoney.toString().toRupee())
                // The payment figure is the amount times cardReloadFeeAmt divided by 100, e.g.
                // step 5 gives 500, and a fee value of 2 gives 10.
                card_reload1_payment_amount.setText((updatedMoney * pm.cardReloadFeeAmt / 100).toString().toRupee())
                reloadAmount = updatedMoney
            }

            override fun onStartTrackingTouch(seekBar: SeekBar)
            {

            }

            override fun onStopTrackingTouch(seekBar: SeekBar)
            {

            }
        })

        card_reload1_pay_button.setOnClickListener(object : View.OnClickListener
        {
            override fun onClick(view: View)
            {
                Amplitude.getInstance().logEvent(AllAnalytics.CARD_RELOAD_PAY_CLICK)
                // A tag that matches neither mode makes the button do nothing beyond logging the
                // event.
                if (tag == CARD_RELOAD_NEW)
                {
                    if (reloadAmount > 0)
                    {
                        requestReload(reloadAmount)
                    }
                    else
                    {
                        Utils.snackPeak(mActivity, getString(R.string.you_minimum_amount_should_be_greater_than_zero))
                    }
                }
                else if (tag == CARD_RELOAD_UPDATE)
                {
                    // Update mode skips the server call here and hands the amount to
                    // CardFeeActivity under RELOAD_AMOUNT, then closes this screen.
                    startActivity(Intent(mActivity, CardFeeActivity::class.java)
                            .putExtra(CardFeeActivity.TAG,CardFeeActivity.CARD_RELOAD)
                            .putExtra(CardFeeActivity.RELOAD_AMOUNT, reloadAmount))
                    finish()
                }
            }

        })

        creditCard_back_arrow.setOnClickListener { finish() }
    }

    // Sends a body with the single key load_requested; the call runs on the io scheduler and the
    // callbacks run on the main thread so they can touch views.
    private fun requestReload(amount: Int)
    {
        val body = HashMap<String, Any>()
        body["load_requested"] = amount
        // The dialog is dismissed in onNext and onError; onError also closes the screen.
        UIUtils.rcProgressDialog(mProgressDialog, getString(R.string.requesting))
        mProductClient.cardReloadRequest(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : DisposableObserver<GenericResponseModel>()
                {
                    override fun onComplete()
                    {

                    }

                    override fun onError(e: Throwable)
                    {
                       hideProgressDialog()
                       Utils.snackPeak(mActivity, e.message ?: e.toString())
                        finish()
                    }

                    override fun onNext(genericResponse: GenericResponseModel)
                    {
                        // On success the screen closes; on error the message is shown and the user
                        // stays to adjust the amount; other result values take neither branch.
                        if (genericResponse.result.equals("success"))
                        {
                            pm.setIsCardReloadRequest(true)
                            hideProgressDialog()
                            finish()

                        }
                        else if (genericResponse.result.equals("error"))
                        {
                            hideProgressDialog()
                            Utils.snackPeak(mActivity, genericResponse.message!!)
                        }
                    }
                })
    }

    // Dismisses only when showing, so either callback can call it without checking first.
    private fun hideProgressDialog()
    {
        if (mProgressDialog.isShowing) mProgressDialog.dismiss()
    }

    private fun getIntents()
    {
        tag = intent.getStringExtra(TAG)
        if (tag == CARD_RELOAD_NEW)
        {
            setData()
        }
        else if (tag == CARD_RELOAD_UPDATE)
        {
            setReloadData()
        }
    }

    // Sets up update mode from preferences: the saved request amount, the approved limit and the
    // banner that shows that limit.
    private fun setReloadData()
    {
        smartcard_balance_username.text = pm.fullname
        smartcard_balance_card_number.text = getString(R.string.xxxx).threeTimes().space(pm.cardLastFourDigits)

        creditCardToolbar_title.text = getString(R.string.reload_card)

        card_reload1_banner.visibility = View.VISIBLE

        card_reload1_eligible_amount.setText(getString(R.string.your_approved_card_limit).addColonCompactPlus(pm.approveLimit.toRupee()))

        // Going through Double truncates any fraction, e.g. 1250.75 becomes 1250.
        val amount = pm.reloadRequestAmount.toDouble().toInt()
        // Integer division drops the remainder, e.g. 1250 / 100 gives step 12, and setting that
        // progress then turns reloadAmount into 1200.
        val seekbarCurrentPosition =  amount /  100
        reloadAmount = amount

        card_reload1_adjust_amount.setText(amount.toString().toRupee())
        card_reload1_payment_amount.setText((amount * pm.cardReloadFeeAmt / 100).toString().toRupee())

        val approvedLimit = pm.approveLimit.toDouble().toInt()
        // e.g. an approved limit of 5000 gives a bar of 50 steps.
        val seekbarMaxlimit = approvedLimit /  100

        // Both branches set the same max and button text; only the progress differs. With a
        // request of 7000 and a limit of 5000 the bar is pinned at 50, which sets reloadAmount to
        // 5000.
        if (amount > approvedLimit)
        {
            card_reload1_seekbar.max = seekbarMaxlimit
            card_reload1_seekbar.progress = seekbarMaxlimit
            card_reload1_pay_button.text = getString(R.string.PAY)
        }
        else
        {
            card_reload1_seekbar.max = seekbarMaxlimit
            card_reload1_seekbar.progress = seekbarCurrentPosition
            card_reload1_pay_button.text = getString(R.string.PAY)
        }
    }
}
