/*
 * Builds the full registry for search results: the parent's ad rows plus one binder for each tile
 * that can appear among them, such as no-result, spelling correction, filter refinements,
 * discount, category and header tiles. The same callback acts as the ad action listener and as the
 * listener for the tiles that react to taps. All tiles are registered once, in init, after the
 * parent has already registered the Ad binder.
 */
package pl.velvolin.app.adslist.recycler.mediator.livedata

import android.content.Context
import app.startup.prefs.AppPreferences
import pl.norravia.homefeed.ui.mediator.CategoryTile
import pl.norravia.homefeed.ui.mediator.CategoryTileDelegate
import pl.norravia.homefeed.ui.mediator.HeaderLabelTile
import pl.norravia.homefeed.ui.mediator.HeaderLabelTileDelegate
import pl.velvolin.app.adslist.data.DiscountTile
import pl.velvolin.app.adslist.data.ExtendedSearchResultTile
import pl.velvolin.app.adslist.data.FilterRefinementsTile
import pl.velvolin.app.adslist.data.NoResultTile
import pl.velvolin.app.adslist.data.NoResultTileTexts
import pl.velvolin.app.adslist.data.SimpleTile
import pl.velvolin.app.adslist.data.SpellingCorrectionTile
import pl.velvolin.app.adslist.data.Tile
import pl.velvolin.app.adslist.recycler.viewholder.factory.DiscountTileBinder
import pl.velvolin.app.adslist.recycler.viewholder.factory.ExtendedSearchResultTileBinder
import pl.velvolin.app.adslist.recycler.viewholder.factory.FilterRefinementsTileBinder
import pl.velvolin.app.adslist.recycler.viewholder.factory.NoResultTileFactory
import pl.velvolin.app.adslist.recycler.viewholder.factory.SimpleTileFactory
import pl.velvolin.app.adslist.recycler.viewholder.factory.SpellingCorrectionTileFactory
import pl.velvolin.app.adslist.recycler.viewholder.factory.TileView
import pl.velvolin.app.feedthedog.FeedTheDogBanner
import pl.velvolin.app.feedthedog.FeedTheDogBannerDelegate
import pl.velvolin.config.PhotoSizes
import pl.velvolin.enums.ListItemType

class TileAdsMediator(
  context: Context,
  callback: AdsMediatorCallback,
  photoConfig: PhotoSizes,
  noResultTileLabel: NoResultTileTexts,
  configurationPreference:AppPreferences,
  viewType: () -> ListItemType
) : AdsMediatorForUserListType(context, callback, photoConfig, configurationPreference, viewType) {

  init {
    registerType(Tile::class.java,TileView())
    registerType(NoResultTile::class.java, NoResultTileFactory(noResultTileLabel))
    registerType(ExtendedSearchResultTile::class.java, ExtendedSearchResultTileBinder())
    // The spelling and filter binders get the whole callback, which implements both of their
    // Listener interfaces.
    registerType(SpellingCorrectionTile::class.java, SpellingCorrectionTileFactory(callback))
    registerType(FilterRefinementsTile::class.java, FilterRefinementsTileBinder(callback))
    // The banner delegate receives only the preferences, not the callback.
    registerType(
      FeedTheDogBanner::class.java,
      FeedTheDogBannerDelegate(
        configurationPreference
      )
    )
    // The two discount handlers are fetched from the callback once, at construction. The binder
    // holds these function values, so later taps do not call the callback's getter methods again.
    registerType(
      DiscountTile::class.java,
      DiscountTileBinder(
        callback.onDiscountBannerClick(),
        callback.onDiscountBannerSelected()
      )
    )
    registerType(SimpleTile::class.java, SimpleTileFactory())
    // The category delegate is given the whole callback rather than a single handler.
    registerType(CategoryTile::class.java, CategoryTileDelegate(callback))
    registerType(HeaderLabelTile::class.java, HeaderLabelTileDelegate())
  }
}
