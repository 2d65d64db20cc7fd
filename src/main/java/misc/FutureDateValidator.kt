/*
 * Accepts only a strict yyyy-MM-dd date with no trailing text that is not earlier than the
 * provider's current time; every failure surfaces as FutureDateValidatorException.
 */
package misc

import java.text.ParsePosition
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import pl.norravia.validators.exceptions.misc.FutureDateValidatorException
import validation.Validator

class FutureDateValidator(private val dateProvider: DateProvider) : Validator<String> {

    @Throws(FutureDateValidatorException::class)
    override fun validate(value: String) {
        validateDate(value)
    }

    @Throws(FutureDateValidatorException::class)
    private fun validateDate(value: String) {
        try {
            val position = ParsePosition(0)
            val enteredDate : Date = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).apply { isLenient = false }.parse(value, position)
            if (position.index != value.length) throw FutureDateValidatorException()
            // The parsed date is midnight, so today's date is already before now and fails; only
            // later dates pass.
            if(enteredDate.before(dateProvider.now())) throw FutureDateValidatorException()
        } catch (e: Exception) {
            throw FutureDateValidatorException()
        }
    }
}
