/*
 * Pageview with a fixed name for the password change confirmation, carrying the shared
 * test-segment extra.
 */
package pl.velvolin.tracker2.event.settings

import pl.velvolin.tracker2.pageview.Pageview

class ChangePasswordConfirmPageview: Pageview("change_password_confirm")
