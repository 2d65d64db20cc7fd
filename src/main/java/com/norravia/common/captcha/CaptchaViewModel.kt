/*
 * Requests a reCAPTCHA token from the SafetyNet client and publishes the outcome as a CaptchaState
 * on result. Callers observe result, call requestToken, and can call reset to clear the stored
 * outcome between attempts.
 */
package com.norravia.common.captcha

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.android.gms.safetynet.SafetyNet
import com.norravia.common.util.Tracker

@Suppress("CanBeParameter")
internal class CaptchaViewModel(private val context: Context, val tracker: Tracker) : ViewModel() {
    val result = MutableLiveData<CaptchaState>()

    fun reset() {
        // Observers receive null here, so they must handle it. Because postValue is asynchronous,
        // the cleared value reaches them later on the main thread.
        result.postValue(null)
    }

    /**
     * The displayed and success events are tracked, but a failure only posts CaptchaFailure and
     * discards the exception.
     */
    fun requestToken(reCaptchaKey: String, reCaptchaAction: ReCaptchaAction) {
        tracker.trackEvent("captcha_displayed")
        SafetyNet.getClient(context).verifyWithRecaptcha(reCaptchaKey)
            .addOnSuccessListener { response ->
                result.postValue(
                    CaptchaSuccess(
                        reCaptchaToken = response.tokenResult,
                        reCaptchaAction = reCaptchaAction,
                    ),
                )
                tracker.trackEvent("captcha_success")
            }
            .addOnFailureListener { result.postValue(CaptchaFailure) }
    }
}
