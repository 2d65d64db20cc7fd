/*
 * Builds string validators for post-ad fields with ValidatorBuilder, and turns validation
 * exceptions into localized messages. Each factory call returns a new validator with its own
 * required flag, patterns and length limits. Some limits are fixed, some come from integer
 * resources, and some depend on the Koin-injected AppConfig. getErrorMessage is the reverse step:
 * it maps a caught ValidationException subclass to a string resource.
 */
package pl.velvolin.logic.post

import android.content.Context
import com.sirmamobile.prodavalnik.R
import builder.StringCompositeValidator
import builder.ValidatorBuilder
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import pl.norravia.validators.exceptions.NumberValidationException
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
import pl.norravia.validators.exceptions.pattern.enforce.EnforceSkypePatternValidationException
import pl.norravia.validators.exceptions.value.MaxValueValidationException
import pl.norravia.validators.exceptions.value.MinPhotosNumberValidationException
import pl.norravia.validators.exceptions.value.MinValueValidationException
import pl.velvolin.config.AppConfig

object PostadValidators : KoinComponent {

  /**
   * Lazy Koin injection, resolved on first access. The name and text validators touch it, so Koin
   * must be started before they are called.
   */
  private val config: AppConfig by inject()

  /**
   * Passing true explicitly selects the Boolean overload: required, alphanumeric, at most 50
   * characters.
   */
  @JvmStatic
  fun createDefaultValidator(): StringCompositeValidator {
    return createValidator(true)
  }

  @JvmStatic
  fun createNameValidator(): StringCompositeValidator {
    val builder = ValidatorBuilder()
    // The field starts optional. The later setRequired(true) overrides this only when the
    // country's name field is enabled.
    builder.setRequired(false)
    builder.withNumber()
    builder.withPrice()
    builder.withUppercase()
    builder.setMinLength(2)
    builder.setMaxLength(50)
    builder.withLetters()

    // Country config decides whether the name is required.
    if (config.countryConfig.nameFieldConfig.isEnabled) {
      builder.setRequired(true)
    }

    return builder.build()
  }

  @JvmStatic
  fun createTextValidator(required: Boolean = config.countryConfig.isTextFieldRequired()): StringCompositeValidator {
    val builder = ValidatorBuilder()
    builder.setRequired(required)
    builder.withNumber()
    builder.withPrice()
    builder.setMaxLength(50)
    builder.withPhone()
    return builder.build()
  }

  fun createShortTextValidator(): StringCompositeValidator {
    return createTextValidator(true)
  }

  @JvmStatic
  fun createDescriptionValidator(context: Context): StringCompositeValidator {
    // The maximum comes from a resource, while the minimum of 80 is fixed. A 79-character
    // description fails the minimum length check.
    val maxDescriptionLength = context.resources.getInteger(R.integer.post_ad_max_desc_length)
    val builder = ValidatorBuilder()
    builder.setRequired(true)
    builder.withNumber()
    builder.setMinLength(80)
    builder.setMaxLength(maxDescriptionLength)
    return builder.build()
  }

  @JvmStatic
  fun createTitleValidator(context: Context): StringCompositeValidator {
    // The title needs at least 16 characters, with the maximum taken from a resource.
    val maxTitleLength = context.resources.getInteger(R.integer.post_ad_max_title_length)
    val builder = ValidatorBuilder()
    builder.setRequired(true)
    builder.withNumber()
    builder.withUppercase()
    builder.setMinLength(16)
    builder.setMaxLength(maxTitleLength)
    return builder.build()
  }

  /**
   * Phone number fields: required, phone pattern, at most 50 characters.
   */
  @JvmStatic
  fun createValidator(): StringCompositeValidator {
    val builder = ValidatorBuilder()
    builder.setRequired(true)
    builder.withPhone()
    builder.setMaxLength(50)
    return builder.build()
  }

  /**
   * A Kotlin call to createValidator() with no arguments resolves to the phone overload above,
   * because a candidate that needs no default arguments wins. This overload is reached only by
   * passing the Boolean.
   */
  @JvmStatic
  fun createValidator(required: Boolean = true): StringCompositeValidator {
    val builder = ValidatorBuilder()
    builder.setRequired(required)
    builder.withAlphanumeric()
    builder.setMaxLength(50)
    return builder.build()
  }

  @JvmStatic
  fun getErrorMessage(context: Context, e: ValidationException?): String? {
    var errorMessage: String?
    errorMessage = null
    // The first matching type wins. A null or unmatched exception returns null.
    if (e is RequiredValidatorException) {
      errorMessage = context.getString(R.string.validation_field_required)
    } else if (e is NumberValidationException) {
      // The same length value supplies the number for all five numeric messages. A
      // NumberValidationException subtype not listed below yields null.
      val arg = e.length

      if (e is MaxLengthValidationException) {
        errorMessage = String.format(context.getString(R.string.validation_max_length), arg)
      } else if (e is MinLengthValidationException) {
        errorMessage = String.format(context.getString(R.string.validation_min_length), arg)
      } else if (e is MinValueValidationException) {
        errorMessage = String.format(context.getString(R.string.validation_min_value), arg)
      } else if (e is MaxValueValidationException) {
        errorMessage = String.format(context.getString(R.string.validation_max_value), arg)
      } else if (e is MinPhotosNumberValidationException) {
        // The count is used twice: once to pick the plural form and once as the format argument.
        // Example: 3 picks the form for 3 and puts 3 into the text.
        errorMessage = String.format(context.resources.getQuantityString(R.plurals.photos_validation_message, arg), arg)
      }
    } else if (e is EnforceDigitsPatternValidationException) {
      errorMessage = context.getString(R.string.validation_field_digits)
    } else if (e is DisallowMailPatternValidationException) {
      errorMessage = context.getString(R.string.validation_disallow_email)
    } else if (e is DisallowWwwPatternValidationException) {
      errorMessage = context.getString(R.string.validation_disallow_www)
    } else if (e is EnforceMailPatternValidationException) {
      errorMessage = context.getString(R.string.validation_email_incorrect)
    } else if (e is DisallowSpecialCharactersPatternValidationException) {
      errorMessage = context.getString(R.string.validation_person_person)
    } else if (e is EnforcePhonePatternValidationException) {
      errorMessage = context.getString(R.string.validation_phone_phone)
    } else if (e is EnforceSkypePatternValidationException) {
      errorMessage = context.getString(R.string.validation_skype_skype)
    } else if (e is UppercaseCheckValidatorException) {
      errorMessage = context.getString(R.string.validation_caps_lock)
    } else if (e is FutureDateValidatorException) {
      errorMessage = context.getString(R.string.validation_future_date)
    }
    return errorMessage
  }
}
