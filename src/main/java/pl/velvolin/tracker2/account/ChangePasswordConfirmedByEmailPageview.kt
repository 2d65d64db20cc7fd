/*
 * Pageview with a fixed name for a password change confirmed by email.
 */
package pl.velvolin.tracker2.account

import pl.velvolin.tracker2.pageview.Pageview

class ChangePasswordConfirmedByEmailPageview : Pageview(
    "change_password_confirmed_by_email"
)
