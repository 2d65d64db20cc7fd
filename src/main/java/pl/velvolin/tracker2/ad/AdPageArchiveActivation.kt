/*
 * Reports "ad_page_archive_activation", taking either the full Ad, which may be null, or just its
 * id string.
 */
package pl.velvolin.tracker2.ad

import pl.velvolin.data.openapi.Ad

class AdPageArchiveActivation : AdAction {
    constructor(ad: Ad?) : super(
        "ad_page_archive_activation",
        ad
    )

    constructor(adId: String) : super(
        "ad_page_archive_activation",
        adId
    )
}
