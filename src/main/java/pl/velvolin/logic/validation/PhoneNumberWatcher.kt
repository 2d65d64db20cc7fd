/*
 * After each text change, checks whether the field's value is a global phone number. It then
 * switches the field between the PostadValidators validator and the default validator passed in.
 * For global numbers it hides the optional extra field, and otherwise it restores the field's
 * visibility.
 */
package pl.velvolin.logic.validation

import android.telephony.PhoneNumberUtils
import android.text.Editable
import android.text.TextWatcher
import builder.StringCompositeValidator
import pl.norravia.android.util.hide
import pl.norravia.android.util.setVisibilityState
import pl.velvolin.logic.post.PostadValidators
import pl.velvolin.widgets.inputs.api.InputTextEdit

/**
 * Phone number watcher that switches validators and hides the extra field for global numbers
 */
class PhoneNumberWatcher(private val field: InputTextEdit,
                         private val defaultValidator: StringCompositeValidator,
                         private val extraField: InputTextEdit? = null) : TextWatcher {

    private var listener: ValidityListener? = null

    override fun afterTextChanged(s: Editable) {
        // The check reads field.value rather than the Editable that is passed in.
        val isGlobal = PhoneNumberUtils.isGlobalPhoneNumber(field.value)
        if (isGlobal) {
            field.validator = PostadValidators.createValidator()
            extraField.hide()
        } else {
            field.validator = defaultValidator
            extraField.setVisibilityState()
        }
        // The listener gets the global-number result as its valid flag; when no listener is set,
        // nothing is reported.
        listener?.onValidityChanged(isGlobal)
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        // noop
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        // noop
    }

}
