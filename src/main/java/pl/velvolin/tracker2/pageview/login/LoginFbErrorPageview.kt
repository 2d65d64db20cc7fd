/*
 * Pageview login_fb_error tagged with the fixed touch-point button without_email.
 */
package pl.velvolin.tracker2.pageview.login

class LoginFbErrorPageview : ActionTypePageview("login_fb_error") {
    init {
        withTouchPointButton("without_email")
    }
}
