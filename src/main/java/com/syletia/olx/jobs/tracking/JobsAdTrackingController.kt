package com.syletia.olx.jobs.tracking

import android.content.Context
import com.syletia.olx.jobs.details.RecommendedAdsController
import pl.velvolin.data.openapi.Ad

/**
 * Sends the job ad's page view: only once the view count has been fetched, and at most once for
 * the page, through the recommendation tracker that adds the similar ads shown below the ad.
 */
class JobsAdTrackingController(
    context: Context,
    ad: Ad,
    adPosition: Int,
    isRelatedAd: Boolean,
    recommendedAdsController: RecommendedAdsController
) {
    private val recommendationTracker =
        AdRecommendationTracker(context, ad, adPosition, isRelatedAd, recommendedAdsController)

    private var viewsCountFetched = false

    fun setViewsCountFetched(fetched: Boolean) {
        viewsCountFetched = fetched
    }

    fun setAdPageTracked(tracked: Boolean) {
        recommendationTracker.tracked = tracked
    }

    fun trackAdPage() {
        if (!viewsCountFetched) return
        recommendationTracker.visible = true
        recommendationTracker.track()
    }
}
