/*
 * Ad action event named gallery_swipe_end; the ad may be null.
 */
package pl.velvolin.tracker2.events.ad

import pl.velvolin.data.openapi.Ad

class GallerySwipeEnd(ad: Ad?) : AdEvent("gallery_swipe_end", ad)
