/*
 * Network call outcome: Success carries data; Failure carries a ChatError and, when known, the
 * HTTP status code.
 */
package com.syletia.chat.network.newchat

import com.syletia.chat.network.newchat.model.ChatError

sealed class ApiResult<out T> {
    data class Success<out T : Any>(val data: T) : ApiResult<T>()
    data class Failure(
        val error: ChatError,
        val errorCode: Int? = null
    ) : ApiResult<Nothing>()
}
