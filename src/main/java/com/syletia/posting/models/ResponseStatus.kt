/*
 * Maps status text to Success or Error, ignoring case; null or any other text gives null.
 */
package com.syletia.posting.models

enum class ResponseStatus : ResponseStatusSpec {
    Success, Error;

    companion object {
        fun fromString(status: String?): ResponseStatus? {
            if (status == null) return null
            return when {
                // "OK" also counts, e.g. "Ok" gives Success.
                status.equals("success", true) || status.equals("ok", true) -> Success

                status.equals("error", true) -> Error

                else -> null
            }
        }
    }
}
