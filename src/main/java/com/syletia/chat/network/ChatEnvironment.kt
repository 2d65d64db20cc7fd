/*
 * Derives the chat backend's hosts and brand name from a staging flag and a country code. The
 * secondary constructor reads both values from Koin's global container. Each property calls an
 * open function on every access, so a subclass that overrides a function also changes the matching
 * property.
 */
package com.syletia.chat.network

import android.content.Context
import org.koin.core.context.GlobalContext
import org.koin.core.qualifier.named
import pl.velvolin.config.AppConfig

/**
 * Staging defaults to false when Koin holds no "staging" binding.
 */
open class ChatEnvironment(
    private val staging: Boolean,
    private val countryCode: String
) {

    /**
     * The environment of the app's configured country; staging hosts when the app runs against
     * staging.
     */
    constructor(context: Context) : this(
        GlobalContext.get().getOrNull<Boolean>(named("staging")) ?: false,
        GlobalContext.get().get<AppConfig>().countryConfig.countryCode
    )

    companion object

    val baseUrl: String
        get() = baseUrl()

    val webSocketUrl: String
        get() = webSocketUrl()

    val brandName: String
        get() = brandName()

    val apolloUrl: String
        get() = apolloUrl()

    open fun baseUrl(): String {
        // Staging takes precedence over the country. "kz" uses its own host layout, and every
        // other code shares one pattern.
        return when {
            staging == true -> "https://api-mkt$countryCode.chat.stg.example"
            countryCode == "kz" -> "https://api.chat.$countryCode.mkt.example"
            else -> "https://api.chat.mkt-${countryCode}.example"
        }
    }
    open fun webSocketUrl(): String {
        return when {
            // Follows the same branch order as baseUrl.
            staging == true -> "wss://ws-mkt$countryCode.chat.stg.example/"
            countryCode == "kz" -> "wss://ws.chat.$countryCode.mkt.example"
            else -> "wss://ws.chat.mkt-${countryCode}.example"
        }
    }
    open fun brandName(): String {
        // Country code "pl" gives "mktpl".
        return "mkt$countryCode"
    }
    /**
     * Constant for every staging flag and country.
     */
    open fun apolloUrl(): String = "https://ireland.apollo.mktcdn.example"
}
