/*
 * Declares one Retrofit method per way of obtaining tokens, all posting to the same token path and
 * differing only in the credential fields they add to the form. The caller supplies the grant type
 * string, so it has to match the fields that method sends.
 */
package pl.velvolin.logic.connection.services.oauth

import pl.norravia.oauth.Credentials
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Header
import retrofit2.http.POST

/**
 * The OAuth token endpoint (relative to the api/open/oauth/ address). Every call posts a form with
 * its grant type and scope, and sends the device identifier as a header; the answer is a new pair
 * of tokens. Calls block the calling thread; a refused grant throws.
 */
interface OAuthService {

    /**
     * Trades a stored refresh token for a fresh pair of tokens.
     */
    @POST("token")
    @FormUrlEncoded
    fun exchangeAccessToken(
        @Header("X-Device-Id") deviceId: String,
        @Field("grant_type") grantType: String,
        @Field("refresh_token") refreshToken: String,
        @Field("scope") scope: String
    ): Credentials

    /**
     * Redeems a code from an authorization-code flow.
     */
    @POST("token")
    @FormUrlEncoded
    fun authorizationViaAuthorizationCode(
        @Header("X-Device-Id") deviceId: String,
        @Field("grant_type") grantType: String,
        @Field("code") code: String,
        @Field("scope") scope: String
    ): Credentials

    /**
     * This and loginViaGoogle differ only in the form field that carries the social provider's
     * token.
     */
    @POST("token")
    @FormUrlEncoded
    fun loginViaFacebook(
        @Header("X-Device-Id") deviceId: String,
        @Field("grant_type") grantType: String,
        @Field("facebook_token") facebookToken: String,
        @Field("scope") scope: String
    ): Credentials

    @POST("token")
    @FormUrlEncoded
    fun loginViaGoogle(
        @Header("X-Device-Id") deviceId: String,
        @Field("grant_type") grantType: String,
        @Field("google_token") googleToken: String,
        @Field("scope") scope: String
    ): Credentials

    /**
     * Username and password travel as form fields in the request body, together with the reCAPTCHA
     * token.
     */
    @POST("token")
    @FormUrlEncoded
    fun login(
        @Header("X-Device-Id") deviceId: String,
        @Field("grant_type") grantType: String,
        @Field("username") username: String,
        @Field("password") password: String,
        @Field("recaptcha_token") reCaptchaToken: String,
        @Field("scope") scope: String
    ): Credentials

    /**
     * The device identifier is sent twice, as the header and as the device_id form field, so the
     * caller passes it in both parameters.
     */
    @POST("token")
    @FormUrlEncoded
    fun loginWithOldToken(
        @Header("X-Device-Id") deviceId: String,
        @Field("grant_type") grantType: String,
        @Field("device_id") deviceIdField: String,
        @Field("token") oldToken: String,
        @Field("scope") scope: String
    ): Credentials

    /**
     * Retrofit leaves out a field whose value is null, so a null device token means the form has
     * no device_token entry.
     */
    @POST("token")
    @FormUrlEncoded
    fun anonymousLogin(
        @Header("X-Device-Id") deviceId: String,
        @Field("grant_type") grantType: String,
        @Field("device_id") deviceIdField: String,
        @Field("device_token") deviceToken: String?,
        @Field("scope") scope: String
    ): Credentials
}
