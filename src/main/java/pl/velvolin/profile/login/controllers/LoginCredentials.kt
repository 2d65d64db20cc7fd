/*
 * Carries the three values PasswordLoginController passes to the view model.
 */
package pl.velvolin.profile.login.controllers

class LoginCredentials(
        val login: String,
        val password: String,
        val reCaptchaToken: String
)
