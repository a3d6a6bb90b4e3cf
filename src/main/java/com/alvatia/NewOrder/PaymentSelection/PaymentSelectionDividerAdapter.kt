/*
 * Shows a RecyclerView of lender group headers and loan cards where the user picks which loans to
 * pay and how much. On construction it finds the loan with the highest dpd among the loan items.
 * If that dpd is zero or more, the adapter switches to enforced mode: every card sharing that
 * loan's loanType is checked and recorded when bound, and the highest-dpd loan itself cannot be
 * unchecked. Selection, amount, order id and lender id are stored per adapter position in the
 * hosting PaymentSelectionActivity and read back with getStatus and getAmount on each bind.
 * Amounts are changed through a dialog that rejects values below the loan's minimum drawdown
 * amount.
 */
package com.alvatia.NewOrder.PaymentSelection

import android.app.Activity
import android.support.v7.app.AlertDialog
import android.support.v7.widget.CardView
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import com.alvatia.App
import com.alvatia.R
import com.alvatia.util.AllAnalytics
import com.alvatia.util.Utils
import com.alvatia.util.space
import com.alvatia.util.toRupee

/**
 * The activity must be a PaymentSelectionActivity, since every cast below assumes it, and the list
 * passed in must be an ArrayList because init casts it.
 */
class PaymentSelectionDividerAdapter(internal var activity: Activity, consolidatedList: List<ListItem>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var consolidatedList: ArrayList<ListItem> = ArrayList()
    /**
     * With no loan items this stays 0, so the check in initialiseDpdList still sets enforced mode.
     */
    private var highestDpd: Int = 0
    /**
     * Holds the loanType of the highest-dpd loan, or an empty string when that loan has no
     * loanType; enforced binding compares each card's loanType against it.
     */
    private var highestDpdGroup = ""
    /**
     * Recomputed from the list on every header bind rather than counted up, so binding order does
     * not change the numbers shown.
     */
    private var lenderCount = 0
    /**
     * Overwritten on every loan-card bind, so it only ever refers to the most recently bound card.
     */
    private lateinit var generalItem: GeneralItem
    /**
     * Set only when loan items exist; onClick locks the loan whose loanId matches this one.
     */
    private lateinit var highDpdItem: GeneralItem
    private var mode = MODE_DEFAULT

    companion object {
        const val MODE_DEFAULT = 1
        const val MODE_ENFORCED = 2
        /**
         * Reassigned from resources each time an adapter is built and shared by every instance
         * through the companion object.
         */
        lateinit var RS_SIGN: String
    }


    init {
        // The `as` cast keeps the caller's own list object, so the adapter and the caller see the
        // same items.
        this.consolidatedList = consolidatedList as ArrayList<ListItem>
        RS_SIGN = activity.resources.getString(R.string.rs_sign)



        // Must run after the list is assigned, because it reads the loan items to pick the mode.
        initialiseDpdList(consolidatedList)
    }

    /**
     * The comparator passes o2 before o1, giving descending dpd, and compareValues puts null
     * before any value, so loans with no loanData fall to the end. Example: dpds 3, -2, 7 sort to
     * 7, 3, -2.
     */
    private fun initialiseDpdList(consolidatedList: ArrayList<ListItem>) {
        // loan items (type 1), highest dpd first
        val lenderList = consolidatedList.asSequence().filter { it.type == ListItem.TYPE_GENERAL }.sortedWith(Comparator<ListItem> { o1, o2 -> compareValues((o2 as GeneralItem).loanData?.dpd, (o1 as GeneralItem).loanData?.dpd) })
                .toList()

        if (lenderList.isNotEmpty()) {

            val highestDpdElement = lenderList[0] as GeneralItem
            highestDpdGroup = highestDpdElement.loanData?.loanType ?: ""
            // The first sorted loan must have loanData, or the `!!` throws.
            highestDpd = highestDpdElement.loanData!!.dpd
            highDpdItem = highestDpdElement


        } else {
            handleNoLoanItemFound()
        }

        // If the highest dpd is not negative then enforce loan selection else give users option
        if (highestDpd >= 0) {
            // Example: a highest dpd of 0 gives enforced mode, while -1 leaves the default mode
            // where every selection is optional.
            mode = MODE_ENFORCED
        }
    }

    /**
     * Only shows a message; the adapter is still built and displays whatever items the list holds.
     */
    private fun handleNoLoanItemFound() {
        Utils.snackPeak(activity, activity.getString(R.string.no_loans_found))
    }

    override fun getItemViewType(position: Int): Int {
        // The item's own type picks the layout, and onCreateViewHolder handles only TYPE_LENDER
        // and TYPE_GENERAL.
        return consolidatedList[position].type

    }

    override fun getItemCount(): Int {
        return consolidatedList.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        var viewHolder: RecyclerView.ViewHolder? = null
        val inflater = LayoutInflater.from(parent.context)
        when (viewType) {
            // lender header
            ListItem.TYPE_LENDER -> run {
                val view = inflater.inflate(R.layout.lender_item, parent, false)
                viewHolder = LenderViewHolder(view)
            }
            // loan item
            ListItem.TYPE_GENERAL -> {
                val v2 = inflater.inflate(R.layout.payment_selection_card, parent, false)
                viewHolder = GeneralViewHolder(v2)
            }
        }
        // Only the lender and general view types get a holder; any other type fails here.
        return viewHolder!!
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        when (viewHolder.itemViewType) {
            // lender header
            ListItem.TYPE_LENDER -> {
                // Group numbers follow position: the count of headers up to and including this one.
                lenderCount = consolidatedList.take(position + 1).count { it.type == ListItem.TYPE_LENDER }
                (viewHolder as LenderViewHolder).lenderName.text = activity.getString(R.string.group).space(lenderCount)
            }
            // loan item
            ListItem.TYPE_GENERAL -> {
                // A position reported as TYPE_GENERAL must hold a GeneralItem for this cast to
                // succeed.
                generalItem = consolidatedList.get(position) as GeneralItem
                val viewHolders = viewHolder as GeneralViewHolder

                // setting generalItem
                viewHolders.setGeneralItem(generalItem)


                val loanData = generalItem.loanData


                // setting max amount
                if (loanData!!.minAmountForDrawdown == null)
                    // A missing minimum is written back into the loan data as 0, which lets the
                    // dialog read it with `!!` later.
                    loanData.minAmountForDrawdown = 0
                // The maximum shown is closingAmountForDrawdown, formatted with toRupee.
                viewHolders.maxAmount.text = activity.getString(R.string.max_amount).space(loanData.closingAmountForDrawdown.toString().toRupee())
                viewHolders.orderNmae.text = loanData.productName
                if (loanData.minAmountForDrawdown != null) {
                    // The text box starts at the loan's minimum drawdown amount.
                    viewHolders.amountEditText.setText(loanData.minAmountForDrawdown!!.toString())
                    viewHolders.minAmount.text = activity.getString(R.string.min_amount).space(loanData.minAmountForDrawdown.toString().toRupee())
                } else {
                    viewHolders.amountEditText.setText("0")
                    viewHolders.minAmount.text = activity.getString(R.string.min_amount).space("0".toRupee())
                }


                // A positive amount already stored by the activity replaces the minimum, so an
                // edit survives rebinding. Example: minimum 500 and stored 1200 shows 1200.
                if ((activity as PaymentSelectionActivity).getAmount(position) > 0) {
                    viewHolders.amountEditText.setText((activity as PaymentSelectionActivity).getAmount(position).toString())
                }

                // selecting checkbox
                viewHolders.selection.isChecked = (activity as PaymentSelectionActivity).getStatus(position)

                // In enforced mode, each card of the highest-dpd loanType is checked and recorded
                // with the text box amount on every bind, overriding the state from getStatus.
                if (mode == MODE_ENFORCED) {
                    if (generalItem.loanData?.loanType == highestDpdGroup) {
                        viewHolders.selection.isChecked = true
                        (activity as PaymentSelectionActivity).fillStatus(position, true)
                        onLoanItemSelection(position, viewHolders.amountEditText)
                    }
                }
            }
        }
    }

    /**
     * Re-checks the box the user just cleared and explains why.
     */
    fun onEnforcedItemSelection(selection: CheckBox) {
        selection.isChecked = true
        Utils.snackPeak(activity, activity.getString(R.string.cannot_deselect_this_loan))
    }

    fun onLoanItemSelection(adapterPosition: Int, amountEditText: EditText) {
        (activity as PaymentSelectionActivity).fillStatus(adapterPosition, true)
        (activity as PaymentSelectionActivity).fillAmount(adapterPosition, amountEditText.text.toString().toDouble())
        (activity as PaymentSelectionActivity).fillOrderIds(adapterPosition, (consolidatedList[adapterPosition] as GeneralItem).loanData!!.loanId.toString())
        (activity as PaymentSelectionActivity).fillLenderId(adapterPosition, (consolidatedList[adapterPosition] as GeneralItem).loanData!!.lenderId.toString())
    }

    /**
     * Binds one loan card and routes clicks on its checkbox, edit icon and amount box to a single
     * onClick.
     */
    inner class GeneralViewHolder internal constructor(view: View): android.support.v7.widget.RecyclerView.ViewHolder(view), View.OnClickListener {


        var view: View
        private var cardView: CardView
        var amountEditText: EditText
        var minAmount: TextView
        var maxAmount: TextView
        var orderNmae: TextView
        var selection: CheckBox
        var edit: ImageView
        /**
         * Set by onBindViewHolder through setGeneralItem; the dialog reads its minimum and ids.
         */
        private lateinit var gItem: GeneralItem

        init {
            this.view = view
            // Kept out of the recycle pool, so each card's text box and checkbox keep their own
            // state instead of being handed to another position.
            this.setIsRecyclable(false)
            cardView = this.view.findViewById(R.id.paymentSelection_cardView)
            amountEditText = this.view.findViewById(R.id.paymentSelection_enterAmount)
            minAmount = this.view.findViewById(R.id.paymentSelection_minAmount)
            maxAmount = this.view.findViewById(R.id.paymentSelection_totalDue)
            orderNmae = this.view.findViewById(R.id.paymentSelection_name)
            selection = this.view.findViewById(R.id.paymentSelection_selectLoan)
            edit = this.view.findViewById(R.id.paymentSelection_editAmount)



            edit.setOnClickListener(this)
            selection.setOnClickListener(this)
            amountEditText.setOnClickListener(this)
        }

        fun setGeneralItem(item: GeneralItem) {
            gItem = item
        }

        override fun onClick(v: View) {

            // The position is read at click time, so the list entry matches where the card sits
            // now.
            val listItem = consolidatedList.get(this.getAdapterPosition())
            val loanId = (listItem as GeneralItem).loanData?.loanId

            when (v.id) {
                R.id.paymentSelection_selectLoan -> {

                    // When users deselect any selected item
                    if (!selection.isChecked) {
                        // In enforced mode only the loan whose loanId matches highDpdItem is held:
                        // its box is re-checked, the message shown and its data recorded again.
                        if (mode == MODE_ENFORCED) {
                            if (loanId == highDpdItem.loanData?.loanId) {
                                onEnforcedItemSelection(selection)
                                onLoanItemSelection(adapterPosition, amountEditText)
                                return
                            }
                        }
                        (activity as PaymentSelectionActivity).fillStatus(adapterPosition, false)
                    } else {
                        // Checking the locked loan still shows the cannot-deselect message before
                        // falling through to record it.
                        if (mode == MODE_ENFORCED) {
                            if (loanId == highDpdItem.loanData?.loanId) {
                                onEnforcedItemSelection(selection)
                            }
                        }

                        // When users select any unselected item
                        (activity as PaymentSelectionActivity).fillStatus(adapterPosition, true)
                        // The amount recorded is whatever the card's text box currently shows.
                        onLoanItemSelection(adapterPosition, amountEditText)
                    }
                }

                R.id.paymentSelection_editAmount -> {
                    // Logs the event before opening the dialog; App.allAnalytics must already be
                    // set, or the `!!` throws.
                    App.allAnalytics!!.logEvent(AllAnalytics.EDIT_AMOUNT_CLICK)
                    editAmountDialog(activity, amountEditText, adapterPosition, selection, gItem)
                }

                R.id.paymentSelection_enterAmount -> {
                    App.allAnalytics!!.logEvent(AllAnalytics.EDIT_AMOUNT_CLICK)
                    // Tapping the amount box opens the same dialog as the edit icon.
                    editAmountDialog(activity, amountEditText, adapterPosition, selection, gItem)
                }

            }
        }
    }

    /**
     * It is a dialog to edit the amount for minimum amount also
     * @param context
     * @param editText
     * @param adapterPosition
     * @param selection
     * @param generalItem
     */

    fun editAmountDialog(context: Activity,
                         editText: EditText ,
                         adapterPosition: Int,
                         selection: CheckBox,
                         generalItem: GeneralItem) {
        // Inflated with no parent, because the dialog becomes the view's container.
        val promptsView = LayoutInflater.from(context).inflate(R.layout.edit_amount_layout, null)
        val alertDialog = AlertDialog.Builder(context)
        alertDialog.setView(promptsView)
        val amount = promptsView.findViewById<EditText>(R.id.editTextDialogUserInput)
        // Not cancellable, so only OK or Cancel closes it.
        alertDialog.setCancelable(false)
        alertDialog.setPositiveButton(activity.getString(R.string.ok)) { dialog, id ->
            try {
                // Empty input changes nothing and just closes the dialog.
                if (amount.text.toString() != "") {
                    // Input is parsed as a whole number; other text throws, and the catch below
                    // leaves everything unchanged. Example: minimum 500 and input 400 shows an
                    // error, while 800 sets the box to 800, checks the card and records all four
                    // values.
                    if (amount.text.toString().toInt().toDouble() < generalItem.loanData!!.minAmountForDrawdown!!.toString().toDouble()) {
                        Utils.snackPeak(activity, activity.getString(R.string.amount_cant_be_less_than_min))
                    } else {
                        // Updating the card's text box and the stored amount together means a
                        // later rebind shows 800 again through getAmount.
                        editText.setText(amount.text)
                        selection.isChecked = true
                        (activity as PaymentSelectionActivity).fillStatus(adapterPosition, true)
                        (activity as PaymentSelectionActivity).fillAmount(adapterPosition, amount.text.toString().toDouble())
                        (activity as PaymentSelectionActivity).fillOrderIds(adapterPosition, generalItem.loanData!!.loanId.toString())
                        (activity as PaymentSelectionActivity).fillLenderId(adapterPosition, generalItem.loanData!!.lenderId.toString())
                    }
                }
            } catch (ex: Exception) {
            }
        }
        // Cancel only closes the dialog, so nothing stored for the card changes.
        alertDialog.setNegativeButton("Cancel"
        ) { dialog, id -> dialog.cancel() }
        val alert = alertDialog.create()
        alert.show()
    }

}
