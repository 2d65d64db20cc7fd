/*
 * Pageview for a closed ad page that passes the nullable ad to withAd.
 */
package pl.velvolin.tracker2.pageview.adpage

import pl.velvolin.data.openapi.Ad
import pl.velvolin.tracker2.pageview.Pageview

class ClosedAdPageview(ad: Ad?) : Pageview("closed_ad_page") {

    init {
        withAd(ad)
    }
}
