/*
 * Shows a list of issue entries read from a JSON string in remote config, and turns a tap on an
 * entry into a dialog, another activity or a fragment added on top of the list. The presenter
 * sends orders and card tracking details back through the view callbacks. They are kept in
 * lateinit fields, and the EMI and tracking entries do nothing until those fields are set. Each
 * onResume asks for both again, so the stored values are replaced whenever the screen returns.
 * Before a fragment opens, the response it needs is put into the injected data holder.
 */
package com.alvatia.NewLook.IssueCenter.Activities

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.app.AlertDialog
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.LinearLayoutManager
import android.view.View

import com.freshchat.consumer.sdk.FaqOptions
import com.freshchat.consumer.sdk.Freshchat
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import com.alvatia.App
import com.alvatia.NewLook.IssueCenter.Adapters.IssuesAdapter
import com.alvatia.NewLook.IssueCenter.IssueContract
import com.alvatia.NewLook.IssueCenter.IssueDataHolder
import com.alvatia.NewLook.IssueCenter.Models.CardTracking.CardTrackingModel
import com.alvatia.NewLook.IssueCenter.Models.IssueCenter.IssuesModel
import com.alvatia.NewLook.IssueCenter.Presenters.IssueCenterPresenter
import com.alvatia.NewOrder.Model.OrderResponseModel
import com.alvatia.R
import com.alvatia.Utils.FlavorsUtils
import com.alvatia.Verification.ApplyStatus.UserVerificationStatusActivity
import com.alvatia.util.UIUtils
import com.alvatia.util.Utils
import kotlinx.android.synthetic.main.activity_issue_center.*

import javax.inject.Inject

class IssueCenterActivity : AppCompatActivity(), IssuesAdapter.ItemClickListener, IssueContract.IssueCenterView {

    override fun onErrorGettingCardTrackingDetails(error: String?) {

    }

    /**
     * When the launching intent carries the "tracking" extra, the tracking view opens by itself
     * once details arrive. It runs on the first successful fetch only, as the extra is then removed,
     * and the response is stored first because itemHandler checks it.
     */
    override fun onSuccessGettingCardTrackingDetails(response: CardTrackingModel) {
        this.response = response
        if (intent.getBooleanExtra("tracking", false)) {
            intent.removeExtra("tracking")
            itemHandler(IssueCenterActivity.CARD_TRACKING)
        }
    }

    override fun onSuccessGettingOrders(orderResponseModel: OrderResponseModel?) {
        // The !! throws if the presenter passes null, so the EMI branch of itemHandler only ever
        // finds a non-null model once this field is set.
        this.orderResponseModel = orderResponseModel!!
    }

    override fun onErrorGettingOrders(error: String?) {

    }

    /**
     * Chooses what createFragment builds; its when has no else branch, so each new constant needs
     * a matching branch there.
     */
    enum class Fragments {
        CARD_TRACKING_FRAGMENT,
        GET_EMI_FRAGMENT
    }

    private lateinit var presenter: IssueContract.IssueCenterPresenter

    @Inject
    internal lateinit var dataHolder: IssueDataHolder

    @Inject
    lateinit var firebaseRemoteConfig: FirebaseRemoteConfig

    private lateinit var issuesData: IssuesModel

    private lateinit var progressDialog: Dialog

    private lateinit var orderResponseModel: OrderResponseModel

    private lateinit var response: CardTrackingModel

    /**
     * Runs during construction, before onCreate, so the presenter and injected fields already
     * exist when the lifecycle methods run; onCreate injects a second time.
     */
    init {
        App.appComponent!!.inject(this)
        setPresenter(IssueCenterPresenter(this))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_issue_center)
        App.appComponent!!.inject(this)
        // initView reads the "issues_data" key from this same config object right after this call.
        FlavorsUtils.fetchFirebaseRemoteConfig(firebaseRemoteConfig)
        initView()
        onClicks()
    }


    override fun onResume() {
        super.onResume()
        // Both requests go out on every resume, and their results arrive through the callbacks
        // above, overwriting the earlier ones.
        presenter.getOrders()
        presenter.getCardTrackingDetails()
    }


    private fun launchFragment(requestedFragment: Fragments) {
        val fragment = createFragment(requestedFragment)
        addFragmentToContainer(fragment)
    }

    private fun addFragmentToContainer(fragment: Fragment) {

        // add keeps the list underneath, and the back stack entry, named after the fragment's
        // class, lets Back remove the fragment and show the list again.
        supportFragmentManager.beginTransaction()
                .add(R.id.container, fragment)
                .addToBackStack(fragment.javaClass.canonicalName)
                .commit()
    }


    private fun createFragment(requestedFragment: Fragments): Fragment {
        return when (requestedFragment) {
            Fragments.CARD_TRACKING_FRAGMENT -> CardTackingFragment.getInstance()
            Fragments.GET_EMI_FRAGMENT -> GetEMIFragment.getInstance()
        }
    }

    private fun onClicks() {
        // Opens the Freshchat FAQ screen limited to categories tagged "client" or "client_temp",
        // with "FAQs" as the title passed in the options.
        issue_goto_chat.setOnClickListener {
            val list = ArrayList<String>()
            list.add("client")
            list.add("client_temp")
            val options = FaqOptions()
                    .filterByTags(list, "FAQs", FaqOptions.FilterType.CATEGORY)
            Freshchat.showFAQs(this@IssueCenterActivity, options)
        }
    }


    private fun initView() {
        progressDialog = Dialog(this, R.style.progress_dialog)
        val data = firebaseRemoteConfig.getString("issues_data")
        // The adapter gets the same issues list that onItemClick and reSubmissionDialog index, so
        // a row's position is also its index here.
        issuesData = Gson().fromJson(data, IssuesModel::class.java)
        issues_recyclerView.layoutManager = LinearLayoutManager(this)
        issues_recyclerView.adapter = IssuesAdapter(this, this, issuesData.issues)
        actionbar_title.text = issuesData.title
        back_arrow.setOnClickListener { finish() }
        issue_goto_chat.text = getString(R.string.none_of_the_above)
    }

    override fun onItemClick(view: View, position: Int) {
        // The entry's activityName key picks the branch in itemHandler, e.g. an entry whose key is
        // "re_apply" opens the resubmission dialog.
        itemHandler(issuesData.issues[position].activityName)
    }

    private fun itemHandler(activityName: String) {
        // A key that matches no constant falls through every branch, so the tap does nothing.
        when (activityName) {
            APPLICATION_RESUBMISSION -> reSubmissionDialog()
            EMI_DETAILS ->
                // Orders may not have been loaded yet
                if (::orderResponseModel.isInitialized) {
                    // An order response with an empty loans list shows the "no active loans"
                    // message instead of opening the fragment.
                    if (orderResponseModel.loans!!.isNotEmpty()) {
                        dataHolder.orderResponse = orderResponseModel
                        launchFragment(Fragments.GET_EMI_FRAGMENT)
                    } else {
                        Utils.snackPeak(this, getString(R.string.no_active_loans))
                    }
                }
            ACCOUNT_ACTIVATION_STATUS -> {
                val intent = Intent(applicationContext, UserVerificationStatusActivity::class.java)
                intent.putExtra(UserVerificationStatusActivity.TAG, UserVerificationStatusActivity.CHECK_STATUS)
                startActivity(intent)
            }
            CARD_TRACKING -> {
                // Tracking details may not have been loaded yet
                if (::response.isInitialized) {
                    if (response.data.isNotEmpty()) {
                        dataHolder.cardTrackingResponse = response
                        launchFragment(Fragments.CARD_TRACKING_FRAGMENT)
                    } else {
                        Utils.snackPeak(this, "No Tracking Details Found")
                    }

                }

            }
        }
    }

    private fun reSubmissionDialog() {
        // Both start empty, so if no entry has the "re_apply" key, the checks below fail and the
        // error snackbar is shown.
        var title = ""
        var message = ""
        // Does not stop at the first match: with two "re_apply" entries, the title and message
        // come from the second one.
        for (index in 0 until issuesData.issues.size) {
            if (issuesData.issues[index].activityName == APPLICATION_RESUBMISSION) {
                title = issuesData.issues[index].issueName
                message = issuesData.issues[index].message
            }
        }
        if (!Utils.isEmpty(title) && !Utils.isEmpty(message)) {
            val dialog = AlertDialog.Builder(this)
                    .setTitle(title)
                    .setMessage(message)
                    .setPositiveButton("OK") { dialog, _ -> dialog.cancel() }
                    .create()
            dialog.show()
            return
        }
        Utils.snackPeak(this, getString(R.string.something_went_wrong))
    }

    /**
     * The presenter calls this around its requests; dismiss runs only while the dialog is showing.
     */
    override fun progressDialogVisibility(visibility: Boolean) {
        if (visibility) {
            UIUtils.rcProgressDialog(progressDialog, getString(R.string.loading))
        } else {
            if (progressDialog.isShowing) {
                progressDialog.dismiss()
            }
        }
    }

    /**
     * Called from init with a new IssueCenterPresenter, before onResume first uses the field.
     */
    override fun setPresenter(presenter: IssueContract.IssueCenterPresenter) {
        this@IssueCenterActivity.presenter = presenter
    }

    /**
     * These values are compared with the activityName strings in the remote config JSON, so they
     * must match those keys exactly.
     */
    companion object {
        private const val EMI_DETAILS = "emi_details"
        private const val ACCOUNT_ACTIVATION_STATUS = "account_status"
        private const val APPLICATION_RESUBMISSION = "re_apply"
        private const val CARD_TRACKING = "card_tracking_details"
    }
}
