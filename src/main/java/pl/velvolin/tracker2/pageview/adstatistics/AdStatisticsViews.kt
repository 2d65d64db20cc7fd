/*
 * Pageview event ad_statistics_views, tagged with the given ad through withAd when created.
 */
package pl.velvolin.tracker2.pageview.adstatistics

import pl.velvolin.data.openapi.Ad
import pl.velvolin.tracker2.pageview.Pageview

class AdStatisticsViews(ad: Ad) : Pageview("ad_statistics_views") {
    init {
        withAd(ad)
    }
}
