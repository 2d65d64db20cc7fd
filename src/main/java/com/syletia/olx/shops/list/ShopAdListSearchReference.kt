/*
 * Forwards each search term, null included, to the view model's onQueryChanged.
 */
package com.syletia.olx.shops.list

internal class ShopAdListSearchReference(private val model: ShopAdListViewModel) : (String?) -> Unit {
    override fun invoke(searchTerm: String?) {
        model.onQueryChanged(searchTerm)
    }
}
