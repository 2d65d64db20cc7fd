/*
 * Places a loaded PublisherAdView inside a BaxterAdView. It hides nested WebView scrollbars,
 * clears the host, and detaches the view from any previous parent first, since addView throws when
 * the child already has one.
 */
package com.solrarel.advertising.baxterandroid.data.providers.google.dfp

import android.content.Context
import android.view.ViewGroup
import com.google.android.gms.ads.doubleclick.PublisherAdView
import com.solrarel.advertising.baxterandroid.provider.ad.AdProvider
import com.solrarel.advertising.baxterandroid.ui.BaxterAdView

class DfpBannerAd(private var publisherAdView: PublisherAdView) : AdProvider {
    override fun getProviderName() = "dfp"
    override fun attach(context: Context, baxterView: BaxterAdView) {
        publisherAdView.hideWebViewScrollbars()
        baxterView.removeAllViews()
        (publisherAdView.parent as? ViewGroup)?.removeView(publisherAdView)
        baxterView.addView(publisherAdView)
    }

    override fun destroy() {
        publisherAdView.destroy()
    }

}
