/*
 * Plain pageview login_page_password, adding no extras of its own.
 */
package pl.velvolin.tracker2.pageview.login

class LoginPasswordPageview : ActionTypePageview("login_page_password")
