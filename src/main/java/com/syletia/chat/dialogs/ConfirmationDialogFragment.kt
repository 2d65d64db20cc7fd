package com.syletia.chat.dialogs

import android.content.Context
import android.os.Bundle

import androidx.fragment.app.DialogFragment

import com.newrelic.agent.android.api.v2.TraceFieldInterface
import com.newrelic.agent.android.tracing.Trace
import com.newrelic.agent.android.instrumentation.Instrumented
import com.norravia.common.util.CrashLogger
import com.norravia.ui.view.MessageDialog
import com.syletia.chat.ChatDrawables
import com.syletia.chat.ChatStrings

import org.koin.android.ext.android.inject

/*
 * This class creates the confirmation dialog for blocking a user
 *
 * The dialog shows the block user message and a confirmation button, if the user clicks on confirm then the onAction() from ConfirmationDialogInterface is triggered.
 * This class needs to be attached to an Activity that implements the ConfirmationDialogInterface to be able to call the onAction function from ConfirmationDialogInterface.
 */
@Instrumented
class ConfirmationDialogFragment : DialogFragment(), TraceFieldInterface {

    private val logger: CrashLogger by inject()

    /**
     * Stays null when the host activity does not implement ConfirmationDialogInterface; confirming
     * then does nothing.
     */
    var listener: ConfirmationDialogInterface? = null
        private set

    companion object {
        /**
         * Factory method to create the dialog
         * */
        fun create(): ConfirmationDialogFragment = ConfirmationDialogFragment()
    }

    /**
     *The [MessageDialog] determine and render all the model parameters so we just create the
     * dialog that implements the title, the message, the header image and the positive button
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): MessageDialog {
        // The click lambda reads listener when the button is pressed, so it uses whatever value
        // onAttach assigned.
        return MessageDialog(
            context = requireContext(),
            title = ChatStrings.blockUserTitle,
            message = getString(ChatStrings.blockUserMessage),
            positiveText = ChatStrings.blockUserConfirm,
            onPositiveClick = { listener?.onAction() },
            headerImageId = ChatDrawables.blockUserImage
        )
    }

    /**
     * here we check that the fragment is attached to a instance of [ConfirmationDialogInterface]
     * if it isn't it means that we cant send the confirmation back and we will need to
     * warn the developer through our [logger]
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)

        try {
            // A host that does not implement the interface is logged, not thrown, so the dialog
            // still opens.
            listener = activity as ConfirmationDialogInterface
        } catch (e: ClassCastException) {
            logger.log(e.message.orEmpty())
        }
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onStop() {
        super.onStop()
    }

    override fun _nr_setTrace(trace: Trace?) {}
}
