/*
 * Wraps a single-ad response into AdModel: ad data goes through AdModelMapper.mapAd, metadata
 * through AdListMetadataMapper and the error through toBaseError, and each stays null when absent.
 */
package pl.norravia.data.ads.mappers

import pl.norravia.data.ads.responses.AdResponse
import pl.velvolin.data.net.responses.openapi.AdModel

object AdResponseMapper {
    fun mapAdResponse(response: AdResponse): AdModel =
        AdModel().apply {
            data = response.data?.let { AdModelMapper.mapAd(it) }
            metadata = response.metadata?.let { AdListMetadataMapper.mapAdListMetadata(it) }
            error = response.error?.let { toBaseError(it) }
        }
}
