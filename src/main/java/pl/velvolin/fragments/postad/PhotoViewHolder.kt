/*
 * Holds the views of one photo tile and tracks its upload state. The constructor inflates the tile
 * layout without attaching it, finds the image, retry button and highlight, and reads the box size
 * in pixels. showImage starts an image request at that size, converting the rotation between the
 * two ImageRotation types by degrees. Each show method records a state and may change the retry
 * button or listeners; only showFailure makes the retry button visible.
 */
package pl.velvolin.fragments.postad

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.syletia.olx.posting.domain.ImageRotation
import com.sirmamobile.prodavalnik.R
import pl.norravia.android.images.ImageRequest
import pl.norravia.android.util.AsyncTaskUtils
import pl.norravia.android.util.ViewUtils2

class PhotoViewHolder(context: Context, group: ViewGroup?) {
    /**
     * Tile index assigned by the caller; nothing in this class changes it.
     */
    var position: Int = 0
    val imageContainer: ViewGroup
    val image: ImageView
    private val retryButton: View
    private val highlightView: View
    private val imageSize: Int
    private var state: ViewHolderState? = ViewHolderState.None

    init {
        // attachToRoot is false, so the caller must add imageContainer to a parent itself.
        val inflated = LayoutInflater.from(context).inflate(R.layout.scrollitem_photo, group, false) as ViewGroup
        imageContainer = inflated
        image = imageContainer.findViewById(R.id.image)
        retryButton = imageContainer.findViewById(R.id.retryButton)
        highlightView = imageContainer.findViewById(R.id.mainImageHighlight)
        imageContainer.isClickable = true

        // Used as the requested image size, so the loaded bitmap matches the photo box dimension.
        imageSize = context.resources.getDimensionPixelSize(R.dimen.photo_box_size)
    }

    fun showImage(photoPath: String, rotation: ImageRotation) {
        // The request is given the image view itself, the path, imageSize and a rotation rebuilt
        // from its degree value.
        AsyncTaskUtils.executeParallel(
            ImageRequest(
                image,
                photoPath,
                imageSize,
                pl.norravia.android.images.ImageRotation.fromDegrees(rotation.degrees)
            )
        )
    }

    fun setHighlightVisible(visible: Boolean) {
        ViewUtils2.setVisible(highlightView, visible)
    }

    fun showUploading() {
        state = ViewHolderState.StartUploading
        ViewUtils2.hideView(retryButton)
        // Removes the long-click listener so the tile no longer reacts to long presses once
        // uploading begins.
        imageContainer.setOnLongClickListener(null)
    }

    fun showSuccess(progress: Int) {
        state = ViewHolderState.EndSuccessfully
        ViewUtils2.hideView(retryButton)
    }

    fun showFailure() {
        state = ViewHolderState.EndWithFail
        ViewUtils2.showView(retryButton)
    }

    fun showWaiting() {
        state = ViewHolderState.WaitingInQueue
        // This clears the plain click listener, while showUploading clears the long-click one.
        imageContainer.setOnClickListener(null)
        ViewUtils2.hideView(retryButton)
    }

    fun showProgress(progress: Double) {
        state = ViewHolderState.InProgress
    }

    private enum class ViewHolderState {
        None, StartUploading, InProgress, WaitingInQueue, EndSuccessfully, EndWithFail
    }
}
