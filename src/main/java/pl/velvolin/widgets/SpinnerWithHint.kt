package pl.velvolin.widgets

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatSpinner

/**
 * Spinner that carries a hint text for its adapter to show in place of a chosen row.
 */
class SpinnerWithHint @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = androidx.appcompat.R.attr.spinnerStyle
) : AppCompatSpinner(context, attrs, defStyle), HasHint {

    private var hintText: String = ""

    override fun getHint(): String = hintText

    fun setHint(hint: String?) {
        hintText = hint ?: ""
    }
}
