/*
 * Builds StringCompositeValidator instances for delivery form fields through ValidatorBuilder. The
 * public factories read length bounds from integer resources and pass them to two private presets,
 * each marking the field as required and adding a fixed set of rules.
 */
package pl.velvolin.delivery.fragment.address2

import android.content.Context

import com.sirmamobile.prodavalnik.R

import builder.StringCompositeValidator
import builder.ValidatorBuilder

object FieldValidators {

    /**
     * Preset behind createNameValidator: required, with number, price and letter rules, and a
     * length kept between min and max.
     */
    private fun createRangeValidator(min: Int, max: Int): StringCompositeValidator {
        val builder = ValidatorBuilder()
        builder.setRequired(true)
        builder.withNumber()
        builder.withPrice()
        builder.setMinLength(min)
        builder.setMaxLength(max)
        builder.withLetters()
        return builder.build()
    }

    /**
     * Preset behind createPhoneValidator: required, with number, price and phone rules, and only
     * an upper length bound.
     */
    private fun createMaxLengthValidator(max: Int): StringCompositeValidator {
        val builder = ValidatorBuilder()
        builder.setRequired(true)
        builder.withNumber()
        builder.withPrice()
        builder.setMaxLength(max)
        builder.withPhone()
        return builder.build()
    }

    /**
     * The bounds come from resources, so each call needs a Context whose resources define both
     * integers.
     */
    fun createNameValidator(context: Context): StringCompositeValidator {
        return createRangeValidator(
            context.resources.getInteger(R.integer.delivery_address_person_name_min),
            context.resources.getInteger(R.integer.delivery_address_person_name_max)
        )
    }

    fun createPhoneValidator(context: Context): StringCompositeValidator {
        return createMaxLengthValidator(
            context.resources.getInteger(R.integer.delivery_address_person_phone_max)
        )
    }

    fun createOptionalValidator(): StringCompositeValidator {
        val builder = ValidatorBuilder()
        builder.setRequired(true)
        return builder.build()
    }
}
