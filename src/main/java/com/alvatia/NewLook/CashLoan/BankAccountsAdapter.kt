/*
 * Shows a list of bank accounts in a RecyclerView, each row with bank name, IFSC code, account
 * number and a verified or unverified badge. The Mode chosen at construction decides which control
 * a row offers and what a tap does. In SELECTION mode, tapping a row or its radio button records
 * that account as selected, tells the listener and rebinds every row. In SIMPLE mode only the
 * delete icon reacts, handing the account to the listener for removal. The selection is kept in
 * the adapter, not in the rows.
 */
package com.alvatia.NewLook.CashLoan

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView

import com.alvatia.App
import com.alvatia.R
import com.alvatia.Refund.Account
import kotlinx.android.synthetic.main.select_bank_account_item.view.*

class BankAccountsAdapter(
        private val accounts: List<Account>,
        private val mode: Mode,
        private val onItemSelection: OnBankItemSelection? = null
): RecyclerView.Adapter<BankAccountsAdapter.ViewHolder>() {
    // Account number of the chosen row, or empty when nothing is chosen; onBindViewHolder checks
    // every row whose number equals it.
    private var selectedAccount: String = ""

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.select_bank_account_item, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return accounts.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val account = accounts[position]
        holder.bankName.text = account.bankName
        holder.ifscCode.text = account.bankIfsc
        holder.accountNumber.text = account.accountNo

        // Verified rows show the radio button in SELECTION mode and the delete icon in SIMPLE
        // mode; unverified rows show the radio button and hide the delete icon in either mode.
        if(account.verified!!) {
            holder.statusText.text = App.appContext.getString(R.string.verified)
            holder.status.setImageResource(R.drawable.ic_check_circle)
            holder.selectAccount.visibility = View.GONE
            holder.deleteAccount.visibility = View.VISIBLE

            if(mode == BankAccountsAdapter.Mode.SIMPLE) {
                holder.selectAccount.visibility = View.GONE
                holder.deleteAccount.visibility = View.VISIBLE
            }else {
                holder.selectAccount.visibility = View.VISIBLE
                holder.deleteAccount.visibility = View.GONE
            }
        } else {
            holder.statusText.text = App.appContext.getString(R.string.unverified)
            holder.status.setImageResource(R.drawable.ic_unverified_circle)
            holder.selectAccount.visibility = View.VISIBLE
            holder.deleteAccount.visibility = View.GONE
        }

        // Because views are recycled, the checked state is set on every bind, which clears a check
        // left over from another account.
        holder.selectAccount.isChecked = if(selectedAccount.equals(account.accountNo)) true else false

    }

    inner class ViewHolder(view: View): RecyclerView.ViewHolder(view), View.OnClickListener{
        val bankName: TextView
        val accountNumber: TextView
        val ifscCode: TextView
        val selectAccount: RadioButton
        val deleteAccount: ImageView
        val status: ImageView
        val statusText: TextView
        init {
            // Listeners are attached once per holder here, so a holder's clicks follow the
            // adapter's mode, which cannot change after construction.
            if(mode == Mode.SELECTION) {
                view.setOnClickListener(this)
                view.findViewById<RadioButton>(R.id.selectAccount).setOnClickListener(this)
            } else {
                view.findViewById<ImageView>(R.id.deleteAccount).setOnClickListener(this)
            }

            bankName = view.bank_name
            accountNumber = view.ac_number
            ifscCode = view.ifsc_code
            selectAccount = view.selectAccount
            deleteAccount = view.deleteAccount
            status = view.status_icon
            statusText = view.status_text
        }

        override fun onClick(view: View?) {
            if(mode == Mode.SELECTION) {
                selectAccount.isChecked = true
                selectedAccount = accounts[adapterPosition].accountNo ?: ""
                if(onItemSelection != null) {
                    onItemSelection.onItemSelected(accounts[adapterPosition])
                }
                // Rebinding all rows unchecks the previously selected radio button: after choosing
                // row 3, every row's check is recomputed against row 3's account number.
                notifyDataSetChanged()
            } else {
                onItemSelection?.let {
                    it.removeBankAccount(accounts[adapterPosition])
                }
            }
        }
    }


    interface OnBankItemSelection {
        fun onItemSelected(account: Account)
        fun removeBankAccount(account: Account)
    }

    enum class Mode {
        SIMPLE, SELECTION
    }
}
