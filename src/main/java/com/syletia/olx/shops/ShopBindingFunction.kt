/*
 * Wraps ShopFragmentBinding.bind as a function value, and because it keeps no state the companion
 * holds one reusable instance.
 */
package com.syletia.olx.shops

import android.view.View
import pl.norravia.cee.databinding.ShopFragmentBinding

internal class ShopBindingFunction : (View) -> ShopFragmentBinding {
    override fun invoke(view: View): ShopFragmentBinding = ShopFragmentBinding.bind(view)

    companion object {
        val instance = ShopBindingFunction()
    }
}
