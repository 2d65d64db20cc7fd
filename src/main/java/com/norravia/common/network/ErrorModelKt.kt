package com.norravia.common.network

/**
 * Maps [BaseErrorResponse] to [ErrorModel] which is a domain error model.
 *
 * @see [ErrorModel]
 * @see [BaseErrorResponse]
 */
fun BaseErrorResponse.toModel() =
    ErrorModel(
        status = error.status,
        title = error.title,
        detail = error.detail,
        validation = error.validation?.map {
            // A null validation list stays null rather than becoming empty; every entry is mapped
            // field for field.
            ErrorModel.Validation(
                field = it.field,
                title = it.title,
                detail = it.detail
            )
        },
        code = error.code
    )
