/*
 * Shows a coupon card that slides open and shut beneath a "have coupon" row. On the first frame, a
 * one-time pre-draw pass measures the hidden card's natural height and builds the opening
 * animator, which every later tap reuses. Closing builds a fresh animator from the card's current
 * height down to 0 and hides the card when that animation ends. Both directions animate by writing
 * each animated value straight into the card's layout height, and the row's arrow image flips to
 * show which way the card will move next.
 */
package com.alvatia.SmartCard

import android.animation.Animator
import android.animation.ValueAnimator
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.support.v7.app.AppCompatActivity
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView

import com.alvatia.R
import com.alvatia.widgets.TypefaceButton
import com.alvatia.widgets.TypefaceEditText

class ApplyCoupon : AppCompatActivity() {
    lateinit var applyCouponCard: ConstraintLayout
    lateinit var coupon_code: TypefaceEditText
    /**
     * Opening animator, running from 0 to the card's measured height. It is built in the pre-draw
     * listener, so expand relies on that listener having run before the first tap.
     */
    lateinit var mAnimator: ValueAnimator
    private lateinit var haveCoupon: ConstraintLayout
    private lateinit var apply_button: TypefaceButton
    private lateinit var have_coupon_outer: ConstraintLayout

    private lateinit var discountIcon: ImageView
    private lateinit var discountArrow: ImageView



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_apply_coupon)

        applyCouponCard = findViewById(R.id.apply_coupon_card)
        applyCouponCard.visibility=View.GONE

        haveCoupon = findViewById(R.id.have_coupon_code)
        discountIcon = findViewById(R.id.have_coupon_image)
        discountArrow=findViewById(R.id.have_coupon_arrow)



        apply_button = findViewById(R.id.coupon_code_button)
        coupon_code = findViewById(R.id.applyCoupon_couponEditText)
        have_coupon_outer=findViewById(R.id.have_coupon_code)


        applyCouponCard.getViewTreeObserver().addOnPreDrawListener(
                object : ViewTreeObserver.OnPreDrawListener {
                    // Measures the hidden card once to build the expand animator
                    override fun onPreDraw(): Boolean {
                        // Removing the listener first means the measurement runs only once, on the
                        // first frame.
                        applyCouponCard.getViewTreeObserver().removeOnPreDrawListener(this)
                        applyCouponCard.setVisibility(View.GONE);

                        // UNSPECIFIED with size 0 lets the card take whatever size its content
                        // asks for, so the measured height is its full open height. For example,
                        // content 180 pixels tall gives an animator from 0 to 180.
                        val widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                        val heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                        applyCouponCard.measure(widthSpec, heightSpec)

                        mAnimator = slideAnimator(0, applyCouponCard.getMeasuredHeight())
                        // Returning true lets this frame draw as usual.
                        return true
                    }

                })

        haveCoupon.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {

                // Visibility, not height, decides the direction: GONE means closed, because
                // collapse sets GONE only once its animation ends.
                if (applyCouponCard.getVisibility() == View.GONE){
                    expand();
                }else{
                    collapse();
                }


            }
        })


        apply_button.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {

               // Tapping apply closes the card the same way a second tap on the row does.
               collapse()

            }
        })


    }






    private fun expand() {
        discountArrow.setImageResource(R.drawable.apply_coupon_up_arow)
        // The card must be VISIBLE before the animator starts, or the height changes would not
        // show. After a collapse its height is 0, so this run grows it from 0 back to the measured
        // height.
        applyCouponCard.setVisibility(View.VISIBLE);
        mAnimator.start();
    }

    private fun collapse() {
        // Starts from the height on screen rather than the measured one, so closing partway
        // through an opening, say at 90 of 180, animates from 90 down to 0.
        val finalHeight = applyCouponCard.getHeight();
        discountArrow.setImageResource(R.drawable.apply_coupon_down_arrow)
        // This local animator is separate from the opening one in the field, so the listener added
        // below never attaches to the reused opening animator.
        val mAnimator = slideAnimator(finalHeight, 0);

        mAnimator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationEnd(animator: Animator) {
                // Height=0, but it set visibility to GONE
                applyCouponCard.setVisibility(View.GONE);
            }

            override fun onAnimationStart(animator: Animator) {}
            override fun onAnimationCancel(animator: Animator) {}
            override fun onAnimationRepeat(animator: Animator) {}
        });
        mAnimator.start();
    }

    /**
     * Builds an int animator whose every frame sets the card's layout height to the current value;
     * for example, 0 to 180 grows the card. Callers start it themselves.
     */
    private fun slideAnimator(start: Int, end: Int): ValueAnimator {


        val animator = ValueAnimator.ofInt(start, end);
        animator.addUpdateListener(object : ValueAnimator.AnimatorUpdateListener { override fun onAnimationUpdate(valueAnimator: ValueAnimator) {
            // Update Height
            val value = valueAnimator.getAnimatedValue() as Int;

            // Setting the layout params again is what triggers a new layout pass with the changed
            // height.
            val layoutParams = applyCouponCard.getLayoutParams();
            layoutParams.height = value;
            applyCouponCard.setLayoutParams(layoutParams);
        }
        });
        return animator;
    }


}
