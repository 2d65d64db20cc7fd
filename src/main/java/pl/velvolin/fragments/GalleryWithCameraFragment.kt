/*
 * Extends the gallery picker with a camera tile. Each loaded media cursor gets a synthetic row
 * whose path is "CAMERA" placed in front of it; that row binds as a take-photo tile, and clicking
 * it requests storage and camera permissions and then opens an image-capture chooser that writes
 * to a new file. The capture result asks the media scanner to index that file, may delete it after
 * a photo-count comparison, and restarts loader 0. When the reloaded data's first real photo has
 * the requested path, it is selected as if clicked. The pending path, the expectation flag and the
 * pre-capture count are kept across recreation through the saved-state bundle.
 */
package pl.velvolin.fragments

import pl.norravia.android.util.hideAll
import android.Manifest
import android.app.Activity
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.database.MatrixCursor
import android.database.MergeCursor
import android.database.StaleDataException
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import androidx.core.content.FileProvider
import androidx.loader.app.LoaderManager
import androidx.loader.content.Loader
import com.norravia.common.util.CrashLogger
import com.sirmamobile.prodavalnik.R
import permissions.PermissionRequester
import app.permission.callback.PermissionCallback
import pl.norravia.android.util.ViewUtils
import pl.norravia.android.util.ViewUtils2
import pl.norravia.privileges.ui.dialogs.PermissionBlockedDialogFragment
import pl.velvolin.data.GalleryPhoto
import pl.velvolin.fragments.gallery.picker.GalleryTileHolder
import pl.velvolin.helpers.FileUtils
import pl.velvolin.helpers.Log
import java.io.File
import java.util.ArrayList
import javax.inject.Inject

class GalleryWithCameraFragment : GalleryFragment() {

    companion object {
        /**
         * Packs the arguments into the bundle; onActivityCreated reads "CAMERA_ON_STARTUP" once
         * and then removes it.
         */
        fun newInstance(
            selectedPhotos: ArrayList<GalleryPhoto>?,
            maxSize: Int,
            cameraOnStartup: Boolean = false
        ): GalleryWithCameraFragment {
            val frag = GalleryWithCameraFragment()
            val bundle = Bundle()

            bundle.putParcelableArrayList("currentPhotos", selectedPhotos)
            bundle.putInt("maxSize", maxSize)
            bundle.putBoolean("CAMERA_ON_STARTUP", cameraOnStartup)
            frag.arguments = bundle

            return frag
        }
    }

    @Inject
    lateinit var bugTracker: CrashLogger

    /**
     * Absolute path of the file handed to the camera. It is matched against the first real gallery
     * row in onDataChanged and against the newest MediaStore row after capture, and it is set to
     * null once the file is deleted.
     */
    private var lastRequestFilePath: String? = null
    /**
     * True from the moment a capture is launched until it is cancelled or the captured photo shows
     * up in the reloaded data.
     */
    private var expectingNewPhoto: Boolean = false
    /**
     * Adapter count without the camera row, taken at launch: a camera tile plus 5 photos gives 5.
     * When the adapter is empty it stays null or keeps its earlier value.
     */
    private var photoCountBeforeCapture: Int? = null
    /**
     * Held only while a request is pending, so that onRequestPermissionsResult can forward the
     * answer to it.
     */
    private var permissionHelper: PermissionRequester? = null
    private var onPermissionGranted: (() -> Unit)? = null

    /**
     * Called once the storage and camera permissions the camera tile asks for are granted.
     */
    fun setOnPermissionGrantedListener(listener: () -> Unit) {
        onPermissionGranted = listener
    }

    /**
     * Frees the thumbnail cache when the picker is left.
     */
    fun cleanUp() {
        imageLoader.clearCache()
    }

    /**
     * @return whether the camera request could be started (context and adapter are available)
     */
    private fun openCamera(): Boolean {
        val context: Context? = context
        val adapter = galleryAdapter
        if (context != null && adapter != null) {
            // The lambda is the action run once both permissions are granted; the system's answer
            // comes back through onRequestPermissionsResult.
            permissionHelper = PermissionRequester(
                this,
                arrayOf(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.CAMERA
                ),
                23
            ) {
                permissionHelper = null
                onPermissionGranted?.invoke()

                // Set before launch so that the reload which follows the result is watched for the
                // new file.
                expectingNewPhoto = true
                val file = FileUtils.createImageFile()
                lastRequestFilePath = file.absolutePath

                // Subtracting one leaves out the synthetic camera row added in onLoadFinished.
                if (adapter.count > 0) {
                    photoCountBeforeCapture = adapter.count - 1
                }
                try {
                    // FileProvider gives the camera app a content URI for the file, with read and
                    // write grants, under the authority made of the package name plus ".provider".
                    val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE).apply {
                        putExtra(
                            MediaStore.EXTRA_OUTPUT,
                            FileProvider.getUriForFile(context, "${context.applicationContext.packageName}.provider", file)
                        )
                        addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
                    }
                    // 9999 is the request code that onActivityResult checks for.
                    startActivityForResult(
                        Intent.createChooser(
                            intent,
                            context.getString(R.string.photos_capture_new)
                        ), 9999
                    )
                } catch (e: IllegalArgumentException) {
                    // getUriForFile throws IllegalArgumentException when the file lies outside the
                    // provider's configured paths; the error is logged and reported instead of
                    // crashing the fragment.
                    Log.debugWithThrowable("GALLERY", "Cannot open camera", e)
                    bugTracker.recordException(e)
                }
            }
            permissionHelper?.run {
                setListener(permissionCallback)
                checkAndRequest(false)
            }

            // True means only that the permission request was started, not that permission was
            // granted or that the camera opened.
            return true
        }
        return false
    }

    override fun onDataChanged() {
        // moveToFirst followed by moveToNext lands on the second row, the first real photo after
        // the camera row. If its path matches the requested file, it is selected through
        // onPhotoClicked.
        if (expectingNewPhoto) {
            galleryAdapter?.cursor?.run {
                if (!moveToFirst() || !moveToNext()) return@run

                val photoInstance = photoFromCursor(this)

                if (photoInstance.path == lastRequestFilePath) {
                    expectingNewPhoto = false
                    onPhotoClicked(photoInstance)
                }
            }
        }
    }

    override fun onLoadFinished(loader: Loader<Cursor?>, data: Cursor?) {
        // A closed cursor is ignored, so the adapter keeps its previous cursor.
        if (data?.isClosed != true) {
            // The synthetic row, with id -1 and DATA "CAMERA", comes before the loader data, so
            // the camera tile is always first.
            val matrixCursor = MatrixCursor(arrayOf(MediaStore.Images.ImageColumns._ID, MediaStore.Images.ImageColumns.DATA))
            matrixCursor.addRow(arrayOf(-1L, "CAMERA"))

            galleryAdapter?.swapCursor(object : MergeCursor(arrayOf(matrixCursor, data)) {
                // A StaleDataException from a stale cursor is reported, and the cursor is then
                // counted as empty.
                override fun getCount(): Int = try {
                    super.getCount()
                } catch (exc: StaleDataException) {
                    bugTracker.recordException(exc)
                    0
                }
            } as Cursor)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun bindPhotoHolder(holder: GalleryTileHolder, photoInstance: GalleryPhoto) {
        // The camera tile hides the image and selection views and shows the take-photo view; every
        // other tile restores them and uses the base binding.
        if ("CAMERA" == photoInstance.path) {
            hideAll(holder.selectedText, holder.imageView, holder.imageFrame)
            ViewUtils2.showView(holder.takePhotoView)
            ViewUtils2.hideView(holder.selectorBackground)
        } else {
            ViewUtils.showAll(holder.selectedText, holder.imageView, holder.imageFrame)
            ViewUtils2.hideView(holder.takePhotoView)
            ViewUtils2.showView(holder.selectorBackground)
            super.bindPhotoHolder(holder, photoInstance)
        }
    }

    override fun onPhotoClicked(photoInstance: GalleryPhoto) {
        if ("CAMERA" != photoInstance.path) {
            super.onPhotoClicked(photoInstance)
        } else {
            // Falls back to the base click handling when there is no context or adapter.
            if (!openCamera()) {
                super.onPhotoClicked(photoInstance)
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        if (arguments?.getBoolean("CAMERA_ON_STARTUP", false) == true) {
            // Arguments survive recreation, so removing the flag keeps the camera from reopening
            // each time the activity is recreated.
            arguments?.remove("CAMERA_ON_STARTUP")
            openCamera()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // after camera
        if (requestCode == 9999) {
            val activity = lifecycleActivity

            if (resultCode == Activity.RESULT_CANCELED) {
                // A cancelled capture stops the wait, so a later reload never auto-selects a
                // photo.
                expectingNewPhoto = false
            } else if (resultCode == Activity.RESULT_OK && activity != null) {
                lastRequestFilePath?.run { // track autocreated file
                    val file = File(this)
                    // Asks the media scanner to index the new file so that later queries can find
                    // it.
                    activity.sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                        Uri.fromFile(file)))

                    // compare the photo count before and after the capture to decide whether the captured file should be removed
                    val contentResolver = activity.contentResolver
                    val cursor = contentResolver.query(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null, MediaStore.Images.Media.DATE_MODIFIED + " DESC"
                    )
                    try {
                        val oldNumb = photoCountBeforeCapture
                        // Compared with the count taken at launch; with no cursor this value is
                        // -1.
                        val newNumb = (cursor?.count ?: 0) - 1

                        if (oldNumb != null) {
                            if (newNumb > oldNumb) { // more photos than before: remove the captured file
                                deleteCapturedFile(contentResolver, file)
                            } else if (newNumb == oldNumb) { // same count: remove it only if the newest photo is not the captured file
                                if (cursor?.moveToFirst() == true) {
                                    // On a tie, the newest row by DATE_MODIFIED decides: the file
                                    // is kept only if that row's path is the captured file.
                                    val filePath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA))

                                    if (filePath != lastRequestFilePath) {
                                        deleteCapturedFile(contentResolver, file)
                                    }
                                }
                            }
                        }
                    } finally {
                        cursor?.close()
                    }
                }
                // reload the gallery
                LoaderManager.getInstance(activity).restartLoader(0, null, this)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (savedInstanceState != null) {
            // These keys must match the ones written in onSaveInstanceState.
            expectingNewPhoto = savedInstanceState.getBoolean("isExpectingNewPhoto", false)
            lastRequestFilePath = savedInstanceState.getString("lastRequestFileToSavePath")
            // as? Int gives null when the key was never saved because the count was null.
            photoCountBeforeCapture = savedInstanceState["numberOfPhotosBeforeCapture"] as? Int
        }
    }

    private fun deleteCapturedFile(contentResolver: ContentResolver, requestFile: File) {
        try {
            // Removes both the file and its MediaStore row, matched by path. Clearing
            // lastRequestFilePath afterwards stops onDataChanged from matching it later.
            requestFile.delete() // remove used entry
            contentResolver.delete(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaStore.MediaColumns.DATA + "=?", arrayOf(requestFile.absolutePath)
            )
            lastRequestFilePath = null
        } catch (e: SecurityException) {
            bugTracker.recordException(e)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwards the answer so that the pending requester can run its granted action or report
        // to its callback.
        permissionHelper?.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean("isExpectingNewPhoto", expectingNewPhoto)
        outState.putString("lastRequestFileToSavePath", lastRequestFilePath)
        // Written only when non-null; onCreate reads a missing key back as null.
        photoCountBeforeCapture?.run { outState.putInt("numberOfPhotosBeforeCapture", this) }
    }

    /**
     * Whenever the requester reports results through this callback, a blocked-permission dialog is
     * shown if an activity is attached.
     */
    private val permissionCallback = object : PermissionCallback {
        override fun onPermissionsResult(allowedPrivileges: List<String>, deniedPrivileges: List<String>) {
            lifecycleActivity?.run {
                val privilegeDenyDialog = PermissionBlockedDialogFragment.newInstance(R.string.privilege_memory_write_external_to_save_attachment)
                privilegeDenyDialog.show(supportFragmentManager, "tag")
            }
        }

        override fun onRationaleRequired(allowedPrivileges: MutableList<String>, deniedPrivileges: MutableList<String>) {
            // Do nothing
        }
    }
}
