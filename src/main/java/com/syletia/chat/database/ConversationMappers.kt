package com.syletia.chat.database

import com.syletia.chat.network.models.Conversation

/** Maps a PagedConversationModel back to the server Conversation model. */
fun PagedConversationModel.toConversation(): Conversation = Conversation(
    id = id,
    ad = ad,
    respondent = respondent,
    messages = messages,
    unreadCount = unreadCount,
    isObserved = isObserved,
    isArchived = isArchived,
    isReadOnly = isReadOnly,
    hasAttachment = hasAttachment,
    cvAttached = cvAttached
)

/** Creates a PagedConversationModel from a server Conversation. */
fun Conversation.toPagedModel(next: String?): PagedConversationModel =
    PagedConversationModel(
        id = id,
        ad = ad,
        respondent = respondent,
        messages = messages,
        isObserved = isObserved,
        isArchived = isArchived,
        isReadOnly = isReadOnly,
        unreadCount = unreadCount,
        hasAttachment = hasAttachment,
        cvAttached = cvAttached,
        timestamp = messages.lastOrNull()?.createdAt?.toEpochSecond() ?: 0,
        next = next,
        isOnline = respondent.isOnline
    )
