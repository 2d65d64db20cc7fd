/*
 * Runs a phone-number SMS confirmation after posting an ad, one step at a time. The fragment holds
 * the step number and phone, saves them across recreation, and acts as SmsVerificationSteps for
 * the controllers. refresh builds the controller for the current step in stepContainer. The
 * controllers then drive the shared views through the show, clear and button methods, and they
 * move on with setPhoneNumber and setStep followed by refresh. openAds leaves the flow for the
 * user's ad list.
 */
package pl.velvolin.app.smsconfirmation.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.sirmamobile.prodavalnik.R
import pl.velvolin.app.smsconfirmation.controller.AccountConfirmedController
import pl.velvolin.app.smsconfirmation.controller.BaseSmsStepController.SmsVerificationSteps
import pl.velvolin.app.smsconfirmation.controller.StepNumberAlreadyAsocciatedController
import pl.velvolin.app.smsconfirmation.controller.StepPhoneNumberController
import pl.velvolin.app.smsconfirmation.controller.StepSmsCodeController
import pl.velvolin.app.smsconfirmation.controller.ThanksController
import pl.velvolin.data.PostingResult
import pl.velvolin.routing.Routing

/**
 * Shown after posting when the ad waits for the user's phone number to be confirmed by SMS. Hosts
 * the step controllers: 0 phone number, 1 code, 2 account confirmed, 3 number already used,
 * 4 thanks.
 */
class PostAdSmsConfirmationFragment : Fragment(), SmsVerificationSteps {

    /**
     * Any value other than 1 to 4 falls to the phone-number step in refresh, so 0 and unknown
     * values look the same.
     */
    private var step = 0
    private var phone = ""

    private lateinit var stepContainer: ViewGroup
    private lateinit var contentView: TextView
    private lateinit var successView: View
    private lateinit var loadingView: View
    private lateinit var actionButton: Button

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restored only on recreation; a new fragment starts at step 0 with an empty phone.
        savedInstanceState?.let {
            step = it.getInt(KEY_STEP)
            phone = it.getString(KEY_PHONE).orEmpty()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_postad_sms_confirmation, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        stepContainer = view.findViewById(R.id.smsStepContainer)
        contentView = view.findViewById(R.id.smsContent)
        successView = view.findViewById(R.id.smsSuccess)
        loadingView = view.findViewById(R.id.smsLoading)
        actionButton = view.findViewById(R.id.smsActionButton)
        // Runs after the views are bound, because every controller needs stepContainer.
        refresh()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(KEY_STEP, step)
        outState.putString(KEY_PHONE, phone)
    }

    override fun refresh() {
        // With no view, the lateinit views may not be bound yet, so the call does nothing and the
        // step shows on the next onViewCreated.
        if (view == null) return
        when (step) {
            // Each refresh builds a new controller for the step; nothing is kept between calls.
            1 -> StepSmsCodeController(this, stepContainer, this).show()
            2 -> AccountConfirmedController(this, stepContainer, this).showConfirmed()
            3 -> StepNumberAlreadyAsocciatedController(this, stepContainer, this).show()
            4 -> ThanksController(this, stepContainer, this).showConfirmed()
            else -> StepPhoneNumberController(this, stepContainer, this).show()
        }
    }

    /**
     * The value a controller set through setPhoneNumber, or the empty string before that.
     */
    override val phoneNumber: String
        get() = phone

    override fun setPhoneNumber(phone: String) {
        // Also saved in onSaveInstanceState, so a number entered before recreation survives it.
        this.phone = phone
    }

    override fun setStep(step: Int) {
        // Only records the step; the screen changes when refresh runs next.
        this.step = step
    }

    override fun hideContent() {
        contentView.visibility = View.GONE
    }

    override fun showLoading() {
        // Hides the step area and the button while loading; clearContent brings the step area
        // back, but the button returns only through showButtons.
        loadingView.visibility = View.VISIBLE
        stepContainer.visibility = View.GONE
        actionButton.visibility = View.GONE
    }

    override fun showSuccess() {
        successView.visibility = View.VISIBLE
    }

    override fun clearContent() {
        loadingView.visibility = View.GONE
        successView.visibility = View.GONE
        stepContainer.visibility = View.VISIBLE
    }

    override fun setButtonText(buttonText: String) {
        actionButton.text = buttonText
    }

    override fun showButtons() {
        actionButton.visibility = View.VISIBLE
    }

    override fun clearButtons() {
        actionButton.visibility = View.GONE
        // Also removes the listener, so a button made visible again does nothing until
        // setActionListener runs.
        actionButton.setOnClickListener(null)
    }

    override fun setActionListener(listener: View.OnClickListener?) {
        actionButton.setOnClickListener(listener)
    }

    override fun openAds() {
        // Without a context the list is not opened, but the activity is still finished if one is
        // attached.
        context?.let { Routing.openMyAdsList(it) }
        activity?.finish()
    }

    companion object {
        private const val KEY_STEP = "sms_step"
        private const val KEY_PHONE = "sms_phone"
        private const val KEY_POSTING_RESULT = "posting_result"

        fun newInstance(postingResult: PostingResult): PostAdSmsConfirmationFragment =
            PostAdSmsConfirmationFragment().apply {
                // The posting result is kept in the arguments under KEY_POSTING_RESULT.
                arguments = bundleOf(KEY_POSTING_RESULT to postingResult)
            }
    }
}
