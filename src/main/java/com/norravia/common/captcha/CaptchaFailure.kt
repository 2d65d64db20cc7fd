/*
 * Singleton outcome posted by the view model when SafetyNet verification fails.
 */
package com.norravia.common.captcha

internal object CaptchaFailure : CaptchaState()
