/*
 * Translates an InputMethod choice into an Android input type bit mask and applies it to an
 * EditText; FLOAT instead installs a decimal key listener and leaves the input type untouched.
 */
package pl.velvolin.widgets.inputs

import android.text.InputType
import android.widget.EditText

import pl.velvolin.widgets.inputs.listeners.DecimalKeyListener

fun EditText.setInputMethod(inputMethod: InputMethod) {

  // This when is an expression without else, so it must cover every InputMethod constant. Text
  // variants combine a class and flags with bitwise or; for example, NORMAL_MULTILINE is the text
  // class plus auto-correct plus multi-line.
  val inputType: Int? = when (inputMethod) {
    InputMethod.NORMAL -> (InputType.TYPE_CLASS_TEXT
        or InputType.TYPE_TEXT_FLAG_AUTO_CORRECT)
    InputMethod.NORMAL_MULTILINE -> (InputType.TYPE_CLASS_TEXT or
        InputType.TYPE_TEXT_FLAG_AUTO_CORRECT or InputType.TYPE_TEXT_FLAG_MULTI_LINE)
    InputMethod.MULTILINE_CAPS_SENTENCES -> (InputType.TYPE_CLASS_TEXT or
        InputType.TYPE_TEXT_FLAG_CAP_SENTENCES or InputType.TYPE_TEXT_FLAG_MULTI_LINE
        or InputType.TYPE_TEXT_FLAG_AUTO_CORRECT)
    InputMethod.CAPS_SENTENCES -> (InputType.TYPE_CLASS_TEXT or
        InputType.TYPE_TEXT_FLAG_CAP_SENTENCES)
    InputMethod.PASSWORD -> (InputType.TYPE_CLASS_TEXT or
        InputType.TYPE_TEXT_VARIATION_PASSWORD)
    InputMethod.PASSWORD_VISIBLE -> (InputType.TYPE_CLASS_TEXT or
        InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD)
    InputMethod.DATE -> (InputType.TYPE_CLASS_DATETIME or InputType.TYPE_DATETIME_VARIATION_DATE)
    InputMethod.PHONE -> (InputType.TYPE_CLASS_PHONE)
    InputMethod.EMAIL -> (InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS)
    InputMethod.DIGIT -> (InputType.TYPE_CLASS_NUMBER)
    InputMethod.FLOAT -> {
      setKeyListener(DecimalKeyListener(false, true))
      null
    }
  }

  // Only FLOAT yields null, and null skips setInputType entirely.
  inputType?.let { setInputType(it) }
}
