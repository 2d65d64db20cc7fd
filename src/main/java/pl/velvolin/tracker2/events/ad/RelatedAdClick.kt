package pl.velvolin.tracker2.events.ad

import pl.velvolin.data.openapi.Ad

/**
 * User clicks on the link with the title of the other ad from related ads block
 */
class RelatedAdClick(ad: Ad?) : AdEvent("related_ad_click", ad) {
    init {
        // The touch point is always "related_ad" for this event.
        withTouchPointButton("related_ad")
    }
}
