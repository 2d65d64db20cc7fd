/*
 * Declares the HTTP endpoints as Retrofit methods whose paths are relative to the Retrofit base
 * URL. Most paths carry json=1. Lookups pass their inputs as query parameters, and writes are
 * form-encoded POSTs. No method returns Call, so each one needs a call adapter, such as
 * SynchronousCallAdapterFactory, that turns the call into the plain response type and blocks the
 * caller. Three methods take a complete URL through @Url instead of a fixed path.
 */
package pl.velvolin.logic.connection.services.i2api

import pl.velvolin.data.delivery.DeliveryResponse
import pl.velvolin.data.delivery.MyDeliveriesResponse
import pl.velvolin.data.delivery.adding.DeliveryAddressResponse
import pl.velvolin.data.delivery.adding.DeliveryCityResponse
import pl.velvolin.data.delivery.adding.DeliveryPostResultResponse
import pl.velvolin.data.delivery.adding.DeliveryUserAddressResponse
import pl.velvolin.data.delivery.adding.NewDeliveryDefinitionResponse
import pl.velvolin.data.delivery.adding.PriceDefinitionResponse
import pl.velvolin.data.net.responses.AppRatingResponse
import pl.velvolin.data.net.responses.ConfirmVerificationResponse
import pl.velvolin.data.net.responses.DeactivateMyAdResponse
import pl.velvolin.data.net.responses.DeepLinkResponse
import pl.velvolin.data.net.responses.ManageViaEmailResponse
import pl.velvolin.data.net.responses.PasswordChangeResponse
import pl.velvolin.data.net.responses.RequestVerificationResponse
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

interface I2Service {

    /**
     * Declared as a property, so every read of deliveries sends the GET again.
     */
    @get:GET("myaccount/deliverylist/?json=1")
    val deliveries: MyDeliveriesResponse

    @GET("myaccount/newdelivery/?json=1")
    fun getNewDeliveryDefinition(): NewDeliveryDefinitionResponse

    /**
     * The query values are appended after the fixed json=1. For example, term "War" and side
     * "from" request myaccount/getdeliverycities/?json=1&term=War&side=from.
     */
    @GET("myaccount/getdeliverycities/?json=1")
    fun getNewDeliveryCitySuggestions(@Query("term") term: String,
                                      @Query("side") side : String): List<DeliveryCityResponse>

    @GET("myaccount/getdeliveryuseraddress/?json=1")
    fun getDeliveryUserAddressSuggestions(@Query("term") term: String,
                                          @Query("side") side : String): List<DeliveryUserAddressResponse>

    /**
     * Same request shape as the street lookup, but on the quarters path. It filters by city_id
     * instead of side.
     */
    @GET("myaccount/getdeliveryquarters/?json=1")
    fun getNewDeliveryQuarterSuggestions(@Query("term") term : String,
                                         @Query("city_id") cityId : String): List<DeliveryAddressResponse>

    @GET("myaccount/getdeliverystreets/?json=1")
    fun getNewDeliveryStreetSuggestions(@Query("term") term : String,
                                        @Query("city_id") cityId : String): List<DeliveryAddressResponse>

    /**
     * adId is path-encoded and replaces {id}. For example, "123" gives
     * myaccount/deactivate/123/?json=1.
     */
    @GET("myaccount/deactivate/{id}/?json=1")
    fun getNewDeactivateMyAdDefinitions(@Path("id") adId: String): DeactivateMyAdResponse

    /**
     * The given URL replaces the relative path; an absolute URL also replaces the base host.
     */
    @GET
    fun passwordChange(@Url url: String): PasswordChangeResponse

    /**
     * Each map entry becomes one form field. Retrofit rejects null keys or values.
     */
    @FormUrlEncoded
    @POST("myaccount/senddelivery/?json=1")
    fun sendNewDelivery(@FieldMap parameters: Map<String, String>): DeliveryPostResultResponse

    @FormUrlEncoded
    @POST("myaccount/getdeliveryprice/?json=1")
    fun getNewDeliveryPriceDefinition(@FieldMap parameters: Map<String, String>): PriceDefinitionResponse

    /**
     * The id is added after the fixed show=all, for example ?json=1&show=all&id=42.
     */
    @GET("myaccount/deliverystatus/?json=1&show=all")
    fun getDeliveryStatus(@Query("id") id: String): DeliveryResponse

    @GET
    fun getNextDeliveries(@Url url: String): MyDeliveriesResponse

    /**
     * Unlike the other endpoints, this path has no json=1. The bracketed field names are
     * form-encoded, so "contact[email]" is sent as contact%5Bemail%5D.
     */
    @FormUrlEncoded
    @POST("ajax/contact/feedbackapi/")
    fun sendAppRate(@Field("contact[email]") email: String,
                    @Field("contact[description]") body: String,
                    @Field("contact[rating]") stars: String,
                    @Field("contact[device_info]") deviceInfo: String,
                    @Field("contact[app_info]") appInfo: String): AppRatingResponse

    /**
     * Sends the phone number as a single form field named "phone".
     */
    @FormUrlEncoded
    @POST("ajax/user/requestsmsverification/?json=1")
    fun sendSMSVerificationNumber(@Field("phone") phoneNumber : String): RequestVerificationResponse

    /**
     * Sends the received code as a single form field named "code".
     */
    @FormUrlEncoded
    @POST("ajax/user/confirmsmsverification/?json=1")
    fun sendSMSVerificationCode(@Field("code") code : String): ConfirmVerificationResponse

    /**
     * Like passwordChange, takes a complete URL that replaces the relative path.
     */
    @GET
    fun getDeepLinking(@Url url: String): DeepLinkResponse

    /**
     * The email goes in the bracketed field "login[email]" of a form POST.
     */
    @FormUrlEncoded
    @POST("ajax/account/sendmail/?json=1")
    fun manageViaEmail(@Field("login[email]") email : String): ManageViaEmailResponse

    companion object {
    }
}
