/*
 * Retrofit endpoint that posts a push token; the Void call returns no body.
 */
package pl.norravia.push

import pl.norravia.push.bindtoken.BindTokenRequest
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

interface PushApi {

    @POST("users/me/push-tokens/fcm")
    fun bindPushToken(@Body request: BindTokenRequest): Call<Void>
}
