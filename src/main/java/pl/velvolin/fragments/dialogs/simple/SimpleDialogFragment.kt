package pl.velvolin.fragments.dialogs.simple

import android.app.Dialog
import android.os.Bundle
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import java.io.Serializable

/**
 * A title, a message and up to two buttons, set up through [Builder]. The positive button reports the
 * request code to a [ValueListener], the negative one to an [ActionListener]: the parent fragment if it
 * is one, else the activity.
 */
open class SimpleDialogFragment : DialogFragment() {

    private val builder: Builder
        get() = requireArguments().getSerializable("builder") as Builder

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isCancelable = builder.cancelable
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val setup = builder
        val dialogBuilder = AlertDialog.Builder(requireContext())
        if (setup.title != 0) dialogBuilder.setTitle(setup.title)
        if (setup.message != 0) dialogBuilder.setMessage(setup.message)
        if (setup.positiveText != 0) {
            dialogBuilder.setPositiveButton(setup.positiveText) { _, _ -> onPositiveButtonClick() }
        }
        if (setup.negativeText != 0) {
            dialogBuilder.setNegativeButton(setup.negativeText) { _, _ -> onNegativeButtonClick() }
        }
        return dialogBuilder.create()
    }

    open fun onPositiveButtonClick() {
        (parentFragment as? ValueListener ?: activity as? ValueListener)?.onValue(builder.requestCode)
    }

    open fun onNegativeButtonClick() {
        (parentFragment as? ActionListener ?: activity as? ActionListener)?.onAction(builder.requestCode)
    }

    /** The dialog offers no list, so the answer is told apart by the request code it was built with. */
    fun selectedIndex(): Int = builder.requestCode

    open class Builder : Serializable {
        var title: Int = 0
        var message: Int = 0
        var positiveText: Int = 0
        var negativeText: Int = 0
        var requestCode: Int = 0
        var cancelable: Boolean = true

        fun setTitle(@StringRes title: Int) = apply { this.title = title }

        fun setMessage(@StringRes message: Int) = apply { this.message = message }

        fun setPositiveText(@StringRes text: Int) = apply { positiveText = text }

        fun setNegativeText(@StringRes text: Int) = apply { negativeText = text }

        fun setPositiveButton(@StringRes text: Int) = setPositiveText(text)

        fun setNegativeButton(@StringRes text: Int) = setNegativeText(text)

        fun setRequestCode(requestCode: Int) = apply { this.requestCode = requestCode }

        fun setCancelable(cancelable: Boolean) = apply { this.cancelable = cancelable }

        open fun build(): SimpleDialogFragment =
            SimpleDialogFragment().apply { arguments = bundleOf("builder" to this@Builder) }
    }
}
