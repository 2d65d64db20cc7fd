/*
 * Base for dialogs that show a progress message while a subclass's action runs. A subclass
 * implements performAction, calls startProgress and then reports the outcome. It calls onSuccess,
 * which runs the success callback and closes the dialog, or onFailure, which shows the error
 * message, reveals the buttons and runs the failure callback. Titles and messages are string
 * resource ids kept in the arguments made by createArguments. The button fields start null and are
 * filled only through the companion setters; until then the button changes do nothing.
 */
package pl.velvolin.fragments.dialogs.progress

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.core.os.bundleOf
import com.sirmamobile.prodavalnik.R

/**
 * Dialog that runs one action while showing a progress message. On failure it shows the error
 * message with a retry button; on success it closes and runs the success action.
 */
abstract class ProgressDialogFragment : AppCompatDialogFragment() {

    /**
     * The buttons are null until the companion setters fill them; the progress and message views
     * are found in onCreateDialog.
     */
    private var negativeButton: Button? = null
    private var positiveButton: Button? = null
    private var progressView: View? = null
    private var messageView: TextView? = null

    private var onSuccessAction: (() -> Unit)? = null
    private var onFailureAction: (() -> Unit)? = null

    /** Starts the dialog's work; the subclass reports back through onSuccess or onFailure. */
    abstract fun performAction()

    fun setOnSuccessAction(action: () -> Unit) {
        onSuccessAction = action
    }

    fun setOnFailureAction(action: () -> Unit) {
        onFailureAction = action
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val view = LayoutInflater.from(requireContext()).inflate(R.layout.dialog_progress, null)
        progressView = view.findViewById(R.id.progress)
        messageView = view.findViewById(R.id.message)
        val builder = AlertDialog.Builder(requireContext())
            .setView(view)
            .setNegativeButton(R.string.cancel, null)
            .setPositiveButton(R.string.retry, null)
        val titleRes = requireArguments().getInt(KEY_TITLE)
        // A title id of 0 means no title, as LogOutDialogFragment passes.
        if (titleRes != 0) {
            builder.setTitle(titleRes)
        }
        // The back key and taps outside don't close the dialog while the action runs.
        isCancelable = false
        val dialog = builder.create()
        dialog.setOnShowListener(DialogShowListener(dialog, this))
        return dialog
    }

    fun startProgress() {
        progressView?.visibility = View.VISIBLE
        // The message changes to the progress text each time, including on a retry after a
        // failure.
        messageView?.setText(requireArguments().getInt(KEY_PROGRESS_MESSAGE))
        positiveButton?.visibility = View.GONE
        negativeButton?.visibility = View.GONE
    }

    fun onSuccess() {
        onSuccessAction?.invoke()
        // The success action runs before the dismissal. Allowing state loss keeps the dismissal
        // from throwing when the host's state has already been saved.
        dismissAllowingStateLoss()
    }

    fun onFailure() {
        progressView?.visibility = View.GONE
        messageView?.setText(requireArguments().getInt(KEY_ERROR_MESSAGE))
        positiveButton?.visibility = View.VISIBLE
        // A failure leaves the dialog open with both buttons shown.
        negativeButton?.visibility = View.VISIBLE
        onFailureAction?.invoke()
    }

    companion object {
        private const val KEY_TITLE = "title"
        private const val KEY_PROGRESS_MESSAGE = "progress_message"
        private const val KEY_ERROR_MESSAGE = "error_message"

        fun createArguments(@StringRes title: Int, @StringRes progressMessage: Int, @StringRes errorMessage: Int): Bundle =
            bundleOf(KEY_TITLE to title, KEY_PROGRESS_MESSAGE to progressMessage, KEY_ERROR_MESSAGE to errorMessage)

        fun setNegativeButton(fragment: ProgressDialogFragment, button: Button?) {
            fragment.negativeButton = button
        }

        fun setPositiveButton(fragment: ProgressDialogFragment, button: Button?) {
            fragment.positiveButton = button
        }

        /** The negative button closes the dialog. */
        fun findDismissView(fragment: ProgressDialogFragment): View? = fragment.negativeButton

        /** The positive button runs the action again. */
        fun findActionView(fragment: ProgressDialogFragment): View? = fragment.positiveButton
    }
}
