/*
 * Pageview registration_success; the companion picks the tagged or untagged constructor, then
 * tracks the result with the given context.
 */
package pl.velvolin.tracker2.pageview.login

import android.content.Context

class RegistrationSuccessPageview() : ActionTypePageview("registration_success") {

    companion object RegistrationSuccessCompanion {
        fun trackRegistrationSuccess(context: Context, touchPointButton: String?) {
            // A null or empty button takes the no-argument path, so withTouchPointButton is
            // skipped.
            if (touchPointButton.isNullOrEmpty()) {
                RegistrationSuccessPageview().track(context)
            } else {
                RegistrationSuccessPageview(touchPointButton).track(context)
            }        }
    }

    /**
     * Runs the primary constructor and its init first, then tags the given button.
     */
    constructor(touchPointButton: String) : this() {
        withTouchPointButton(touchPointButton)
    }
}
