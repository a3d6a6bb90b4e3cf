/*
 * Shows the products for a tag, taken from the launching intent's "EXTRA" string, as a two-column
 * grid, and opens the purchase screen for a tapped item with a shared-element transition. The
 * activity builds its own presenter in onCreate and asks it for the list in onResume and on each
 * swipe-to-refresh. Results come back through the view callbacks, which fill the adapter and stop
 * the refresh spinner. The adapter reports taps through the ProductListing callback. productTag
 * must be set in onCreate before onResume, analytics or any fetch read it.
 */
package com.alvatia.NewLook.EcomHome.productListView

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
import com.alvatia.NewLook.EcomHome.models.productItemBundleModel.ProductItemBundle
import com.alvatia.NewLook.EcomHome.models.productListModel.ProductListResponse
import com.alvatia.NewLook.EcomHome.purchaseProductView.PurchaseProductActivity
import com.alvatia.R
import com.alvatia.util.UIUtils
import kotlinx.android.synthetic.main.product_list_view.*

class ProductListActivity : AppCompatActivity(), ClientContract.ProductListView, ProductListAdapter.ProductListing, SwipeRefreshLayout.OnRefreshListener {
    private lateinit var productListAdapter: ProductListAdapter
    // Set in onCreate from the "EXTRA" extra; used for the title, analytics and every fetch.
    private lateinit var productTag: String
    // Created in onCreate, then shown and hidden only through progressDialogVisibility.
    private var mProgressDialog: Dialog? = null

    // Required by the contract; this screen does nothing with it.
    override fun productIdNotFound() {}
    private lateinit var presenter: ClientContract.ProductListPresenter

    override fun setPresenter(presenter: ClientContract.ProductListPresenter) {
        this.presenter = presenter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.product_list_view)
        setSupportActionBar(toolbar)
        // The presenter must exist before onResume, which calls it right after onCreate.
        setPresenter(ProductListPresenter(this))
        productListSwipeRefresh.setOnRefreshListener(this)
        intent?.let {
            productTag = it.getStringExtra("EXTRA") as String
        }

        // The capitalized tag names the screen here and in the title; when allAnalytics is null,
        // nothing is logged.
        App.allAnalytics?.visitedScreen(productTag.capitalize() + " Screen")

        supportActionBar?.title = productTag.capitalize()
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        mProgressDialog = Dialog(this, R.style.progress_dialog)
        initialiseView()
    }

    private fun initialiseView() {
        productListAdapter = ProductListAdapter(this, this)
        productListRecycler.adapter = productListAdapter
        // Span count 2 gives two items per row.
        productListRecycler.layoutManager = GridLayoutManager(this, 2)
        productListRecycler.addItemDecoration(ProductListDecoration(ContextCompat.getDrawable(this, R.drawable.divider)!!))
    }

    override fun onResume() {
        super.onResume()
        // A non-forced fetch; the presenter loads only the first time.
        presenter.getProductListWithTag(productTag, false)
    }

    override fun onSuccessGettingProductList(productListResponse: ProductListResponse) {
        // Only the first edge's collections are shown. No edge, or a null in the chain, shows an
        // empty list.
        productListAdapter.updateItems(productListResponse.data?.catsConnection?.edges?.firstOrNull()?.node?.collectionses.orEmpty())
        // Ends any pull-to-refresh spinner once data arrives.
        productListSwipeRefresh.isRefreshing = false
    }

    override fun onErrorGettingProductList(error: String) {
        // An error only stops the spinner; the adapter keeps its previous items.
        productListSwipeRefresh.isRefreshing = false
    }

    override fun onListingItemSelected(product: ProductItemBundle, view: View) {
        App.allAnalytics?.productItemSelected(productTag.capitalize(), product.productId)
        // Transition names exist only on API 21 and above; the purchase screen opens on all.
        if (Build.VERSION.SDK_INT >= 21) {
            view.transitionName = this@ProductListActivity.getString(R.string.product_list_item_transition)
        }
        // The tapped view is the shared element, under the same transition name set just above.
        val options = ActivityOptionsCompat.makeSceneTransitionAnimation(
                this@ProductListActivity, view, this@ProductListActivity.getString(R.string.product_list_item_transition))
        val intent = Intent(this@ProductListActivity, PurchaseProductActivity::class.java)
        // The product travels under the PRODUCT key defined in the companion.
        intent.putExtra(PRODUCT, product)
        startActivity(intent, options.toBundle())
    }

    override fun progressDialogVisibility(visibility: Boolean) {
        // True shows the dialog with the loading text through UIUtils; false dismisses it only if
        // it is showing.
        if (visibility)
            UIUtils.rcProgressDialog(mProgressDialog, this.getString(R.string.loading))
        else
            mProgressDialog?.let { if (it.isShowing) it.dismiss() }
    }

    override fun onRefresh() {
        // A swipe passes true to force a new fetch, unlike the onResume call.
        presenter.getProductListWithTag(productTag, true)
    }

    companion object {
        const val PRODUCT = "product"
    }
}
