/*
 * Pageview registration_page whose companion object is empty but has an explicit name.
 */
package pl.velvolin.tracker2.pageview.login

class RegistrationPageview : ActionTypePageview("registration_page") {
    companion object RegistrationPageCompanion
}
