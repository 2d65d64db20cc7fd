/*
 * Models a wallet response body for kotlinx.serialization decoding: one optional data object holds
 * a post-paid flag, a total and wallet, bonus and refund balances. Every property defaults to
 * null, so JSON keys that are absent decode as null instead of failing.
 */
package pl.velvolin.data.net.responses

import kotlinx.serialization.Serializable

@Serializable
class UserWalletResponse(
    val data : Data? = null
) {
    @Serializable
    class Data(
        val isPostPaidUser : Boolean? = null,
        val total : Total? = null,
        val wallet : Wallet? = null,
        val bonus : Bonus? = null,
        val refund: Refund? = null
    ) {
        @Serializable
        class Total(
            val value : Double? = null,
            val unit : String? = null
        )
        @Serializable
        class Wallet(
            val value : Double? = null,
            val unit : String? = null,
            val details : List<Detail>? = null
        )

        /**
         * Wallet, Bonus and Refund all share Detail, so a change to its fields changes how all
         * three detail lists decode.
         */
        @Serializable
        class Detail(
            val kind : String? = null,
            val unit : String? = null,
            val value : Double? = null,
            val expiration : String? = null,
        )

        @Serializable
        class Bonus(
            val value : Double? = null,
            var unit : String? = null,
            val details : List<Detail>? = null,
        )

        @Serializable
        class Refund(
            val value : Double? = null,
            val unit : String? = null,
            val details : List<Detail>? = null,
        )
    }
}
