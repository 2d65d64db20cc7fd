/*
 * Deactivates an own ad and returns the outcome as a PostDeactivateMyAdResult.
 */
package pl.norravia.data.myads.domain

import pl.norravia.data.myads.entity.DeactivateMyAdRequest
import pl.norravia.data.myads.repository.MyAdsRestService

class PostDeactivateMyAdUseCase internal constructor(private val service: MyAdsRestService) {
    /**
     * Ids of 0 or less return NoId with no request sent.
     */
    suspend fun execute(adId: Int, sendFeedback: Boolean): PostDeactivateMyAdResult<Unit> =
        if (adId <= 0) PostDeactivateMyAdResult.NoId
        else myAdsCall({ service.deactivateAd(adId, DeactivateMyAdRequest(sendFeedback)) }) { }
}
