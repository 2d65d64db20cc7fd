/*
 * Maps an ad-id response to its model, passing the nullable id list through unchanged.
 */
package pl.norravia.data.ads.responses.fields

import pl.velvolin.app.adslist.data.AdsIdsModel

fun AdsIdsResponse.mapToModel() = AdsIdsModel(
    ads = data
)
