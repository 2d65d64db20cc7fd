/*
 * Loads the packets for one category id through safeIOCall and returns the response's items list
 * as a Result2, without further mapping.
 */
package com.syletia.olx.monetization.domain.usecase

import com.syletia.olx.monetization.data.model.Packet
import com.syletia.olx.monetization.data.repository.MonetizationApi
import com.syletia.olx.monetization.result.Result2

class GetSubcategories(private val api: MonetizationApi) : UseCase {

    suspend fun fetchSubcategories(categoryId: Int): Result2<List<Packet>> = safeIOCall {
        api.getPackets(categoryId).items
    }

}
