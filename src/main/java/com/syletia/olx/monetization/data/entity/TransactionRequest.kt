package com.syletia.olx.monetization.data.entity

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The JSON key "return" is a Kotlin keyword, which is why the property is named callback.
 */
@Serializable
class TransactionRequest(
    val products: List<Map<String, String>>,
    val provider: String,
    @SerialName("promo")
    val promoPoints: Double? = null,
    @SerialName("return")
    val callback: Callback
) {
    @Serializable
    class Callback(@SerialName("url_template") val urlTemplate: String) {
        class IntentUrlBuilder(private val host: String, private val packageName: String, private val scheme: String) {

            // Builds an Android intent URI template; [TRANSACTION_ID] is left as a placeholder to be filled in later.
            fun buildUri(): String {
                // host, packageName and scheme are inserted unescaped, so none of them may contain
                // ';' or '#'.
                return "intent://$host/?transaction_id=[TRANSACTION_ID]#Intent;package=$packageName;scheme=$scheme;end;"
            }
        }
    }
}
