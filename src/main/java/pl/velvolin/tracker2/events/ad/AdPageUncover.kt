/*
 * Ad action event named ad_page_uncover; the ad may be null.
 */
package pl.velvolin.tracker2.events.ad

import pl.velvolin.data.openapi.Ad

class AdPageUncover(ad: Ad?) : AdEvent("ad_page_uncover", ad)
