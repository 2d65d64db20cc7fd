/*
 * Typed key-value pairs for a registration request. Each subclass fixes its own key, mostly a
 * lowercased Key name, so USERNAME becomes "username".
 */
package pl.velvolin.profile.login.network

sealed class LoginParam(val key: String, val value: Any) {
    class UsernameParam(value: String) : LoginParam(Key.USERNAME.name.lowercase(), value)
    class PasswordParam(value: String) : LoginParam(Key.PASSWORD.name.lowercase(), value)
    class TermsAcceptedParam : LoginParam(Key.TERMS_ACCEPTED.name.lowercase(), true)
    class NewsletterAcceptedParam(accepted: Boolean) : LoginParam(Key.NEWSLETTER_ACCEPTED.name.lowercase(), accepted)
    /**
     * This key is a literal and is not derived from Key.CAPTCHA_TOKEN.
     */
    class CaptchaTokenParam(value: String) : LoginParam("g-recaptcha-response", value)
}
