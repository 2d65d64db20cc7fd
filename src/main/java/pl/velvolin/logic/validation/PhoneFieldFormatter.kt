/*
 * Acts only when the field turns invalid. A value that is a global phone number is normalized and
 * gets the validator from createValidator. Anything else, including null, gets the default
 * validator. The field is then validated again with true.
 */
package pl.velvolin.logic.validation

import android.telephony.PhoneNumberUtils
import pl.velvolin.helpers.PhoneNumberHelper
import pl.velvolin.logic.post.PostadValidators
import pl.velvolin.widgets.inputs.validation.ValidatedInput

/**
 * Phone number formatter
 */
class PhoneFieldFormatter(field: ValidatedInput) : BaseFieldListener(field) {

    override fun onValidityChanged(valid: Boolean) {
        if (!valid) {
            val value = getField().value
            if(value != null && PhoneNumberUtils.isGlobalPhoneNumber(value)) {
                getField().value = PhoneNumberHelper.normalizePhoneNumber(value)
                getField().validator = PostadValidators.createValidator()
            } else {
                getField().validator = PostadValidators.createDefaultValidator()
            }
            getField().validate(true)
        }
    }
}
