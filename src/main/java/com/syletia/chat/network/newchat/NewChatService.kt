/*
 * Declares the Retrofit endpoints of the new chat API, relative to the client's base address; the
 * caller runs each Call, while typingAction is suspending instead. Adding a state (saved, trashed,
 * blocked) is a POST with the id in a request body, and removing it is a DELETE with the id in the
 * path.
 */
package com.syletia.chat.network.newchat

import com.syletia.chat.network.apollo.ApolloToken
import com.syletia.chat.network.models.ConversationMessage
import com.syletia.chat.network.models.TypingAction
import com.syletia.chat.network.newchat.model.ChatCall
import com.syletia.chat.network.newchat.model.ChatNewMessage
import com.syletia.chat.network.newchat.requests.ConversationIdRequest
import com.syletia.chat.network.newchat.requests.RespondentIdRequest
import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * The new chat API on the chat host: message sending, typing events, the saved, trashed and
 * blocked states, and the upload token for attachments.
 */
interface NewChatService {

    /**
     * Sends without a conversation id in the path; the answer's data is the stored message.
     */
    @POST("conversations/messages/")
    fun sendMessage(@Body message: ChatNewMessage): Call<ChatCall<ConversationMessage>>

    /**
     * Same body, posted into the conversation named in the path.
     */
    @POST("conversations/{conversation_id}/messages/")
    fun sendMessage(
        @Path("conversation_id") conversationId: String,
        @Body message: ChatNewMessage
    ): Call<ChatCall<ConversationMessage>>

    /**
     * Returning Response means an HTTP error status comes back as a value rather than an
     * exception, so the caller reads the code itself.
     */
    @POST("conversations/typing/")
    suspend fun typingAction(@Body action: TypingAction): Response<Void>

    @POST("respondents/blocked/")
    fun blockRespondent(@Body respondentIdRequest: RespondentIdRequest): Call<Void>

    @DELETE("respondents/blocked/{id}/")
    fun unblockRespondent(@Path("id") respondentId: String): Call<Void>

    @POST("conversations/saved/")
    fun saveConversation(@Body conversationIdRequest: ConversationIdRequest): Call<Void>

    @DELETE("conversations/saved/{id}/")
    fun unsaveConversation(@Path("id") conversationId: String): Call<Void>

    @POST("conversations/trash/")
    fun moveToTrash(@Body conversationIdRequest: ConversationIdRequest): Call<Void>

    @DELETE("conversations/trash/{id}/")
    fun restoreFromTrash(@Path("id") conversationId: String): Call<Void>

    /**
     * Deletes the conversation itself, unlike restoreFromTrash, which deletes its entry on the
     * trash path.
     */
    @DELETE("conversations/{id}/")
    fun removeConversation(@Path("id") conversationId: String): Call<Void>

    @POST("apollo/token")
    fun getApolloToken(): Call<ChatCall<ApolloToken>>
}
