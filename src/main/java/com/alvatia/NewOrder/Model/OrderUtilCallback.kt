package com.alvatia.NewOrder.Model

import android.support.v7.util.DiffUtil

/**
 * Diffs two loan lists for the order adapters: rows are the same loan when their loan ids match,
 * and unchanged when every field a card shows matches too.
 */
class OrderUtilCallback(private val oldList: List<Loan>,
                        private val newList: List<Loan>) : DiffUtil.Callback() {

    override fun getOldListSize(): Int = oldList.size

    override fun getNewListSize(): Int = newList.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldList[oldItemPosition].loanId == newList[newItemPosition].loanId
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldList[oldItemPosition]
        val newItem = newList[newItemPosition]
        return oldItem.productName == newItem.productName &&
                oldItem.productPrice == newItem.productPrice &&
                oldItem.productStatus == newItem.productStatus &&
                oldItem.productOrderDate == newItem.productOrderDate &&
                oldItem.agreementDate == newItem.agreementDate &&
                oldItem.lastEmiDate == newItem.lastEmiDate &&
                oldItem.emiPlan == newItem.emiPlan &&
                oldItem.loanType == newItem.loanType &&
                oldItem.agreementAccepted == newItem.agreementAccepted &&
                oldItem.giftCardAgreementAccepted == newItem.giftCardAgreementAccepted &&
                oldItem.minAmountForDrawdown == newItem.minAmountForDrawdown &&
                oldItem.closingAmountForDrawdown == newItem.closingAmountForDrawdown
    }
}
