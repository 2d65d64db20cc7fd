package pl.velvolin.widgets.inputs.api

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.Gravity

/**
 * Text field for short codes: the characters stand apart, centred, in a fixed-width font.
 */
class SpacedInputTextEdit @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : InputTextEdit(context, attrs, defStyle) {

    /** Sets the spaced, centred, single-line look; call before the code is typed. */
    fun prepareInput() {
        editText.isSingleLine = true
        editText.gravity = Gravity.CENTER
        editText.typeface = Typeface.MONOSPACE
        editText.letterSpacing = LETTER_SPACING
    }

    companion object {
        private const val LETTER_SPACING = 0.5f
    }
}
