/*
 * The contract the dialog fragment uses to switch the sheet between loading, error and rendered
 * reasons, and to save its state.
 */
package pl.velvolin.fragments.dialogs.deactivatead

import android.os.Bundle
import pl.velvolin.data.net.responses.TerminationReasonsResponse

interface DeactivateAdView {

    fun saveState(outState: Bundle)

    fun showLoadingError()

    fun showLoading()

    fun renderResponse(bundle: Bundle?, response: TerminationReasonsResponse)
}
