/*
 * Reports "ad_refresh" for either a nullable Ad object or a bare ad id.
 */
package pl.velvolin.tracker2.ad

import pl.velvolin.data.openapi.Ad

class AdRefresh : AdAction {
    constructor(ad: Ad?) : super(
        "ad_refresh",
        ad
    )

    constructor(adId: String) : super(
        "ad_refresh",
        adId
    )
}
