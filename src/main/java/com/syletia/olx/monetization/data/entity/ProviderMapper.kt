/*
 * Turns the backend's string keys into the payment enums: providers, provider statuses and
 * transaction statuses. Each mapping treats unknown keys in its own way.
 */
package com.syletia.olx.monetization.data.entity

import com.syletia.olx.monetization.domain.model.Provider
import com.syletia.olx.monetization.domain.model.ProviderStatus
import com.syletia.olx.monetization.domain.model.Status

/**
 * Null and any unlisted key both fall back to Provider.UNKNOWN rather than throwing.
 */
fun Provider.Companion.providerFromKey(s: String?) = when (s) {
    "easypay" -> Provider.EASYPAY
    "payshop" -> Provider.PAYSHOP
    "paynet" -> Provider.PAYNET
    "mb" -> Provider.MULTIBANCO
    "qiwi" -> Provider.QIWI
    "mbway" -> Provider.MB_WAY
    else -> Provider.UNKNOWN
}

fun ProviderStatus.Companion.providerStatusFromKey(s: String?) = when (s) {
    "ok" -> ProviderStatus.OK
    "no_mbway" -> ProviderStatus.NO_MBWAY
    "user_has_no_phone" -> ProviderStatus.USER_HAS_NO_PHONE
    // A missing status stays null, while any unlisted non-null key becomes GENERAL_ERROR.
    null -> null
    else -> ProviderStatus.GENERAL_ERROR
}

/**
 * Both "abort" and "error" map to Status.ERROR, and any other key throws.
 */
fun Status.Companion.statusFromKey(s: String) = when (s) {
    "success" -> Status.SUCCESS
    "offline" -> Status.OFFLINE
    "abort" -> Status.ERROR
    "error" -> Status.ERROR
    else -> error("Unknown transaction status type")
}
