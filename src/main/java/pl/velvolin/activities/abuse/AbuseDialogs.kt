package pl.velvolin.activities.abuse

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.widget.ProgressBar
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDialogFragment

/**
 * A screen's dialog, made on first use.
 */
fun <T> di(create: () -> T): Lazy<T> = lazy(LazyThreadSafetyMode.NONE, create)

fun Activity.errorDialog(): ErrorDialog = ErrorDialog(this)

fun Activity.successDialog(): SuccessDialog = SuccessDialog(this)

fun sendingMessageLoading(): LoadingDialog = LoadingDialog()

/**
 * Shows the given message as an error, with one button that closes it.
 */
class ErrorDialog(private val activity: Activity) {
    fun setMessage(@StringRes message: Int) {
        AlertDialog.Builder(activity)
            .setMessage(message)
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }
}

/**
 * The report was taken: shows the server's message and closes the screen with the dialog.
 */
class SuccessDialog(private val activity: Activity) {
    fun successMessage(message: String): AlertDialog =
        AlertDialog.Builder(activity)
            .setMessage(message)
            .setPositiveButton(android.R.string.ok, null)
            .setOnDismissListener { activity.finish() }
            .create()
}

/**
 * Blocking progress shown while a request runs.
 */
class LoadingDialog : AppCompatDialogFragment() {

    init {
        isCancelable = false
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setView(ProgressBar(requireContext()))
            .create()

    /**
     * Dismissing a dialog that is not shown does nothing.
     */
    override fun dismiss() {
        if (isAdded) dismissAllowingStateLoss()
    }

    companion object {
        const val FRAG_TAG = "LoadingDialog"
    }
}
