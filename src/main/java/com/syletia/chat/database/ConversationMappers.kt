package com.syletia.chat.database

import com.syletia.chat.network.models.Conversation
import kotlin.collections.s

/** Maps a PagedConversationModel back to the server Conversation model. */
fun PagedConversationModel.toConversation(): Conversation = Conversation(
    conversationId = conversationId,
    subject = subject,
    ad = ad,
    messages = messages,
    chatState = chatState,
    config = config,
    respondent = respondent,
    actorRole = actorRole,
    chatCapabilities = chatCapabilities,
    typing = typing
)

/** Creates a PagedConversationModel from a server Conversation. */
fun Conversation.toPagedModel(chatTag: String?): PagedConversationModel =
    PagedConversationModel(
        conversationId = conversationId,
        subject = subject,
        ad = ad,
        messages = messages,
        chatState = chatState,
        config = config,
        respondent = respondent,
        actorRole = actorRole,
        chatCapabilities = chatCapabilities,
        typing = typing,
        lastUpdateTime = s.s0(messages).timeSent.toEpochSecond()
    ).also { it.chatTag = chatTag }
