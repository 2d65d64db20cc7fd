package builder

import misc.RequiredValidator
import validation.Validator

/**
 * Composite validator that takes multiple validators
 * and runs them validation one by one.
 */
open class CompositeValidator<T>: Validator<T> {
    private val validators = ArrayList<Validator<T>>()

    override fun validate(value: T) {
        // Runs in insertion order; the first thrown exception stops the rest.
        for (validator in validators) {
            validator.validate(value)
        }
    }

    /**
     * Adds validator to list
     *
     * @param validator validator to add
     */
    fun add(validator: Validator<T>) {
        validators += validator
    }

    fun hasRequiredValidator(): Boolean {
        // Only direct members are checked, not validators nested in another composite.
        return validators.any { it is RequiredValidator }
    }
}
