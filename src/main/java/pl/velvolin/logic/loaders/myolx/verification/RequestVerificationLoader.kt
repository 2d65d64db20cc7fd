/*
 * Submits the given phone number through i2ApiService to request an SMS verification code, and
 * returns the service's response as the loader's value.
 */
package pl.velvolin.logic.loaders.myolx.verification

import android.content.Context
import app.result.loader.ResultLoader
import pl.velvolin.data.net.responses.RequestVerificationResponse
import pl.velvolin.logic.auth.ServiceLocator

class RequestVerificationLoader(context: Context,
                                private val phoneNo: String) : ResultLoader<RequestVerificationResponse>(context) {

    override fun loadValue(): RequestVerificationResponse =
        ServiceLocator.i2ApiService.sendSMSVerificationNumber(phoneNo)
}
