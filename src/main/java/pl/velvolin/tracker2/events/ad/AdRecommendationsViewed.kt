/*
 * Ad action event named ad_recommendations_viewed; the ad may be null.
 */
package pl.velvolin.tracker2.events.ad

import pl.velvolin.data.openapi.Ad

class AdRecommendationsViewed(ad: Ad?) : AdEvent("ad_recommendations_viewed", ad)
