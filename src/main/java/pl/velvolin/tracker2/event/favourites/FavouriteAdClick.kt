/*
 * Tracks a favourite_ad_click ad event, handing the ad, which may be null, to AdEvent.
 */
package pl.velvolin.tracker2.event.favourites

import pl.velvolin.data.openapi.Ad
import pl.velvolin.tracker2.events.ad.AdEvent

class FavouriteAdClick(ad: Ad?) : AdEvent("favourite_ad_click", ad)
