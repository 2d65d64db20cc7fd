/*
 * Reads the fragment's current list item type on each call, through the initializer's fragment
 * reference.
 */
package com.syletia.olx.shops.list

import pl.velvolin.enums.ListItemType

internal class ShopAdListViewTypeProvider(private val initializer: ShopAdListAdapterInitializer) : () -> ListItemType {
    override fun invoke(): ListItemType {
        return ShopAdListFragment.listItemType(initializer.fragment)
    }
}
