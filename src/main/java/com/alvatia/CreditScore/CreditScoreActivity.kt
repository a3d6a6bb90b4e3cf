/*
 * Screen that shows the user's credit score as a progress widget and acts as the view for a
 * presenter it creates in onCreate. onCreate injects dependencies, builds the progress dialog,
 * starts the fetch through the presenter, wires the back button and greets the user by the stored
 * full name. The presenter then calls back into the override methods to drive the dialog, the
 * score widget and the error view, and these methods only set text or toggle visibility.
 */
package com.alvatia.CreditScore

import android.app.Dialog
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.View
import com.alvatia.App
import com.alvatia.R
import com.alvatia.client.ProductClient
import com.alvatia.flavorClient.UserClient
import com.alvatia.util.PreferencesManager
import com.alvatia.util.UIUtils
import com.alvatia.util.Utils
import com.alvatia.util.comma
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_credit_score2.*

class CreditScoreActivity : AppCompatActivity(), CreditScoreView {
    lateinit var mProductClient: ProductClient
    @Inject
    lateinit var uClient: UserClient
    @Inject
    lateinit var pm: PreferencesManager

    lateinit var mProgressDialog: Dialog
    lateinit var presenter: CreditScoreImpl

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_credit_score2)
        // Injection fills pm, which the greeting reads at the end of onCreate.
        App.appComponent!!.inject(this)
        // The dialog must exist before getCreditScore below, because that call at once runs
        // showProgressDialog on it, and reading a lateinit before assignment throws.
        mProgressDialog = Dialog(this@CreditScoreActivity, R.style.progress_dialog)
        presenter = CreditScoreImpl(this)
        presenter.getCreditScore();
        init();
        creditScoreTitle.text = getString(R.string.hey).comma(pm.fullname)
    }

    override fun hideProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing) {
            mProgressDialog.dismiss()
        }
    }

    override fun showProgressDialog() {
        val message = getString(R.string.fetching)
        UIUtils.rcProgressDialog(mProgressDialog, message)
    }

    override fun onApiError() {
        Utils.snackPeak(this, getString(R.string.something_went_wrong))
    }

    // The score is the presenter's mapped value (80, 60, 30 or 10), and the title is the raw
    // status string it came from.
    override fun setData(score: Float, title: String?) {
        creditScoreProgress.setTitle(title)
        creditScoreProgress.setCurrentValues(score)
    }

    override fun setCreditScoreTitle(title: String) {
        creditScoreTitle.text = getString(R.string.hey).comma(title)
    }

    override fun showCreditProgress() {
        creditScoreProgress.visibility = View.VISIBLE
    }

    override fun hideCreditScoreProgress() {
        creditScoreProgress.visibility = View.GONE
    }

    override fun showError() {
        creditScore_error.visibility = View.VISIBLE
    }

    override fun hideError() {
        creditScore_error.visibility = View.GONE
    }

    fun init() {
        creditScore_title.text = getString(R.string.credit_score)
        creditScore_back.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                finish()
            }
        })
    }
}
