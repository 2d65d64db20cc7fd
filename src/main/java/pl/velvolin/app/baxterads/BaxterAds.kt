package pl.velvolin.app.baxterads

import app.recycler.adapter.ItemTypeRegistry
import pl.velvolin.data.AdListItem

/**
 * Lets the listing's mediator show the Baxter slots it finds among its items.
 */
fun handleBaxterAds(mediator: ItemTypeRegistry<AdListItem>, baxterTileView: BaxterTileView) {
    mediator.registerType(BaxterAdTile::class.java, baxterTileView)
}

/**
 * The same registration, under the name the search results use.
 */
fun attachBaxterAds(mediator: ItemTypeRegistry<AdListItem>, baxterTileView: BaxterTileView) =
    handleBaxterAds(mediator, baxterTileView)
