/*
 * Pageview with the fixed name change_email_confirm; nothing extra is attached here.
 */
package pl.velvolin.tracker2.pageview.changeemail

import pl.velvolin.tracker2.pageview.Pageview

class ChangeEmailConfirm : Pageview("change_email_confirm")
