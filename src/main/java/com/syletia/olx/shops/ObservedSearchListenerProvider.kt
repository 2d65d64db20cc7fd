/*
 * Creates a new SearchListener bound to this provider's fragment on every invocation.
 */
package com.syletia.olx.shops

internal class ObservedSearchListenerProvider(val fragment: ShopFragment) : () -> SearchListener {
    override fun invoke(): SearchListener {
        return SearchListener(this)
    }

}
