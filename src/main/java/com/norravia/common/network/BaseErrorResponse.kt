package com.norravia.common.network

import kotlinx.serialization.Serializable

/**
 * Error body the REST API sends with a failed request: {"error": {status, title, detail,
 * validation: [{field, title, detail}], code}}. Mapped to [ErrorModel] by [toModel].
 */
@Serializable
data class BaseErrorResponse(
    val error: Error
) {
    @Serializable
    data class Error(
        val status: Int = 0,
        val title: String? = null,
        val detail: String? = null,
        val validation: List<Validation>? = null,
        val code: String? = null
    )

    @Serializable
    data class Validation(
        val field: String? = null,
        val title: String? = null,
        val detail: String? = null
    )
}
