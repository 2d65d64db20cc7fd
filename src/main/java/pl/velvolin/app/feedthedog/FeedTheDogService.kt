package pl.velvolin.app.feedthedog

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * REST calls of the feed-the-dog action: the state of the dog shown on an ad, a vote for it and
 * the user's acceptance of the action's rules. Calls that return DogDetails are answered
 * synchronously (SynchronousCallAdapterFactory), so callers run them off the main thread.
 */
interface FeedTheDogService {

    @GET("feed-the-dog/")
    fun getDogDetails(@Query("ad_id") adId: String?): DogDetails

    @POST("feed-the-dog/vote/")
    fun vote(@Query("ad_id") adId: String?): DogDetails

    @POST("feed-the-dog/rules/")
    fun confirmDogsRules(): Call<Unit>
}
