/*
 * Two login form modes: Initial, or Prompt, which records whether it came from a deeplink.
 */
package pl.velvolin.profile.login.steps

sealed class LoginState {
    object Initial : LoginState()
    class Prompt(val fromDeeplink: Boolean = false) : LoginState()
}
