/*
 * Enumerates provider outcomes; the empty companion lets other code attach companion extensions.
 */
package com.syletia.olx.monetization.domain.model

@Suppress("EnumEntryName")
enum class ProviderStatus {
    OK,
    NO_MBWAY,
    USER_HAS_NO_PHONE,
    GENERAL_ERROR;

    companion object
}
