/*
 * Declares the Retrofit endpoints of the delivery payment backend: shipping and ad configs, seller
 * and buyer profiles, seller cards, ads, transactions and their payment methods. Every path starts
 * with a slash, so it resolves against the host root and drops any path in the base URL. Suspend
 * methods run as coroutines and throw on a non-2xx response. initTransaction returns a Call, so
 * nothing is sent until the caller executes or enqueues it.
 */
package pl.velvolin.features.safedeal.domain.service

import okhttp3.ResponseBody
import pl.velvolin.features.safedeal.data.api.AdRequest
import pl.velvolin.features.safedeal.data.api.transaction.TransactionPost
import pl.velvolin.features.safedeal.data.api.transaction.UpdatePaymentMethodRequest
import pl.velvolin.features.safedeal.data.api.transaction.confirm.ConfirmRequest
import pl.velvolin.features.safedeal.data.api.transaction.reject.RejectRequest
import pl.velvolin.features.safedeal.data.api.user.UserCard
import pl.velvolin.features.safedeal.data.api.user.UserResultResponse
import pl.velvolin.features.safedeal.domain.model.BuyerConfig
import pl.velvolin.features.safedeal.domain.model.DeliveryTransactionsResponse
import pl.velvolin.features.safedeal.domain.model.PaymentMethods
import pl.velvolin.features.safedeal.domain.model.SellerConfig
import pl.velvolin.features.safedeal.domain.model.ShippingMethods
import pl.velvolin.features.safedeal.domain.model.Transaction
import pl.velvolin.features.safedeal.domain.model.UpdateTransactionCostResponse
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

interface DeliveryService {
    /**
     * The fixed If-None-Match header makes every request conditional on the literal tag 0.
     */
    @GET("/payment/config/shipping-methods")
    @Headers("If-None-Match: 0")
    fun getShippingMethods(@Query("userId") userId: String?): ShippingMethods

    @GET("/payment/user/{userId}/seller")
    fun loadSeller(@Path("userId") userId: String?): UserResultResponse

    @PUT("/payment/ad/{adId}")
    fun postAd(
        @Path("adId") adId: String,
        @Body params: AdRequest
    ): ResponseBody

    /**
     * A raw Call lets the caller inspect the Response, including error codes, without an exception
     * being thrown.
     */
    @POST("/payment/ad/{adId}/transaction")
    fun initTransaction(
        @Path("adId") adId: String,
        @Body params: TransactionPost
    ): Call<ResponseBody>

    /**
     * Declared with no return type, so success yields Unit and any response body is discarded.
     */
    @DELETE("/payment/user/{userId}/seller/card/{cardId}")
    suspend fun deleteCard(
        @Path("userId") userId: String,
        @Path("cardId") cardId: String,
    )

    @GET("/payment/ad/{adId}/transaction/{transactionId}/seller/card")
    fun loadCard(
        @Path("adId") adId: String,
        @Path("transactionId") transactionId: String
    ): UserCard

    /**
     * POST with no body parameter, so Retrofit sends an empty request body. The path is the same
     * one loadCard reads with GET.
     */
    @POST("/payment/ad/{adId}/transaction/{transactionId}/seller/card")
    fun changeCard(
        @Path("adId") adId: String,
        @Path("transactionId") transactionId: String
    ): ResponseBody

    /**
     * Sends the ConfirmRequest body for the given ad and transaction and returns the raw
     * ResponseBody without converting it.
     */
    @POST("/payment/ad/{adId}/transaction/{transactionId}/confirm")
    fun confirmTransaction(
        @Path("adId") adId: String,
        @Path("transactionId") transactionId: String,
        @Body params: ConfirmRequest
    ): ResponseBody

    /**
     * Declared as Void?, so the result carries no data and only success or failure matters.
     */
    @POST("/payment/ad/{adId}/transaction/{transactionId}/reject")
    fun rejectTransaction(
        @Path("adId") adId: String,
        @Path("transactionId") transactionId: String,
        @Body params: RejectRequest
    ): Void?

    @GET("/payment/user/{userId}/buyer")
    fun loadBuyer(@Path("userId") userId: String): UserResultResponse

    /**
     * userType goes into the path as given. List entries are nullable, so callers must handle null
     * elements.
     */
    @GET("/payment/config/transaction/rejection-reason/{userType}")
    suspend fun loadRejectionReasons(@Path("userType") userType: String): List<String?>

    @GET("/payment/ad/{adId}/transaction/{transactionId}/payment-methods")
    suspend fun getPaymentMethods(
        @Path("adId") adId: String,
        @Path("transactionId") transactionId: String
    ): PaymentMethods

    /**
     * Paged listing. A null statusShort is left out of the URL entirely, and userType is sent
     * under the query key context.
     */
    @GET("/payment/user/{userId}/transaction")
    suspend fun getTransactions(
        @Path("userId") userId: String,
        @Query("statusShort") statusShort: Transaction.StatusShort?,
        @Query("context") userType: String,
        @Query("page") page: Int,
        @Query("pageSize") pageSize: Int,
    ): DeliveryTransactionsResponse

    @GET("/payment/ad/{adId}/transaction/{transactionId}")
    suspend fun getTransaction(
        @Path("adId") adId: String,
        @Path("transactionId") transactionId: String
    ): Transaction

    /**
     * Overload that fetches a transaction from any URL. A relative value resolves against the base
     * URL, and an absolute one replaces it.
     */
    @GET
    suspend fun getTransaction(@Url url: String): Transaction

    @GET("/payment/config/ad/seller")
    suspend fun getSellerConfig(): SellerConfig

    @GET("/payment/config/ad/buyer")
    suspend fun getBuyerConfig(@Query("shipping_method") shippingMethod: String): BuyerConfig

    /**
     * Uses the same path as getPaymentMethods, but with PUT. The GET lists the methods, while this
     * sends the chosen one and answers with a cost response.
     */
    @PUT("/payment/ad/{adId}/transaction/{transactionId}/payment-methods")
    suspend fun updateTransactionPaymentMethod(
        @Path("adId") adId: String,
        @Path("transactionId") transactionId: String,
        @Body requestBody: UpdatePaymentMethodRequest,
    ): UpdateTransactionCostResponse
}
