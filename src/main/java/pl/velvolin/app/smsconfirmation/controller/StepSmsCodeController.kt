/*
 * Step 1 screen: takes the SMS code and checks it with the server. show inflates the layout and
 * fills the description with the host's phone number. It also points the host button at verifyCode
 * for a non-empty code, and the send-again button at resendSmsCode. resendSmsCode repeats the
 * phone request under loader 2212, and verifyCode sends the code under loader 2213. Their
 * callbacks move the host to step 4 for a valid code or step 3 when the number is taken. Other
 * failures are shown on codeInput.
 */
package pl.velvolin.app.smsconfirmation.controller

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.text.HtmlCompat
import androidx.fragment.app.Fragment
import androidx.loader.app.LoaderManager
import app.loader.api.ApiLoaderCallbacks
import app.phone.verification.PhoneVerificationRequest
import app.phone.verification.SmsCodeVerifyRequest
import com.sirmamobile.prodavalnik.R
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import pl.norravia.android.util.ToastUtils
import pl.norravia.base.data.EmptyResponse
import pl.velvolin.app.smsconfirmation.controller.BaseSmsStepController.SmsVerificationSteps
import pl.velvolin.config.AppConfig
import pl.velvolin.data.net.responses.openapi.SmsVerificationModel
import pl.velvolin.widgets.inputs.api.InputTextEdit

class StepSmsCodeController(
  fragment: Fragment,
  container: ViewGroup,
  val smsVerificationStepsInterface: SmsVerificationSteps,
) : BaseSmsStepController(fragment, container), KoinComponent {

  /**
   * Assigned in show and read by the button listener and by both loaders' callbacks, so show must
   * run first.
   */
  lateinit var codeInput: InputTextEdit
  private val config: AppConfig by inject()

  fun show() {
    smsVerificationStepsInterface.setStep(1)
    smsVerificationStepsInterface.clearContent()
    container.removeAllViews()
    smsVerificationStepsInterface.hideContent()
    smsVerificationStepsInterface.showButtons()
    inflateLayout(R.layout.partial_sms_confirm_code)
    codeInput = container.findViewById<InputTextEdit>(R.id.codeInput)
    val sendAgainBtn = container.findViewById<View>(R.id.sendAgainBtn)
    val smsCodeDesc = container.findViewById<TextView>(R.id.smsCodeDesc)

    context?.apply {
      // The string is parsed as HTML and flattened to plain text, then used as a format pattern.
      // For example "Code sent to <b>%s</b>" becomes "Code sent to %s" and then "Code sent to
      // +48123456789". Flag 0 is the legacy parsing mode.
      val receivedCode = HtmlCompat.fromHtml(getString(R.string.code_received), 0).toString()
      val updatedCodeReceivedText = String.format(receivedCode, smsVerificationStepsInterface.phoneNumber)
      smsCodeDesc.text = updatedCodeReceivedText

      val text: String = getString(R.string.confirm)
      smsVerificationStepsInterface.setButtonText(text)
      // An empty code is rejected locally with no request. Any other text, even spaces, is sent as
      // entered.
      smsVerificationStepsInterface.setActionListener {
        val code = codeInput.getValue().orEmpty()
        if (isCodeNotEmpty(code)){
          verifyCode(code)
        } else {
          codeInput.showError(getString(R.string.invalid_code))
        }
      }
    }

    // Wired outside the context block, but resendSmsCode still does nothing past showLoading
    // without a context.
    sendAgainBtn.setOnClickListener {
      resendSmsCode()
    }
  }

  private fun resendSmsCode() {
    smsVerificationStepsInterface.showLoading()
    val countryCode = config.countryConfig.countryCode
    context?.apply ctx@{
      LoaderManager.getInstance(fragment).apply {
        // The same loader id as the phone step's request, so initLoader reuses a loader already
        // registered under 2212 in this fragment.
        initLoader(2212, null,
          ApiLoaderCallbacks(this,
            PhoneVerificationRequest(this@ctx, smsVerificationStepsInterface.phoneNumber, countryCode),
            object : ApiLoaderCallbacks.Callback<EmptyResponse> {
              // Step 1 is the current step; the refresh rebuilds this screen after a resend.
              override fun onSuccess(data: EmptyResponse) {
                smsVerificationStepsInterface.setStep(1)
                smsVerificationStepsInterface.refresh()
              }

              override fun onInvalid(data: EmptyResponse) {
                smsVerificationStepsInterface.clearContent()
                ToastUtils.makeShortToastText(this@ctx, getString(R.string.error_default))
                // Unlike the phone step, nothing is shown on the input when the response carries
                // no error.
                data.error?.apply {
                  if ("phone_is_used" == detail) {
                    smsVerificationStepsInterface.setStep(3)
                    smsVerificationStepsInterface.refresh()
                  }
                  codeInput.showError(detail)
                }
              }

              override fun onDataInvalid() {
              }
            }))
      }
    }
  }

  /**
   * Only emptiness is checked; length and characters are left to the server.
   */
  private fun isCodeNotEmpty(code: String): Boolean {
    return code.isNotEmpty()
  }

  private fun verifyCode(code: String) {
    smsVerificationStepsInterface.showLoading()
    context?.apply ctx@{
      LoaderManager.getInstance(fragment).apply {
        // A separate id from the send requests, so verifying does not reuse their loader.
        initLoader(2213, null,
          ApiLoaderCallbacks(this,
            SmsCodeVerifyRequest(this@ctx, code),
            object : ApiLoaderCallbacks.Callback<SmsVerificationModel> {
              override fun onSuccess(data: SmsVerificationModel) {
                // A code the server does not take comes back with is_valid false: this step stays,
                // with its button, for another try.
                if (data.data?.isValid != true) {
                  smsVerificationStepsInterface.clearContent()
                  smsVerificationStepsInterface.showButtons()
                  codeInput.showError(getString(R.string.wrong_or_expired_code))
                  return
                }
                // A valid code moves the host to step 4.
                smsVerificationStepsInterface.setStep(4)
                smsVerificationStepsInterface.refresh()
              }

              // Server error code 1 goes straight to step 3 with no message. Any other error shows
              // its detail plus a toast. A response without an error only clears the content.
              override fun onInvalid(data: SmsVerificationModel) {
                smsVerificationStepsInterface.clearContent()
                data.error?.apply {
                  if (this.code == 1) {
                    smsVerificationStepsInterface.setStep(3)
                    smsVerificationStepsInterface.refresh()
                  } else {
                    codeInput.showError(detail)
                    ToastUtils.makeShortToast(this@ctx, R.string.error_default)
                  }
                }
              }

              override fun onDataInvalid() {
              }
            }))
      }
    }
  }

}
