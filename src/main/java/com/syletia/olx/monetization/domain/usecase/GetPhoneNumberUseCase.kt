/*
 * Fetches the phone number from the API via safeIOCall, mapping an empty string to null so the
 * Result2 then carries null.
 */
package com.syletia.olx.monetization.domain.usecase

import com.syletia.olx.monetization.data.repository.MonetizationApi
import com.syletia.olx.monetization.result.Result2

class GetPhoneNumberUseCase(private val api: MonetizationApi) : UseCase {

    suspend fun fetchPhoneNumber(): Result2<String?> = safeIOCall {
        api.getPhoneNumber().data.phoneNumber.let { phone -> phone.ifEmpty { null } }
    }

}
