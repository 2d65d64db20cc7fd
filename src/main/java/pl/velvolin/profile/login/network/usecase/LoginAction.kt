/*
 * Models each login request as a sealed subtype, so a when over LoginAction, as in LoginUseCase,
 * must cover every case; each subtype holds the values its login call needs.
 */
package pl.velvolin.profile.login.network.usecase

sealed class LoginAction {
    object Logout : LoginAction()

    class SmsLogin protected constructor() : LoginAction() {
        // Never assigned here, so it stays null unless set elsewhere
        var smsCode : String? = null
            private set
    }

    /**
     * Passed field by field to loginWithPassword in this same order.
     */
    class EmailLogin(val email : String,
                     val password: String,
                     val reCaptchaToken: String) : LoginAction()

    class FacebookLogin(val facebookToken : String): LoginAction()

    class GoogleLogin(val googleLoginToken : String): LoginAction()

    class TokenRefresh protected constructor() : LoginAction() {
        var refreshToken : String? = null
            private set
    }

    class AppleLogin protected constructor() : LoginAction() {
        var appleToken : String? = null
            private set
    }

}
