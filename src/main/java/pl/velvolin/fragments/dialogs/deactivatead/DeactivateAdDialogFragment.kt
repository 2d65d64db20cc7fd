/*
 * Shows a bottom sheet that loads the termination reasons for one ad, lets the user pick one and
 * sends the deactivation request. newInstance stores the ad id in the arguments. onCreate reads
 * that id and any cached reasons. onViewCreated then builds a DeactivateAdViewImpl presenter that
 * either renders the cached reasons or shows loading and fetches them. The presenter's selection
 * callback starts DeactivateAdAsyncTask, whose result goes to loadCallback: success dismisses the
 * sheet and runs the dismiss action, and failure shows the reasons again with a toast.
 */
package pl.velvolin.fragments.dialogs.deactivatead

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.core.os.bundleOf
import app.recycler.adapter.loadable.OnRetryListener
import app.result.callback.ResultCallback
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.norravia.common.util.Tracker
import com.sirmamobile.prodavalnik.R
import org.koin.android.ext.android.inject
import pl.norravia.android.util.AsyncTaskUtils
import pl.norravia.android.util.ToastUtils
import pl.norravia.resources.ViewIds
import pl.velvolin.data.net.responses.TerminationReasonsResponse
import pl.velvolin.logic.tasks.DeactivateAdAsyncTask
import pl.velvolin.logic.tasks.TerminationReasonsAsyncTask

class DeactivateAdDialogFragment : BottomSheetDialogFragment() {

    private val tracker: Tracker by inject()

    private lateinit var mAdId: String
    /**
     * Both actions are held only in memory and are not written to the saved state, so a recreated
     * fragment has neither until they are set again.
     */
    private var dismissAction: (() -> Unit)? = null
    private var cancelAction: (() -> Unit)? = null
    /**
     * The last loaded reasons response. It is saved under DEFINITIONS so a recreated sheet can
     * render it without another request, and it is reused to restore the list when deactivation
     * fails.
     */
    private var definitions: TerminationReasonsResponse? = null
    private var presenter: DeactivateAdView? = null

    fun setDismissAction(action: () -> Unit) {
        dismissAction = action
    }

    fun setCancelAction(action: () -> Unit) {
        cancelAction = action
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mAdId = arguments?.getString(AD_ID) ?: throw IllegalArgumentException("Ad id is missing")
        savedInstanceState?.let {
            definitions = it.getParcelable(DEFINITIONS)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.dialog_deactivate_ad, container, false)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable(DEFINITIONS, definitions)
        // The presenter adds its renderer's state to the same bundle, and onViewCreated passes
        // that bundle back through renderResponse so the selection can be restored.
        presenter?.saveState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (dialog as? BottomSheetDialog)?.let { bottomSheetDialog ->
            bottomSheetDialog.setOnShowListener {
                // Open the sheet fully expanded
                bottomSheetDialog.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)?.let { sheet ->
                    BottomSheetBehavior.from(sheet).state = BottomSheetBehavior.STATE_EXPANDED
                }
            }
        }
        view.findViewById<Button>(ViewIds.cancelButton).setOnClickListener {
            tracker.trackEventWithLocation("ad_delete_cancel")
            invokeCancelAction()
            dismiss()
        }
        presenter = DeactivateAdViewImpl(requireContext(), view, null, { reason, hasComment ->
            AsyncTaskUtils.executeParallel(DeactivateAdAsyncTask(loadCallback, reason, hasComment))
        }, retryListener)
        // With cached reasons the saved bundle is passed on so state can be restored; otherwise
        // the loading view is shown and the reasons are requested.
        definitions?.let {
            presenter?.renderResponse(savedInstanceState, it)
        } ?: run {
            presenter?.showLoading()
            loadDefinitions()
        }
    }

    /**
     * The presenter wires this to the retry button of the loading error view; it repeats the
     * reasons request.
     */
    private val retryListener: OnRetryListener = object : OnRetryListener {
        override fun onRetry() {
            loadDefinitions()
        }
    }

    private fun invokeCancelAction() {
        cancelAction?.invoke()
    }

    private fun loadDefinitions() {
        AsyncTaskUtils.executeParallel(TerminationReasonsAsyncTask(taskCallback, mAdId))
    }

    private val taskCallback = object : TerminationReasonsTask() {

        override fun onComplete() {
            super.onComplete()
            presenter?.showLoading()
        }

        // The response is stored before rendering so onSaveInstanceState can keep it; the null
        // bundle means no earlier selection is restored.
        override fun onSuccess(data: TerminationReasonsResponse) {
            definitions = data
            presenter?.renderResponse(null, data)
        }

        override fun onError(ex: Exception?) {
            super.onError(ex)
            presenter?.showLoadingError()
        }
    }

    private val loadCallback = object : ResultCallback<Any, Exception>() {
        override fun onComplete() {
            presenter?.showLoading()
        }

        override fun onSuccess(data: Any) {
            handleSuccess()
        }

        // When reasons were loaded, the choice view is shown again so the user can retry; with no
        // reasons nothing changes and no toast appears.
        override fun onError(data: java.lang.Exception?) {
            definitions?.let {
                presenter?.renderResponse(null, it)
                ToastUtils.makeShortToast(context, R.string.connection_error)
            }
        }

        private fun handleSuccess() {
            dismissAndRunAction()
        }

        private fun dismissAndRunAction() {
            // The sheet is dismissed only while attached, with state loss allowed so this works
            // after state was saved; the dismiss action runs either way.
            if (isAdded) {
                dismissAllowingStateLoss()
            }
            dismissAction?.run {
                invoke()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        private const val AD_ID = "ad_id"
        private const val DEFINITIONS = "definitions"
        fun newInstance(adId: String): DeactivateAdDialogFragment =
            DeactivateAdDialogFragment().apply { arguments = bundleOf(AD_ID to adId) }
    }
}
