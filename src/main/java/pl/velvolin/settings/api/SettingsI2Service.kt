package pl.velvolin.settings.api

import pl.velvolin.settings.responses.DeleteUserCredentialsResponse
import pl.velvolin.settings.responses.I2SettingsStatusResponse
import pl.velvolin.settings.responses.PersonalProfileDefinitionResponse
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST

/**
 * Account settings on the i2 gateway. Methods return bodies rather than Call, so they rely on the
 * synchronous call adapter; on failure they throw. A null field is left out of the form.
 */
interface SettingsI2Service {

    @GET("myaccount/settings/personal/?json=1")
    fun getPersonalProfile(): PersonalProfileDefinitionResponse

    @FormUrlEncoded
    @POST("myaccount/settings/personal/?json=1")
    fun savePersonalProfile(
        @Field("city_id") cityId: String?,
        @Field("district_id") districtId: String?,
        @Field("person") personName: String,
        @Field("phone") phone: String,
        @Field("autocomplete_disabled") autoCompleteDisabled: String?,
        @Field("hide_user_ads") hideUserAds: String?
    ): I2SettingsStatusResponse

    @FormUrlEncoded
    @POST("myaccount/settings/phone/?json=1")
    fun changePhone(@Field("phone") phone: String): I2SettingsStatusResponse

    @GET("myaccount/settings/delete/?json=1")
    fun getDeleteUserCredentials(): DeleteUserCredentialsResponse

    @FormUrlEncoded
    @POST("myaccount/settings/delete/?json=1")
    fun deleteUser(
        @Field("password") password: String?,
        @Field("removehash") removeHash: String? = null
    ): I2SettingsStatusResponse
}
