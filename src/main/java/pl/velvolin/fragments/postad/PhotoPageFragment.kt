/*
 * Shows one photo of a new ad in the pager. The photo is loaded from its local file at screen
 * width and turned by its pending rotation. It lives in the fragment arguments, set by newInstance
 * and replaced by setPhoto, so a recreated page reads the latest one. The ImageView is held only
 * while the view exists, and loading is skipped when it does not.
 */
package pl.velvolin.fragments.postad

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.sirmamobile.prodavalnik.R
import pl.norravia.android.images.ImageRequest
import pl.norravia.android.images.ImageRotation
import pl.norravia.android.util.AsyncTaskUtils
import pl.velvolin.data.NewAdvertPhoto
import pl.velvolin.fragments.BaseFragment

/**
 * One page of the new ad's photo pager: the photo, turned by its pending rotation.
 */
class PhotoPageFragment : BaseFragment() {

    private var imageView: ImageView? = null

    private val photo: NewAdvertPhoto?
        get() = arguments?.getParcelable(KEY_PHOTO)

    override fun createContentView(inflater: LayoutInflater, parent: ViewGroup, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_photo_page, parent, false)
        imageView = view.findViewById(R.id.photo)
        // A page created without a photo argument shows an empty image view.
        photo?.let { showPhoto(it) }
        return view
    }

    override fun onDestroyView() {
        imageView = null
        super.onDestroyView()
    }

    /**
     * Keeps the photo in the arguments, so a recreated page shows the latest rotation.
     */
    fun setPhoto(photo: NewAdvertPhoto) {
        // Reuses the existing arguments bundle when there is one, so other keys in it survive.
        arguments = (arguments ?: Bundle()).apply { putParcelable(KEY_PHOTO, photo) }
        showPhoto(photo)
    }

    private fun showPhoto(photo: NewAdvertPhoto) {
        // Before createContentView or after onDestroyView there is no view; the photo is still
        // stored in the arguments and is shown when the view is next built.
        val view = imageView ?: return
        // The screen width in pixels is the size passed to the image request.
        val size = resources.displayMetrics.widthPixels
        AsyncTaskUtils.executeParallel(
            ImageRequest(view, photo.localPath, size, ImageRotation.fromDegrees(photo.rotate.degrees))
        )
    }

    companion object {
        private const val KEY_PHOTO = "photo"

        @JvmStatic
        fun newInstance(photo: NewAdvertPhoto) = PhotoPageFragment().apply {
            arguments = Bundle().apply { putParcelable(KEY_PHOTO, photo) }
        }
    }
}
