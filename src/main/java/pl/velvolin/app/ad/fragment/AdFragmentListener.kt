/*
 * Callbacks and state that a host provides to an ad fragment, covering loading, ad display, scroll
 * offset and favourites.
 */
package pl.velvolin.app.ad.fragment

import pl.velvolin.data.openapi.Ad

interface AdFragmentListener {
    val scrollOffset: Float
    fun hideLoading()
    fun onAdDetailsShown()
    fun showAd(ad: Ad)
    fun onScrollOffsetChanged(scrollOffset: Float)
    fun onFavoriteClicked()
    val isFavoriteEnabled: Boolean
}
