/*
 * Shows the user's saved bank accounts, fetched through RefundUtils, and lets the user pick, add
 * or remove one. A picked account is handed to CashLoanConfirmationFragment. onCreateView runs the
 * steps in order: it reads the arguments into either mode or the EMI model and tenure, starts the
 * fetch behind a progress dialog, then attaches the click listeners. The fetch result chooses
 * between the list and the empty view. The adapter calls back into onItemSelected and
 * removeBankAccount, and a successful removal fetches the list again. The chosen account lives in
 * the lateinit account field, which gates the Continue step.
 */
package com.alvatia.NewLook.CashLoan

import android.app.Dialog
import android.os.Bundle
import android.support.v4.app.ActivityCompat
import android.support.v4.app.Fragment
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.alvatia.App
import com.alvatia.R
import com.alvatia.Refund.Account
import com.alvatia.Refund.BankResponse
import com.alvatia.Refund.GetBankAccountListener
import com.alvatia.Refund.RefundUtils
import com.alvatia.Refund.RemoveBankAccountListener
import com.alvatia.model.GenericResponse
import com.alvatia.model.SelectEmi.SelectEmiModel
import com.alvatia.util.UIUtils
import com.alvatia.util.Utils

import kotlinx.android.synthetic.main.select_bank_account.view.*

class BankAccountsFragment : Fragment(), BankAccountsAdapter.OnBankItemSelection {

    // Set only by onItemSelected. openConfirmationFragment checks isInitialized before reading it,
    // because reading an unset lateinit throws.
    lateinit var account: Account
    lateinit var root: View
    // Assigned only when the arguments have no "BUNDLE_EXTRA" key, from their "EXTRA_PARCELABLE"
    // entry.
    private lateinit var selectEmiModel: SelectEmiModel
    lateinit var amount: String
    private lateinit var tenure: String
    private lateinit var mProgressDialog: Dialog
    private lateinit var defaultProgressMessage: String
    // Stays 0 unless "BUNDLE_EXTRA" supplies a value. A value of 1 picks the SIMPLE adapter mode,
    // and any nonzero value makes the back arrow call onBackPressed instead of popping the back
    // stack.
    private var mode = 0

    // root is assigned first because getBankAccounts and setListener reach every view through it.
    // The dialog and the default message must also exist before getBankAccounts shows progress.
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? = inflater.inflate(R.layout.select_bank_account, container, false).apply {
        root = this
        App.allAnalytics!!.visitedScreen("BANK ACCOUNTS SCREEN")
        actionbar_title.text = getString(R.string.bank_account)
        mProgressDialog = Dialog(activity!!, R.style.progress_dialog)
        defaultProgressMessage = getString(R.string.loading)
        getData(arguments)
        getBankAccounts()
        setListener()
    }

    // The two argument shapes are exclusive. With "BUNDLE_EXTRA" only mode is read. Otherwise the
    // parcelable is required (the !! throws if it is absent) and a missing tenure becomes "". Null
    // arguments leave all three fields untouched.
    private fun getData(arguments: Bundle?) {
        arguments?.let {
            if (it.containsKey("BUNDLE_EXTRA")) {
                mode = it.getInt("BUNDLE_EXTRA")
            } else {
                selectEmiModel = it.getParcelable("EXTRA_PARCELABLE")!!
                tenure = it.getString("tenure") ?: ""
            }
        }
    }

    private fun setListener() {
        root.addBankAccount.setOnClickListener { openAddBankAccount() }
        // Mode 0 pops the activity's fragment back stack; any other mode defers to the activity's
        // own back handling.
        root.back_arrow.setOnClickListener { if (mode == 0) activity!!.supportFragmentManager.popBackStack() else activity!!.onBackPressed() }
        root.continue_.setOnClickListener { openConfirmationFragment() }
    }

    private fun openConfirmationFragment() {
        App.allAnalytics!!.buttonPressed("Continue button","BANK ACCOUNTS SCREEN")
        // Continue becomes visible only after a selection, but this guard still prevents a read of
        // the unset lateinit.
        if (!this::account.isInitialized) {
            onNoAccountInformationFound()
            return
        }

        val bundle = Bundle()
        bundle.putString("account number", account.accountNo)
        bundle.putString("bank name", account.bankName)
        bundle.putString("ifsc code", account.bankIfsc)
        bundle.putString("holders name", account.holderName)
        // A null productPrice is sent as 0.
        bundle.putInt("loan amount", selectEmiModel.productPrice ?: 0)
        bundle.putString("account id", account.id.toString())
        bundle.putParcelable("EXTRA_PARCELABLE", selectEmiModel)
        bundle.putString("tenure", tenure)
        val fragment = CashLoanConfirmationFragment()
        fragment.arguments = bundle
        // Using add keeps this fragment beneath the confirmation screen, and the back stack entry
        // lets back return here with the list intact.
        activity!!.supportFragmentManager.beginTransaction().add(R.id.container, fragment).addToBackStack("").commit()
    }

    private fun onNoAccountInformationFound() {
        Utils.snackPeak(activity!!, getString(R.string.account_info_not_present))
    }

    private fun openAddBankAccount() {
        App.allAnalytics!!.buttonPressed("Add bank account button","BANK ACCOUNTS SCREEN")
        activity!!.supportFragmentManager.beginTransaction().add(R.id.container, AddBankAccountFragment()).addToBackStack("").commit()
    }

    // Shared by the first load, refresh and a successful removal; each successful fetch installs a
    // new adapter.
    private fun getBankAccounts() {
        progressDialogVisibility(true)
        RefundUtils.instance.getBankAccounts(object : GetBankAccountListener {
            override fun onSuccess(bankResponse: BankResponse) {
                progressDialogVisibility(false)
                // A response that arrives after the fragment is detached stops here, so it never
                // touches views or string resources.
                if (!isAdded) return
                if (bankResponse.result == "success") {
                    // A "success" result with null accounts changes nothing: neither the list nor
                    // the empty view is touched.
                    bankResponse.accounts?.let {
                        if (it.isNotEmpty()) {
                            onSuccessFullyReceivingBankAccounts(bankResponse.accounts!!)
                        } else {
                            onNoBankAccountFound()
                        }
                    }
                } else {
                    onFailureFindingBankAccounts()
                }
            }

            override fun onFail(throwable: Throwable) {
                progressDialogVisibility(false)
                onFailureFindingBankAccounts()
            }
        })
    }

    private fun onFailureFindingBankAccounts() {
        if (!isAdded) return
        Utils.snackPeak(activity, getString(R.string.error_finding_bank_accounts))
    }

    private fun onNoBankAccountFound() {
        setEmptyViewVisibility(true)
        root.recycler.visibility = View.GONE
    }

    // Acts only while the fragment is resumed, so a response landing while it is paused leaves the
    // views as they were. true shows the text, subtext and image on a white background; false
    // hides them on grey_5.
    private fun setEmptyViewVisibility(visibility: Boolean) {
        if (activity != null && isAdded && isResumed)
            if (visibility) {
                root.empty_text.visibility = View.VISIBLE
                root.empty_sub_text.visibility = View.VISIBLE
                root.empty_image.visibility = View.VISIBLE
                root.background = ActivityCompat.getDrawable(activity!!, R.color.white)
            } else {
                root.empty_text.visibility = View.GONE
                root.empty_sub_text.visibility = View.GONE
                root.empty_image.visibility = View.GONE
                root.background = ActivityCompat.getDrawable(activity!!, R.color.grey_5)
            }
    }

    private fun onSuccessFullyReceivingBankAccounts(accounts: List<Account>) {
        setEmptyViewVisibility(false)
        root.recycler.visibility = View.VISIBLE
        // Mode 1 gives SIMPLE and any other value gives SELECTION. The fragment is passed as the
        // listener so the adapter can report selections and removals.
        root.recycler.adapter = BankAccountsAdapter(accounts, if (mode == 1) BankAccountsAdapter.Mode.SIMPLE else BankAccountsAdapter.Mode.SELECTION, this)
        root.recycler.layoutManager = LinearLayoutManager(activity!!, RecyclerView.VERTICAL, false)
        root.recycler.setHasFixedSize(true)
    }

    // Called by the adapter. Each selection overwrites the previous one and reveals Continue.
    override fun onItemSelected(account: Account) {
        App.allAnalytics!!.logEvent("Bank account selected")
        this.account = account
        root.continue_.visibility = View.VISIBLE
    }

    // When hiding, dismiss is called only if the dialog is showing, so repeated false calls do
    // nothing extra.
    fun progressDialogVisibility(visibility: Boolean, progressMessage: String = defaultProgressMessage) {
        // Guarded on attachment only, so the first load from onCreateView shows it too; network
        // callbacks call this after the request returns.
        if (activity != null && isAdded) {
            if (visibility)
                UIUtils.rcProgressDialog(mProgressDialog, progressMessage)
            else {
                if (mProgressDialog.isShowing)
                    mProgressDialog.dismiss()
            }
        }
    }

    // Sends "remove" with the account id (the !! throws if the id is null) through a new
    // RefundUtils rather than the shared instance. "success" fetches the list again, "error" shows
    // the server message or the generic text, and any other result shows the generic text.
    override fun removeBankAccount(account: Account) {
        App.allAnalytics!!.buttonPressed("Remove bank account","BANK ACCOUNTS SCREEN")
        progressDialogVisibility(true, getString(R.string.removing))
        RefundUtils().removeBankAccount("remove", account.id!!, object : RemoveBankAccountListener {
            override fun onSuccess(genericResponse: GenericResponse) {
                progressDialogVisibility(false)
                if (!isAdded) return
                if (genericResponse.result == "success") {
                    Utils.snackPeak(activity, getString(R.string.bank_account_removed_successfully))
                    getBankAccounts()
                } else if (genericResponse.result == "error") {
                    Utils.snackPeak(activity, genericResponse.message
                            ?: getString(R.string.something_went_wrong))
                } else
                    Utils.snackPeak(activity, getString(R.string.something_went_wrong))
            }

            override fun onFail(throwable: Throwable) {
                progressDialogVisibility(false)
                if (!isAdded) return
                Utils.snackPeak(activity, getString(R.string.something_went_wrong))
            }
        })
    }

    // Public entry for reloading the list; it follows the same path as the first load, progress
    // dialog included.
    fun refresh() {
        getBankAccounts()
    }

}
