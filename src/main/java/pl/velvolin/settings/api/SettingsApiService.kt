/*
 * Declares the Retrofit endpoints behind the settings screens: the settings options, notification
 * preferences and an extended profile are read, and logout, e-mail change and password flows are
 * posted. Every POST and PUT sends its arguments as form-encoded fields named by the @Field keys
 * or, for notifications, by the map entries. The suspend methods wrap their results in Response,
 * so a non-2xx reply reaches the caller with its status code and error body instead of being
 * thrown. The other methods declare the body type itself as the return type.
 */
package pl.velvolin.settings.api

import com.norravia.common.network.EmptyResponse
import pl.velvolin.settings.profile.cognito.models.network.ChangeMailResponse
import pl.velvolin.settings.profile.cognito.models.network.ChangePasswordResponse
import pl.velvolin.settings.profile.cognito.models.network.ForgottenPasswordUsernameResponse
import pl.velvolin.settings.responses.ExtendedProfileResponse
import pl.velvolin.settings.responses.NotificationDefinitionResponse
import pl.velvolin.settings.responses.SettingsDefinitionResponse
import pl.velvolin.settings.responses.SettingsStatusResponse
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

interface SettingsApiService {
    @GET("users/me/profile/settings/options")
    fun getSettings(): SettingsDefinitionResponse

    @FormUrlEncoded
    @POST("users/logout/")
    fun logOut(@Field("device") device: String): SettingsStatusResponse

    /**
     * The new address travels in the form field "email", even though the Kotlin parameter is named
     * newmail.
     */
    @FormUrlEncoded
    @POST("account/changeemail/start")
    suspend fun changeMail(@Field("email") newmail: String): Response<ChangeMailResponse>

    /**
     * The field names come from the annotations, so swapping the two arguments at a call site
     * would send each value under the wrong key.
     */
    @FormUrlEncoded
    @POST("account/changepassword/")
    suspend fun changePassword(@Field("password") password: String, @Field("proposedPassword") proposedPassword: String,): Response<ChangePasswordResponse>

    @FormUrlEncoded
    @POST("account/forgotpassword/")
    suspend fun sendUsernameForNewPassword(@Field("username") username: String): Response<ForgottenPasswordUsernameResponse>

    /**
     * This shares the forgotpassword path with the previous method and posts the username, the new
     * password and the code in one form. Success carries no body, which is why the result is
     * EmptyResponse.
     */
    @FormUrlEncoded
    @POST("account/forgotpassword/confirm/")
    suspend fun confirmNewPassword(
        @Field("username") username: String,
        @Field("password") password: String,
        @Field("code") code: String,
    ): Response<EmptyResponse>

    /**
     * The userId argument is substituted into the {userId} segment and URL-encoded by Retrofit.
     */
    @GET("users/{userId}/profile/extended")
    fun getExtendedProfile(@Path("userId") userId: String): ExtendedProfileResponse

    @GET("users/me/notifications/")
    fun getNotificationCenter(): NotificationDefinitionResponse

    /**
     * Each map entry becomes one form field. The request goes with PUT to the same path that
     * getNotificationCenter reads with GET.
     */
    @FormUrlEncoded
    @PUT("users/me/notifications/")
    fun updateNotificationCenterSettings(
        @FieldMap postParams: Map<String, String>,
    ): SettingsStatusResponse

}
