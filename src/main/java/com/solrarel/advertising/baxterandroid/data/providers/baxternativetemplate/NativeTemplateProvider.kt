/*
 * An AdProvider that renders the native template into a BaxterAdView. attach clears the host,
 * builds a fresh template view at full width and wrap-content height, binds the configuration with
 * applyToView, and then adds the view. Each attach therefore replaces the earlier content. destroy
 * releases nothing.
 */
package com.solrarel.advertising.baxterandroid.data.providers.baxternativetemplate

import android.content.Context
import android.widget.FrameLayout
import com.solrarel.advertising.baxterandroid.data.entities.AdvertisingConfig
import com.solrarel.advertising.baxterandroid.data.entities.BaxterNativeTemplate
import com.solrarel.advertising.baxterandroid.provider.ad.AdProvider
import com.solrarel.advertising.baxterandroid.ui.BaxterAdView

class NativeTemplateProvider(
    private val baxterNativeTemplate: BaxterNativeTemplate,
    private val config: AdvertisingConfig,
    private val params: Map<String, String>,
    private val page: String,
    private val container: String
) : AdProvider {

    /**
     * Attach provider to view
     */
    override fun attach(context: Context, baxterView: BaxterAdView) {
        // Clearing first keeps repeated attach calls from stacking several template views in the
        // host.
        baxterView.removeAllViews()
        val view = BaxterNativeTemplateView(context)
        view.layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)
        // Binding happens before addView, so the view is already GONE when it is added if its type
        // is unrecognised.
        applyToView(view, baxterNativeTemplate, config, params, page, container)
        baxterView.addView(view)
    }

    /**
     * Fixed identifier for this provider type.
     */
    override fun getProviderName() = "baxterNativeTemplate"

    override fun destroy() {
    }
}
