/*
 * Fragment for the shop home screen: it inflates home_view, wires three horizontal lists, banner
 * pagers and several status cards, and hands all loading to the presenter created in onCreateView.
 * The presenter answers through the view methods here: onSuccess/onError callbacks for content,
 * and show/hide calls that pick which status card is visible (complete-profile steps, application
 * submitted, card fee, document rejected, overdue loans). Every onResume and every pull-to-refresh
 * requests the profile, the content and the onboarding status, and a content response then
 * schedules a profile-status check. The lateinit fields are set in onCreateView, so the lifecycle
 * must run it before onResume or any callback. isDocRejected is shared state that keeps the
 * submitted card from covering a rejection.
 */
package com.alvatia.NewLook.EcomHome

import android.animation.LayoutTransition
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.support.constraint.ConstraintLayout
import android.support.design.widget.FloatingActionButton
import android.support.v4.app.Fragment
import android.support.v4.content.ContextCompat
import android.support.v4.view.ViewPager
import android.support.v4.widget.NestedScrollView
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout

import com.baoyachi.stepview.HorizontalStepView
import com.baoyachi.stepview.bean.StepBean
import com.crashlytics.android.Crashlytics
import com.freshchat.consumer.sdk.FaqOptions
import com.freshchat.consumer.sdk.Freshchat
import com.alvatia.App
import com.alvatia.Home.HomeActivity
import com.alvatia.NewLook.ClientContract
import com.alvatia.NewLook.CmsTagHandler
import com.alvatia.NewLook.EcomHome.adapter.AppDealsBannerAdapter
import com.alvatia.NewLook.EcomHome.adapter.BannerAdapter
import com.alvatia.NewLook.EcomHome.models.bannerModel.AppBannersResponse
import com.alvatia.NewLook.EcomHome.models.ecomModel.EcomResponse
import com.alvatia.NewLook.EcomHome.models.productCatModel.ProductCategoriesResponse
import com.alvatia.NewLook.EcomHome.models.productItemBundleModel.ProductItemBundle
import com.alvatia.NewLook.EcomHome.purchaseProductView.PurchaseProductActivity
import com.alvatia.NewLook.NewHomeActivity
import com.alvatia.NewLook.OnCmsItemSelected
import com.alvatia.NewOrder.Model.Loan
import com.alvatia.NewOrder.PaymentSelection.PaymentSelectionActivity
import com.alvatia.NewOrder.PaymentSelection.SingleOrderPaymentActivity
import com.alvatia.Profile.DataCallUtils
import com.alvatia.Profile.ProfileModel.ProfileResponse
import com.alvatia.R
import com.alvatia.SmartCard.CardUtils
import com.alvatia.Verification.DocRejectionActivity
import com.alvatia.Verification.OnClicksUtils
import com.alvatia.model.ApplyStatusModel
import com.alvatia.model.event.UserDocumentsModel
import com.alvatia.ui.inkPageIndicator.InkPageIndicator
import com.alvatia.util.UIUtils
import com.alvatia.util.Utils
import com.alvatia.widgets.TypefaceButton
import com.alvatia.widgets.TypefaceTextView

import java.io.Serializable
import java.util.ArrayList

import kotlinx.android.synthetic.main.home_view.view.*

class EcomHome:
  Fragment(),
  SwipeRefreshLayout.OnRefreshListener,
  ClientContract.EcomHomeView,
  OnCmsItemSelected,
  BestSellerAdapter.BestSellerItemSelected,
  EcomNavigator {

  // Callback run after each successful profile fetch in getUserProfile. onAttach fills it by
  // casting the host context to NewHomeActivity, and setInterfaceOnGettingUserProfile can replace
  // it later.
  interface onGettingUserProfile {
    fun onGettingUserProfile();
  }

  companion object EcomHomeCO {
    const val TAG_EXTRA = "EXTRA"

    /**
     * State values given to each StepBean in setupStepView's five-step indicator.
     */
    private const val STEP_CURRENT = 0
    private const val STEP_FINISHED = 1
    private const val STEP_UNFINISHED = -1

    /**
     * Positions 0 to 4 in the list setupStepView builds; each showCompleteProfileDialog method
     * passes one of them as currentStep.
     */
    private const val STEP_COMPLETE = 4
    private const val STEP_ESIGN = 3
    private const val STEP_ACCEPT_AGREEMENT = 2
    private const val STEP_UPLOAD_DOCS = 1
    private const val STEP_FILL_FORM = 0

    /**
     * Compared with ecomHomePresenter.getVerificationTypeSelected() to choose between e-sign and
     * wet-sign texts.
     */
    const val VERIFICATION_TYPE_ESIGN = 0
    const val VERIFICATION_TYPE_WETSIGN = 1

    private const val LOAN_AGREEMENT_SIGNED = "Loan agreement Signed"
    private const val REJECTED = "REJECTED"
  }

  // Root view from onCreateView; methods reach their child views through it or through getView(),
  // which return the same view while the layout exists.
  private lateinit var ecomView: View
  private lateinit var cmsTagHandler: CmsTagHandler

  private lateinit var mProgressDialog: Dialog
  private lateinit var ecomHomePresenter: ClientContract.EcomHomePresenter
  private lateinit var productCategoryAdapter: ProductCategoryAdapter
  private lateinit var serviceAdapter: ServicesAdapter
  private lateinit var bestSellerAdapter: BestSellerAdapter
  private lateinit var dataCallUtil: DataCallUtils
  private lateinit var gettingUserProfile: onGettingUserProfile

  private lateinit var cardUtils: CardUtils
  // Only the first getProfileStatus call on this fragment instance waits 2000 ms; each later call
  // posts with no delay.
  private var firstLaunch = true
  // Set by onSuccessGettingOnBoardingStatus or handleDocRejectionVisibility(true) and cleared by
  // handleDocRejectionVisibility(false); while it is true, showCheckApplicationStatus leaves the
  // cards unchanged.
  private var isDocRejected = false


  private lateinit var onclickUtils: OnClicksUtils

  // Attaching to any activity other than NewHomeActivity throws a ClassCastException whose message
  // is the context's string with "Must implement method" appended.
  override fun onAttach(context: Context?) {
    super.onAttach(context)
    try {
      gettingUserProfile = context as NewHomeActivity
    } catch (e: ClassCastException) {
      throw ClassCastException(context.toString() + "Must implement method")
    }
  }
  // Runs after onAttach, so activity!! holds here. Each time the view is created, it gets a new
  // presenter, new helper objects and a new progress dialog, and those are replaced for every
  // later callback.
  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    val view = inflater.inflate(R.layout.home_view, container, false)
    ecomView = view
    setPresenter(EcomHomePresenter(this))
    cmsTagHandler = CmsTagHandler(activity!!, fragmentManager!!)
    dataCallUtil = DataCallUtils(activity!!)
    onclickUtils = OnClicksUtils()
    cardUtils = CardUtils()

    initialise(view)
    view.findViewById<SwipeRefreshLayout>(R.id.ecomSwipeRefresh).setOnRefreshListener(this)
    mProgressDialog = Dialog(activity!!, R.style.progress_dialog)
    return view
  }

  // Logs a screen visit each time the fragment is marked visible to the user; being hidden logs
  // nothing.
  override fun setUserVisibleHint(isVisibleToUser: Boolean) {
    super.setUserVisibleHint(isVisibleToUser)

    if ( isVisibleToUser ) {
      val allAnalytics = App.allAnalytics
      allAnalytics!!.visitedScreen("ECOM SCREEN")
    }
  }

  // The product and best-seller lists use ProductDecoration with large and small padding, and the
  // services list uses only the large padding. All three adapters send CMS tag clicks to
  // onCmsItemSelected, and the best-seller adapter also reports product taps to
  // onBestSellerItemSelected.
  private fun initialise(view: View) {

    // Turns on APPEARING animations for the container, so cards shown later by the status methods
    // animate in.
    setDefaultTransitionForLayout(ecomView.findViewById(R.id.ecomHomeContainer), LayoutTransition.APPEARING)

    productCategoryAdapter = ProductCategoryAdapter(activity!!)
    view.productCatRecycler.adapter = productCategoryAdapter
    view.productCatRecycler.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
    view.productCatRecycler.addItemDecoration(ProductDecoration(resources.getDimensionPixelSize(R.dimen.product_category_large_padding), resources.getDimensionPixelSize(R.dimen.product_category_small_padding)))
    productCategoryAdapter.setCmsClickListener(this)

    bestSellerAdapter = BestSellerAdapter(activity!!)
    view.bestSellersRecycler.adapter = bestSellerAdapter
    view.bestSellersRecycler.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
    view.bestSellersRecycler.addItemDecoration(ProductDecoration(resources.getDimensionPixelSize(R.dimen.product_category_large_padding), resources.getDimensionPixelSize(R.dimen.product_category_small_padding)))
    bestSellerAdapter.setCmsClickListener(this)
    bestSellerAdapter.setBestSellerClickListener(this)

    serviceAdapter = ServicesAdapter(activity!!)
    view.serviceRecycler.adapter = serviceAdapter
    view.serviceRecycler.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
    view.serviceRecycler.addItemDecoration(ServiceItemDecoration(resources.getDimensionPixelSize(R.dimen.product_category_large_padding)))
    serviceAdapter.setCmsClickListener(this)

    view.chat!!.setOnClickListener(object : View.OnClickListener {
      override fun onClick(view: View) {
        showFAQ()
      }
    })

    view.bestseller_see_more.setOnClickListener(object : View.OnClickListener {
      override fun onClick(view: View) {
        // "See more" goes through the same CMS tag path as adapter clicks, with the tag
        // "bestseller" and no bundle.
        onCmsItemSelected("bestseller")
      }
    })

    view.pay_all_dues.setOnClickListener(object : View.OnClickListener {
      override fun onClick(view: View) {
        // This button is visible only when showDpdOrders receives more than one loan.
        onLoanPayAll()
      }
    })
  }

  // Issues the same three requests as onRefresh, but passes false to loadContent where a
  // pull-to-refresh passes true.
  override fun onResume() {
    super.onResume()
    this.getUserProfile()
    ecomHomePresenter.loadContent(false)
    ecomHomePresenter.getOnBoardingStatus()
  }

  // Uses the dialog created in onCreateView.
  override fun showProgressBar() {
    UIUtils.rcProgressDialog(mProgressDialog, getString(R.string.loading))
  }

  // Dismisses only while the fragment is added, resumed and visible with an activity. Otherwise
  // the dialog is left as it is.
  override fun hideProgressBar() {
    if (activity != null && getIfViewIsAttachedToActivityOrContext()) {
      if (mProgressDialog != null && mProgressDialog!!.isShowing) {
        mProgressDialog!!.dismiss()
      }
    }
  }

  // Stops the refresh spinner so it isn't still spinning when the fragment resumes.
  override fun onPause() {
    super.onPause()
    if (ecomView.findViewById<SwipeRefreshLayout>(R.id.ecomSwipeRefresh) != null) {
      ecomView.findViewById<SwipeRefreshLayout>(R.id.ecomSwipeRefresh).setRefreshing(false)
      ecomView.findViewById<SwipeRefreshLayout>(R.id.ecomSwipeRefresh).destroyDrawingCache()
      ecomView.findViewById<SwipeRefreshLayout>(R.id.ecomSwipeRefresh).clearAnimation()
    }
  }

  // Called from onCreateView with a new EcomHomePresenter(this).
  override fun setPresenter(presenter: ClientContract.EcomHomePresenter) {
    this.ecomHomePresenter = presenter
  }


  // Only logs. Top banners reach the screen through onSuccessGettingEcomContent.
  override fun onSuccessGettingTopBanners(bannerModel: AppBannersResponse) {
    Log.i("into", "banner")
  }

  // Only logs. Categories reach the screen through onSuccessGettingEcomContent.
  override fun onSuccessGettingProductCategories(productCategoriesModel: ProductCategoriesResponse) {
    Log.i("into", "categories")
  }

  // If a required list is null, its !! throws: sections set before that point keep the new data
  // and later sections are skipped, but the exception is logged, the refresh spinner stops and
  // the profile status is still checked.
  override fun onSuccessGettingEcomContent(ecomResponse: EcomResponse) {
    // A new adapter is built for each banner pager on every response, and the page indicators are
    // attached only on KitKat and later.
    try {
      val bannerAdapter = BannerAdapter(activity,ecomResponse.data?.appBanners!!)
      bannerAdapter.setCmsClickListener(this)
      getView()!!.findViewById<ViewPager>(R.id.bannerPager).adapter = bannerAdapter
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
        getView()!!.findViewById<InkPageIndicator>(R.id.bannerIndicator).setViewPager(getView()!!.findViewById<ViewPager>(R.id.bannerPager))
      }

      val appDealsBannerAdapter = AppDealsBannerAdapter(activity,ecomResponse.data!!.appDealses!!)
      appDealsBannerAdapter.setCmsClickListener(this)
      getView()!!.findViewById<ViewPager>(R.id.dealsBannerPager).adapter = appDealsBannerAdapter
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
        getView()!!.findViewById<InkPageIndicator>(R.id.dealsBannerIndicator).setViewPager(getView()!!.findViewById<ViewPager>(R.id.dealsBannerPager))
      }

      productCategoryAdapter.updateItems(ecomResponse.data!!.productCategories!!)
      serviceAdapter.updateItems(ecomResponse.data!!.services!!)

      // Because it is called here and in the catch block, every content response that reaches this
      // method is followed by a profile-status check.
      getProfileStatus()

      ecomView.findViewById<SwipeRefreshLayout>(R.id.ecomSwipeRefresh).setRefreshing(false)

      // Best sellers are optional, unlike the other lists: null hides the whole section instead of
      // throwing.
      if (ecomResponse.data!!.bestsellersNew != null) {
        ecomView.findViewById<RelativeLayout>(R.id.bestSellersRecyclerContainer).setVisibility(View.VISIBLE)
        bestSellerAdapter.updateItems(ecomResponse.data!!.bestsellersNew!!)
      } else{
        ecomView.findViewById<RelativeLayout>(R.id.bestSellersRecyclerContainer).setVisibility(View.GONE)

      }
    } catch ( e: Exception ) {
      Crashlytics.logException(e)
      ecomView.findViewById<SwipeRefreshLayout>(R.id.ecomSwipeRefresh).setRefreshing(false)
      getProfileStatus()
    }
  }

  // For example, the first call after creation posts the check with 2000 ms and clears
  // firstLaunch, and the second posts with 0 ms. It is still posted to the current thread's
  // looper, so it runs after the current callback returns.
  private fun getProfileStatus() {
    val delay :Long = if ( firstLaunch ) {
      firstLaunch = false
      2000L
    } else {
      0L
    }

    Handler().postDelayed(object: Runnable{
      public override fun run() {
        ecomHomePresenter.getUserProfileStatus()
      }
    }, delay)
  }

  // Each of the showCompleteProfileDialog methods pairs a status text with a step index and passes
  // both to displayCompleteProfileView.
  override fun showCompleteProfileDialogWithDefaultState() {
    val stepText = activity!!.getResources().getString(R.string.verification_step_provide_basic_info)
    displayCompleteProfileView(stepText, STEP_FILL_FORM)
  }

  override fun showCompleteProfileDialogWithUploadDocState() {
    val stepText = activity!!.getResources().getString(R.string.verification_step_upload_documents)
    displayCompleteProfileView(stepText, STEP_UPLOAD_DOCS)
  }

  override fun showCompleteProfileDialogWithReviewAndApproveState() {
    val stepText = activity!!.getResources().getString(R.string.verification_step_review_and_approve_agreement)
    displayCompleteProfileView(stepText, STEP_ACCEPT_AGREEMENT)
  }

  override fun showCompleteProfileDialogWithESignState() {
    var stepText = activity!!.getResources().getString(R.string.verification_step_esign)

    // Only VERIFICATION_TYPE_WETSIGN switches to the wet-sign text. setupStepView
    // instead treats any value other than 0 as wet sign.
    if (ecomHomePresenter.getVerificationTypeSelected() == VERIFICATION_TYPE_WETSIGN) {
      stepText = activity!!.getResources().getString(R.string.verification_step_wet_sign)
    }
    displayCompleteProfileView(stepText, STEP_ESIGN)
  }

  // displayCompleteProfileView returns at once for STEP_COMPLETE, so this call leaves every card
  // as it was.
  override fun showCompleteProfileDialogWithCompleteState() {
    val stepText = activity!!.getResources().getString(R.string.verification_step_complete)
    displayCompleteProfileView(stepText, STEP_COMPLETE)
  }

  // Hides only the card-fee card; the other cards keep their visibility.
  override fun showPayCardFeeCardComplete() {
    ecomView.findViewById<View>(R.id.cardFeePending).setVisibility(View.GONE)
  }

  // Behaves the same as showPayCardFeeCardApplied.
  override fun showPayCardFeeCard(limit: String) {
    setPayCardFeeVisibility(limit)
  }

  // Hides the complete-profile card and shows the card-fee card; the button's listener is replaced
  // on every call. For example, with funnelStatus "approved" and limit "5000", the text becomes
  // card_limit_is, a space, the rupee symbol and "5000".
  private fun setPayCardFeeVisibility(limit: String) {
    ecomView.findViewById<View>(R.id.completeProfile).setVisibility(View.GONE)
    ecomView.findViewById<View>(R.id.cardFeePending).setVisibility(View.VISIBLE)
    ecomView.findViewById<TypefaceButton>(R.id.payCardFeeNowButton).setOnClickListener(object : View.OnClickListener {
      override fun onClick(view: View) {
        cardUtils.openStatusScreen(activity!!)
      }
    })
    // For these three card funnel stages, the limit argument is ignored and a processing message
    // is shown instead; the card is on its way, so its status button opens the tracking view.
    if (App.pm!!.funnelStatus.equals("card_dispatch") || App.pm!!.funnelStatus.equals("card_activate") || App.pm!!.funnelStatus.equals("card_load")) {
      App.pm!!.isCardTrackingAvailable = true
      ecomView.findViewById<TypefaceTextView>(R.id.cardLimit).setText(getString(R.string.card_processing))
      ecomView.findViewById<TypefaceButton>(R.id.payCardFeeNowButton).text = getString(R.string.check_card_status)
    } else {
      App.pm!!.isCardTrackingAvailable = false
      ecomView.findViewById<TypefaceTextView>(R.id.cardLimit).setText(getString(R.string.card_limit_is) + " " + getString(R.string.rupee_symbol) + limit)
      ecomView.findViewById<TypefaceButton>(R.id.payCardFeeNowButton).text = getString(R.string.pay_card_fee)
    }
  }

  override fun showPayCardFeeCardApplied(limit: String) {
    setPayCardFeeVisibility(limit)
  }

  // For steps 0 to 3 it shows the complete-profile container, hides the submitted card, sets the
  // message and rebuilds the indicator. The button opens whatever screen OnClicksUtils.openScreen
  // chooses and logs the press if analytics exists.
  private fun displayCompleteProfileView(message: String, currentStep: Int) {
    if ( currentStep == STEP_COMPLETE ) {
      return;
    }
    getView()!!.findViewById<ConstraintLayout>(R.id.completeProfileContainer).setVisibility(View.VISIBLE)
    getView()!!.findViewById<View>(R.id.completeProfile).setVisibility(View.VISIBLE)
    getView()!!.findViewById<LinearLayout>(R.id.application_submitted_card).setVisibility(View.GONE)

    getView()!!.findViewById<TypefaceTextView>(R.id.completeProfileText).setText(message)
    getView()!!.findViewById<TypefaceButton>(R.id.completeProfileButton).setOnClickListener(object : View.OnClickListener {
      override fun onClick(view: View) {
        onclickUtils.openScreen(activity!!)
        if (App.allAnalytics != null) {
          App.allAnalytics!!.buttonPressed("Complete Profile Button", "ECOM SCREEN")
        }
      }
    })
    setupStepView(currentStep)
  }

  // Shows the outer completeProfile view but swaps its inner container for the
  // application-submitted card. The card-fee and rejected cards keep their state.
  override fun showCheckApplicationStatus() {
    if(isDocRejected){
      return
    }
    getView()!!.findViewById<View>(R.id.completeProfile).setVisibility(View.VISIBLE)
    getView()!!.findViewById<ConstraintLayout>(R.id.completeProfileContainer).setVisibility(View.GONE)
    getView()!!.findViewById<LinearLayout>(R.id.application_submitted_card).setVisibility(View.VISIBLE)

    getView()!!.findViewById<TypefaceButton>(R.id.checkStatusButton).setOnClickListener(object : View.OnClickListener {
      override fun onClick(view: View) {
        onclickUtils.openScreen(activity!!)
        if (App.allAnalytics != null) {
          App.allAnalytics!!.buttonPressed("Check Card Status / Pay Card Fee Button ", "ECOM SCREEN")
        }
      }
    })
  }

  // The loop overwrites the states given at construction. For example, with currentStep 2, indices
  // 0 and 1 become finished, 2 current, and 3 and 4 unfinished. The last-index branch is reached
  // only when currentStep is 4, which marks "finish" as finished rather than current.
  private fun setupStepView(currentStep: Int) {
    val stepsBeanList = ArrayList<StepBean>()
    val resources = activity!!.getResources()
    // Any value other than VERIFICATION_TYPE_ESIGN picks the wet-sign label for the fourth step.
    val step4Progress = if (ecomHomePresenter.getVerificationTypeSelected() == VERIFICATION_TYPE_ESIGN) {
      resources.getString(R.string.step_progress_esign)
    } else {
      resources.getString(R.string.step_progress_wetsign)
    }
    stepsBeanList.add(StepBean(resources.getString(R.string.step_progress_fill_form), STEP_CURRENT))
    stepsBeanList.add(StepBean(resources.getString(R.string.step_progress_upload_docs), STEP_UNFINISHED))
    stepsBeanList.add(StepBean(resources.getString(R.string.step_progress_accept_agreement), STEP_UNFINISHED))
    stepsBeanList.add(StepBean(step4Progress, STEP_UNFINISHED))
    stepsBeanList.add(StepBean(resources.getString(R.string.step_progress_finish), STEP_UNFINISHED))

    var index = 0
    stepsBeanList.forEach {
      if (index > currentStep) {
        it.state = STEP_UNFINISHED
      } else if (index < currentStep) {
        it.state = STEP_FINISHED
      } else if (index == stepsBeanList.size - 1) {
        it.state = STEP_FINISHED
      } else {
        it.state = STEP_CURRENT
      }
      index += 1
    }

    getView()!!.findViewById<HorizontalStepView>(R.id.step_view).setTextSize(12)
        .setStepsViewIndicatorCompletedLineColor(ContextCompat.getColor(activity!!, R.color.primary_dark))
        .setStepsViewIndicatorUnCompletedLineColor(ContextCompat.getColor(activity!!, R.color.primary))
        .setStepViewComplectedTextColor(ContextCompat.getColor(activity!!, R.color.grey_50))
        .setStepViewUnComplectedTextColor(ContextCompat.getColor(activity!!, R.color.grey_40))
        .setStepsViewIndicatorCompleteIcon(ContextCompat.getDrawable(activity!!, R.drawable.ic_check_circle_fill))
        .setStepsViewIndicatorDefaultIcon(ContextCompat.getDrawable(activity!!, R.drawable.ic_circle_radio))
        .setStepsViewIndicatorAttentionIcon(ContextCompat.getDrawable(activity!!, R.drawable.attention))
        .setStepViewTexts(stepsBeanList)

    if (currentStep == STEP_COMPLETE) {
      //hide step progress after some seconds
      hideCompleteProfileViewWithDelay()

    }
  }

  // The card is hidden at once and hidden again after 3000 ms.
  private fun hideCompleteProfileViewWithDelay() {

    Handler().postDelayed(object: Runnable{
      public override fun run() {
        val view = getView()!!.findViewById<View>(R.id.completeProfile)
        view.setVisibility(View.GONE)
      }
    }, 3000)
    getView()!!.findViewById<View>(R.id.completeProfile).setVisibility(View.GONE)
  }

  // The lookups use ?. so a layout without either view is skipped.
  override fun hideEmptyStateView() {
    val v = getView()!!.findViewById<View>(R.id.empty_state_view)
    v?.visibility = View.GONE
    val btn = getView()!!.findViewById<FloatingActionButton>(R.id.chat)
    btn?.visibility = View.VISIBLE
  }

  // The empty state shows no view: it opens HomeActivity and finishes the host. Any exception,
  // such as a detached fragment making activity!! throw, is swallowed, and then nothing happens.
  override fun showEmptyStateView() {
    try {
      openOldHomme()
    } catch ( ex: Exception ) {
    }
  }

  // The presenter can query this through the view contract. It is true only while the fragment is
  // visible, resumed and added and its layout still has ecomHomeContainer.
  override fun getIfCanDisplayProfileDialog(): Boolean {
    return isVisible && isResumed && isAdded && view!!.findViewById<NestedScrollView>(R.id.ecomHomeContainer) != null
  }

  // hideProgressBar uses this to decide whether it may dismiss the dialog.
  override fun getIfViewIsAttachedToActivityOrContext(): Boolean {
    return  isAdded && isResumed && isVisible && activity != null
  }

  // A failed status check only stops the spinner; no message is shown and the cards keep their
  // state.
  override fun onErrorGettingUserProfileStatus(error: String) {
    ecomView.findViewById<SwipeRefreshLayout>(R.id.ecomSwipeRefresh).setRefreshing(false)
  }

  // Like the other error callbacks below, this shows the error in a snackbar and stops the refresh
  // spinner.
  override fun onErrorGettingEcomContent(error: String) {
    Utils.snackPeak(activity, error)
    ecomView.findViewById<SwipeRefreshLayout>(R.id.ecomSwipeRefresh).setRefreshing(false)
    Utils.snackPeak(activity, error)
  }

  override fun onErrorGettingTopBanners(error: String) {
    Utils.snackPeak(activity, error)
    ecomView.findViewById<SwipeRefreshLayout>(R.id.ecomSwipeRefresh).isRefreshing = false
  }

  override fun onErrorGettingProductCategories(error: String) {
    Utils.snackPeak(activity, error)
    ecomView.findViewById<SwipeRefreshLayout>(R.id.ecomSwipeRefresh).isRefreshing = false
  }

  override fun onErrorGettingUserDocStatus(error: String) {
    Utils.snackPeak(activity, error)
    ecomView.findViewById<SwipeRefreshLayout>(R.id.ecomSwipeRefresh).isRefreshing = false
  }

  override fun onErrorGettingOnBoardingStatus(error: String) {
    Utils.snackPeak(activity, error)
    ecomView.findViewById<SwipeRefreshLayout>(R.id.ecomSwipeRefresh).isRefreshing = false
  }

  // Does nothing below Jelly Bean or when the layout has no LayoutTransition. Passing a view that
  // isn't a ViewGroup throws ClassCastException.
  private fun setDefaultTransitionForLayout(layout: View?, layoutTransitionType: Int) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
      (layout as ViewGroup).layoutTransition?.enableTransitionType(layoutTransitionType)
    }
  }

  // On success, credit details go to the presenter first and then the host is notified. A failure
  // is ignored, so nothing on screen changes.
  private fun getUserProfile() {
    dataCallUtil.getUserProfile(object : DataCallUtils.ProfileCallBack {
      override fun onSuccess(profileResponse: ProfileResponse) {
        ecomHomePresenter.populateUserCreditDetails(profileResponse)
        gettingUserProfile.onGettingUserProfile()
      }

      override fun onFailure(message: String) {
      }
    })
  }

  // Same requests as onResume, with true for loadContent; the spinner is cleared by whichever
  // callback handles the content or error.
  override fun onRefresh() {
    ecomHomePresenter.loadContent(true)
    ecomHomePresenter.getOnBoardingStatus()
    getUserProfile()

  }

    // The single routing point for CMS tags from the three adapters, both banner pagers and the
    // "see more" button; cmsTagHandler decides what each tag opens.
    override fun onCmsItemSelected(tag: String, bundle: Any?) {
      cmsTagHandler.handleTag(tag, bundle)
  }

  // The product goes under the key "product", so ProductItemBundle must be a type putExtra
  // accepts, such as Parcelable or Serializable.
  override fun onBestSellerItemSelected(product: ProductItemBundle, view: View) {
    val activityIntent = Intent(activity, PurchaseProductActivity::class.java)
    activityIntent.putExtra("product", product)
    startActivity(activityIntent)
  }


  // Reads the second onboarding stage. If that stage is unfinished and its first detail's type
  // matches the application_rejected string, it marks the rejection and asks for the document
  // status; any other unfinished type hides the rejected card. A finished stage changes nothing. A
  // short status list, empty details or a null value throws, and the exception is logged as a
  // generic "No Onboarding Status".
  override fun onSuccessGettingOnBoardingStatus(response: ApplyStatusModel) {
    try {
      if (!response.status[1].isCompleted) {
        if(response.status[1].details[0].type == getString(R.string.application_rejected)){
          isDocRejected = true
          ecomHomePresenter.getUserDocumentStatus()
        }else{
          handleDocRejectionVisibility(false)
        }

      }
    } catch (e: Exception) {
      Crashlytics.logException(Exception("No Onboarding Status"))
    }
  }

  override fun onSuccessGettingUserDocStatus(userDocStatusResponse: UserDocumentsModel) {
  }

  // true hides the profile, card-fee and submitted cards and shows the rejected card with the
  // message; its button opens DocRejectionActivity. false hides only the rejected card.
  override fun handleDocRejectionVisibility(visibility: Boolean, message: String) {
    if (visibility) {
      ecomView.findViewById<View>(R.id.completeProfile).visibility = View.GONE
      ecomView.findViewById<View>(R.id.cardFeePending).visibility = View.GONE
      ecomView.findViewById<LinearLayout>(R.id.application_submitted_card)?.visibility = View.GONE
      ecomView.findViewById<View>(R.id.cardDocRejected).visibility = View.VISIBLE
      ecomView.findViewById<TypefaceTextView>(R.id.genericTitle).text = message
      isDocRejected = true
      ecomView.findViewById<TypefaceButton>(R.id.btn_action).setOnClickListener(object : View.OnClickListener {
        override fun onClick(view: View) {
          startActivity(Intent(activity!!, DocRejectionActivity::class.java))
        }
      })
    } else {
      ecomView.findViewById<View>(R.id.cardDocRejected).visibility = View.GONE
      isDocRejected = false
    }
  }

  // Replaces the callback set in onAttach.
  fun setInterfaceOnGettingUserProfile(onGettingUserProfile: onGettingUserProfile) {
    gettingUserProfile = onGettingUserProfile
  }

  // For example, one loan hides pay_all_dues and three loans show it. Each call installs a new
  // DpdLoansAdapter with this fragment as its listener and a new horizontal layout manager, then
  // loads the list.
  override fun showDpdOrders(loans: List<Loan>) {
  ecomView.findViewById<RelativeLayout>(R.id.dpdContainer).visibility = View.VISIBLE
    if ( loans.size > 1 ) {
      ecomView.findViewById<TypefaceTextView>(R.id.pay_all_dues).visibility = View.VISIBLE
    } else {
      ecomView.findViewById<TypefaceTextView>(R.id.pay_all_dues).visibility = View.GONE
    }
    ecomView.findViewById<RecyclerView>(R.id.dpdRecycler).adapter = DpdLoansAdapter(this)
    ecomView.findViewById<RecyclerView>(R.id.dpdRecycler).layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
    (ecomView.findViewById<RecyclerView>(R.id.dpdRecycler).adapter as DpdLoansAdapter).updateItems(loans)
  }

  override fun noLoansFound() {
    ecomView.findViewById<RelativeLayout>(R.id.dpdContainer).visibility = View.GONE
  }

  override fun onErrorGettingLoans(message: String) {
    Utils.snackPeak(activity, message)
  }

  // Does nothing when the presenter has no loans. Otherwise the list is wrapped in a Bundle under
  // PaymentSelectionActivity.DATA, and that Bundle is sent under PaymentSelectionActivity.BUNDLE.
  // The cast throws ClassCastException if the list isn't Serializable.
  fun onLoanPayAll() {
    val loans = ecomHomePresenter.getLoans()
    if (loans != null) {
      val forwardLoansIntent = Intent(activity!!, PaymentSelectionActivity::class.java)
      val b = Bundle().apply {
        putSerializable(PaymentSelectionActivity.DATA, loans as Serializable)
      }
      forwardLoansIntent.putExtra(PaymentSelectionActivity.BUNDLE, b)
      startActivity(forwardLoansIntent)
    }
  }

  // One loan goes to SingleOrderPaymentActivity with TAG set to LOAN; unlike the list payments, it
  // starts through the activity.
  override fun onLoanPayNowClick(loan: Loan) {
    val intent = Intent(activity, SingleOrderPaymentActivity::class.java)
    intent.putExtra(SingleOrderPaymentActivity.DATA, loan)
    intent.putExtra(SingleOrderPaymentActivity.TAG, SingleOrderPaymentActivity.LOAN)
    activity!!.startActivity(intent)
  }

  // Same bundle shape as onLoanPayAll, but it uses the caller's list and needs no null check.
  override fun onLoanPayNowEnforced(list: List<Loan>) {
    val forwardLoansIntent = Intent(activity!!, PaymentSelectionActivity::class.java)
    val b = Bundle().apply {
      putSerializable(PaymentSelectionActivity.DATA, list as Serializable)
    }
    forwardLoansIntent.putExtra(PaymentSelectionActivity.BUNDLE, b)
    startActivity(forwardLoansIntent)
  }

  // Shows FAQs filtered by category with the tags "client" and "client_temp", under the title
  // "FAQs", after logging the chat press if analytics exists.
  private fun showFAQ() {
    val allAnalytics = App.allAnalytics
    if (allAnalytics != null) {
      allAnalytics.buttonPressed("Chat Button", "ECOM SCREEN")
    }
    val tags = ArrayList<String>()
    tags.add("client")
    tags.add("client_temp")
    val options = FaqOptions().filterByTags(tags, "FAQs", FaqOptions.FilterType.CATEGORY)
    Freshchat.showFAQs(activity!!, options)
  }

  // Finishing the host replaces this whole screen with HomeActivity.
  fun openOldHomme(){
    startActivity(Intent(activity!!, HomeActivity::class.java))
    activity!!.finish()
  }
}
