/*
 * Plain pageview registration_confirmed_by_email with no extras set here.
 */
package pl.velvolin.tracker2.pageview.login

class RegistrationConfirmedPageview : ActionTypePageview("registration_confirmed_by_email")
