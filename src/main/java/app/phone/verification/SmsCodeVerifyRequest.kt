/*
 * Submits an SMS verification code through the REST client and returns its SmsVerificationModel;
 * on error it returns an empty model whose error field holds the BaseError.
 */
package app.phone.verification

import android.content.Context
import app.loader.api.ApiLoader
import pl.norravia.base.data.BaseError
import pl.velvolin.data.net.responses.openapi.SmsVerificationModel
import pl.velvolin.logic.auth.ServiceLocator

class SmsCodeVerifyRequest(context: Context, private var code: String) : ApiLoader<SmsVerificationModel>(context) {

    override fun loadData(): SmsVerificationModel {
        return ServiceLocator.getRestApiClient().verifySmsCode(code)
    }

    override fun createErrorResult(baseError: BaseError): SmsVerificationModel {
        return SmsVerificationModel().also { it.error = baseError }
    }

}
