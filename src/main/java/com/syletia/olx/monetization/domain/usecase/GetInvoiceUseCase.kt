/*
 * Fetches the current invoice from MonetizationApi inside safeIOCall. The call takes no ad id or
 * other arguments.
 */
package com.syletia.olx.monetization.domain.usecase

import com.syletia.olx.monetization.data.repository.MonetizationApi
import com.syletia.olx.monetization.domain.model.Invoice
import com.syletia.olx.monetization.result.Result2

class GetInvoiceUseCase(
    private val api: MonetizationApi
) : UseCase {

    suspend fun fetchInvoice(): Result2<Invoice> = safeIOCall { api.getInvoice() }
}
