/*
 * Reads the fragment's phones property again each time it is invoked.
 */
package com.syletia.olx.shops

internal class PhonesPropertyReference(private val fragment: ShopFragment) : () -> Any? {
    override fun invoke(): Any? {
        return fragment.phones
    }

}
