/*
 * Action event for a passed captcha, identified only by its fixed action name.
 */
package pl.velvolin.tracker2.account

import pl.velvolin.tracker2.action.ActionTracker

class CaptchaSuccessEvent : ActionTracker(
    "captcha_success"
)
