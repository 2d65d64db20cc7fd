/*
 * Builds the success screen that ends the SMS verification flow. showConfirmed marks step 2 on the
 * host, then inflateConfirmed wipes the host's content and buttons and the container, asks the
 * host for its success state and inflates the confirmed layout. Subclasses override showConfirmed
 * to change the step and title while reusing the same layout and buttons.
 */
package pl.velvolin.app.smsconfirmation.controller

import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.sirmamobile.prodavalnik.R
import pl.velvolin.app.smsconfirmation.controller.BaseSmsStepController.SmsVerificationSteps
import pl.velvolin.routing.Routing

open class AccountConfirmedController(
  fragment: Fragment,
  container: ViewGroup,
  val smsVerificationStepsInterface: SmsVerificationSteps,
) : BaseSmsStepController(fragment, container) {

  open fun showConfirmed() {
    smsVerificationStepsInterface.setStep(2)
    // The title view is looked up in the container, so it can only be found after inflateConfirmed
    // has added the layout.
    inflateConfirmed()
    container.findViewById<TextView>(com.gemius.sdk.R.id.title).setText((R.string.account_confirmed))
  }

  fun inflateConfirmed() {
    smsVerificationStepsInterface.clearContent()
    // Emptied first because inflateLayout appends to whatever the container still holds.
    container.removeAllViews()
    smsVerificationStepsInterface.clearButtons()
    smsVerificationStepsInterface.showSuccess()
    this.inflateLayout(R.layout.partial_sms_account_confirmed)

    val addAdButton = container.findViewById<Button>(R.id.addAnotherAdBtn)
    val mainPageButton = container.findViewById<Button>(R.id.backToMainPageBtn)
    val shareFbBtn = container.findViewById<LinearLayout>(R.id.fb_share_container)

    addAdButton.setOnClickListener {
      exitToMain()
    }
    mainPageButton.setOnClickListener { fragment.activity?.finish() }
    shareFbBtn.setOnClickListener {
      smsVerificationStepsInterface.openAds()
    }
  }

  /**
   * With no context the post-ad route is skipped, but the activity still finishes.
   */
  fun exitToMain() {
    context?.apply {
      Routing.openPostAd(this)
    }
    fragment.activity?.finish()
  }
}
