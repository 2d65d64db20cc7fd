/*
 * Inflates the ShopAdList layout into its generated binding. The root is added to the container
 * only when attachToParent is true.
 */
package com.syletia.olx.shops.list

import android.view.LayoutInflater
import android.view.ViewGroup
import pl.norravia.cee.databinding.ShopAdListBinding

internal object ShopAdListInflater : (LayoutInflater, ViewGroup?, Boolean) -> ShopAdListBinding {
    override fun invoke(layoutInflater: LayoutInflater, container: ViewGroup?, attachToParent: Boolean): ShopAdListBinding {
        return ShopAdListBinding.inflate(layoutInflater, container, attachToParent) as ShopAdListBinding
    }
}
