/*
 * Shows the rules-acceptance dialog for the feed-the-dog feature and reports acceptance to its
 * parent fragment. onAttach resolves the listener from the parent fragment. onCreateDialog
 * inflates the rules text and link into a MessageDialog, tracks the dialog opening and each button
 * or link tap, and wires the accept button to the listener. The link opens the rules URL in
 * another app and falls back to an error toast when no app can handle it. newInstance is the
 * factory that stores the ad id in the arguments.
 */
package pl.velvolin.app.feedthedog

import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.newrelic.agent.android.api.v2.TraceFieldInterface
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.tracing.Trace
import com.norravia.common.util.CrashLogger
import com.norravia.common.util.Tracker
import com.norravia.common.util.UrlIntents
import com.norravia.ui.view.MessageDialog
import com.sirmamobile.prodavalnik.R
import org.koin.android.ext.android.inject
import pl.norravia.android.util.ToastUtils

@Instrumented
class FeedTheDogRulesDialog : DialogFragment(), TraceFieldInterface {

    /**
     * Set only in onAttach. It stays null when the parent fragment does not implement the
     * interface, and the accept button then only tracks the tap.
     */
    var listener: RulesAcceptedInterface? = null
        private set

    // -----------------------------------------------------------------------------------------
    // INJECTABLES
    // -----------------------------------------------------------------------------------------
    private val analytics: Tracker by inject()
    private val logger: CrashLogger by inject()

    override fun onAttach(context: Context) {
        super.onAttach(context)

        try {
            // A parent of another type throws ClassCastException here, which is logged instead of
            // failing the attach.
            listener = parentFragment as RulesAcceptedInterface
        } catch (e: ClassCastException) {
            logger.log(e.message.toString())
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        super.onCreateDialog(savedInstanceState)

        analytics.trackEvent("feed_dog_rules")

        // With a null root, the layout's own root layout attributes are not applied; MessageDialog
        // hosts the view through customView.
        val rulesView = LayoutInflater.from(requireActivity())
                .inflate(R.layout.dialog_feed_the_dog_rules, null)

        val descView = rulesView.findViewById<TextView>(R.id.desc)
        val linkView = rulesView.findViewById<TextView>(R.id.link)

        // The ?. calls skip setting the text when the layout has no view with that id.
        descView?.text = getString(R.string.dogs_rules_acceptane_desc)
        linkView?.text = getString(R.string.dogs_rules_check_details)
        linkView?.setOnClickListener {
            analytics.trackEvent("feed_dog_rules_show_click")
            openRulesUrl()
        }

        // The dialog built by super.onCreateDialog is discarded, and this MessageDialog is the one
        // the fragment shows. Accept notifies the listener, and cancel dismisses the fragment.
        return MessageDialog(
                requireContext(), titleRes = R.string.dogs_rules_acceptance_title,
                primaryButtonRes = R.string.accept,
                secondaryButtonRes = R.string.cancel,
                primaryAction = {
                    analytics.trackEvent("feed_dog_rules_ok_click")
                    listener?.onRulesAccepted()
                },
                secondaryAction = {
                    dismiss()
                    analytics.trackEvent("feed_dog_rules_cancel_click")
                },
                customView = rulesView
        )
    }

    override fun _nr_setTrace(trace: Trace?) {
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

    interface RulesAcceptedInterface {
        fun onRulesAccepted()
    }

    companion object {
        /**
         * Creates the dialog with the ad id stored in its arguments
         *
         * @param adId
         * Identifier of the ad
         */
        fun newInstance(adId: String): FeedTheDogRulesDialog {
            val dialog = FeedTheDogRulesDialog()
            dialog.arguments = Bundle().apply {
                putString("adId", adId)
            }
            return dialog
        }
    }

    private fun openRulesUrl() {
        val url = getString(R.string.dogs_rules_url)
        val intent = UrlIntents.createUrlIntent(url)

        try {
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            if (context != null) {
                ToastUtils.makeShortToast(context, R.string.error_default)
            }
        }
    }
}
