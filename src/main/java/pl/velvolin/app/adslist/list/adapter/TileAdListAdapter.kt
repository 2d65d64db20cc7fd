/*
 * Adapter for the main ad list that mixes ads with non-ad items, each registered with its own
 * binder: tiles, a no-result tile, extended search result tiles, a feed-the-dog banner and simple
 * tiles. The Ad binder is chosen once, when the base constructor calls createItemFactory, from
 * ListStyleManager's current style. The style is read only while the adapter is being built, so it
 * takes a new adapter to switch ad layouts.
 */
package pl.velvolin.app.adslist.list.adapter

import android.content.Context
import app.recycler.adapter.ViewBinder
import app.startup.prefs.AppPreferences
import pl.velvolin.app.adslist.list.viewholder.AdItemViewHolder
import pl.velvolin.app.adslist.data.ExtendedSearchResultTile
import pl.velvolin.app.adslist.data.NoResultTile
import pl.velvolin.app.adslist.data.NoResultTileTexts
import pl.velvolin.app.adslist.data.SimpleTile
import pl.velvolin.app.adslist.data.Tile
import pl.velvolin.app.adslist.recycler.viewholder.factory.AdCardFactory
import pl.velvolin.app.adslist.recycler.viewholder.factory.ExtendedSearchResultTileBinder
import pl.velvolin.app.adslist.recycler.viewholder.factory.GalleryAdFactory
import pl.velvolin.app.adslist.recycler.viewholder.factory.JobAdFactory
import pl.velvolin.app.adslist.recycler.viewholder.factory.NoResultTileFactory
import pl.velvolin.app.adslist.recycler.viewholder.factory.SimpleTileFactory
import pl.velvolin.app.adslist.recycler.viewholder.factory.SmallAdFactory
import pl.velvolin.app.adslist.recycler.viewholder.factory.TileView
import pl.velvolin.app.feedthedog.FeedTheDogBanner
import pl.velvolin.app.feedthedog.FeedTheDogBannerDelegate
import pl.velvolin.config.PhotoSizes
import pl.velvolin.data.AdListItem
import pl.velvolin.data.openapi.Ad
import pl.velvolin.enums.ListItemType
import pl.velvolin.helpers.managers.ListStyleManager

class TileAdListAdapter(
    context: Context,
    list: List<AdListItem>?,
    adInterface: AdActionListener,
    photoConfig: PhotoSizes,
    noResultTileLabel: NoResultTileTexts,
    configurationPreference: AppPreferences
) : BaseAdListAdapter(context, list, adInterface, photoConfig, configurationPreference) {
    /**
     * Runs after the base init has already registered the Ad binder, so these calls add the non-ad
     * types; the no-result texts and preferences come straight from constructor parameters.
     */
    init {
        registerType(Tile::class.java, TileView())
        registerType(NoResultTile::class.java, NoResultTileFactory(noResultTileLabel))
        registerType(ExtendedSearchResultTile::class.java, ExtendedSearchResultTileBinder())
        registerType(FeedTheDogBanner::class.java, FeedTheDogBannerDelegate(configurationPreference))
        registerType(SimpleTile::class.java, SimpleTileFactory())
    }

    // Picks the ad item factory that matches the current list style
    override fun createItemFactory(): ViewBinder<AdItemViewHolder, Ad> {
        val styleManager = ListStyleManager
        // Gallery, Job and Compact each get their own factory and any other style falls back to
        // AdCardFactory; JobAdFactory is the only one built without photo sizes.
        return if (styleManager.currentStyle == ListItemType.Gallery) {
            GalleryAdFactory(context, adInterface, photoConfig, configurationPreference)
        } else if (styleManager.currentStyle == ListItemType.Job) {
            JobAdFactory(context, adInterface, configurationPreference)
        } else if (styleManager.currentStyle == ListItemType.Compact) {
            SmallAdFactory(context, adInterface, photoConfig, configurationPreference)
        } else {
            AdCardFactory(context, adInterface, photoConfig, configurationPreference)
        }
    }
}
