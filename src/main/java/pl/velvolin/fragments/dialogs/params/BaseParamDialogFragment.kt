package pl.velvolin.fragments.dialogs.params

import android.os.Bundle
import androidx.fragment.app.DialogFragment
import com.syletia.posting.ParameterField

/**
 * Dialog that edits one parameter field. The field is kept in the arguments, so it survives
 * recreation of the dialog.
 */
abstract class BaseParamDialogFragment<T : ParameterField> : DialogFragment() {

    @Suppress("UNCHECKED_CAST")
    val paramField: T
        get() = requireArguments().getSerializable(PARAM_FIELD_KEY) as T

    fun setParamField(paramField: T) {
        val args = arguments ?: Bundle()
        args.putSerializable(PARAM_FIELD_KEY, paramField)
        arguments = args
    }

    abstract fun clearViews()

    companion object {
        private const val PARAM_FIELD_KEY = "param_field"
    }
}
