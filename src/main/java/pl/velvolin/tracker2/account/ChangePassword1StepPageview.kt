/*
 * Pageview with a fixed name for the first step of a password change.
 */
package pl.velvolin.tracker2.account

import pl.velvolin.tracker2.pageview.Pageview

class ChangePassword1StepPageview : Pageview(
    "change_password_1step"
)
