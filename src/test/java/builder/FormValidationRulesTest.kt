/*
 * Builds the form validators of the posting, login, delivery and served-parameter rules and feeds
 * them sample strings. broken turns the first rule an input breaks into that rule's exception
 * class, or null when the input passes, and each case checks that class. Most validators come from
 * factory methods, while the price and parameter cases build theirs from ValidatorBuilder maps or
 * calls. The last test checks that broken rules map to their string resources.
 */
package builder

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import kotlin.reflect.KClass
import org.junit.Assert.assertEquals
import org.junit.Test
import pl.norravia.validators.exceptions.ValidationException
import pl.norravia.validators.exceptions.length.MaxLengthValidationException
import pl.norravia.validators.exceptions.length.MinLengthValidationException
import pl.norravia.validators.exceptions.misc.FutureDateValidatorException
import pl.norravia.validators.exceptions.misc.RequiredValidatorException
import pl.norravia.validators.exceptions.misc.UppercaseCheckValidatorException
import pl.norravia.validators.exceptions.pattern.disallow.DisallowMailPatternValidationException
import pl.norravia.validators.exceptions.pattern.disallow.DisallowWwwPatternValidationException
import pl.norravia.validators.exceptions.pattern.enforce.DisallowSpecialCharactersPatternValidationException
import pl.norravia.validators.exceptions.pattern.enforce.EnforceDigitsPatternValidationException
import pl.norravia.validators.exceptions.pattern.enforce.EnforceMailPatternValidationException
import pl.norravia.validators.exceptions.pattern.enforce.EnforcePhonePatternValidationException
import pl.norravia.validators.exceptions.pattern.enforce.EnforceTextPatternValidationException
import pl.norravia.validators.exceptions.value.MaxValueValidationException
import pl.norravia.validators.exceptions.value.MinPhotosNumberValidationException
import pl.norravia.validators.exceptions.value.MinValueValidationException
import pl.velvolin.delivery.fragment.address2.FieldValidators
import pl.velvolin.fragments.myaccount.login.LoginFormView
import pl.velvolin.logic.post.PostadValidators
import pl.velvolin.testing.AppTest
import validation.Validator

/** The rules of the posting, login, price and delivery forms, as their validators are built. */
class FormValidationRulesTest : AppTest() {

    private val context: Context get() = ApplicationProvider.getApplicationContext()

    /** The rule that [value] breaks, or null when it passes. */
    private fun broken(validator: Validator<String>, value: String): KClass<out ValidationException>? =
        try {
            validator.validate(value)
            null
        } catch (e: ValidationException) {
            e::class
        }

    @Test
    fun anAdsTitleAndDescription() {
        val title = PostadValidators.createTitleValidator(context)
        assertEquals(RequiredValidatorException::class, broken(title, ""))
        // A ten-character title is too short.
        assertEquals(MinLengthValidationException::class, broken(title, "Galaxy S10"))
        // Four repeats of a 19-character phrase make 76 characters, which is over the title's
        // maximum.
        assertEquals(MaxLengthValidationException::class, broken(title, "Samsung Galaxy S10 ".repeat(4)))
        // An all-capitals title of a valid length breaks only the uppercase rule.
        assertEquals(UppercaseCheckValidatorException::class, broken(title, "SAMSUNG GALAXY S10 PHONE"))
        assertEquals(DisallowMailPatternValidationException::class, broken(title, "Galaxy S10, ivan@example.com"))
        assertEquals(null, broken(title, "Samsung Galaxy S10 phone"))
        val description = PostadValidators.createDescriptionValidator(context)
        // 79 letters plus four spaces fail while 80 letters pass, so the spaces do not count
        // toward the minimum length.
        assertEquals(MinLengthValidationException::class, broken(description, "a".repeat(79) + "    "))
        assertEquals(null, broken(description, "a".repeat(80)))
    }

    @Test
    fun contactNamesAndPhones() {
        val name = PostadValidators.createNameValidator()
        // An underscore counts as a special character; a space does not.
        assertEquals(DisallowSpecialCharactersPatternValidationException::class, broken(name, "Ivan_P"))
        assertEquals(null, broken(name, "Ivan Petrov"))
        val text = PostadValidators.createTextValidator(false)
        // With false passed, an empty text is accepted.
        assertEquals(null, broken(text, ""))
        // A bare domain without "www" still breaks the web-address rule.
        assertEquals(DisallowWwwPatternValidationException::class, broken(text, "shop.example.com"))
        val phone = PostadValidators.createValidator()
        assertEquals(EnforcePhonePatternValidationException::class, broken(phone, "phone 0888"))
        // A comma followed by a two-digit tail is not a valid second number.
        assertEquals(EnforcePhonePatternValidationException::class, broken(phone, "0888123456,12"))
        // Two numbers with spaces inside them, separated by a comma, pass.
        assertEquals(null, broken(phone, "0888 123 456, +359 2 123456"))
        val deliveryName = FieldValidators.createNameValidator(context)
        assertEquals(MinLengthValidationException::class, broken(deliveryName, "I"))
        assertEquals(null, broken(deliveryName, "Ivan Petrov"))
    }

    @Test
    fun loginFields() {
        val email = PostadValidators.createDefaultValidator()
        // An address with no dot in its domain fails the mail pattern.
        assertEquals(EnforceMailPatternValidationException::class, broken(email, "ivan@example"))
        assertEquals(null, broken(email, "ivan@example.com"))
        assertEquals(MinLengthValidationException::class, broken(LoginFormView.passwordValidator(), "ab"))
    }

    @Test
    fun pricesAndParametersFromTheirServedRules() {
        // Each map key turns on a rule, and the values are read from text.
        val price = ValidatorBuilder().fromMap(mapOf("required" to "true", "min" to "10", "max" to "500")).build()
        assertEquals(RequiredValidatorException::class, broken(price, ""))
        assertEquals(MinValueValidationException::class, broken(price, "5"))
        assertEquals(MaxValueValidationException::class, broken(price, "600"))
        // Text that is not a number breaks the minimum rule whenever one is set, even "50abc",
        // whose digits are in range.
        assertEquals(MinValueValidationException::class, broken(price, "ten"))
        assertEquals(MinValueValidationException::class, broken(price, "50abc"))
        // With only a maximum set, the same kind of input breaks the maximum rule instead.
        assertEquals(MaxValueValidationException::class, broken(ValidatorBuilder().fromMap(mapOf("max" to "10")).build(), "5abc"))
        // The bound itself passes, so the maximum is inclusive.
        assertEquals(null, broken(price, "500"))
        assertEquals(EnforceDigitsPatternValidationException::class, broken(ValidatorBuilder().withDigits().build(), "12a"))
        // A letter anywhere in the string breaks the digits rule, not only at the end.
        assertEquals(EnforceDigitsPatternValidationException::class, broken(ValidatorBuilder().withDigits().build(), "1a2"))
        // Four characters against a maxlength of 3.
        assertEquals(MaxLengthValidationException::class, broken(ValidatorBuilder().fromMap(mapOf("maxlength" to "3")).build(), "abcd"))
        assertEquals(EnforceTextPatternValidationException::class, broken(ValidatorBuilder().fromMap(mapOf("text" to "true")).build(), "Sofia 1000"))
        // "text" set to "false" turns the rule off, so the same string passes.
        assertEquals(null, broken(ValidatorBuilder().fromMap(mapOf("text" to "false")).build(), "Sofia 1000"))
        val date = ValidatorBuilder().fromMap(mapOf("dateFuture" to "true")).build()
        assertEquals(FutureDateValidatorException::class, broken(date, "2000-01-01"))
        // Text that is not a date breaks the future-date rule just as a past date does.
        assertEquals(FutureDateValidatorException::class, broken(date, "soon"))
        assertEquals(null, broken(date, "2999-01-01"))
        // The value is read as the photo count, so 1 is below the minimum of 2.
        assertEquals(MinPhotosNumberValidationException::class, broken(ValidatorBuilder().setMinPhotos(2).build(), "1"))
    }

    @Test
    fun eachBrokenRuleHasItsMessage() {
        assertEquals(context.getString(com.sirmamobile.prodavalnik.R.string.validation_field_required),
            PostadValidators.getErrorMessage(context, RequiredValidatorException()))
        // The length message is formatted with the exception's limit, here 50.
        assertEquals(String.format(context.getString(com.sirmamobile.prodavalnik.R.string.validation_max_length), 50),
            PostadValidators.getErrorMessage(context, MaxLengthValidationException(50)))
        // A null exception gives no message.
        assertEquals(null, PostadValidators.getErrorMessage(context, null))
    }
}
