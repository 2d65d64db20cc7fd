/*
 * Extends the user-list ad mediator so that SimpleTile items are drawn by a SimpleTileFactory with
 * the shop section tile layout. All constructor arguments pass to the parent unchanged. The
 * registration runs once, in init.
 */
package com.syletia.olx.shops.list.tile

import android.content.Context

import com.sirmamobile.prodavalnik.R

import app.startup.prefs.AppPreferences
import pl.velvolin.app.adslist.list.adapter.AdActionListener
import pl.velvolin.app.adslist.data.SimpleTile
import pl.velvolin.app.adslist.recycler.mediator.livedata.AdsMediatorForUserListType
import pl.velvolin.app.adslist.recycler.viewholder.factory.SimpleTileFactory
import pl.velvolin.config.PhotoSizes
import pl.velvolin.enums.ListItemType

class ShopSectionTileMediator(
    context: Context,
    adInterface: AdActionListener,
    photoConfig: PhotoSizes,
    configurationPreference: AppPreferences,
    viewType: () -> ListItemType
) : AdsMediatorForUserListType(context, adInterface, photoConfig, configurationPreference, viewType) {
    init {
        // Keyed by item class, so every SimpleTile uses this layout.
        registerType(SimpleTile::class.java, SimpleTileFactory(R.layout.shop_section_tile))
    }
}
