/*
 * Upload tap handler that always logs the event first, then shows a snackbar warning at the
 * attachment cap or opens the photo options dialog.
 */
package com.syletia.chat.attachments

import android.view.View
import com.norravia.ui.view.CustomSnackbar
import com.syletia.chat.ChatStrings
import com.syletia.chat.dialogs.PhotoOptionsDialogFragment

internal class UploadClickListener(private val activity: AttachFilesActivity) : View.OnClickListener {

    override fun onClick(view: View) {
        activity.tracker.trackEventWithLocation("attachment_upload_select_file")
        // Null attachments count as zero; at five or more the dialog is skipped, while four still
        // opens it.
        if ((activity.viewModel.attachments.value?.size ?: 0) >= 5) {
            CustomSnackbar.make(
                activity.binding.root,
                message = activity.getString(ChatStrings.maxAttachmentsCount)
            ).show()
            return
        }
        PhotoOptionsDialogFragment.newInstance().show(activity.supportFragmentManager, "dialog")
    }
}
