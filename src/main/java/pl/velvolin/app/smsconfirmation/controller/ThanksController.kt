/*
 * A variant of the confirmed screen that keeps inflateConfirmed's layout and buttons. It marks
 * step 4 on the host instead of step 2 and replaces the title with a thank-you text after
 * inflation.
 */
package pl.velvolin.app.smsconfirmation.controller

import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.sirmamobile.prodavalnik.R
import pl.velvolin.app.smsconfirmation.controller.BaseSmsStepController.SmsVerificationSteps

class ThanksController(
  fragment: Fragment,
  container: ViewGroup,
  smsVerificationStepsInterface: SmsVerificationSteps,
) : AccountConfirmedController(fragment, container, smsVerificationStepsInterface) {

  override fun showConfirmed() {
    smsVerificationStepsInterface.setStep(4)
    inflateConfirmed()
    container.findViewById<TextView>(com.gemius.sdk.R.id.title).setText(R.string.thanks_for_adding_ad)
  }
}
