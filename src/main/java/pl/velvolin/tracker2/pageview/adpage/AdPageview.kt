/*
 * Ad page pageview that adds the ad's data and then keyword data, and keeps the ad as a public
 * property.
 */
package pl.velvolin.tracker2.pageview.adpage

import pl.velvolin.data.openapi.Ad
import pl.velvolin.tracker2.pageview.Pageview

class AdPageview(val ad: Ad?) : Pageview("ad_page") {

    init {
        withAd(ad)
        withKeyword()
    }
}
