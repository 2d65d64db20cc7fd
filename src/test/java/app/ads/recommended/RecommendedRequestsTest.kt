/*
 * Starts the app process against the test server's store, takes the request objects from Koin and
 * runs them synchronously. Recommended ads for an ad must match the store's suggestions in order,
 * while a seller's recommendations must match that seller's ads in any order.
 */
package app.ads.recommended

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.java.KoinJavaComponent
import pl.velvolin.domain.Result
import pl.velvolin.testing.AppTest

/** The requests behind the recommended ads under an ad, as the app's ads module builds them. */
class RecommendedRequestsTest : AppTest() {

    @Test
    fun anAdsRecommendationsAreTheServersOrAnErrorForAnUnknownAd() {
        // Starts the app first, so Koin holds the ads module before the request is fetched.
        startProcess()
        val request = KoinJavaComponent.get<RecommendedAdsRequest>(RecommendedAdsRequest::class.java)
        val ad = server.store().search(emptyMap(), false).first()
        val found = runBlocking { request.execute(RecommendedAdsRequest.RecommendedAdsParams(ad.id.toString(), "s-1")) }
        val titles = (found as Result.Success).data.ads!!.map { it.title }
        assertEquals(server.store().suggested(ad, "s-2").map { it.title }, titles)
        // This ad id has no ad in the store, so the request must return an error result instead of
        // an empty list.
        val unknown = runBlocking { request.execute(RecommendedAdsRequest.RecommendedAdsParams("999999", "s-1")) }
        assertTrue(unknown is Result.Error)
    }

    @Test
    fun aSellersRecommendationsAreTheSellersAds() {
        startProcess()
        val request = KoinJavaComponent.get<RecommendedBusinessAdsRequest>(RecommendedBusinessAdsRequest::class.java)
        val shop = server.store().userByLogin("shop@example.com")
        val found = runBlocking { request.execute(RecommendedBusinessAdsRequest.RecommendedBusinessAdsParams(shop.id)) }
        // Both sides are compared as sets, so the order of the ads does not matter.
        val titles = (found as Result.Success).data.ads!!.map { it.title }.toSet()
        assertEquals(server.store().search(mapOf("user_id" to listOf(shop.id)), false).map { it.title }.toSet(), titles)
    }
}
