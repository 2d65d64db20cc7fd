/*
 * Sealed root of captcha outcomes, such as CaptchaSuccess and CaptchaFailure, published through
 * LiveData.
 */
package com.norravia.common.captcha

internal sealed class CaptchaState
