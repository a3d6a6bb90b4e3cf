package com.alvatia.SmartCard

import com.alvatia.AppTestRunner
import com.alvatia.CardFee.CardFeePaidActivity
import com.alvatia.Journeys
import com.alvatia.Journeys.next
import com.alvatia.Journeys.tap
import com.alvatia.Journeys.text
import com.alvatia.R
import com.alvatia.RazorPay.RazorPayActivity
import com.alvatia.SmartCard.Coupon.CardFeeActivity
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad

/** Apply for the card and pay its fee (the server's app config sets it), with a coupon (NotHaveCardActivity → CardFeeActivity). */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyLoad.ON)
class CardFeeTest {

    private fun feeScreen(mobile: String): CardFeeActivity {
        CardJourneys.openCard(Journeys.approve(mobile))
        val apply = next(NotHaveCardActivity::class.java)
        assertEquals(apply.getString(R.string.pay_card_fee), text(apply, R.id.apply_card_new))
        tap(apply, R.id.apply_card_new)
        return next(CardFeeActivity::class.java)
    }

    @Test
    fun couponCoveringTheFeeIssuesTheCard() {
        val fee = feeScreen("9830001101")
        assertEquals("₹ 499", text(fee, R.id.payable_amount_total))
        CardJourneys.applyCoupon(fee, "CARDFREE")
        assertEquals("₹0.0", text(fee, R.id.payable_amount_total))
        tap(fee, R.id.apply_coupon_pay_button)
        val paid = next(CardFeePaidActivity::class.java)
        assertEquals(paid.getString(R.string.card_fee_success), text(paid, R.id.item_name))
    }

    @Test
    fun couponForAnotherFeeIsRefusedAndAPartCouponGoesToTheGateway() {
        val fee = feeScreen("9830001102")
        CardJourneys.applyCoupon(fee, "RELOAD50")
        assertEquals("This coupon code is not valid", text(fee, R.id.typefaceTextView))
        assertEquals("₹499.0", text(fee, R.id.payable_amount_total))
        CardJourneys.applyCoupon(fee, "WELCOME100")
        assertEquals("₹399.0", text(fee, R.id.payable_amount_total))
        tap(fee, R.id.apply_coupon_pay_button)
        val checkout = shadowOf(Journeys.app).nextStartedActivity
        assertEquals(RazorPayActivity::class.java.name, checkout.component!!.className)
        assertEquals(39900, JSONObject(checkout.getStringExtra(RazorPayActivity.payment_data)).getInt("amount"))
    }
}
