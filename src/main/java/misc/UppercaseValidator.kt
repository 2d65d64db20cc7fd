/*
 * Rejects text in which more than 70 percent of all characters, digits and spaces included, are
 * uppercase.
 */
package misc

import pl.norravia.validators.exceptions.misc.UppercaseCheckValidatorException
import validation.Validator

class UppercaseValidator : Validator<String> {
    @Throws(UppercaseCheckValidatorException::class)
    override fun validate(value: String) {
        validateUppercase(value)
    }

    @Throws(UppercaseCheckValidatorException::class)
    private fun validateUppercase(value: String) {
        var uppercaseChars = 0
        for (letter in value.toCharArray()) {
            if(Character.isUpperCase(letter)) uppercaseChars++
            if(uppercaseChars / value.length.toDouble() > 0.7) {
                throw UppercaseCheckValidatorException()
            }
        }
    }
}
