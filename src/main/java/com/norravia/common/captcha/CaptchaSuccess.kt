/*
 * Successful outcome carrying the reCAPTCHA token together with the action it was requested for.
 */
package com.norravia.common.captcha

@Suppress("MemberVisibilityCanBePrivate", "CanBeParameter")
internal class CaptchaSuccess(val reCaptchaToken: String, val reCaptchaAction: ReCaptchaAction) : CaptchaState()
