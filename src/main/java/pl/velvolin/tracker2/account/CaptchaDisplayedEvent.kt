/*
 * Action event recorded when a captcha is shown; it carries no extra fields.
 */
package pl.velvolin.tracker2.account

import pl.velvolin.tracker2.action.ActionTracker

class CaptchaDisplayedEvent : ActionTracker(
    "captcha_displayed"
)
