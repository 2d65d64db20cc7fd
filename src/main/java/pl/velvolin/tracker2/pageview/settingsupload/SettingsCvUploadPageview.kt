/*
 * ActionTracker subclass with a fixed settings CV-upload name, rather than a Pageview.
 */
package pl.velvolin.tracker2.pageview.settingsupload

import pl.velvolin.tracker2.action.ActionTracker

class SettingsCvUploadPageview : ActionTracker("my_olx_settings_cv_upload")
