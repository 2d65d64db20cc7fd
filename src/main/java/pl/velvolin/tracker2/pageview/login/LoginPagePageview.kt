/*
 * Plain login_page pageview with no extras set by this class.
 */
package pl.velvolin.tracker2.pageview.login

class LoginPagePageview : ActionTypePageview("login_page")
