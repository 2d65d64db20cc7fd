/*
 * Runs after an adding task succeeds. It hides progress, shows or hides the cancel button, resets
 * the listener's state, starts post delivery at most once per started flag, and shows an existing
 * safedeal ad when the adding data carries one.
 */
package pl.velvolin.fragments.postad

import android.view.View
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import com.sirmamobile.prodavalnik.R
import pl.velvolin.data.adding.AddingData

internal class TaskFinishedSuccessfullyCallback(
    private val listener: PostAdFragment.AddingTaskListener,
    private val addingData: AddingData
) : () -> Unit {
    override fun invoke() {
        listener.fragment.hideProgress()
        listener.fragment.contentView().findViewById<View>(R.id.cancelBtn).apply {
            visibility = if (listener.fragment.shouldShowCancelButton()) View.VISIBLE else View.GONE
        }
        listener.resetState()
        // The started flag is set right after launch, not when postDelivery finishes, so a second
        // callback arriving before completion still skips the request.
        if (listener.fragment.shouldStartPostDelivery() && !listener.fragment.isPostDeliveryStarted()) {
            val fragment = listener.fragment
            fragment.lifecycleScope.launch { fragment.postDeliveryViewModel.postDelivery(fragment.adId) }
            listener.fragment.setPostDeliveryStarted(true)
        }
        // Nothing is shown when safedeal is null or the fragment has no safeDealController.
        addingData.safedeal?.let {
            listener.fragment.safeDealController?.showExistingAd(it)
        }
    }
}
