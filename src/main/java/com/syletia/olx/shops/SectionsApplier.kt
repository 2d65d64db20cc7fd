/*
 * Forwards about sections to the pager adapter, where an empty list hides the about page and any
 * other list shows it.
 */
package com.syletia.olx.shops

import com.syletia.olx.shops.models.about.AboutSection

internal class SectionsApplier(private val adapter: ShopPagerAdapter) : (List<AboutSection>) -> Unit {
    fun applySections(sections: List<AboutSection>) {
        adapter.updateDetails(sections)
    }

    override fun invoke(sections: List<AboutSection>) = applySections(sections)
}
