package com.norravia.common.network

/**
 * Domain error model.
 *
 * Created from [BaseErrorResponse] via [BaseErrorResponse.toModel].
 *
 * @see [BaseErrorResponse]
 */
data class ErrorModel(
    val status: Int = 0,
    val title: String? = null,
    val detail: String? = null,
    val validation: List<Validation>? = null,
    val code: String? = null
) {
    /** The text shown for the error: the detail, or the title where there is none. */
    val message: String?
        get() = detail ?: title

    val description: String?
        get() = detail

    /**
     * Validation error object holder
     */
    data class Validation(
        val field: String? = null,
        val title: String? = null,
        val detail: String? = null
    )
}
