/*
 * Carries an API call's outcome as either success data or a failure exception.
 */
package com.syletia.olx.monetization.resource

sealed class ApiResult<out T> {
    class ApiSuccess<T : Any>(val data: T) : ApiResult<T>()
    class ApiFailure(val error: Exception) : ApiResult<Nothing>()
}
