/*
 * Requests a verification SMS for the given phone number and country code, returning the REST
 * client's EmptyResponse or, on error, an EmptyResponse that holds the BaseError.
 */
package app.phone.verification

import android.content.Context
import app.loader.api.ApiLoader
import pl.norravia.base.data.BaseError
import pl.norravia.base.data.EmptyResponse
import pl.velvolin.logic.auth.ServiceLocator

class PhoneVerificationRequest(context: Context, private val phoneNo: String, private val countryCode: String) : ApiLoader<EmptyResponse>(context) {
    override fun loadData(): EmptyResponse {
        return ServiceLocator.getRestApiClient().sendPhoneVerification(phoneNo, countryCode)
    }

    override fun createErrorResult(baseError: BaseError): EmptyResponse {
        return EmptyResponse().also { it.error = baseError}
    }
}
