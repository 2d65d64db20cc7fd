/*
 * Maps raw status strings from responses onto a two-value enum, using the constants inherited from
 * ResponseStatusConsts.
 */
package pl.velvolin.data.net.responses

import pl.velvolin.data.net.responses.ResponseStatusConsts.Companion.STATUS_ERROR
import pl.velvolin.data.net.responses.ResponseStatusConsts.Companion.STATUS_SUCCESS
import pl.velvolin.data.net.responses.ResponseStatusConsts.Companion.STATUS_SUCCESS_2

enum class ResponseStatus : ResponseStatusConsts {
    Success,
    Error
    ;

    companion object {
        /**
         * Matching ignores case, so "OK" and "Success" both give Success; null input or any other
         * text gives null.
         */
        fun fromName(name: String?) = name?.let {
            when {
                it.equals(STATUS_SUCCESS, ignoreCase = true) || it.equals(STATUS_SUCCESS_2, ignoreCase = true) -> Success
                it.equals(STATUS_ERROR, ignoreCase = true) -> Error
                else -> null
            }
        }

    }
}
