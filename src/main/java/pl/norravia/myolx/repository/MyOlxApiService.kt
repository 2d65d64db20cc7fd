package pl.norravia.myolx.repository

import com.syletia.chat.network.models.ChatResponse
import com.syletia.chat.network.models.Counters
import retrofit2.http.GET

/**
 * The account tab's REST calls, answered synchronously (SynchronousCallAdapterFactory).
 */
interface MyOlxApiService {
    /** The user's ad, answer, observed and review counters. */
    @GET("users/me/counters")
    fun getMyCounters(): ChatResponse<Counters>
}
