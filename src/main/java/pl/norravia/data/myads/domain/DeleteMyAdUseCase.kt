/*
 * Deletes one of the user's ads through myAdsCall and throws on each outcome that is not a
 * success.
 */
package pl.norravia.data.myads.domain

import pl.norravia.data.myads.repository.MyAdsRestService

class DeleteMyAdUseCase internal constructor(private val service: MyAdsRestService) {
    /** Any non-null value means deleted; failures are thrown (the remove dialog reports them). */
    suspend fun deleteMyAd(adId: Int): Any? {
        // The map lambda drops the Unit body, and Content and NoId both count as success, so a 2xx
        // without body still returns a value.
        return when (val result = myAdsCall({ service.deleteAd(adId) }) { }) {
            is PostDeactivateMyAdResult.Content, PostDeactivateMyAdResult.NoId -> Any()
            is PostDeactivateMyAdResult.Error -> throw ResultException(result.error)
            is PostDeactivateMyAdResult.ExpectedErrorInfo -> throw result.exception
            is PostDeactivateMyAdResult.UnexpectedError -> throw Exception(result.exception)
        }
    }
}
