/*
 * Turns an ErrorModel's validation entries into field-to-title maps for form display; entries
 * lacking a field or title are skipped, and a later entry for the same field overwrites an earlier
 * one.
 */
package com.norravia.common.network

/**
 * Null rather than an empty map when nothing usable remains.
 */
fun ErrorModel.getAllFormErrors(): Map<String, String>? =
    hashMapOf<String, String>().apply {
        validation?.forEach {
            val field = it.field
            val title = it.title
            if (field != null && title != null) {
                this[field] = title
            }
        }
    }.ifEmpty { null }


fun ErrorModel.getErrorsFromValidation(vararg errorsToHandle: String): Map<String, String> {
    val errors = hashMapOf<String, String>()
    validation
        ?.filter { it.field in errorsToHandle }
        .orEmpty()
        .forEach {
            val field = it.field
            val title = it.title
            if (field != null && title != null) {
                errors[field] = title
            }
        }
    return errors
}

fun ErrorModel.getSingleErrorFromValidation(errorToHandle: String): String? {
    return getErrorsFromValidation(errorToHandle)[errorToHandle]
}
