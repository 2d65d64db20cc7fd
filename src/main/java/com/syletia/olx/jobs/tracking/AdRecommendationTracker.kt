/*
 * Sends one ad page view event, once the similar-ads data is ready and the ad is visible. Callers
 * set visible and may call track repeatedly, because the tracked flag blocks a second send. The
 * event carries the ad position, an optional related-ad touch point, and impressions and sources
 * gathered from the recommendation controller.
 */
package com.syletia.olx.jobs.tracking

import android.content.Context
import android.text.TextUtils
import com.syletia.olx.jobs.details.RecommendedAdsController
import pl.velvolin.app.recommended.view.RecommendedAdsView
import pl.velvolin.data.openapi.Ad
import pl.velvolin.data.openapi.AdStatus
import pl.velvolin.tracker2.BaseTracker
import pl.velvolin.tracker2.pageview.adpage.AdPageview
import pl.velvolin.tracker2.pageview.adpage.ClosedAdPageview

class AdRecommendationTracker(
    private val context: Context,
    private val ad: Ad,
    private val adPosition: Int,
    private val isRelatedAd: Boolean,
    private val recommendedAdsController: RecommendedAdsController
) {
    /**
     * Set by the caller; track does nothing while this is false.
     */
    var visible: Boolean = false
    var tracked: Boolean = false

    /**
     * Impressions list the regular similar ads followed by any business similar ads. Sources hold
     * only the business ads when that view exists, and the regular ads otherwise. For example, 3
     * regular and 2 business ads give 5 impressions and 2 sources.
     */
    private fun applyRecommendationData(tracker: BaseTracker) {
        val recommendedAds = arrayListOf<Ad>()
        val recommendedAdsSources = arrayListOf<Ad>()

        val regularAds = recommendedAdsController.getSimilarAdsView().ads
        recommendedAds.addAll(regularAds)
        val businessAdsView: RecommendedAdsView? = recommendedAdsController.getBusinessSimilarAdsView()
        if (businessAdsView != null) {
            if (regularAds.isNotEmpty()) {
                recommendedAds += businessAdsView.ads
            } else {
                recommendedAds.addAll(businessAdsView.ads)
            }
            recommendedAdsSources.addAll(businessAdsView.ads)
        } else {
            recommendedAdsSources.addAll(regularAds)
        }

        tracker.withAdsImpressions(recommendedAds)

        // An empty error message means the related-ad reason is derived from the ads; otherwise
        // the message itself is sent as the reason.
        val status = recommendedAdsController.getSimilarAdsView().errorMessage
        if (TextUtils.isEmpty(status)) {
            tracker.withRelatedAdReason(recommendedAds)
        } else {
            tracker.withRelatedAdReason(status)
        }

        tracker.withRecommendationSources(recommendedAdsSources)
    }

    private fun createTracker(): BaseTracker =
        if (isRemovedOrOutdated()) ClosedAdPageview(ad) else AdPageview(ad)

    private fun isRemovedOrOutdated(): Boolean =
        ad.status == AdStatus.REMOVED_BY_USER || ad.status == AdStatus.OUTDATED

    fun track() {
        if (recommendedAdsController.isSimilarAdsReady() && visible && !tracked) {
            val tracker = createTracker().withAdPosition(adPosition)

            if (isRelatedAd) {
                tracker.withTouchPointButton("related_ad")
            }

            applyRecommendationData(tracker)

            tracker.withRating(false)
            tracker.track(context)
            tracked = true
        }
    }
}
