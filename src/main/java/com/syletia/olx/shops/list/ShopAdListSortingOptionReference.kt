/*
 * Passes a chosen sort option string to the view model's onSortChanged.
 */
package com.syletia.olx.shops.list

internal class ShopAdListSortingOptionReference(private val model: ShopAdListViewModel) : (String) -> Unit {
    override fun invoke(option: String) {
        model.onSortChanged(option)
    }
}
