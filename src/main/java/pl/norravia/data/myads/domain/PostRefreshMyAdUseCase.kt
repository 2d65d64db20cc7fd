/*
 * Refreshes an own ad and returns the outcome as a result value.
 */
package pl.norravia.data.myads.domain

import pl.norravia.data.myads.repository.MyAdsRestService

class PostRefreshMyAdUseCase internal constructor(private val service: MyAdsRestService) {
    /**
     * Ids of 0 or less give NoId without a network call.
     */
    suspend operator fun invoke(adId: Int): PostDeactivateMyAdResult<Unit> =
        if (adId <= 0) PostDeactivateMyAdResult.NoId
        else myAdsCall({ service.refreshAd(adId) }) { }
}
