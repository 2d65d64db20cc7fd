package pl.velvolin.profile.api

import pl.velvolin.profile.models.network.RegistrationResponse
import retrofit2.Response
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * Retrofit service of the profile routes, built on the REST API client.
 */
interface ProfileApiService {

    /**
     * Creates an account from the registration form; the fields are the form's LoginParam keys.
     */
    @FormUrlEncoded
    @POST("account/register/")
    suspend fun register(@FieldMap fields: Map<String, String>): Response<RegistrationResponse>
}
