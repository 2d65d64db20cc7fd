/*
 * Lets a host receive reCAPTCHA v3 failure messages through an optional callback.
 */
package com.norravia.common.captcha

interface CaptchaErrorHandler {
    val onRetrieveCaptchaV3TokenFailed: ((String) -> Unit)?
}
