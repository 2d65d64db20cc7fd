/*
 * Collects validation options through chained calls that each set a field and return the same
 * builder. build then turns them into a fresh tree of String validators. The root runs a required
 * check first, then a group of rule checks that is skipped for empty input, then a future-date
 * check. Each build call makes new validator objects from the current fields. A flag set by a with
 * call stays set.
 */
package builder

import app.validation.pattern.disallow.DisallowMailValidator
import app.validation.pattern.disallow.DisallowSpecialCharsValidator
import app.validation.pattern.disallow.DisallowWwwValidator
import app.validation.pattern.enforce.EnforceDigitsOnlyValidator
import app.validation.pattern.enforce.EnforceDigitsValidator
import app.validation.pattern.enforce.EnforceMailValidator
import app.validation.pattern.enforce.EnforcePhoneValidator
import app.validation.pattern.enforce.EnforceTextValidator
import length.MaxLengthValidator
import length.MinLengthValidator
import value.MaxValueValidator
import value.MinPhotosValidator
import value.MinValueValidator
import misc.FutureDateValidator
import misc.RequiredValidator
import misc.SystemDateProvider
import misc.UppercaseValidator
import validation.Validator

class ValidatorBuilder {
    private var required: Boolean = false
    private var number: Boolean = false
    private var alphanumeric: Boolean = false
    private var phone: Boolean = false
    private var price: Boolean = false
    private var letters: Boolean = false
    private var uppercase: Boolean = false
    private var digits: Boolean = false
    private var zipCode: Boolean = false
    private var text: Boolean = false
    private var dateFuture: Boolean = false

    // Numeric values
    private var minValue: Int? = null
    /**
     * A null limit means build adds no validator for it; a later call replaces an earlier value.
     */
    private var maxValue: Int? = null

    // Textual values
    private var minLength: Int? = null
    private var maxLength: Int? = null

    // Photos
    private var minPhotos: Int? = null

    /**
     * Every setter that feeds the rule group sets this. setRequired and withDateFuture leave it
     * alone, as their validators go straight on the root. When it is false, build adds no group at
     * all.
     */
    private var rulesEnabled: Boolean = false

    fun build(): StringCompositeValidator {
        val root = StringCompositeValidator()

        // Added first, so an empty value fails here before anything else runs; whitespace-only
        // text is not empty and passes.
        if (required) {
            root.add(RequiredValidator())
        }

        if (rulesEnabled) {
            // The group skips its members for an empty string, so a blank optional field never
            // reaches the length, value or pattern checks.
            val rules = NonEmptyStringValidator()

            // Text limits
            minLength?.run { rules.add(MinLengthValidator(this)) }
            // Members run in the order added, and the first one that throws stops the rest, so a
            // too-long value reports its length error before any value or pattern error.
            maxLength?.run { rules.add(MaxLengthValidator(this)) }

            // Numeric limits
            minValue?.run { rules.add(MinValueValidator(this)) }
            maxValue?.run { rules.add(MaxValueValidator(this)) }

            // Photos
            minPhotos?.run { rules.add(MinPhotosValidator(this)) }

            // Textual checks
            if (alphanumeric) rules.add(EnforceMailValidator().forStrings())
            if (number) rules.add(DisallowMailValidator().forStrings())
            if (uppercase) rules.add(UppercaseValidator())
            if (letters) rules.add(DisallowSpecialCharsValidator().forStrings())
            if (price) rules.add(DisallowWwwValidator().forStrings())
            if (phone) rules.add(EnforcePhoneValidator().forStrings())
            if (digits) rules.add(EnforceDigitsValidator().forStrings())
            if (zipCode) rules.add(EnforceDigitsOnlyValidator().forStrings())
            if (text) rules.add(EnforceTextValidator().forStrings())

            root.add(rules)
        }

        // The date check sits on the root, outside the non-empty group, so it also runs on an
        // empty value.
        if (dateFuture) {
            root.add(FutureDateValidator(SystemDateProvider()))
        }

        return root
    }

    /** The pattern validators take Any; the rule group holds String validators. */
    private fun Validator<Any>.forStrings(): Validator<String> = object : Validator<String> {
        // this@forStrings is the wrapped Validator<Any>; each String is passed on unchanged, and
        // anything it throws propagates.
        override fun validate(value: String) = this@forStrings.validate(value)
    }

    fun withDigits() : ValidatorBuilder {
        digits = true
        rulesEnabled = true
        return this
    }

    fun withNumber() : ValidatorBuilder {
        rulesEnabled = true
        number = true
        return this
    }

    fun withPrice() : ValidatorBuilder {
        rulesEnabled = true
        price = true
        return this
    }

    fun withAlphanumeric(): ValidatorBuilder {
        alphanumeric = true
        rulesEnabled = true
        return this
    }

    fun withLetters(): ValidatorBuilder {
        letters = true
        rulesEnabled = true
        return this
    }

    fun withPhone(): ValidatorBuilder {
        rulesEnabled = true
        phone = true
        return this
    }

    /**
     * Leaves rulesEnabled unchanged, since build puts the date check on the root.
     */
    fun withDateFuture(): ValidatorBuilder {
        dateFuture = true
        return this
    }

    fun setMaxValue(value: Int) : ValidatorBuilder {
        maxValue = value
        rulesEnabled = true
        return this
    }

    fun setMaxLength(value: Int) : ValidatorBuilder {
        maxLength = value
        rulesEnabled = true
        return this
    }

    fun setMinValue(value: Int) : ValidatorBuilder {
        minValue = value
        rulesEnabled = true
        return this
    }

    fun setMinLength(value: Int) : ValidatorBuilder {
        minLength = value
        rulesEnabled = true
        return this
    }

    fun setMinPhotos(value: Int) : ValidatorBuilder {
        minPhotos = value
        rulesEnabled = true
        return this
    }

    /**
     * The only setter that takes a value, so the only way to turn a flag back off.
     */
    fun setRequired(value: Boolean) : ValidatorBuilder {
        required = value
        return this
    }

    fun withText(): ValidatorBuilder {
        text = true
        rulesEnabled = true
        return this
    }

    fun withUppercase() : ValidatorBuilder {
        uppercase = true
        rulesEnabled = true
        return this
    }
}
