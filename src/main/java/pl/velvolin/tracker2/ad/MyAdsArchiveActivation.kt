/*
 * Both constructors use the name "my_ads_archive_activation", tagged with either a nullable Ad or
 * its id.
 */
package pl.velvolin.tracker2.ad

import pl.velvolin.data.openapi.Ad

class MyAdsArchiveActivation : AdAction {
    constructor(ad: Ad?) : super(
        "my_ads_archive_activation",
        ad
    )

    constructor(adId: String) : super(
        "my_ads_archive_activation",
        adId
    )
}
