/*
 * Assigns the fragment's ShopAdListViewModel to the inflated binding so that layout expressions
 * can read from it.
 */
package com.syletia.olx.shops.list

import pl.norravia.cee.databinding.ShopAdListBinding

internal class ShopAdListBindingConfigurator(private val fragment: ShopAdListFragment) : (ShopAdListBinding) -> Unit {
    override fun invoke(binding: ShopAdListBinding) {
        binding.viewModel = ShopAdListFragment.viewModel(fragment)
    }
}
