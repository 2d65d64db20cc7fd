/*
 * Step 3 screen, which the phone and code steps route to when the server reports the number as
 * already in use. show resets the host content and buttons and inflates the layout. One button
 * restarts the flow at step 0. The other shows a log-out dialog and then finishes the activity.
 */
package pl.velvolin.app.smsconfirmation.controller

import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.Fragment
import com.sirmamobile.prodavalnik.R
import pl.velvolin.app.smsconfirmation.controller.BaseSmsStepController.SmsVerificationSteps
import pl.velvolin.features.safedeal.utils.PostponeHelper
import pl.velvolin.fragments.dialogs.progress.LogOutDialogFragment

class StepNumberAlreadyAsocciatedController(
  fragment: Fragment,
  container: ViewGroup,
  val smsVerificationStepsInterface: SmsVerificationSteps,
) : BaseSmsStepController(fragment, container) {

  fun show() {
    smsVerificationStepsInterface.setStep(3)
    smsVerificationStepsInterface.clearContent()
    container.removeAllViews()
    smsVerificationStepsInterface.clearButtons()
    smsVerificationStepsInterface.showButtons()
    inflateLayout(R.layout.partial_sms_number_associated)

    val btn = container.findViewById<Button>(R.id.anotherNumberBtn)
    val loginToOtherAccountBtn = container.findViewById<Button>(R.id.loginToOtherAccount)

    // The step is set before refresh, so the host refreshes into step 0, the phone-number entry.
    btn.setOnClickListener {
      smsVerificationStepsInterface.setStep(0)
      smsVerificationStepsInterface.refresh()
    }
    loginToOtherAccountBtn.setOnClickListener {
      showLogOutDialog()
    }
  }

  private fun showLogOutDialog() {
    // parentFragmentManager throws for a fragment that is not attached, so nothing happens then.
    if (fragment.isAdded) {
      LogOutDialogFragment.newInstance(
        R.string.logging_out, R.string.error_no_internet)
        .show(fragment.parentFragmentManager, "LogOutDialog_TAG")

      // The finish is queued right after the dialog is shown, through PostponeHelper with the
      // argument 3.
      PostponeHelper.postDelayed({
        fragment.activity?.finish()
      }, 3)
    }
  }

  companion object
}
