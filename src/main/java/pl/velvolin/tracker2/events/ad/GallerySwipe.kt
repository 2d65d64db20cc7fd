/*
 * Ad action event named gallery_swipe; the ad may be null.
 */
package pl.velvolin.tracker2.events.ad

import pl.velvolin.data.openapi.Ad

class GallerySwipe(ad: Ad?) : AdEvent("gallery_swipe", ad)
