/*
 * Ad action event named ad_page_hidden; the ad may be null.
 */
package pl.velvolin.tracker2.events.ad

import pl.velvolin.data.openapi.Ad

class AdPageHidden(ad: Ad?) : AdEvent("ad_page_hidden", ad)
