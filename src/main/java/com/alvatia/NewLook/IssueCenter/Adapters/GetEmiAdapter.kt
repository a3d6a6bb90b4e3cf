/*
 * Lists loans as rows in one of two layouts. A drawdown loan shows a smart card block with minimum
 * and closing amounts. Any other loan shows EMI details plus a due banner, coloured red or in the
 * primary colour. Binding runs from onBindViewHolder into update, which replaces null amounts with
 * zero, chooses the layout and stores the row's position. A tap on the row then uses that stored
 * position to open the statement screen or the loan detail screen and log an analytics event. The
 * currency sign is read from resources into a shared companion field whenever an adapter is
 * constructed.
 */
package com.alvatia.NewLook.IssueCenter.Adapters

import android.content.Context
import android.content.Intent
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import com.alvatia.App
import com.alvatia.CardStatement.StatementActivity
import com.alvatia.NewOrder.LoanDetail.LoanDetailActivity
import com.alvatia.NewOrder.Model.Loan
import com.alvatia.R
import com.alvatia.util.Utils
import com.alvatia.util.space
import com.alvatia.widgets.TypefaceTextView


class GetEmiAdapter(var context: Context, var loans: List<Loan>) : RecyclerView.Adapter<GetEmiAdapter.IssuesEmiViewHolder>() {

    /**
     * Fills the shared sign before any row can be bound. Every adapter instance overwrites the
     * same value, and view holders read it when formatting amounts.
     */
    init {
        RS_SIGN = context.resources.getString(R.string.rs_sign)
    }

    companion object {
        /**
         * Shared by all instances; reading it before any adapter has been constructed throws
         * UninitializedPropertyAccessException.
         */
        internal lateinit var RS_SIGN: String
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): IssuesEmiViewHolder {
        return IssuesEmiViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.adapter_issue_emi_item, parent, false))
    }

    override fun getItemCount(): Int = loans.size

    override fun onBindViewHolder(holder: IssuesEmiViewHolder, pos: Int) {
        holder.update(loans[pos], pos)
    }

    inner class IssuesEmiViewHolder  (var view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Index into loans, set by update and read by parentClick, so a tap acts on the position
         * from the last bind.
         */
        internal var position: Int = 0

        init {
            // The listener is attached once per holder; the loan it acts on is chosen at click
            // time from the stored position.
            view.setOnClickListener {
                parentClick()
            }
        }

        fun update(item: Loan, pos: Int) {
            this.position = pos
            // Writes into the Loan held in the list, so later binds and the object put into the
            // detail intent see 0 instead of null.
            if (item.minAmountForDrawdown == null) {
                item.minAmountForDrawdown = 0
            }

            if (item.closingAmountForDrawdown == null) {
                item.closingAmountForDrawdown = 0
            }

            when {
                // The match is exact and case-sensitive; any other value, including null, takes
                // the EMI layout.
                item.loanType == "drawdown" -> setSmartCardVisible(item)
                else -> {
                    setEMIDetails(item)
                    // Int 0 and Double 0.0 are unequal objects, so both are tested. For example, a
                    // null amount replaced by 0 gives the no-dues banner, while 250 gives the due
                    // banner.
                    if (item.minAmountForDrawdown != 0.0 && item.minAmountForDrawdown != 0) {
                        changeLayoutOnDue(item, true)
                    } else {
                        changeLayoutOnDue(item, false)
                    }
                }
            }
        }

        /**
         * Chooses the target screen with the same exact drawdown test as update, so the screen
         * opened matches the layout shown.
         */
        internal fun parentClick() {
            val loan = loans[position]
            if (loan.loanType == "drawdown") {
                val intent = Intent(context, StatementActivity::class.java)
                // The statement screen receives the loan id as a string under order_id.
                intent.putExtra("order_id", loan.loanId.toString())
                context.startActivity(intent)
                // The analytics object is dereferenced with !!, so it must be set before any row
                // is tapped.
                App.allAnalytics!!.clickedOrder(loan.loanId.toString(), "SmartCard", "Order Screen")
            } else {
                val intent = Intent(context, LoanDetailActivity::class.java)
                // The detail screen receives the whole loan plus the PAY tag under INTENT_TAG.
                intent.putExtra(LoanDetailActivity.DATA, loan)
                intent.putExtra(LoanDetailActivity.INTENT_TAG, LoanDetailActivity.PAY)
                context.startActivity(intent)
                App.allAnalytics!!.clickedOrder(loan.loanId.toString(), "Active", "Order Screen")
            }
        }

        /**
         * haveDue is true when the minimum amount is nonzero. It shows the pay button and a red
         * banner with a days-late count; otherwise the button is hidden and the banner uses the
         * primary colour with an upcoming day count.
         */
        private fun changeLayoutOnDue(item: Loan, haveDue: Boolean) {
            if (haveDue) {
                view.findViewById<TypefaceTextView>(R.id.issueEMI_payEMI).visibility = View.VISIBLE
                // The day count is derived from the next payment date through Utils;
                // nextPaymentDate must be non-null here.
                view.findViewById<TypefaceTextView>(R.id.issueEMI_daysLate).text = Utils.getDaysCountFromCurrentDate(Utils.convertDate(item.nextPaymentDate!!.toString())).toString().space(" days late")

                view.findViewById<View>(R.id.issueEMI_divider)
                        .setBackgroundColor(ContextCompat.getColor(context, R.color.material_red_300))
                view.findViewById<TypefaceTextView>(R.id.issueEMI_message).text = context.getString(R.string.please_pay_now_to_avoid_late_fee)
                view.findViewById<TypefaceTextView>(R.id.issueEMI_message)
                        .setTextColor(context.resources.getColor(R.color.material_red_300))
            } else {
                view.findViewById<View>(R.id.issueEMI_divider)
                        .setBackgroundColor(ContextCompat.getColor(context, R.color.primary))
                view.findViewById<TypefaceTextView>(R.id.issueEMI_payEMI).visibility = View.GONE
                view.findViewById<TypefaceTextView>(R.id.issueEMI_message).text = context.getString(R.string.you_have_no_dues)
                view.findViewById<TypefaceTextView>(R.id.issueEMI_message)
                        .setTextColor(context.resources.getColor(R.color.primary))
                // Joins the in_upcoming string, the day count and a days suffix through the space
                // extension.
                view.findViewById<TypefaceTextView>(R.id.issueEMI_daysLate).text = (context.getString(R.string.in_upcoming).space() + "" + Utils.getDaysCountFromCurrentDate(Utils.convertDate(item.nextPaymentDate!!.toString()))
                        .toString()).space("days")
            }
        }

        /**
         * Hides the order block and the divider. The !! calls here cannot fail, because update,
         * its only caller, has already replaced null amounts with 0.
         */
        private fun setSmartCardVisible(item: Loan) {
            view.findViewById<LinearLayout>(R.id.issue_order_card).visibility = View.GONE
            view.findViewById<LinearLayout>(R.id.issue_smart_card).visibility = View.VISIBLE
            view.findViewById<TypefaceTextView>(R.id.issue_card_min_due)
                    .text = RS_SIGN + item.minAmountForDrawdown!!.toString()
            view.findViewById<TypefaceTextView>(R.id.issue_card_max_due)
                    .text = RS_SIGN + item.closingAmountForDrawdown!!.toString()
            view.findViewById<View>(R.id.issueEMI_divider).visibility = View.GONE
        }

        /**
         * Restores the blocks that setSmartCardVisible hides, since a recycled holder may last
         * have shown a drawdown loan.
         */
        private fun setEMIDetails(item: Loan) {
            view.findViewById<LinearLayout>(R.id.issue_order_card).visibility = View.VISIBLE
            view.findViewById<LinearLayout>(R.id.issue_smart_card).visibility = View.GONE
            view.findViewById<View>(R.id.issueEMI_divider).visibility = View.VISIBLE

            view.findViewById<TypefaceTextView>(R.id.issueEMI_productName).text = item.productName
            // The EMI amount shown is the minimum drawdown amount field, not a separate instalment
            // value.
            view.findViewById<TypefaceTextView>(R.id.issueEMI_emiAmount)
                    .text = RS_SIGN + item.minAmountForDrawdown!!.toString()
            // nextPaymentDate and productPrice are dereferenced with !!, so non-drawdown loans
            // must carry both.
            view.findViewById<TypefaceTextView>(R.id.issueEMI_dueDate)
                    .text = Utils.convertDate(item.nextPaymentDate!!.toString())
            view.findViewById<TypefaceTextView>(R.id.issueEMI_loanTenure).text = item.emiPlan.toString()
            view.findViewById<TypefaceTextView>(R.id.issueEMI_loanAmount)
                    .text = RS_SIGN + item.productPrice!!.toString()
        }
    }
}
