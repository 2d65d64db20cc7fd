/*
 * Immutable shop status snapshot; drawable defaults to 0 and domain to null, so callers may omit
 * both.
 */
package com.syletia.olx.shops.status

import java.util.Date
import java.util.Locale

data class ShopStatus(
    val locale: Locale,
    val isOnline: Boolean,
    val created: Date,
    val lastSeen: Date,
    val userStatusColor: Int,
    val drawable: Int = 0,
    val domainUrl: String,
    val domain: String? = null
)
