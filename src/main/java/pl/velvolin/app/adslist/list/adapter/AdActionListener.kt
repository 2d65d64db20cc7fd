/*
 * Callbacks ad rows use to report clicks and favorite taps and to ask whether an ad is observed.
 */
package pl.velvolin.app.adslist.list.adapter

import pl.velvolin.data.openapi.Ad

interface AdActionListener {
    fun onAdFavorite(ad: Ad)
    fun onAdClick(ad: Ad)
    fun isAdObserved(ad: Ad): Boolean
}
