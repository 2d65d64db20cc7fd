/*
 * Checks the posting form's text validators and the messages they map to. The helper broken runs
 * one composite validator and returns the ValidationException it throws, or null. The tests then
 * match the exception's class and, for length rules, its length. getErrorMessage turns those
 * exceptions back into the app's string resources.
 */
package pl.velvolin.logic.post

import builder.StringCompositeValidator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import pl.norravia.validators.exceptions.ValidationException
import pl.norravia.validators.exceptions.length.MaxLengthValidationException
import pl.norravia.validators.exceptions.length.MinLengthValidationException
import pl.norravia.validators.exceptions.misc.RequiredValidatorException
import pl.norravia.validators.exceptions.misc.UppercaseCheckValidatorException
import pl.norravia.validators.exceptions.pattern.disallow.DisallowMailPatternValidationException
import pl.norravia.validators.exceptions.pattern.disallow.DisallowWwwPatternValidationException
import pl.norravia.validators.exceptions.pattern.enforce.DisallowSpecialCharactersPatternValidationException
import pl.norravia.validators.exceptions.pattern.enforce.EnforcePhonePatternValidationException
import pl.velvolin.testing.AppTest

/** The posting form's own rules for its texts, and the message each broken rule shows. */
class PostadValidatorsTest : AppTest() {
    /**
     * Any exception other than ValidationException is not caught and fails the test.
     */
    private fun broken(validator: StringCompositeValidator, value: String): ValidationException? = try {
        validator.validate(value)
        null
    } catch (e: ValidationException) {
        e
    }

    @Test
    fun titleRules() {
        val app = startProcess()
        val title = PostadValidators.createTitleValidator(app)
        assertNull(broken(title, "Samsung Galaxy S10, like new"))
        assertEquals(RequiredValidatorException::class, broken(title, "")!!::class)
        // "Samsung Galaxy" has 14 characters, below the title minimum that the exception reports
        // as 16.
        assertEquals(16, (broken(title, "Samsung Galaxy") as MinLengthValidationException).length)
        // "Samsung Galaxy S10 " has 19 characters, so four copies make 76, above the reported
        // maximum of 70.
        assertEquals(70, (broken(title, "Samsung Galaxy S10 ".repeat(4)) as MaxLengthValidationException).length)
        // The title is long enough, so all capitals alone must be what is rejected.
        assertEquals(UppercaseCheckValidatorException::class, broken(title, "SAMSUNG GALAXY S10 NEW")!!::class)
        assertEquals(DisallowMailPatternValidationException::class, broken(title, "Phone, write to ivan@example.com")!!::class)
    }

    @Test
    fun descriptionNameAndPhoneRules() {
        val app = startProcess()
        val description = PostadValidators.createDescriptionValidator(app)
        // "Works well." has 11 characters against the 80 the exception reports.
        assertEquals(80, (broken(description, "Works well.") as MinLengthValidationException).length)
        // "Works well, " has 12 characters, so eight copies make 96 and pass.
        assertNull(broken(description, "Works well, ".repeat(8)))
        assertEquals(DisallowSpecialCharactersPatternValidationException::class, broken(PostadValidators.createNameValidator(), "Ivan!")!!::class)
        val phone = PostadValidators.createTextValidator(false)
        assertEquals(DisallowWwwPatternValidationException::class, broken(phone, "see www.example.com")!!::class)
        // An empty value passes this validator, while "12" below fails the phone pattern.
        assertNull(broken(phone, ""))
        assertNull(broken(phone, "+359888000001"))
        assertEquals(EnforcePhonePatternValidationException::class, broken(phone, "12")!!::class)
    }

    @Test
    fun eachBrokenRuleHasItsMessage() {
        val app = startProcess()
        val title = PostadValidators.createTitleValidator(app)
        assertEquals(app.getString(com.sirmamobile.prodavalnik.R.string.validation_field_required), PostadValidators.getErrorMessage(app, broken(title, "")))
        // "Short" has 5 characters and gives the min-length text formatted with 16.
        assertEquals(String.format(app.getString(com.sirmamobile.prodavalnik.R.string.validation_min_length), 16), PostadValidators.getErrorMessage(app, broken(title, "Short")))
        assertEquals(app.getString(com.sirmamobile.prodavalnik.R.string.validation_caps_lock), PostadValidators.getErrorMessage(app, broken(title, "SAMSUNG GALAXY S10 NEW")))
        // No exception maps to no message.
        assertNull(PostadValidators.getErrorMessage(app, null))
    }
}
