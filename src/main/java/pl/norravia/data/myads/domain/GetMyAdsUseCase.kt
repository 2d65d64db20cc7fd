/*
 * Loads pages of the user's ads on the IO dispatcher. The first call names the lists, and later
 * calls follow the nextUrl of the page before.
 */
package pl.norravia.data.myads.domain

import app.myads.mapper.toModel
import com.norravia.common.coroutines.DispatcherProvider
import kotlinx.coroutines.withContext
import pl.norravia.data.myads.entity.MyAdsResponse
import pl.norravia.data.myads.model.MyAdListType
import pl.norravia.data.myads.model.MyAdsPage
import pl.norravia.data.myads.repository.MyAdsRestService

class GetMyAdsUseCase internal constructor(
    private val service: MyAdsRestService,
    private val dispatchers: DispatcherProvider,
) {
    /** The first page of the ads in the given lists. */
    suspend operator fun invoke(types: List<MyAdListType>): PostDeactivateMyAdResult<MyAdsPage> =
        withContext(dispatchers.io()) {
            // Types [Active, Archive] become status=active,archive, while an empty list sends an
            // empty status.
            myAdsCall({ service.getMyAds(types.joinToString(",") { it.value }) }, ::toPage)
        }

    /** The page behind a next-page link. */
    suspend operator fun invoke(nextUrl: String): PostDeactivateMyAdResult<MyAdsPage> =
        withContext(dispatchers.io()) {
            // The link is passed whole, so its query is reused as the server wrote it.
            myAdsCall({ service.getMyAdsPage(nextUrl) }, ::toPage)
        }

    /**
     * Shared by both overloads, so first and later pages map the same way.
     */
    private fun toPage(response: MyAdsResponse) = MyAdsPage(
        ads = response.data.map { it.toModel() },
        nextUrl = response.links.next?.href,
        totalCount = response.metadata.totalElements,
    )
}
