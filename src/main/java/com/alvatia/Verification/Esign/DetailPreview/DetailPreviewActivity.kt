/*
 * Screen that injects its dependencies, records a visit to the preview screen in analytics, and
 * shows a swipeable pager whose pages come from DetailViewPagerAdapter.
 */
package com.alvatia.Verification.Esign.DetailPreview

import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import com.alvatia.App
import com.alvatia.R
import com.alvatia.client.ProductClient
import com.alvatia.flavorDagger.FlavorComponent
import com.alvatia.util.AllAnalytics
import com.alvatia.util.PreferencesManager
import kotlinx.android.synthetic.main.activity_detail_preview.*
import javax.inject.Inject

class DetailPreviewActivity : AppCompatActivity() {
    @Inject
    lateinit var mProductClient: ProductClient
    @Inject
    lateinit var pm: PreferencesManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_detail_preview)
        // App.appComponent is force-unwrapped, so this screen throws if the application component
        // has not been set up before the activity starts.
        val appComponent: FlavorComponent = App.appComponent!!
        // Fills the lateinit fields; reading them before this call throws
        // UninitializedPropertyAccessException.
        appComponent.inject(this)
        App.allAnalytics!!.visitedScreen(AllAnalytics.PREVIEW_ACTIVITY);
        // The adapter uses this activity's fragment manager.
        var adapter = DetailViewPagerAdapter(supportFragmentManager);
        detailPager.adapter = adapter;
        detailPager.isPagingEnabled = true;
    }
}
