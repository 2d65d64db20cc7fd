package com.syletia.chat.database

interface UndeliveredMessagesDao {

    fun deleteAll()

    fun updateStatus(messageId: String, status: String)

    /**
     * The generated row id is discarded here. Use insertReturningId when the caller needs it.
     */
    fun insert(model: UndeliveredMessageModel)

    /** Inserts the message and returns its row id */
    fun insertReturningId(model: UndeliveredMessageModel): Long

    /** Fetch all undelivered messages for a conversation */
    fun getByConversationId(conversationId: String): List<UndeliveredMessageModel>

    /** Fetches a single undelivered message */
    fun get(conversationId: String, messageId: String): UndeliveredMessageModel?

    /** Deletes a single undelivered message */
    fun delete(conversationId: String, messageId: String?)

}
