/*
 * Declares the extra handlers the tile mediator needs besides ad actions and the filter and
 * spelling tile listeners. Each method returns a function instead of handling the event, so a
 * handler can be fetched once and handed to a binder.
 */
package pl.velvolin.app.adslist.recycler.mediator.livedata

import pl.velvolin.app.adslist.list.adapter.AdActionListener
import pl.velvolin.app.adslist.data.FilterRefinementsTile
import pl.velvolin.app.adslist.data.SpellingCorrectionTile
import pl.velvolin.data.category.SimpleCategory
import pl.velvolin.data.category.cmt.model.PromoCategory
import pl.velvolin.settings.models.ExtendedProfile

interface AdsMediatorCallback : AdActionListener, FilterRefinementsTile.Listener, SpellingCorrectionTile.Listener {
    fun onRetryClick(): () -> Unit
    fun onSeeAllClicked(): () -> Unit
    fun onPromoCategoryClick(): (PromoCategory) -> Unit
    fun onCategoryClick(): (SimpleCategory) -> Unit
    fun onDiscountBannerClick(): (ExtendedProfile.DiscountBanner, Int) -> Unit
    fun onDiscountBannerSelected(): (ExtendedProfile.DiscountBanner) -> Unit
}
