package pl.norravia.data.myads.domain

import pl.norravia.data.myads.repository.MyAdsRestService

class GetAdVerificationStatusUseCase internal constructor(private val service: MyAdsRestService) {
    /** True when the owner must verify the account before acting on the ad; false also on failure. */
    suspend operator fun invoke(adId: Int): Boolean {
        val result = myAdsCall({ service.getVerificationStatus(adId) }) { it.data.verificationRequired }
        return (result as? PostDeactivateMyAdResult.Content)?.data ?: false
    }
}
