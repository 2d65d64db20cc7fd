/*
 * Deletes the user's ad whose id is kept in the arguments, showing the base progress dialog
 * meanwhile. The work runs in a coroutine on the fragment's lifecycle scope. Success, or any
 * exception, is reported back through onSuccess or onFailure.
 */
package pl.velvolin.fragments.dialogs.progress

import androidx.annotation.StringRes
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import pl.norravia.data.myads.domain.DeleteMyAdUseCase

/**
 * Progress dialog that deletes one of the user's ads.
 */
class RemoveAdDialogFragment : ProgressDialogFragment() {

    private val deleteMyAdUseCase: DeleteMyAdUseCase by inject()

    override fun performAction() {
        startProgress()
        // An ad id missing from the arguments reads as 0.
        RemoveAdAsyncTask(this, requireArguments().getInt(KEY_AD_ID)).execute()
    }

    /**
     * Runs the deletion in the fragment's lifecycle scope and reports the outcome to the fragment.
     */
    class RemoveAdAsyncTask(val fragment: RemoveAdDialogFragment, private val adId: Int) {
        fun execute() {
            fragment.lifecycleScope.launch {
                try {
                    DeleteAdCoroutine(this@RemoveAdAsyncTask).deleteAd()
                    // Reached only when deleteAd returns without throwing.
                    fragment.onSuccess()
                } catch (e: Exception) {
                    fragment.onFailure()
                }
            }
        }

        companion object {
            /**
             * These companion accessors expose the private ad id and use case to code outside
             * these classes.
             */
            fun adId(task: RemoveAdAsyncTask): Int = task.adId
        }
    }

    companion object {
        private const val KEY_AD_ID = "ad_id"

        fun deleteMyAdUseCase(fragment: RemoveAdDialogFragment): DeleteMyAdUseCase = fragment.deleteMyAdUseCase

        fun newInstance(
            @StringRes title: Int,
            @StringRes progressMessage: Int,
            @StringRes errorMessage: Int,
            adId: Int,
            @Suppress("UNUSED_PARAMETER") source: String?
        ): RemoveAdDialogFragment {
            val fragment = RemoveAdDialogFragment()
            // The ad id joins the title and message ids in the same bundle.
            fragment.arguments = createArguments(title, progressMessage, errorMessage).apply {
                putInt(KEY_AD_ID, adId)
            }
            return fragment
        }
    }
}
