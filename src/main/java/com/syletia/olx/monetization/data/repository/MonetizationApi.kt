/*
 * Declares the Retrofit service for monetization endpoints: transactions, a phone number for the
 * qiwionline provider, paid categories and packets, VAS and top-up lists, zones, variants,
 * pricing, offer activation and extension, and invoice data. Each call is a suspend function, so
 * callers run it from a coroutine. Paths have no leading slash, so they resolve against the base
 * URL the Retrofit instance is built with. Except for putInvoice, a non-2xx reply is thrown as an
 * HttpException, which toNetworkError turns into a typed error.
 */
package com.syletia.olx.monetization.data.repository

import com.norravia.common.network.EmptyResponse
import com.syletia.olx.monetization.data.entity.PaidCategoriesResponse
import com.syletia.olx.monetization.data.entity.PhoneNumber
import com.syletia.olx.monetization.data.entity.PhoneNumberResponse
import com.syletia.olx.monetization.data.entity.PricingListResponse
import com.syletia.olx.monetization.data.entity.TransactionRequest
import com.syletia.olx.monetization.data.entity.TransactionResponse
import com.syletia.olx.monetization.data.model.Packets
import com.syletia.olx.monetization.domain.model.ActivateStatus
import com.syletia.olx.monetization.domain.model.Invoice
import com.syletia.olx.monetization.domain.model.TopUpAccountList
import com.syletia.olx.monetization.domain.model.TransactionStatus
import com.syletia.olx.monetization.domain.model.Variants
import com.syletia.olx.monetization.domain.model.Vases
import com.syletia.olx.monetization.domain.model.Zones
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface MonetizationApi {

    @POST("transaction/")
    suspend fun postTransaction(@Body transactionRequest: TransactionRequest): TransactionResponse

    /**
     * Returns Unit, so any response body is discarded and only failures are reported.
     */
    @POST("providers/qiwionline/phonenumber/")
    suspend fun postPhoneNumber(@Body phoneNumber: PhoneNumber)

    @GET("transaction/{transaction_id}/user-status/")
    suspend fun getTransactionStatus(
        @Path("transaction_id") transactionId: String
    ): TransactionStatus

    @GET("providers/qiwionline/phonenumber/")
    suspend fun getPhoneNumber(): PhoneNumberResponse

    @GET("paid-categories/")
    suspend fun getPaidCategories(): PaidCategoriesResponse

    @GET("paid-categories/{category_id}/")
    suspend fun getPackets(@Path("category_id") categoryId: Int): Packets

    @GET("vas-list/")
    suspend fun getVases(@Query("ad_id") adId: Int): Vases

    @GET("topupaccount-list/")
    suspend fun getTopUps(): TopUpAccountList

    /**
     * Retrofit leaves out a query parameter whose argument is null, so either id may be omitted.
     */
    @GET("nnlpacket/zones/")
    suspend fun getZones(@Query("packet_id") packetId: String?, @Query("ad_id") adId: Int?): Zones

    @GET("nnlpacket/variants/")
    suspend fun getVariants(@Query("packet_id") packetId: String?, @Query("ad_id") adId: Int?, @Query("zone_id") zoneId: String?): Variants

    /**
     * Each list element becomes its own repeated parameter, for example
     * product_ids[]=a&product_ids[]=b; an empty list sends no product ids.
     */
    @GET("pricing/")
    suspend fun getPricings(@Query("product_ids[]") productIds: List<String>, @Query("ad_id") adId: Int?, @Query("zone_id") zoneId: String?): PricingListResponse

    @POST("users/me/offers/{ad_id}/activate/")
    suspend fun activate(@Path("ad_id") adId: Int): ActivateStatus

    @POST("users/me/offers/{ad_id}/extend/")
    suspend fun extend(@Path("ad_id") adId: Int): ActivateStatus

    @GET("users/me/invoice-data/")
    suspend fun getInvoice(): Invoice

    /**
     * Wrapped in Response, so an HTTP error code comes back as a value to check rather than being
     * thrown.
     */
    @PUT("users/me/invoice-data/")
    suspend fun putInvoice(@Body invoice: Invoice): Response<EmptyResponse>

}
