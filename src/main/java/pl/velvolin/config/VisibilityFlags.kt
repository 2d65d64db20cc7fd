/*
 * Pairs phone and email visibility. createDefault() shows the phone and hides the email.
 */
package pl.velvolin.config

class VisibilityFlags private constructor(
    val isPhoneVisible: Boolean,
    val isEmailVisible: Boolean
) {
    companion object {
        fun createDefault() = VisibilityFlags(true, false)
    }
}
