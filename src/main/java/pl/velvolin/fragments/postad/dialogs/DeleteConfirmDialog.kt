/*
 * newInstance stores the photo in the arguments, and onCreateDialog reads it back to build a
 * yes/no alert. The yes button looks up the listener at click time and passes the photo's local
 * path to it.
 */
package pl.velvolin.fragments.postad.dialogs

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import app.fragment.FragmentListenerLocator
import com.sirmamobile.prodavalnik.R
import pl.velvolin.data.NewAdvertPhoto

/**
 * Asks before a sent photo is removed from the ad; the answer goes to the [PhotoDeleteListener]
 * found in the hierarchy (target fragment, parent fragment, then activity).
 */
class DeleteConfirmDialog : DialogFragment() {

    interface PhotoDeleteListener {
        fun onPhotoDeleteConfirmed(photoPath: String)
        fun onPhotoDeleteError(photoPath: String)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Read again each time the dialog is created, including after recreation, since the
        // arguments are kept.
        val photo = requireArguments().getParcelable<NewAdvertPhoto>(KEY_PHOTO)
        return AlertDialog.Builder(requireContext())
            .setMessage(R.string.post_ad_delete_photo_confirm)
            .setPositiveButton(R.string.yes) { _, _ ->
                val listener = FragmentListenerLocator.findListenerInHierarchy(this, PhotoDeleteListener::class.java)
                // Nothing is reported when the photo argument or the listener is missing; the no
                // button only closes the dialog.
                photo?.let { listener?.onPhotoDeleteConfirmed(it.localPath) }
            }
            .setNegativeButton(R.string.no, null)
            .create()
    }

    companion object {
        private const val KEY_PHOTO = "photo"

        fun newInstance(photo: NewAdvertPhoto): DeleteConfirmDialog =
            DeleteConfirmDialog().apply { arguments = bundleOf(KEY_PHOTO to photo) }
    }
}
