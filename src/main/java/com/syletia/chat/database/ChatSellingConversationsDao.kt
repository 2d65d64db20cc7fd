/*
 * Adds nothing to ChatConversationsDao; only its type sets it apart.
 */
package com.syletia.chat.database

interface ChatSellingConversationsDao : ChatConversationsDao
