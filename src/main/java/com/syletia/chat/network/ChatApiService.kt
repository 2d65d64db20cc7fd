/*
 * Declares the chat backend's Retrofit endpoints for conversations, messages, attachments, ads,
 * profiles, conversation flags and counters. Non-suspend methods that return a plain type rather
 * than Call need a call adapter. ChatCallAdapterFactory supplies one that runs the request on the
 * calling thread, returns the body and throws HttpException on a non-2xx status. Suspend methods
 * return Response, so an error status does not throw there and the caller must check isSuccessful.
 */
package com.syletia.chat.network

import com.syletia.chat.network.models.Attachment
import com.syletia.chat.network.models.ChatResponse
import com.syletia.chat.network.models.Conversation
import com.syletia.chat.network.models.Counters
import com.syletia.chat.network.models.CvInfo
import com.syletia.chat.network.models.MessageSent
import com.syletia.chat.network.models.NewMessage
import com.syletia.chat.network.models.UserProfile
import com.syletia.chat.network.models.ad.Ad
import okhttp3.MultipartBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.HEAD
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap
import retrofit2.http.Url

interface ChatApiService {

    /**
     * Takes a complete URL in place of a fixed path; Retrofit resolves a relative one against the
     * base URL.
     */
    @GET
    fun getMyConversations(@Url url: String): ChatResponse<List<Conversation>>

    /**
     * Each map entry becomes one query parameter.
     */
    @GET("users/me/conversations/")
    fun getMyConversations(
        @QueryMap params: @JvmSuppressWildcards Map<String, String>
    ): ChatResponse<List<Conversation>>

    @GET("users/me/conversations/{id}")
    fun getConversation(@Path("id") conversationId: String): ChatResponse<Conversation>

    /**
     * Looks the conversation up by ad and buyer ids instead of by conversation id.
     */
    @GET("ad/{adId}/buyer/{buyerId}/conversation")
    fun getConversation(@Path("adId") adId: String, @Path("buyerId") userId: String): ChatResponse<Conversation>

    /**
     * HEAD returns no body. Because the type is Call, the custom factory returns null and
     * Retrofit's own Call handling applies, so the caller must execute the call and read the
     * status code.
     */
    @HEAD("ad/{adId}/buyer/{buyerId}/conversation")
    fun assertConversationExists(@Path("adId") adId: String, @Path("buyerId") userId: String): Call<Void>

    /**
     * I/O failures still throw from the suspend call, even though an error status does not.
     */
    @POST("users/me/conversations/{conversation_id}/messages/")
    suspend fun sendMessage(
        @Path("conversation_id") conversationId: String,
        @Body messageParams: NewMessage
    ): Response<MessageSent>

    /**
     * Posting to the collection path without an id creates the conversation together with its
     * first message.
     */
    @POST("users/me/conversations/")
    suspend fun sendFirstMessage(
        @Body body: NewMessage
    ): Response<MessageSent>

    /**
     * Sends one file part, with the bucket id passed as a query parameter.
     */
    @Multipart
    @POST("users/me/conversations/attachments")
    suspend fun uploadAttachments(
        @Part multipartBody: MultipartBody.Part,
        @Query("bucket_id") bucketId: String
    ): Response<Attachment>

    @GET("offers/{adId}/")
    fun getAd(@Path("adId") adId: String): ChatResponse<Ad>

    @GET("users/{id}/")
    fun getUserProfile(@Path("id") userId: String): ChatResponse<UserProfile>

    @GET("users/me/")
    fun getMyUserProfile(): ChatResponse<UserProfile>

    /**
     * Each flag has a pair: POST adds the id to the collection as a form field, and DELETE removes
     * it by path. markConversationAsBlocked sends a user id as respondent_id. With the blocking
     * adapter, the Void? result is the null body.
     */
    @POST("users/me/conversations/archived/")
    @FormUrlEncoded
    fun markConversationAsArchived(@Field("id") conversationId: String): Void?

    @DELETE("users/me/conversations/archived/{id}/")
    fun unmarkConversationAsArchived(@Path("id") conversationId: String): Void?

    @POST("users/me/conversations/observed/")
    @FormUrlEncoded
    fun markConversationAsObserved(@Field("id") conversationId: String): Void?

    @DELETE("users/me/conversations/observed/{id}/")
    fun unmarkConversationAsObserved(@Path("id") conversationId: String): Void?

    @POST("users/me/respondents/blocked/")
    @FormUrlEncoded
    fun markConversationAsBlocked(@Field("respondent_id") userId: String): Void?

    @DELETE("users/me/respondents/blocked/{id}/")
    fun unmarkConversationAsBlocked(@Path("id") userId: String): Void?

    @DELETE("users/me/conversations/{id}/")
    fun removeConversation(@Path("id") conversationId: String): Void?

    @GET("users/")
    fun getUserStatuses(@Query("user_ids[]") usersIds: Array<String>): ChatResponse<List<UserProfile>>

    @GET("users/me/cvs/active/info/")
    fun activeCvInfo(): ChatResponse<CvInfo>

    /**
     * The array parameter repeats the key once per element, as in ids[]=1&ids[]=2.
     */
    @GET("offers/multiple")
    fun getAds(@Query("ids[]") adIds: Array<String>): ChatResponse<List<Ad>>

    /**
     * The page size is fixed at 10 in the path.
     */
    @GET("homescreen/?limit=10")
    fun getFirstPageOfAds(): ChatResponse<List<Ad>>

    /**
     * Returns the raw streamed body, which the caller must close.
     */
    @GET
    fun getResponseBody(@Url url: String): ResponseBody

    @GET("users/me/counters")
    fun getMyCounters(): ChatResponse<Counters>
}
