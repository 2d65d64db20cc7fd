/*
 * Shared base for the phone verification dialogs. Subclasses call trackPageView to log a named
 * page view, notifyParentFragment to report success to a parent ChatFormFragment, and
 * finishOnFailure to log a failure. finishOnFailure also finishes the hosting activity, but only
 * when the "close_activity_on_failure" argument is true. Cancelling the dialog runs the same
 * failure path.
 */
package pl.velvolin.fragments.dialogs.verification

import android.content.DialogInterface
import androidx.fragment.app.DialogFragment
import com.newrelic.agent.android.api.v2.TraceFieldInterface
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.tracing.Trace
import com.syletia.chat.form.ChatFormFragment
import pl.velvolin.tracker2.pageview.useraction.UserAction
import pl.velvolin.fragments.lifecycleActivity

@Instrumented
abstract class BaseVerificationDialogFragment : DialogFragment(), TraceFieldInterface {
    companion object {
        /**
         * Every verification dialog is shown under this one tag when the flow moves on to the next
         * dialog.
         */
        const val DIALOG_TAG = "account_verification"
    }
    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onStop() {
        super.onStop()
    }

    /**
     * Notifies parent fragment that verification has been performed correctly.
     */
    protected fun notifyParentFragment() {
        // A parent of any other type, or no parent at all, makes the cast null, so the call is
        // skipped without error.
        val chatForm = parentFragment as? ChatFormFragment
        chatForm?.onPhoneVerified()
    }

    /**
     * Checks if activity that created this should close on any failure.
     * Send events and closes activity only if it's necessary.
     */
    protected fun finishOnFailure() {
        trackPageView("SMSverification_failed")
        if (shouldCloseOnFailure()) {
            lifecycleActivity?.finish()
        }
    }

    /**
     * A missing arguments bundle and a missing key both give false, so the activity stays open by
     * default.
     */
    protected fun shouldCloseOnFailure() = arguments?.getBoolean("close_activity_on_failure", false) ?: false

    protected fun trackPageView(pageName: String) {
        UserAction(pageName).track(context);
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        // Back press or an outside tap counts as a failed verification.
        finishOnFailure()
    }

    override fun _nr_setTrace(param_Trace: Trace?) { }

}
