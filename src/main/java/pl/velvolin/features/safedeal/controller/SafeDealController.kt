/*
 * Contract for the safe deal part of ad posting: it shows the posting form or an existing ad,
 * reacts when posting succeeds or fails, and keeps its state across recreation through a Bundle.
 */
package pl.velvolin.features.safedeal.controller

import android.os.Bundle
import com.syletia.posting.ParameterField
import pl.velvolin.data.PostingResult
import pl.velvolin.data.openapi.safedeal.uapay.ExistingAd

interface SafeDealController {

    companion object

    fun isSafeDealActive(): Boolean
    fun showPostingForm(definition: LinkedHashMap<String, ParameterField>, existingAd: ExistingAd?)
    fun showExistingAd(existingAd: ExistingAd)

    fun onPostingSuccess(postingResult: PostingResult)
    fun onPostingFailure(postingResult: PostingResult)

    /** Turns delivery on or off for the ad just posted. */
    fun createUaPayAd(postingResult: PostingResult)

    fun isPostingInProgress(): Boolean

    /**
     * Writes the state that restoreState reads back from the same Bundle.
     */
    fun saveState(outState: Bundle)
    fun restoreState(savedInstanceState: Bundle)

    fun setSafeDealEnabled(enabled: Boolean)
}
