/*
 * Shows the user's active CV and lets the user replace or remove it, each through its own loader
 * or the file attacher. onViewCreated binds the views and starts loadActiveCv; removeCv and the
 * picker result report back through callbacks that end in showCv or onFailure. The view fields are
 * nullable and cleared in onDestroyView, and callbacks touch them only with safe calls. After a
 * successful removal or upload the activity result is set to RESULT_OK, so the screen that opened
 * this one can update.
 */
package pl.velvolin.app.settings.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.loader.app.LoaderManager
import app.cvupload.ActiveCvRequest
import app.cvupload.CvRemoveRequest
import app.loader.api.ApiLoaderCallbacks
import com.sirmamobile.prodavalnik.R
import pl.norravia.android.util.ToastUtils
import pl.norravia.android.util.ViewUtils2
import pl.norravia.base.data.EmptyResponse
import pl.velvolin.app.cvupload.controller.CvFileAttacher
import pl.velvolin.app.cvupload.data.CvInfo
import pl.velvolin.tracker2.cvupload.CvUploadRemove
import pl.velvolin.tracker2.cvupload.CvUploadSaveSuccess

/**
 * The user's active CV: its name, a button to pick and upload another file and one to remove it.
 */
class CvSettingFragment : Fragment() {

    /**
     * Cleared in onDestroyView; a loader callback that arrives after that leaves the text
     * unchanged through the safe call.
     */
    private var cvNameView: TextView? = null
    private var removeButton: View? = null
    private var progress: View? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_cv_setting, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        cvNameView = view.findViewById(R.id.cv_name)
        removeButton = view.findViewById(R.id.remove)
        progress = view.findViewById(R.id.progress)
        view.findViewById<View>(R.id.attach_cv_tv).setOnClickListener {
            // The picker's answer comes back to onActivityResult under REQUEST_PICK_CV.
            CvFileAttacher.launchPicker(this, REQUEST_PICK_CV)
        }
        removeButton?.setOnClickListener { removeCv() }
        // Runs on each view creation, so a recreated view fetches the CV again.
        loadActiveCv()
    }

    override fun onDestroyView() {
        cvNameView = null
        removeButton = null
        progress = null
        super.onDestroyView()
    }

    private fun loadActiveCv() {
        ViewUtils2.showView(progress)
        val loaderManager = LoaderManager.getInstance(this)
        // restartLoader drops any running loader with this id and starts a new one, so each call
        // makes a fresh request instead of reusing an old result.
        loaderManager.restartLoader(
            LOADER_ACTIVE_CV, null,
            ApiLoaderCallbacks(loaderManager, ActiveCvRequest(requireContext()), object : ApiLoaderCallbacks.Callback<CvInfo> {
                override fun onSuccess(data: CvInfo) = showCv(data)
                // Invalid data and an invalid response both fall back to the empty state rather
                // than an error toast.
                override fun onDataInvalid() = showCv(null)
                override fun onInvalid(data: CvInfo) = showCv(null)
            })
        )
    }

    private fun removeCv() {
        ViewUtils2.showView(progress)
        val loaderManager = LoaderManager.getInstance(this)
        // A separate loader id keeps the removal from replacing the active-CV loader.
        loaderManager.restartLoader(
            LOADER_REMOVE_CV, null,
            ApiLoaderCallbacks(loaderManager, CvRemoveRequest(requireContext()), object : ApiLoaderCallbacks.Callback<EmptyResponse> {
                override fun onSuccess(data: EmptyResponse) {
                    // Tracks with the nullable context, since the fragment may already be detached
                    // when the result arrives.
                    CvUploadRemove().track(context)
                    showCv(null)
                    // The job ad that opened this screen clears its CV row.
                    activity?.setResult(Activity.RESULT_OK, Intent())
                }

                // Either failure keeps the current name and button, hides progress and shows the
                // default error.
                override fun onDataInvalid() = onFailure()
                override fun onInvalid(data: EmptyResponse) = onFailure()
            })
        )
    }

    /** A null or nameless CV shows the empty state. */
    private fun showCv(info: CvInfo?) {
        ViewUtils2.hideView(progress)
        // Null info and a blank name both give an empty string. For example, showCv(null) sets the
        // text to "" and hides the remove button.
        val name = info?.name.orEmpty()
        cvNameView?.text = name
        if (name.isEmpty()) ViewUtils2.hideView(removeButton) else ViewUtils2.showView(removeButton)
    }

    /**
     * Unlike showCv, this leaves the CV name and the remove button as they were.
     */
    private fun onFailure() {
        ViewUtils2.hideView(progress)
        ToastUtils.makeShortToast(context, R.string.error_default)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful pick goes on; a cancelled picker or any other request code ends here.
        if (requestCode == REQUEST_PICK_CV && resultCode == Activity.RESULT_OK) {
            // The callback receives the saved CvInfo on success, the same way the loaders report.
            CvFileAttacher.handleActivityResult(requireActivity(), resultCode, data, object : ApiLoaderCallbacks.Callback<CvInfo> {
                override fun onSuccess(data: CvInfo) {
                    CvUploadSaveSuccess().track(context)
                    showCv(data)
                    // The job ad that opened this screen shows the new CV in its row.
                    activity?.setResult(Activity.RESULT_OK, Intent().putExtra(CV_RESULT, data))
                }

                override fun onDataInvalid() = onFailure()
                override fun onInvalid(data: CvInfo) = onFailure()
            }, null)
        }
    }

    private companion object {
        /**
         * The request code and the two loader ids must stay distinct, since each one routes a
         * result to its own handler.
         */
        const val REQUEST_PICK_CV = 18871
        const val CV_RESULT = "cvResult"
        const val LOADER_ACTIVE_CV = 7619
        const val LOADER_REMOVE_CV = 7613
    }
}
