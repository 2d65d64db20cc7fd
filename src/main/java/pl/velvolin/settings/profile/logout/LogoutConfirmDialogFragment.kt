/*
 * Shows a logout confirmation dialog whose primary button looks up a LogoutConfirmListener in the
 * fragment hierarchy and calls onLogoutConfirmed. The secondary button has no action attached
 * here. The class implements TraceFieldInterface for New Relic instrumentation. The lifecycle
 * overrides only delegate to super.
 */
package pl.velvolin.settings.profile.logout

import android.os.Bundle
import androidx.fragment.app.DialogFragment
import app.fragment.FragmentListenerLocator
import com.newrelic.agent.android.api.v2.TraceFieldInterface
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.tracing.Trace
import com.norravia.ui.view.MessageDialog
import com.sirmamobile.prodavalnik.R

@Instrumented
class LogoutConfirmDialogFragment : DialogFragment(), TraceFieldInterface {

    companion object {
        fun createInstance(): LogoutConfirmDialogFragment {
            return LogoutConfirmDialogFragment()
        }
    }

    /**
     * Implemented by a host that performs the actual logout; the dialog only asks for
     * confirmation.
     */
    interface LogoutConfirmListener {
        fun onLogoutConfirmed()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): MessageDialog {
        return MessageDialog(
                requireContext(),
                title = R.string.logout,
                message = getString(R.string.logout_dialog_message),
                primaryButtonRes = R.string.yes_logout,
                secondaryButtonRes = R.string.no,
                primaryAction = {
                    notifyConfirmListener()
                }
        )
    }

    /**
     * If no fragment or activity in the hierarchy implements the listener, the lookup yields null
     * and no callback runs.
     */
    private fun notifyConfirmListener() {
        FragmentListenerLocator.findListenerInHierarchy(this, LogoutConfirmListener::class.java)?.onLogoutConfirmed()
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
     * Required by TraceFieldInterface; leaving it empty discards the trace passed in.
     */
    override fun _nr_setTrace(trace: Trace?) {
    }
}
