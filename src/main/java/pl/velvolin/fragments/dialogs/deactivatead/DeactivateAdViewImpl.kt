/*
 * Switches the deactivation sheet between loading, loading error, ad error and a reason picker.
 * renderResponse checks a response in order: an error message first, then empty reasons, then
 * whether a question is present. A question picks ConfirmationView for two options; otherwise
 * DeactivateAdReasons shows a list. The chosen renderer is kept in currentRenderer so that
 * saveState can delegate to it.
 */
package pl.velvolin.fragments.dialogs.deactivatead

import pl.norravia.android.util.hideAll
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import app.recycler.adapter.loadable.OnRetryListener
import com.sirmamobile.prodavalnik.R
import pl.norravia.android.util.ViewUtils
import pl.velvolin.data.net.responses.TerminationReasonsResponse
import pl.velvolin.fragments.dialogs.deactivatead.reason.ConfirmationView
import pl.velvolin.fragments.dialogs.deactivatead.reason.DeactivateAdReasons
import pl.velvolin.fragments.dialogs.deactivatead.reason.ReasonView

/**
 * extraView may be null, as the fragment passes it; mListener is handed to whichever renderer is
 * created.
 */
class DeactivateAdViewImpl(
    private val mContext: Context,
    layout: View,
    private val extraView: View?,
    private val mListener: (reason: Int, hasComment: Boolean) -> Unit,
    retryListener: OnRetryListener
) : DeactivateAdView {

    private val multipleOptionLayout: View = layout.findViewById(R.id.multipleOptionLayout)
    private val twoOptionLayout: View = layout.findViewById(R.id.twoOptionLayout)
    private val loadingProgress: View = layout.findViewById(R.id.loadingProgress)
    private val loadingError: View = layout.findViewById(R.id.loadingError)
    private val adErrorLayout: View = layout.findViewById(R.id.adError)
    private val adErrorMessage: TextView = layout.findViewById(R.id.adErrorMessage)

    /**
     * Null until a response with reasons is bound; a new renderer is created on each such bind.
     */
    private var currentRenderer: ReasonView? = null

    init {
        layout.findViewById<View>(R.id.loadingRetry).setOnClickListener(
                RetryClickListener(
                        retryListener
                )
        )
    }

    private class RetryClickListener(val retryListener: OnRetryListener) : View.OnClickListener {
        override fun onClick(v: View?) {
            retryListener.onRetry()
        }
    }

    private fun showAdError(errorMessage: String) {
        ViewUtils.applyVisibility(adErrorLayout)
        hideAll(loadingProgress, loadingError, multipleOptionLayout, twoOptionLayout, extraView)
        adErrorMessage.text = errorMessage
    }

    /**
     * Example: a response with a non-blank error shows only the ad error, even if reasons are
     * present. A response with no reasons returns early and leaves the current view, such as the
     * loading progress, in place.
     */
    private fun bindTerminationReasons(state: Bundle?, definitions: TerminationReasonsResponse) {
        val errorMessage = definitions.error

        if (errorMessage.isNullOrBlank().not()) {
            // The cast cannot fail because the check above excluded null.
            showAdError(errorMessage as String)
            return
        }

        val reasons = definitions.reasons

        if (reasons.isNullOrEmpty() || reasons.isEmpty()) {
            return
        }

        val question = definitions.question

        // A non-blank question selects the two-option confirmation; otherwise the full reasons
        // list is shown together with extraView.
        if (question.isNullOrBlank().not()) {
            hideAll(multipleOptionLayout, extraView)
            ViewUtils.applyVisibility(twoOptionLayout)
            currentRenderer = ConfirmationView(twoOptionLayout, mListener)
        } else {
            ViewUtils.hide(twoOptionLayout)
            ViewUtils.showAll(multipleOptionLayout, extraView)
            // Only this renderer receives the saved bundle, so only a list selection can be
            // restored.
            currentRenderer = DeactivateAdReasons(state, mContext, multipleOptionLayout, extraView, mListener)
        }
        currentRenderer?.bindReasons(definitions)
        // Loading and error views are hidden only after the renderer has bound the reasons.
        hideAll(loadingProgress, loadingError, adErrorLayout)
    }

    override fun saveState(outState: Bundle) {
        // Writes nothing when no renderer has been created yet.
        currentRenderer?.saveState(outState)
    }

    override fun showLoadingError() {
        ViewUtils.applyVisibility(loadingError)
        hideAll(loadingProgress, twoOptionLayout, multipleOptionLayout, extraView, adErrorLayout)
    }

    override fun showLoading() {
        ViewUtils.applyVisibility(loadingProgress)
        hideAll(twoOptionLayout, multipleOptionLayout, extraView, loadingError, adErrorLayout)
    }

    override fun renderResponse(bundle: Bundle?, response: TerminationReasonsResponse) {
        bindTerminationReasons(bundle, response)
    }
}
