package pl.norravia.data.myads.domain

import app.myads.mapper.toModel
import pl.norravia.data.myads.model.MyAdModel
import pl.norravia.data.myads.repository.MyAdsRestService

/** The owner's view of one ad, with the actions allowed on it. */
class GetOwnerActionsUseCase internal constructor(private val service: MyAdsRestService) {
    suspend operator fun invoke(adId: Int): PostDeactivateMyAdResult<MyAdModel> =
        if (adId <= 0) PostDeactivateMyAdResult.NoId
        else myAdsCall({ service.getOwnerActions(adId) }) { it.data.toModel() }
}
