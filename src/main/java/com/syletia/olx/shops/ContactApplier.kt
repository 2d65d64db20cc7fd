/*
 * Forwards a nullable contact section to the pager adapter, where null hides the contact page and
 * a non-null value shows it.
 */
package com.syletia.olx.shops

import com.syletia.olx.shops.models.about.AboutSection

internal class ContactApplier(private val adapter: ShopPagerAdapter) : (AboutSection.ContactSection?) -> Unit {
    fun applyContact(contact: AboutSection.ContactSection?) {
        adapter.updateContact(contact)
    }

    override fun invoke(contact: AboutSection.ContactSection?) = applyContact(contact)
}
