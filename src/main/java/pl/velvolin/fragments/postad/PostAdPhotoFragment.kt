/*
 * Manages the posting form's photo strip. Photos come from the multi-photo picker or from saved
 * state. Each new photo is added to photos and uploaded at once on a coroutine kept in uploads by
 * local path, and the response's ids and size are written back into that same photo object. Every
 * change rebuilds the whole strip from photos through onPhotosChanged, which also wires retry,
 * drag-to-reorder and the photo screen. PostAdFragment reads getPhotoSendStatus and
 * getApolloImages when it posts.
 */
package pl.velvolin.fragments.postad

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import app.result.callback.listener.SuccessListener
import com.norravia.common.coroutines.DispatcherProvider
import com.norravia.common.util.CrashLogger
import com.sirmamobile.prodavalnik.R
import com.syletia.olx.posting.PostingService
import com.syletia.posting.models.PhotoUploadResponse
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.core.qualifier.named
import pl.norravia.android.util.ToastUtils
import pl.velvolin.activities.MultiPhotoChooseActivity
import pl.velvolin.activities.NewAdPhotosActivity
import pl.velvolin.activities.PostAdTrackingViewModel
import pl.velvolin.data.GalleryPhoto
import pl.velvolin.data.NewAdvertPhoto
import pl.velvolin.tracker2.gps.GpsAcceptedEvent
import pl.velvolin.tracker2.gps.GpsDeniedEvent

/**
 * The ad's photos on the posting form: picks them from the gallery, uploads each one at once, and
 * lets them be reordered by dragging; the first photo is the main one.
 */
class PostAdPhotoFragment : Fragment(), PhotoUploadListener {

    val crashLogger: CrashLogger by inject()
    private val postingService: PostingService by inject()
    private val dispatcherProvider: DispatcherProvider by inject()
    /**
     * The most photos the picker allows, from the Koin binding named "default_max_photos_no".
     */
    private val maxPhotos: Int by inject(named("default_max_photos_no"))

    val postAdTrackingViewModel: PostAdTrackingViewModel by sharedViewModel()

    /** The ad's photos in their order on the ad. */
    val photos = ArrayList<NewAdvertPhoto>()

    /** Photos of an earlier state of the form, put back once the fragment is set up. */
    private var savedPhotos: ArrayList<NewAdvertPhoto>? = null
    /**
     * Given its value before it is observed in onCreate, so the observer receives the restored
     * paths once the fragment is started.
     */
    private val restoredPaths = MutableLiveData<List<String>>()
    private var photosLoaded = false

    private var photoStrip: LinearLayout? = null
    /**
     * One running upload per local path, so removing a photo can cancel its upload.
     */
    private val uploads = HashMap<String, Job>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        savedPhotos = savedInstanceState?.getParcelableArrayList(KEY_PHOTOS)
        // Empty on a first start, when there is no saved state.
        restoredPaths.value = savedPhotos?.map { it.localPath } ?: emptyList()
        restoredPaths.observe(this, Observer { PostAdPhotoFragmentOnPathsRestored(this).invoke(it) })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_postad_photos, container, false)
        photoStrip = view.findViewById(R.id.photoIndicator)
        view.findViewById<View>(R.id.addPhotoTitle).setOnClickListener { pickPhotos() }
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Draws the strip for the photos present when the view is built.
        onPhotosChanged()
    }

    override fun onDestroyView() {
        photoStrip = null
        super.onDestroyView()
    }

    fun trackPermissionAllowed() {
        GpsAcceptedEvent().withPostingId(postAdTrackingViewModel.postingId).track(context)
    }

    fun trackPermissionDenied() {
        GpsDeniedEvent().withPostingId(postAdTrackingViewModel.postingId).track(context)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Pending saved photos take priority, so a second recreation before restorePhotos still
        // keeps them.
        outState.putParcelableArrayList(KEY_PHOTOS, ArrayList(savedPhotos ?: photos))
    }

    /**
     * Restoring is offered only when saved photos exist and none have been added since.
     */
    fun shouldRestorePhotos(): Boolean = !savedPhotos.isNullOrEmpty() && photos.isEmpty()

    fun restorePhotos() {
        val restored = savedPhotos ?: return
        // Cleared first, so a second call does nothing.
        savedPhotos = null
        photos.addAll(restored)
        onPhotosChanged()
        // Photos that had not reached the server before recreation are uploaded again; sent ones
        // keep their ids.
        restored.filter { !it.isSent }.forEach { uploadPhoto(it.localPath, null, false) }
    }

    fun setPhotosLoaded(loaded: Boolean) {
        photosLoaded = loaded
    }

    /** Whether every photo is on the server, one failed, or some are still going. */
    fun getPhotoSendStatus(): PhotoSendStatus = when {
        // A failure outranks pending uploads: one failed photo and one still uploading give
        // PhotosSendingError. An empty list gives AllPhotosSent.
        photos.any { it.isErrorOccurred } -> PhotoSendStatus.PhotosSendingError
        photos.any { !it.isSent } -> PhotoSendStatus.StillSendingPhotos
        else -> PhotoSendStatus.AllPhotosSent
    }

    /** The sent photos as the posting request carries them, space separated, in ad order. */
    fun getApolloImages(): String =
        photos.filter { it.isSent }.joinToString(" ") { OrderedApolloImagesMapper.toApolloImage(it) }

    private fun pickPhotos() {
        if (photos.size >= maxPhotos) {
            ToastUtils.makeShortToastText(context, String.format(getString(R.string.photo_max), maxPhotos))
            return
        }
        // The current photos go to the picker as already selected, so it returns the full new
        // selection.
        val selected = ArrayList(photos.map { GalleryPhoto(0, it.localPath) })
        MultiPhotoChooseActivity.start(this, selected, maxPhotos)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_EDIT_PHOTOS && resultCode == Activity.RESULT_OK && data != null) {
            // An edit result without the photo list ends handling here.
            onPhotosEdited(data.getParcelableArrayListExtra("extras_key_advert_photos") ?: return)
            return
        }
        if (requestCode != REQUEST_PICK_PHOTOS || resultCode != Activity.RESULT_OK || data == null) {
            return
        }
        // Removal matches through RemovedPhotoMatcher, while the additions below compare paths
        // exactly.
        val paths = data.getStringArrayListExtra("imagePath") ?: return
        // Photos no longer picked are dropped; new ones are appended and uploaded.
        photos.filter { photo -> paths.none { RemovedPhotoMatcher.matchesLocalPath(photo, it) } }
            .forEach { removePhoto(it.localPath) }
        // The cap counts the photos kept: with maxPhotos 8 and 6 kept, only the first 2 new paths
        // are added.
        paths.filter { path -> photos.none { it.localPath == path } }
            .take(maxPhotos - photos.size)
            .forEach { path ->
                photos.add(NewAdvertPhoto(localPosition = photos.size, localPath = path))
                // Each new photo starts uploading at once, and its localPosition is the index
                // where it was appended.
                uploadPhoto(path, null, false)
            }
        onPhotosChanged()
    }

    /**
     * Applies what the photo screen returned: photos removed there are dropped, the rest take the
     * returned order and rotation. The fragment's own photo objects are kept, as running uploads
     * update them.
     */
    private fun onPhotosEdited(edited: List<NewAdvertPhoto>) {
        photos.filter { photo -> edited.none { it.localPath == photo.localPath } }
            .forEach { removePhoto(it.localPath) }
        // Built after the removals; entries in edited whose path is unknown here are dropped by
        // mapNotNull.
        val byPath = photos.associateBy { it.localPath }
        val ordered = edited.mapNotNull { e ->
            byPath[e.localPath]?.also {
                it.rotate = e.rotate
                it.rotateToSent = e.rotateToSent
            }
        }
        photos.clear()
        photos.addAll(ordered)
        onPhotosChanged()
    }

    override fun setPhotoProgress(localPath: String?, progressPercentage: Double) {
        // The percentage is not stored; the strip is redrawn from the photos' current flags.
        onPhotosChanged()
    }

    override fun onPhotosChanged() {
        // Without a view nothing is drawn; onViewCreated draws the strip later.
        val strip = photoStrip ?: return
        strip.removeAllViews()
        photos.forEachIndexed { index, photo ->
            val holder = PhotoViewHolder(strip.context, strip)
            holder.position = index
            holder.showImage(photo.localPath, photo.rotate)
            // Index 0 is highlighted as the main photo.
            holder.setHighlightVisible(index == 0)
            when {
                photo.isErrorOccurred -> holder.showFailure()
                photo.isUploading -> holder.showUploading()
                photo.isSent -> holder.showSuccess(100)
                else -> holder.showWaiting()
            }
            if (photo.isSent) {
                // Only photos already on the server can start a drag.
                holder.imageContainer.setOnLongClickListener(PhotoDragListener(index, holder))
            }
            if (photo.isErrorOccurred) {
                // Tapping a failed photo retries its upload; tapping any other photo opens the
                // photo screen at its index.
                holder.imageContainer.setOnClickListener { uploadPhoto(photo.localPath, null, false) }
            } else {
                holder.imageContainer.setOnClickListener { NewAdPhotosActivity.launch(this, photos, index) }
            }
            // Every photo is a drop target, and a drop reorders through movePhoto.
            setDragListener(holder) { from, to -> movePhoto(from, to) }
            strip.addView(holder.imageContainer)
        }
    }

    private fun movePhoto(from: Int, to: Int) {
        // Positions that are equal or out of range are ignored.
        if (from == to || from !in photos.indices || to !in photos.indices) {
            return
        }
        // Moving from 0 to 2 in [A, B, C] removes A, leaving [B, C], then inserts it at 2: [B, C,
        // A], so B becomes the main photo.
        photos.add(to, photos.removeAt(from))
        onPhotosChanged()
    }

    override fun removePhotoAt(position: Int) {
        if (position in photos.indices) {
            removePhoto(photos[position].localPath)
        }
    }

    override fun removePhoto(localPath: String?) {
        localPath ?: return
        // Cancelling first stops the upload; its finally block still runs, removing the job entry
        // and redrawing.
        cancelPhotoUpload(localPath)
        // Every photo the matcher accepts is removed, not only the first.
        photos.removeAll { RemovedPhotoMatcher.matchesLocalPath(it, localPath) }
        onPhotosChanged()
    }

    override fun uploadPhoto(localPath: String?, photoLoaded: SuccessListener<PhotoUploadResponse?>?, isCompleted: Boolean) {
        // An unknown path starts nothing.
        val photo = photos.firstOrNull { it.localPath == localPath } ?: return
        photo.isUploading = true
        // Clearing the error flag is what lets a failed photo be retried.
        photo.isErrorOccurred = false
        // Launched on the fragment's lifecycleScope, so uploads are cancelled when the fragment is
        // destroyed.
        uploads[photo.localPath] = lifecycleScope.launch {
            try {
                val response = withContext(dispatcherProvider.io()) {
                    postingService.uploadPhoto(photo.localPath, true, "", null, null) { total, sent ->
                        if (total > 0) {
                            lifecycleScope.launch { setPhotoProgress(photo.localPath, sent * 100.0 / total) }
                        }
                    }
                }
                photo.apolloId = response.apolloId.orEmpty()
                // The name falls back to the id when the response has no name.
                photo.apolloName = response.apolloName ?: response.apolloId.orEmpty()
                photo.width = response.width
                photo.height = response.height
                photo.isSent = true
                // The optional callback is called only on success.
                photoLoaded?.onSuccess(response)
            } catch (e: Exception) {
                e.message?.takeIf { it.isNotEmpty() }?.let { crashLogger.log(it) }
                photo.isErrorOccurred = true
            } finally {
                photo.isUploading = false
                uploads.remove(photo.localPath)
                onPhotosChanged()
            }
        }
        // Redraws at once, so the photo shows its uploading state before any progress arrives.
        onPhotosChanged()
    }

    override fun cancelPhotoUpload(localPath: String?) {
        // Removes and cancels the job; an unknown or null path does nothing.
        uploads.remove(localPath)?.cancel()
    }

    companion object {
        private const val KEY_PHOTOS = "photos"
        private const val REQUEST_PICK_PHOTOS = 12396
        private const val REQUEST_EDIT_PHOTOS = 8000
    }
}
