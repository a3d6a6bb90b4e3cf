/*
 * Lets the user enter an IFSC code, account number and holder name, checks them locally, then
 * sends them through RefundUtils.addBankAccount and reports the outcome. onCreateView inflates the
 * layout, builds the progress dialog and wires the buttons. A tap on addAccount runs isValid and,
 * if it passes, addAccount, whose listener hides the dialog and routes to one of the three result
 * methods. On success the fragment pops itself and asks the BankAccountsFragment beneath it to
 * refresh. Each result method checks that the fragment is still attached before touching the
 * activity.
 */
package com.alvatia.NewLook.CashLoan

import android.app.Dialog
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.alvatia.R
import com.alvatia.Refund.AddBankAccountListener
import com.alvatia.Refund.RefundUtils
import com.alvatia.model.GenericResponse
import com.alvatia.util.UIUtils
import com.alvatia.util.Utils
import kotlinx.android.synthetic.main.add_bank_detail_manually.*
import kotlinx.android.synthetic.main.add_bank_detail_manually.view.*

class AddBankAccountFragment : Fragment(), CashLoanContract.DoNotHaveBankAccountView {

    private lateinit var root: View
    // Created in onCreateView, before any listener can fire, so addAccount and its callbacks can
    // show or dismiss it without a null check.
    private lateinit var mProgressDialog: Dialog

    override fun setPresenter(presenter: CashLoanContract.DoNotHaveBankAccountPresenter) {
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        root = inflater.inflate(R.layout.add_bank_detail_manually, container, false)

        val toolBarTitle = root.actionbar_title
        toolBarTitle.text = getString(R.string.add_bank_account)
        mProgressDialog = Dialog(activity!!, R.style.progress_dialog)

        setListeners()

        return root
    }

    private fun setListeners() {
        root.addAccount.setOnClickListener {
            if(isValid()) {
                addAccount()
            }
        }

        root.back_arrow.setOnClickListener {
            activity!!.supportFragmentManager.popBackStack()
        }

    }

    // Checks the fields in the order IFSC, account number, holder name, and returns false at the
    // first failure, setting an error only on that field; fields checked earlier have their error
    // cleared. The lengths are lower bounds only: a 10-character IFSC fails and an 11-character
    // one passes, and an 8-character account number fails while a 9-character one passes.
    private fun isValid(): Boolean {
        val accNo = accountNumber.text.toString().trim()
        val ifsc = ifscCode.text.toString().trim()
        val accHolderName = accountHoldersName.text.toString().trim()


        if(ifsc.isEmpty()) {
            ifscCode.error = getString(R.string.enter_ifsc_code)
            return false
        } else if(ifsc.length < 11) {
            ifscCode.error = getString(R.string.enter_valid_ifsc_code)
            return false
        } else {
            ifscCode.error = null
        }

        if(accNo.isEmpty()) {
            accountNumber.error = getString(R.string.enter_account_number)
            return false
        } else if(accNo.length < 9) {
            accountNumber.error = getString(R.string.enter_valid_account_number)
            return false
        } else {
            accountNumber.error = null
        }

        if(accHolderName.isEmpty()) {
            accountHoldersName.error = getString(R.string.enter_account_holder_name)
            return false
        } else {
            accountHoldersName.error = null
        }

        return true
    }


    private fun addAccount() {
        setProgressDialogVisibility(true, getString(R.string.adding))
        val refundUtils = RefundUtils()
        val accNumber = accountNumber.text.toString().trim()
        val ifscCode = ifscCode.text.toString().trim()
        val holderName = accountHoldersName.text.toString().trim()
        refundUtils.addBankAccount("add","",accNumber,ifscCode,"",holderName,object : AddBankAccountListener {
            override fun onFail(throwable: Throwable) {
                setProgressDialogVisibility(false)
                onErrorAddingBankDetails()
            }

            override fun onSuccess(genericResponse: GenericResponse) {
                setProgressDialogVisibility(false)
                // A result other than success or error only dismisses the dialog, so the user sees
                // no message.
                if (genericResponse.result == "success") {
                    onSuccessFullyAddingBankDetails()

                } else if (genericResponse.result.equals("error", ignoreCase = false)) {
                    onInvalidBankDetails(genericResponse.message ?: "")
                }
            }
        })


    }

    override fun onSuccessFullyAddingBankDetails() {
        // The response can arrive after the fragment has been detached; without this check
        // getString and activity!! would run without a host.
        if (activity == null || !isAdded) {
            return
        }
        Utils.snackPeak(activity!!,getString(R.string.account_added))

        val fm = activity!!.supportFragmentManager
        fm.popBackStack()

        // The pop is not executed yet, so the fragment below this one is second to last
        val fragments = fm.fragments
        val bankAccountsFragment = fragments[fragments.lastIndex - 1]

        // Only a BankAccountsFragment is refreshed; any other fragment found below is left as it
        // is.
        if(bankAccountsFragment != null && bankAccountsFragment is BankAccountsFragment) {
            bankAccountsFragment.refresh()
        }
    }

    override fun onInvalidBankDetails(message: String) {
        if (activity != null && isAdded) {
            Utils.snackPeak(activity!!, message)
        }
    }

    override fun onErrorAddingBankDetails() {
        if (activity != null && isAdded) {
            Utils.snackPeak(activity!!, getString(R.string.something_went_wrong_retry))
        }
    }


    // The message is used only when showing; hiding dismisses the dialog only if it is on screen.
    private fun setProgressDialogVisibility(visibility: Boolean, message: String = ""){
        if (visibility) {
            UIUtils.rcProgressDialog(mProgressDialog, message)
        } else if (mProgressDialog.isShowing) {
            mProgressDialog.dismiss()
        }
    }



}
