package com.syletia.olx.monetization.domain.usecase

import com.syletia.olx.monetization.data.entity.PhoneNumber
import com.syletia.olx.monetization.data.repository.MonetizationApi

/**
 * A use case class to post a phone number
 */
class PostPhoneNumberUseCase(private val api: MonetizationApi): UseCase {

    /**
     * Submit the provided phone number to current user and return the stored number, or null when it is empty
     */
    suspend fun submitPhoneNumber(phoneNumber: String) = safeIOCall {
        // The post must finish before the read below so the read reflects the new number.
        api.postPhoneNumber(PhoneNumber(phoneNumber))
        // The returned value is re-read from the server rather than echoing the input.
        val phoneNumberResponse = api.getPhoneNumber().data.phoneNumber
        phoneNumberResponse.takeUnless { it.isEmpty() }
    }
}
