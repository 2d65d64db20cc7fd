/*
 * Pageview with a fixed name for setting a new password after forgetting one.
 */
package pl.velvolin.tracker2.account

import pl.velvolin.tracker2.pageview.Pageview

class ForgotPasswordSetPageview : Pageview(
    "forgot_password_set"
)
