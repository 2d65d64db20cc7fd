/*
 * Backs a ViewPager2 shop screen in which the listing page always comes first and the about and
 * contact pages appear only once their content arrives. updateDetails and updateContact each set a
 * 0 or 1 flag and then refresh the whole adapter. Item count, fragment creation and page titles
 * all derive positions from these same flags, so any change to one must be mirrored in the others.
 */
package com.syletia.olx.shops

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.syletia.olx.shops.about.ContactFragment
import com.syletia.olx.shops.about.ShopAboutFragment
import com.syletia.olx.shops.list.ShopAdListFragment
import com.syletia.olx.shops.models.about.AboutSection
import com.sirmamobile.prodavalnik.R

class ShopPagerAdapter(
    private val ownerId: String,
    private val fragment: Fragment
) : FragmentStateAdapter(fragment) {

    /**
     * Kept as 0 or 1 so that it adds directly into the item count.
     */
    private var hasSections: Int = 0
    private var hasContact: Int = 0

    /**
     * Position 0 is the listing, 1 about when there are sections, and the next position contact.
     */
    override fun createFragment(position: Int): Fragment {
        return when (position) {
            0 -> ShopAdListFragment.newInstance(ownerId)
            // With no sections, position 1 falls through to contact; for example, flags 0 and 1
            // give a count of 2 with contact at position 1.
            1 -> if (hasSections == 1) ShopAboutFragment.newInstance(ownerId) else ContactFragment.newInstance(ownerId)
            else -> ContactFragment.newInstance(ownerId)
        }
    }

    // The listing page is always shown; about and contact pages only when they have content
    override fun getItemCount(): Int {
        return 1 + hasSections + hasContact
    }

    fun getPageTitle(position: Int): String {
        return when (position) {
            0 -> fragment.getString(R.string.shop_listing_all_items)
            // This must mirror the choice made in createFragment, or a tab label will not match
            // its page.
            1 -> if (hasSections == 1) fragment.getString(R.string.about_us) else fragment.getString(R.string.contact)
            else -> fragment.getString(R.string.contact)
        }
    }

    fun updateContact(contact: AboutSection.ContactSection?) {
        hasContact = if (contact != null) 1 else 0
        // A full refresh is needed because both the page count and the meaning of each position
        // can change.
        notifyDataSetChanged()
    }

    fun updateDetails(sections: List<AboutSection>) {
        // Any non-empty list counts as 1, so the about page is at most one page whatever the list
        // size.
        hasSections = if (sections.isEmpty()) 0 else 1
        notifyDataSetChanged()
    }

    companion object
}
