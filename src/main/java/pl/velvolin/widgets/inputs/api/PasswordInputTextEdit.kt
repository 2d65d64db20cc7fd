/*
 * Extends the text input with a password keyboard and an eye ImageView placed after the EditText.
 * Each tap flips passwordShown, swaps the transformation method between plain and masked text,
 * marks the button activated while the text shows and keeps the caret in place.
 */
package pl.velvolin.widgets.inputs.api

import android.content.Context
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.util.AttributeSet
import android.widget.ImageView
import pl.velvolin.widgets.inputs.InputMethod

/**
 * Password field with an eye button that shows or hides the typed characters.
 */
class PasswordInputTextEdit @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : InputTextEdit(context, attrs, defStyle) {

    private var passwordShown = false

    init {
        inputType = InputMethod.PASSWORD
        val toggle = ImageView(context)
        toggle.setImageResource(android.R.drawable.ic_menu_view)
        toggle.contentDescription = null
        toggle.setOnClickListener {
            passwordShown = !passwordShown
            // Saved before the swap and restored after it, so the caret stays where it was.
            val selection = editText.selectionEnd
            editText.transformationMethod = if (passwordShown) {
                HideReturnsTransformationMethod.getInstance()
            } else {
                PasswordTransformationMethod.getInstance()
            }
            toggle.isActivated = passwordShown
            // selectionEnd is -1 when there is no selection, so the restore uses 0 instead.
            editText.setSelection(selection.coerceAtLeast(0))
        }
        getContentsContainer().addView(toggle)
    }
}
