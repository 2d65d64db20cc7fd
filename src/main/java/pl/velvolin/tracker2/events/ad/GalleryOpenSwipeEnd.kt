/*
 * Ad action event named gallery_open_swipe_end; the ad may be null.
 */
package pl.velvolin.tracker2.events.ad

import pl.velvolin.data.openapi.Ad

class GalleryOpenSwipeEnd(ad: Ad?) : AdEvent("gallery_open_swipe_end", ad)
