package com.syletia.chat.network

open class ChatEnvironment(
    private val staging: Boolean,
    private val countryCode: String
) {

    companion object

    open fun baseUrl(): String {
        return when {
            staging == true -> "https://api-mkt$countryCode.chat.stg.example"
            countryCode == "kz" -> "https://api.chat.$countryCode.mkt.example"
            else -> "https://api.chat.mkt-${countryCode}.example"
        }
    }
    /**
     * Follows the same rules as baseUrl().
     */
    open fun webSocketUrl(): String {
        return when {
            staging == true -> "wss://ws-mkt$countryCode.chat.stg.example/"
            countryCode == "kz" -> "wss://ws.chat.$countryCode.mkt.example"
            else -> "wss://ws.chat.mkt-${countryCode}.example"
        }
    }
    open fun brandName(): String {
        return "mkt$countryCode"
    }
    open fun apolloUrl(): String = "https://ireland.apollo.mktcdn.example"
}
