/*
 * Pageview with a fixed name for the account password settings screen, carrying the shared
 * test-segment extra.
 */
package pl.velvolin.tracker2.event.settings

import pl.velvolin.tracker2.pageview.Pageview

class AccountSettingsPasswordPageview : Pageview("my_olx_settings_password")
