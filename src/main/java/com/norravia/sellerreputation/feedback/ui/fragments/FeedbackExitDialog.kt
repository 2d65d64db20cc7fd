/*
 * Builds a two-button confirmation dialog whose primary button runs the callback stored by
 * setExitCallback. The callback is read only inside onCreateDialog, so it must be set before the
 * dialog is created.
 */
package com.norravia.sellerreputation.feedback.ui.fragments

import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import com.norravia.sellerreputation.R
import com.norravia.ui.view.MessageDialog

internal class FeedbackExitDialog : DialogFragment() {

    /**
     * Held only in memory and never written to the Bundle, so an instance recreated by the system
     * has no action until a callback is set again.
     */
    private var exitCallback: (() -> Unit)? = null

    fun setExitCallback(callback: (() -> Unit)?) {
        exitCallback = callback
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return MessageDialog(
            requireContext(),
            title = R.string.exitTitle,
            message = getString(R.string.srt_feedback_exit_message),
            primaryButtonRes = R.string.primaryButtonText,
            secondaryButtonRes = R.string.secondaryButtonText,
            primaryAction = exitCallback
        )
    }
}
