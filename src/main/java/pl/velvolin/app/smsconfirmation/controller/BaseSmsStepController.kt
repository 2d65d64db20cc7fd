/*
 * Holds the fragment and container that each verification step draws into, and defines the host
 * contract the steps drive. The context comes from the fragment and is null while it is detached.
 * In that case the helpers skip their context-bound part.
 */
package pl.velvolin.app.smsconfirmation.controller

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import pl.velvolin.routing.Routing

abstract class BaseSmsStepController(
  val fragment: Fragment,
  val container: ViewGroup
) {

  val context: Context?
    get() = fragment.context

  // Host screen of the verification flow, driven by the step controllers.
  interface SmsVerificationSteps {
    fun refresh()
    val phoneNumber: String
    fun setPhoneNumber(phone: String)
    fun setStep(step: Int)
    fun hideContent()
    fun showLoading()
    fun showSuccess()
    fun clearContent()
    fun setButtonText(buttonText: String)
    fun showButtons()
    fun clearButtons()
    fun setActionListener(listener: View.OnClickListener?)
    fun openAds()
  }

  /**
   * Inflates without attaching and then adds the view, so the layout is appended after any
   * existing children. Callers clear the container first.
   */
  fun inflateLayout(layoutResId: Int) {
    context?.apply {
      LayoutInflater.from(this)
        .inflate(layoutResId, container, false)
        ?.also { container.addView(it) }
    }
  }

  /**
   * Leaves the flow by opening the ads list, then finishing the activity. The finish happens even
   * without a context.
   */
  fun closeFlow() {
    context?.apply {
      Routing.openMyAdsList(this)
    }
    fragment.activity?.finish()
  }
}
