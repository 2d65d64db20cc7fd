/*
 * Builds a TileAdsMediator on demand from the fragment's context, controller, photo config,
 * no-result texts and preference, with a type lookup bound to the same fragment.
 */
package pl.norravia.searchresult

import pl.velvolin.app.adslist.recycler.mediator.livedata.TileAdsMediator

internal class SearchResultMediatorFactory(private val fragment: SearchResultFragment) : Function0<TileAdsMediator> {
    /**
     * requireContext throws if the fragment is not attached when this runs.
     */
    override fun invoke(): TileAdsMediator = TileAdsMediator(
        context = fragment.requireContext(),
        callback = fragment.peekController(),
        photoConfig = fragment.peekTableConfig(),
        noResultTileLabel = fragment.peekNoResultTileTexts(),
        configurationPreference = fragment.configurationPreference,
        viewType = ListItemTypeLookup(fragment)
    )
}
