/*
 * Ad action event named gallery_open_swipe; the ad may be null.
 */
package pl.velvolin.tracker2.events.ad

import pl.velvolin.data.openapi.Ad

class GalleryOpenSwipe(ad: Ad?) : AdEvent("gallery_open_swipe", ad)
