/*
 * Lets the user pick a CV file and uploads it. launchPicker opens a system chooser for any
 * openable file, and the picked result is handed to handleActivityResult. The chosen Uri must have
 * a known MIME type, a supported extension and an allowed size, and a toast is shown for a bad
 * extension or an oversized file. Accepted files are then sent by an upload loader whose results
 * go to the caller's callback. Every function is a stateless companion member.
 */
package pl.velvolin.app.cvupload.controller

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.loader.app.LoaderManager
import app.loader.api.ApiLoaderCallbacks
import app.base.common.files.MimeTypeUtils
import app.cvupload.CvUploadRequest
import com.syletia.chat.attachments.AttachFilesActivity
import com.sirmamobile.prodavalnik.R
import pl.norravia.android.util.ToastUtils
import pl.norravia.android.util.getFileSize
import pl.norravia.android.util.getMimeType
import pl.velvolin.app.cvupload.data.CvInfo
import pl.velvolin.tracker2.cvupload.CvUploadError
import pl.velvolin.tracker2.cvupload.CvUploadSelectFile

class CvFileAttacher {
    companion object {
        fun handleActivityResult(activity: FragmentActivity, resultCode: Int, data: Intent?, onCvLoaded: ApiLoaderCallbacks.Callback<CvInfo>, onLoadingFinished: (() -> Unit)?) {
            // Nothing happens when the result carries no Intent or no Uri.
            data?.data?.let {
                attachFromUri(activity, it, onCvLoaded, onLoadingFinished)
            }
        }

        private fun attachFromUri(activity: FragmentActivity, uri: Uri, onCvLoaded: ApiLoaderCallbacks.Callback<CvInfo>, onLoadingFinished: (() -> Unit)?) {
            val mimeType = getMimeType(activity, uri)
            val ext: String? = MimeTypeUtils.getExtension(mimeType)
            // When the MIME type is null, the extension check is never evaluated, so that case is
            // rejected without any toast.
            if (mimeType != null && isSupportedExtension(activity, ext)) {
                // A null size skips the limit check and the upload still proceeds. A size exactly
                // equal to the limit is accepted.
                getFileSize(activity, uri)?.let { size ->
                    // Maximum accepted CV file size in bytes
                    if (size > 2056392L) {
                        ToastUtils.makeShortToast(activity, R.string.attachments_file_size_to_big)
                        CvUploadError().track(activity)
                        return
                    }
                }
                val mng = LoaderManager.getInstance(activity)
                loadCvFromUri(mng, activity, uri, mimeType, onCvLoaded, onLoadingFinished)
            }
        }

        private fun loadCvFromUri(loaderManager: LoaderManager, activity: Activity, uri: Uri, mimeType: String, onCvLoaded: ApiLoaderCallbacks.Callback<CvInfo>, onLoadingFinished: (() -> Unit)?) {
            // Invoked before the loader starts, not when the upload completes.
            onLoadingFinished?.invoke()
            // 7612 is the loader id of the CV upload request
            loaderManager.initLoader(
                    7612,
                    null,
                    ApiLoaderCallbacks(
                            loaderManager,
                            CvUploadRequest(activity, activity.contentResolver, uri, mimeType),
                            onCvLoaded
                    )
            )
        }

        private fun isSupportedExtension(activity: Activity, ext: String?): Boolean {
            // An extension that cannot be derived is reported as "unknown" in the toast.
            if (ext == null) {
                val message = activity.getString(R.string.attachments_extension_is_not_supported).format("unknown")
                ToastUtils.makeShortToastText(activity, message)
                return false
            }
            // The match is case-insensitive. A non-listed extension such as "xyz" is reported as
            // "XYZ" in the toast.
            if (AttachFilesActivity.supportedTypes().contains(ext.lowercase())) {
                return true
            }
            val message = activity.getString(R.string.attachments_extension_is_not_supported).format(ext.uppercase())
            ToastUtils.makeShortToastText(activity, message)
            return false
        }

        fun launchPicker(fragment: Fragment, responseId: Int?) {
            val chooser = Intent.createChooser(createPickerIntent(), "")
            CvUploadSelectFile().track(fragment.context)
            // A null responseId falls back to the default request code.
            fragment.startActivityForResult(chooser, responseId ?: 18871)
        }

        private fun createPickerIntent(): Intent {
            val getImagesIntent = Intent(Intent.ACTION_GET_CONTENT).apply {
                addCategory(Intent.CATEGORY_OPENABLE)
                type = "*/*"
            }
            return getImagesIntent
        }
    }

}
