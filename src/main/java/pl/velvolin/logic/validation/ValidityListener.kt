/*
 * Callback that takes one boolean validity flag; PhoneNumberWatcher passes its global-number
 * check.
 */
package pl.velvolin.logic.validation

interface ValidityListener {
    fun onValidityChanged(valid: Boolean)
}
