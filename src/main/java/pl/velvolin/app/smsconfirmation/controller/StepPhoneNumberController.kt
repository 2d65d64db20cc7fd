/*
 * Step 0 screen: collects a phone number and asks the server to send a verification SMS. show
 * clears the host and container, inflates the layout and sets up a digit-only input. It shows the
 * configured prefix and points the host's action button at a listener that stores, validates and
 * sends the number. sendPhoneNumber starts a loader whose callbacks move the host to step 1 on
 * success or to step 3 when the number is taken.
 */
package pl.velvolin.app.smsconfirmation.controller

import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.loader.app.LoaderManager
import app.loader.api.ApiLoaderCallbacks
import app.phone.verification.PhoneVerificationRequest
import com.sirmamobile.prodavalnik.R
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import pl.norravia.android.util.ToastUtils
import pl.norravia.base.data.EmptyResponse
import pl.velvolin.app.smsconfirmation.controller.BaseSmsStepController.SmsVerificationSteps
import pl.velvolin.config.AppConfig
import pl.velvolin.logic.post.PostadValidators
import pl.velvolin.widgets.inputs.InputMethod
import pl.velvolin.widgets.inputs.api.InputTextEdit

class StepPhoneNumberController(
  fragment: Fragment,
  container: ViewGroup,
  val smsVerificationStepsInterface: SmsVerificationSteps,
) : BaseSmsStepController(fragment, container), KoinComponent {

  /**
   * Resolved through Koin on first use, from the country configuration it exposes.
   */
  private val config: AppConfig by inject()

  /**
   * Set in setupPhoneInput during show(). The request's onInvalid reads it, so show() must run
   * before any request.
   */
  lateinit var phoneNumberInput: InputTextEdit


  fun show() {
    smsVerificationStepsInterface.setStep(0)
    smsVerificationStepsInterface.clearContent()
    container.removeAllViews()

    this.inflateLayout(R.layout.partial_sms_phone_number_screen)


    // Postponing leaves the whole flow through closeFlow rather than going back a step.
    container.findViewById<Button>(R.id.postponeBtn).setOnClickListener {
      closeFlow()
    }

    // This local is the same object as the property; setupPhoneInput stores it and then returns
    // it.
    val phoneNumberInput = setupPhoneInput()
    val countryCode = container.findViewById<TextView>(R.id.countryCode)
    val countryCodes = config.countryConfig.phoneConfig.countryCodes
    // Only the first configured prefix is shown, with one leading plus, for example [48, 49] or
    // ["+48"] gives "+48". An empty list throws here.
    countryCode.text = "+${countryCodes[0].removePrefix("+")}"

    // Without a context, none of the host button setup runs, so there is no way to submit from
    // this step.
    context?.apply {
      smsVerificationStepsInterface.hideContent()
      val buttonText: String = getString(R.string.send)
      smsVerificationStepsInterface.setButtonText(buttonText)
      smsVerificationStepsInterface.setActionListener {
        // The number is stored on the host with the shown prefix ("+359" and "887654321" give
        // "+359887654321") before validation, and sendPhoneNumber reads it back from there. An
        // invalid entry is stored too.
        smsVerificationStepsInterface.setPhoneNumber(countryCode.text.toString() + phoneNumberInput.getValue().orEmpty())
        if (phoneNumberInput.validate(true)) {
          sendPhoneNumber()
        } else {
          phoneNumberInput.showError(getString(R.string.invalid_phone_no))
        }
      }
      smsVerificationStepsInterface.showButtons()
    }
  }

  private fun setupPhoneInput(): InputTextEdit {
    phoneNumberInput =
      container.findViewById<InputTextEdit>(R.id.phoneNumberInput).apply {
        setInputType(InputMethod.DIGIT)
        setValidator(PostadValidators.createShortTextValidator())
      }
    return phoneNumberInput
  }

  private fun sendPhoneNumber() {
    smsVerificationStepsInterface.showLoading()
    // This is the configured country code, sent alongside the full number read back from the host.
    val countryCode = config.countryConfig.countryCode
    context?.apply ctx@{

      LoaderManager.getInstance(fragment).apply {
        // initLoader reuses a loader already registered under 2212 in this fragment, the same id
        // the SMS-code step uses for resending.
        initLoader(2212, null,
          ApiLoaderCallbacks(this,
            PhoneVerificationRequest(this@ctx, smsVerificationStepsInterface.phoneNumber, countryCode),
            object : ApiLoaderCallbacks.Callback<EmptyResponse> {
              override fun onDataInvalid() {

              }

              // Moving to step 1 hands over to the SMS-code entry screen through the host's
              // refresh.
              override fun onSuccess(data: EmptyResponse) {
                smsVerificationStepsInterface.setStep(1)
                smsVerificationStepsInterface.refresh()
              }

              // The generic error toast shows for every invalid response. Only the "phone_is_used"
              // detail switches to step 3. The detail, which may be null, is still put on the
              // input afterwards.
              override fun onInvalid(data: EmptyResponse) {
                smsVerificationStepsInterface.clearContent()
                ToastUtils.makeShortToastText(this@ctx, getString(R.string.error_default))
                if ("phone_is_used" == data?.error?.detail) {
                  smsVerificationStepsInterface.setStep(3)
                  smsVerificationStepsInterface.refresh()
                }
                phoneNumberInput.showError(data.error?.detail)
              }
            }
          )
        )
      }
    }
  }
}
