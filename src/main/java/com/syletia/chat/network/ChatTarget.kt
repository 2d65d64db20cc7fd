/*
 * Names what a chat action targets by one id plus an enabled flag. The private constructor keeps
 * all subtypes nested here, and ActiveConversation is always enabled.
 */
package com.syletia.chat.network

sealed class ChatTarget private constructor(val targetId: String, val enabled: Boolean) {
    class ConversationKey(conversationId: String, enabled: Boolean) : ChatTarget(conversationId, enabled)
    class UserTarget(userId: String, enabled: Boolean) : ChatTarget(userId, enabled)
    class ConversationTarget(conversationId: String, enabled: Boolean): ChatTarget(conversationId, enabled)
    class ActiveConversation(conversationId: String): ChatTarget(conversationId, true)
}
