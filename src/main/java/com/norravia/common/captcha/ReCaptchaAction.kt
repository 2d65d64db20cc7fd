package com.norravia.common.captcha

/**
 * What a captcha token is requested for; the result hands it back so the screen knows which form
 * to submit.
 */
enum class ReCaptchaAction {
    LOGIN, REGISTER
}
