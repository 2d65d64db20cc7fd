/*
 * Builds a dialog whose only content is an image view that loads the photo at the URL from its
 * arguments; tapping the image dismisses it.
 */
package pl.velvolin.fragments.dialogs

import android.app.Dialog
import android.os.Bundle
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.app.AppCompatDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import com.norravia.common.util.PhotoLoader

/**
 * Shows a user's profile photo full size; a tap on the photo closes it.
 */
class UserPhotoDialog : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = requireContext()
        val photoView = ImageView(context).apply {
            // With bounds adjusted and a full-width, wrap-height layout, the view is as wide as
            // the dialog and as tall as the photo's aspect ratio needs.
            adjustViewBounds = true
            scaleType = ImageView.ScaleType.FIT_CENTER
            setOnClickListener { dismiss() }
        }
        // A missing or blank URL loads nothing, leaving the view empty.
        requireArguments().getString(KEY_PHOTO_URL)
            ?.takeIf { it.isNotBlank() }
            ?.let { PhotoLoader.getInstance().load(it).loadInto(photoView) }
        return AppCompatDialog(context).apply {
            setContentView(
                photoView,
                ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            )
        }
    }

    companion object {
        private const val KEY_PHOTO_URL = "user_photo_url"

        fun newInstance(photoUrl: String): UserPhotoDialog =
            UserPhotoDialog().apply { arguments = bundleOf(KEY_PHOTO_URL to photoUrl) }
    }
}
