/*
 * Builds the ad list adapter for a ShopAdListFragment from a ShopSectionTileMediator and an
 * AdDiffCallback. The mediator is wired to the fragment's context, to item actions from its view
 * model and observed-ads manager, and to its photo sizes, preferences and a view-type provider.
 * The fragment must be attached when this runs, because requireContext throws otherwise.
 */
package com.syletia.olx.shops.list

import app.recycler.adapter.BaseViewHolder
import app.recycler.adapter.ItemMediator
import com.syletia.olx.shops.list.tile.ShopSectionTileMediator
import pl.velvolin.app.newhomepage.AdDiffCallback
import pl.velvolin.app.newhomepage.AdListAdapter
import pl.velvolin.data.AdListItem

internal class ShopAdListAdapterInitializer(val fragment: ShopAdListFragment) : () -> AdListAdapter<AdListItem> {
    /**
     * The mediator is cast to the generic ItemMediator type that AdListAdapter expects, and this
     * cast is not checked at runtime.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): AdListAdapter<AdListItem> {
        return AdListAdapter(
            ShopSectionTileMediator(
                fragment.requireContext(),
                ShopAdListFragment.ItemActions(
                    ShopAdListFragment.viewModel(fragment),
                    ShopAdListFragment.observedAdsManager(fragment)
                ),
                ShopAdListFragment.photoSizes(fragment),
                ShopAdListFragment.appPreferences(fragment),
                ShopAdListViewTypeProvider(this)
            ) as ItemMediator<AdListItem, BaseViewHolder>,
            AdDiffCallback()
        )
    }
}
