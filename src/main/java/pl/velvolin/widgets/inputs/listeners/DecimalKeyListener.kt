/*
 * Works out the accepted characters and the keyboard type from the same sign and decimal flags,
 * accepting both '.' and ',' as the separator.
 */
package pl.velvolin.widgets.inputs.listeners

import android.text.InputType
import android.text.method.DigitsKeyListener

/**
 * Digits key listener that takes both '.' and ',' as the decimal separator.
 */
class DecimalKeyListener(private val sign: Boolean, private val decimal: Boolean) : DigitsKeyListener(sign, decimal) {

    override fun getAcceptedChars(): CharArray {
        val chars = StringBuilder("0123456789")
        if (sign) chars.append('-')
        // With both flags set, the accepted set is "0123456789-.,".
        if (decimal) chars.append(".,")
        return chars.toString().toCharArray()
    }

    override fun getInputType(): Int {
        var type = InputType.TYPE_CLASS_NUMBER
        if (sign) type = type or InputType.TYPE_NUMBER_FLAG_SIGNED
        // The flags ask for a signed or decimal number keyboard to match the accepted characters.
        if (decimal) type = type or InputType.TYPE_NUMBER_FLAG_DECIMAL
        return type
    }
}
