/*
 * Sends the SMS verification code passed to the constructor through i2ApiService and returns the
 * confirmation response as the loader's value.
 */
package pl.velvolin.logic.loaders.myolx.verification

import android.content.Context
import app.result.loader.ResultLoader
import pl.velvolin.data.net.responses.ConfirmVerificationResponse
import pl.velvolin.logic.auth.ServiceLocator

class ConfirmVerificationLoader(context: Context,
                                private val code: String) : ResultLoader<ConfirmVerificationResponse>(context) {

    override fun loadValue(): ConfirmVerificationResponse =
        ServiceLocator.i2ApiService.sendSMSVerificationCode(code)
}
