/*
 * Names a target by one id, or by an ad id plus a buyer id.
 */
package com.syletia.chat.network.usecase

sealed class IdParameter {
    class IdOnlyParameter(val id: String) : IdParameter()
    data class IdAdBuyerParameter(val adId: String, val buyerId: String) : IdParameter()
}
