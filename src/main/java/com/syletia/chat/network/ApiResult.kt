/*
 * Holds either a non-null result or a ConversationError; Failure fits any ApiResult type.
 */
package com.syletia.chat.network

import com.syletia.chat.network.models.ConversationError

sealed class ApiResult<out T> {
    companion object

    class Success<T : Any>(val data: T): ApiResult<T>()
    class Failure(val error: ConversationError): ApiResult<Nothing>()
}
