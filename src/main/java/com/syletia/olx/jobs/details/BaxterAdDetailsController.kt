/*
 * Loads two Baxter ad slots into an ad details view: a bottom banner and a page-link ad.
 * showAdvertisements handles the bottom slot first and then the link slot. Each slot loads only
 * when BaxterFlags.isBaxterEnabled() is true. Each slot's views become visible only from its
 * manager callback.
 */
package com.syletia.olx.jobs.details

import android.content.Context
import android.view.View
import com.solrarel.advertising.baxterandroid.domain.manager.BaxterAdManager
import com.solrarel.advertising.baxterandroid.ui.BaxterAdView
import com.sirmamobile.prodavalnik.R
import pl.norravia.android.util.ViewUtils
import pl.norravia.android.util.hideAll
import pl.velvolin.data.adverts.AdTargeting
import pl.velvolin.data.openapi.Ad
import pl.velvolin.initialiser.BaxterFlags

class BaxterAdDetailsController(
    context: Context,
    private val baxterAdManager: BaxterAdManager,
    private val adTargeting: AdTargeting,
    private val ad: Ad,
    private val sourceId: Int
) {

    private fun handleBottomAdvertContainer(view: View) {
        val adSeparator = view.findViewById<View>(R.id.adDetailsSeparator)
        val advertContainer = view.findViewById<View>(R.id.advert_container)

        // These are hidden before the flag check, so the bottom container and separator stay
        // hidden when Baxter is off or the first callback never runs.
        hideAll(advertContainer, adSeparator)

        if (BaxterFlags.isBaxterEnabled()) {
            val bottomAdView = view.findViewById<BaxterAdView>(R.id.adDetailsBaxterAdvertisement)
            // The first callback reveals the container, separator and ad view together. The second
            // callback does nothing, so nothing is shown in that case.
            baxterAdManager.loadAdInto(bottomAdView, sourceId, "ad_page_bottom", adTargeting.getTargetingParams(ad),
                {ViewUtils.showAll(advertContainer, adSeparator, bottomAdView)}, { })
        }
    }

    private fun handlePageLinkAdvertContainer(view: View) {
        val adLinkContainer = view.findViewById<View>(R.id.adLinkContainer)

        if (BaxterFlags.isBaxterEnabled()) {
            val adLinkView = view.findViewById<BaxterAdView>(R.id.adLinkBaxterAdvertisement)
            // The link container is not hidden beforehand, so until the callback fires its
            // visibility is whatever the layout gives it.
            baxterAdManager.preloadAd(adLinkView, sourceId, "ad-page-link", adTargeting.getTargetingParams(ad),
                {
                    adLinkView.visibility = View.VISIBLE
                    adLinkContainer.visibility = View.VISIBLE
                })
        }
    }

    // Setup banner
    fun showAdvertisements(view: View) {
        handleBottomAdvertContainer(view)
        handlePageLinkAdvertContainer(view)
    }

}
