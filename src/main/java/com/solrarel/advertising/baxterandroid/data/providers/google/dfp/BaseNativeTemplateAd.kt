/*
 * Wraps a native custom template ad as an AdProvider. Its assets are read once into fields when
 * the object is built, and a missing asset is null. Subclasses register tracking with
 * enableTracking and clicks with bindClickListener. The view then reports the impression through
 * onImpression, which records it at most once per instance and unregisters itself.
 */
package com.solrarel.advertising.baxterandroid.data.providers.google.dfp

import android.graphics.drawable.Drawable
import com.google.android.gms.ads.formats.NativeCustomTemplateAd
import com.solrarel.advertising.baxterandroid.common.BaxterLogger
import com.solrarel.advertising.baxterandroid.provider.ad.AdProvider
import com.solrarel.advertising.baxterandroid.ui.BaxterAdView

abstract class BaseNativeTemplateAd(private val nativeCustomTemplateAd: NativeCustomTemplateAd) : AdProvider,
    BaxterAdView.OnImpressionListener {


    val logo: Drawable? = nativeCustomTemplateAd.getImage("Logo")?.drawable
    val headline: String? = nativeCustomTemplateAd.getText("Headline")?.toString()
    val advertiserName: String? = nativeCustomTemplateAd.getText("AdvertiserName")?.toString()
    val image: Drawable? = nativeCustomTemplateAd.getImage("Image")?.drawable
    val body: String? = nativeCustomTemplateAd.getText("Body")?.toString()
    val callToAction: String? = nativeCustomTemplateAd.getText("CallToAction")?.toString()
    val ctaTextColor: String? = nativeCustomTemplateAd.getText("CTATextColor")?.toString()
    val ctaBackgroundColor: String? = nativeCustomTemplateAd.getText("CTABackgroundColor")?.toString()
    val ctaBorderColor: String? = nativeCustomTemplateAd.getText("CTABorderColor")?.toString()

    /**
     * Once true, neither onImpression nor enableTracking acts again.
     */
    private var impressionTracked = false
    override fun getProviderName() = "dfp"

    private fun trackImpression() {
        BaxterLogger.logInfo("Impression Counted")
        nativeCustomTemplateAd.recordImpression()
    }

    override fun onImpression(baxterAdView: BaxterAdView) {
        if (!impressionTracked) {
            trackImpression()
            // Unregistering stops further callbacks from this view.
            baxterAdView.onImpressionListener = null
            // This line runs only while the flag is false, so it always sets it to true.
            impressionTracked = !impressionTracked
        }
    }

    override fun destroy() {
        nativeCustomTemplateAd.destroy()
    }

    protected fun enableTracking(baxterAdView: BaxterAdView) {
        // Skips registration after an impression was recorded, so reusing the ad does not count
        // twice.
        if (!impressionTracked) {
            baxterAdView.trackingEnabled = true
            baxterAdView.onImpressionListener = this
        }
    }

    protected fun bindClickListener(baxterAdView: BaxterAdView) {
        baxterAdView.setOnClickListener {
            nativeCustomTemplateAd.performClick("")
        }
    }
}
