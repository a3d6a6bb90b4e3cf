/*
 * Screen that lists best sellers in a two-column grid, with the title taken from the intent's
 * "EXTRA" string. onCreate builds the presenter, the adapter and the progress dialog. onResume
 * asks the presenter for a non-forced load, and swipe-to-refresh asks for a forced one. The
 * presenter's callbacks push items into the adapter and stop the refresh spinner. Tapping an item
 * image opens PurchaseProductActivity with a shared-element transition, and the selected product
 * is passed under PRODUCT.
 */
package com.alvatia.NewLook.EcomHome.productListView.productListBestSellers

import android.app.Dialog
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.support.v4.app.ActivityOptionsCompat
import android.support.v4.content.ContextCompat
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.GridLayoutManager
import android.view.View
import com.alvatia.App
import com.alvatia.NewLook.ClientContract
import com.alvatia.NewLook.EcomHome.models.bestsellersModel.BestSellersResponse
import com.alvatia.NewLook.EcomHome.models.productItemBundleModel.ProductItemBundle
import com.alvatia.NewLook.EcomHome.productListView.ProductListDecoration
import com.alvatia.NewLook.EcomHome.purchaseProductView.PurchaseProductActivity
import com.alvatia.R
import com.alvatia.util.UIUtils
import kotlinx.android.synthetic.main.product_list_view.*

class BestSellersProductsActivity : AppCompatActivity(), ClientContract.BestSellersView, BestSellerProductsAdapter.ProductListing, SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        // Forced, so the presenter fetches again even after an earlier success.
        presenter.getProductList(true)
    }
    
    // Created in onCreate, before the first onResume load can ask for it to be shown.
    private var mProgressDialog:Dialog? = null
    companion object {
        /**
         * Intent extra key under which the selected ProductItemBundle goes to
         * PurchaseProductActivity.
         */
        const val PRODUCT = "product"
    }

    private lateinit var presenter: ClientContract.BestSellersPresenter
    private lateinit var productListProductsAdapter: BestSellerProductsAdapter
    private lateinit var productTag: String
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        App.allAnalytics?.visitedScreen("Best Sellers Screen")
        setContentView(R.layout.product_list_view)
        setSupportActionBar(toolbar)
        // The presenter must be set before the refresh listener and onResume can call it.
        setPresenter(BestSellerProductsPresenter(this))
        productListSwipeRefresh.setOnRefreshListener(this)
        val arguments = intent
        if (arguments != null){
            // The intent must carry an "EXTRA" string; without it the cast throws, and productTag
            // must be set before the title line reads it.
            productTag = arguments.getStringExtra("EXTRA") as String
        }
        supportActionBar?.title = productTag.capitalize()
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        mProgressDialog = Dialog(this, R.style.progress_dialog)
        initialiseView()
    }

    private fun initialiseView() {
        productListProductsAdapter = BestSellerProductsAdapter(this, this)
        productListRecycler.adapter = this.productListProductsAdapter
        // Two spans, matching the adapter's image width of half the screen.
        productListRecycler.layoutManager = GridLayoutManager(this, 2)
        productListRecycler.addItemDecoration(ProductListDecoration(ContextCompat.getDrawable(this, R.drawable.divider)!!))
    }

    override fun onResume() {
        super.onResume()
        // Non-forced, so coming back to the screen fetches again only until one load has
        // succeeded.
        presenter.getProductList(false)
    }

    override fun setPresenter(presenter: ClientContract.BestSellersPresenter) {
        this.presenter = presenter
    }

    override fun progressDialogVisibility(visibility: Boolean) {
        if (visibility) {
            UIUtils.rcProgressDialog(mProgressDialog, getString(R.string.loading))
        } else {
            // Hiding dismisses the dialog only when it is showing, so a second hide call does
            // nothing.
            if (mProgressDialog?.isShowing == true) {
                mProgressDialog?.dismiss()
            }
        }
    }

    override fun onSuccessGettingProductList(productListResponse: BestSellersResponse) {
        // A missing data or collectionses shows an empty list.
        val products = productListResponse.data?.collectionses.orEmpty()
        productListProductsAdapter.updateItems(products)
        productListSwipeRefresh.isRefreshing = false
    }

    override fun onErrorGettingProductList(error: String) {
        // Only the spinner is stopped on error, so the list keeps whatever items it already had.
        productListSwipeRefresh.isRefreshing = false
    }

    override fun onListingItemSelected(product: ProductItemBundle, view: View) {
        App.allAnalytics?.productItemSelected("BestSellers",product.productId)
        // transitionName exists only on API 21+; the product opens on all versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The view and the scene transition below use the same transition name.
            view.transitionName = getString(R.string.product_list_item_transition)
        }
        val options = ActivityOptionsCompat.makeSceneTransitionAnimation(this, view, getString(R.string.product_list_item_transition))
        val intent = Intent(this, PurchaseProductActivity::class.java)
        intent.putExtra(PRODUCT, product)
        startActivity(intent, options.toBundle())
    }

    override fun productIdNotFound() {

    }


}
