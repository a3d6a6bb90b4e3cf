/*
 * Bottom sheet whose apply button asks the hosting RcPayment activity to reload orders with the
 * due-in-seven-days status, then closes itself.
 */
package com.alvatia.Payments

import android.os.Bundle
import android.support.design.widget.BottomSheetDialogFragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.alvatia.R
import com.alvatia.widgets.TypefaceButton

class PaymentFilter : BottomSheetDialogFragment() {
    lateinit var root: View

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        root = inflater.inflate(R.layout.payment_filter, container, false)
        val filterButton: TypefaceButton = root.findViewById(R.id.filter_apply)
        filterButton.setOnClickListener {
            (activity as RcPayment).filterPayment(RcPayment.EMI_WITH7_DAYS)
            dismiss()

        }
        return root
    }

    companion object {
        fun newInstance(): PaymentFilter {
            return PaymentFilter()
        }
    }

}
