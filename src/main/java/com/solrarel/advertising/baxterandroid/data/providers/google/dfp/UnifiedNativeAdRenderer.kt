/*
 * Renders a Google UnifiedNativeAd into a BaxterAdView as the "dfp" provider. attach inflates a
 * fresh UnifiedNativeAdView and registers its asset subviews on it. It then fills each asset,
 * hiding views whose asset is null, hands the ad to the view and swaps the view into the
 * container. The wrapped ad is the only state: the bind helpers read it and write to the view
 * passed in, and destroy releases it.
 */
package com.solrarel.advertising.baxterandroid.data.providers.google.dfp

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import com.google.android.gms.ads.formats.MediaView
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.google.android.gms.ads.formats.UnifiedNativeAdView
import com.solrarel.advertising.baxterandroid.LayoutIds
import com.solrarel.advertising.baxterandroid.TagKeys
import com.solrarel.advertising.baxterandroid.provider.ad.AdProvider
import com.solrarel.advertising.baxterandroid.ui.BaxterAdView

/**
 * Holds one loaded ad, and each attach builds a new view around that same ad.
 */
internal class UnifiedNativeAdRenderer(private val unifiedNativeAd: UnifiedNativeAd) : AdProvider {

    override fun getProviderName(): String {
        return "dfp"
    }

    /**
     * Finds the UnifiedNativeAdView with id nativeUnifiedAd in the inflated layout and registers
     * each asset subview on it. The bind helpers later read these registered views (iconView,
     * headlineView and so on) from adView, so this must run before them.
     */
    private fun bindViews(adView: UnifiedNativeAdView) {
        adView.findViewById<UnifiedNativeAdView>(TagKeys.nativeUnifiedAd).apply {
            iconView = findViewById<ImageView>(TagKeys.adAppIcon)
            headlineView = findViewById<TextView>(TagKeys.adHeadline)
            advertiserView = findViewById<TextView>(TagKeys.adAdvertiser)
            starRatingView = findViewById<RatingBar>(TagKeys.adStars)
            mediaView = findViewById<MediaView>(TagKeys.adMedia)
            bodyView = findViewById<TextView>(TagKeys.adBody)
            callToActionView = findViewById<Button>(TagKeys.adCallToAction)
        }
    }

    private fun bindAdvertiser(adView: UnifiedNativeAdView) {
        // Every bind helper follows this pattern: a null asset hides its view with GONE so it
        // takes no space, and a present one sets VISIBLE and fills the view. Both states are set
        // explicitly, so the result does not depend on the layout's default visibility.
        if (unifiedNativeAd.advertiser == null) {
            adView.advertiserView.visibility = View.GONE
        } else {
            adView.advertiserView.visibility = View.VISIBLE
            (adView.advertiserView as TextView).text = unifiedNativeAd.advertiser
        }
    }

    private fun bindBody(adView: UnifiedNativeAdView) {
        if (unifiedNativeAd.body == null) {
            adView.bodyView.visibility = View.GONE
        } else {
            adView.bodyView.visibility = View.VISIBLE
            (adView.bodyView as TextView).text = unifiedNativeAd.body
        }
    }

    private fun bindCallToAction(adView: UnifiedNativeAdView) {
        if (unifiedNativeAd.callToAction == null) {
            adView.callToActionView.visibility = View.GONE
        } else {
            adView.callToActionView.visibility = View.VISIBLE
            (adView.callToActionView as Button).text = unifiedNativeAd.callToAction
        }
    }

    private fun bindHeadline(adView: UnifiedNativeAdView) {
        if (unifiedNativeAd.headline == null) {
            adView.headlineView.visibility = View.GONE
        } else {
            adView.headlineView.visibility = View.VISIBLE
            (adView.headlineView as TextView).text = unifiedNativeAd.headline
        }
    }

    private fun bindIcon(adView: UnifiedNativeAdView) {
        if (unifiedNativeAd.icon == null) {
            adView.iconView.visibility = View.GONE
        } else {
            adView.iconView.visibility = View.VISIBLE
            (adView.findViewById(TagKeys.adAppIcon) as ImageView).setImageDrawable(unifiedNativeAd.icon.drawable)
        }
    }

    /**
     * attach runs this before bindAllAssets, so headline and media are bound first.
     */
    private fun bindHeadlineAndMedia(adView: UnifiedNativeAdView) {
        bindHeadline(adView)
        bindMedia(adView)
    }

    private fun bindMedia(adView: UnifiedNativeAdView) {
        if (unifiedNativeAd.mediaContent == null) {
            adView.mediaView.visibility = View.GONE
        } else {
            adView.mediaView.visibility = View.VISIBLE
            // The listener is installed before setMediaContent, so any ImageView that the media
            // view adds as a child for this content already gets adjustViewBounds.
            adView.findViewById<UnifiedNativeAdView>(TagKeys.nativeUnifiedAd)
                    .findViewById<MediaView>(TagKeys.adMedia).setOnHierarchyChangeListener(
                            ImageChildViewListener()
                    )
            adView.findViewById<MediaView>(TagKeys.adMedia).setMediaContent(unifiedNativeAd.mediaContent)
        }
    }

    /**
     * With bindHeadlineAndMedia, this gives a visibility to each of the seven views registered in
     * bindViews.
     */
    private fun bindAllAssets(adView: UnifiedNativeAdView) {
        bindIcon(adView)
        bindAdvertiser(adView)
        bindStarRating(adView)
        bindBody(adView)
        bindCallToAction(adView)
    }

    private fun bindStarRating(adView: UnifiedNativeAdView) {
        if (unifiedNativeAd.starRating == null) {
            adView.starRatingView.visibility = View.GONE
        } else {
            // RatingBar takes a Float, so the asset's rating is converted; a rating of 4.5 fills
            // four and a half stars.
            adView.starRatingView.visibility = View.VISIBLE
            (adView.starRatingView as RatingBar).rating = unifiedNativeAd.starRating.toFloat()
        }
    }

    @SuppressLint("InflateParams")
    override fun attach(context: Context, baxterView: BaxterAdView) {
        // Clears whatever an earlier attach added, so repeated calls replace the ad instead of
        // stacking it.
        baxterView.removeAllViews()
        // With a null parent, the layout root itself is returned and its XML layout params are not
        // applied; addView later gives it the container's default params.
        val adView = LayoutInflater.from(context).inflate(LayoutIds.nativeUnifiedAdLayout, null) as UnifiedNativeAdView
        bindViews(adView)
        bindHeadlineAndMedia(adView)
        bindAllAssets(adView)
        // The ad is handed over only after every asset view is registered and filled.
        adView.setNativeAd(unifiedNativeAd)
        baxterView.addView(adView)
    }

    override fun destroy() {
        // Releases the SDK ad object, which views built by earlier attach calls still reference.
        unifiedNativeAd.destroy()
    }

    /**
     * Lets images added to the media view adjust their bounds.
     */
    internal class ImageChildViewListener : ViewGroup.OnHierarchyChangeListener {

        /**
         * Only ImageView children are changed; other children are left as they are.
         */
        override fun onChildViewAdded(parent: View, child: View) {
            if (child !is ImageView) {
                return
            }
            val imageView = child
            imageView.adjustViewBounds = true
        }

        override fun onChildViewRemoved(parent: View, child: View) {}
    }
}
