/*
 * Lets the user add files to a chat message. The pick callback opens the system document chooser,
 * limited to the supported types. A returned uri is read into memory and passed to the view model
 * as a multipart upload, and each change to the view model's list redraws one row per file. On a
 * fresh start, the files and bucket id from the opening intent seed the view model. Pressing back
 * returns the current list and bucket to the caller.
 */
package com.syletia.chat.attachments

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.OpenableColumns
import android.webkit.MimeTypeMap
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.norravia.common.util.Tracker
import com.syletia.chat.databinding.AttachFilesBinding
import com.syletia.chat.dialogs.PhotoOptionsDialogFragment
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Picks and uploads the files to send with a chat message. The uploaded files and their bucket go
 * back to the caller under "filesResult" and "filesBucketId"; files chosen before come in under
 * the same extras.
 */
class AttachFilesActivity : AppCompatActivity(), PhotoOptionsDialogFragment.PhotoPickListener {

    val tracker: Tracker by lazy(AttachFilesTrackerProvider(this, null, null))
    val viewModel: AttachFilesViewModel by lazy {
        AttachFilesViewModelProvider(this, null, null, AttachFilesViewModelHolderProvider(this), null)() as AttachFilesViewModel
    }
    lateinit var binding: AttachFilesBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // binding is read on the next line, so it must be assigned by this point or the lateinit
        // access throws.
        AttachFilesBindingInflater(layoutInflater).also(AttachFilesBindingInitializer(this))
        binding.lifecycleOwner = this
        setContentView(binding.root)
        binding.attachButton.setOnClickListener(UploadClickListener(this))
        viewModel.attachments.observe(this, ::showAttachments)
        // This runs only on a fresh start. After recreation the intent is not read again, and the
        // list shown is whatever the view model holds.
        if (savedInstanceState == null) {
            viewModel.setAttachments(
                intent.getParcelableArrayListExtra(EXTRA_FILES),
                intent.getStringExtra(EXTRA_BUCKET_ID)
            )
        }
    }

    /**
     * useCamera is ignored, so both choices open the document chooser. Extensions are mapped to
     * MIME types through the platform table: unknown ones drop out, and distinct removes repeats,
     * since jpg and jpeg both give image/jpeg.
     */
    override fun onPhotoPick(useCamera: Boolean) {
        val mimeTypes = supportedTypes().mapNotNull { MimeTypeMap.getSingleton().getMimeTypeFromExtension(it) }.distinct()
        val pick = Intent(Intent.ACTION_GET_CONTENT)
            .addCategory(Intent.CATEGORY_OPENABLE)
            .setType("*/*")
            .putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes.toTypedArray())
        startActivityForResult(Intent.createChooser(pick, ""), REQUEST_PICK_FILE)
    }

    override fun onPhotoCancel() {}

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val uri = data?.data
        // Tracking and upload happen only for this screen's pick request with an OK result and a
        // uri, so a cancelled pick changes nothing.
        if (requestCode == REQUEST_PICK_FILE && resultCode == Activity.RESULT_OK && uri != null) {
            tracker.trackEventWithLocation("attachment_upload_file_selected")
            upload(uri)
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // The result is always RESULT_OK, so the caller gets the current list even when nothing
        // changed. A null list value is sent as an empty list.
        setResult(
            Activity.RESULT_OK,
            Intent()
                .putParcelableArrayListExtra(EXTRA_FILES, ArrayList(viewModel.attachments.value.orEmpty()))
                .putExtra(EXTRA_BUCKET_ID, viewModel.bucketId)
        )
        super.onBackPressed()
    }

    /** One row per uploaded file, with its name. */
    private fun showAttachments(files: List<AttachmentModel>?) {
        // Rows are rebuilt from scratch on each emission, so removed files disappear and no row is
        // doubled.
        binding.listContainer.removeAllViews()
        for (file in files.orEmpty()) {
            val row = layoutInflater.inflate(android.R.layout.simple_list_item_1, binding.listContainer, false) as TextView
            row.text = file.name
            binding.listContainer.addView(row)
        }
    }

    private fun upload(uri: Uri) {
        val mimeType = contentResolver.getType(uri)
        // The whole file is read into memory before the upload. If the resolver gives no stream,
        // nothing is uploaded and the state stays as it was.
        val bytes = contentResolver.openInputStream(uri)?.use { it.readBytes() } ?: return
        val part = MultipartBody.Part.createFormData("file", displayName(uri), bytes.toRequestBody(mimeType?.toMediaTypeOrNull()))
        viewModel.upload(uri, part)
    }

    /**
     * The name falls back step by step: the provider's display name, then the uri's last path
     * segment, then the literal "file". A cursor with no rows counts as having no name.
     */
    private fun displayName(uri: Uri): String =
        contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use { cursor ->
            if (cursor.moveToFirst()) cursor.getString(0) else null
        } ?: uri.lastPathSegment ?: "file"

    companion object {
        /** The request code under which the conversation screen reads the result. */
        const val REQUEST_ATTACH_FILES = 9983
        private const val REQUEST_PICK_FILE = 9984
        /**
         * The opening intent and the result use the same keys, so intent(), files() and bucketId()
         * read and write the same data.
         */
        private const val EXTRA_FILES = "filesResult"
        private const val EXTRA_BUCKET_ID = "filesBucketId"

        /** Opens the picker with the files already chosen, for a result under [REQUEST_ATTACH_FILES]. */
        @JvmStatic
        fun intent(context: Context, files: List<AttachmentModel>?, bucketId: String?): Intent =
            Intent(context, AttachFilesActivity::class.java)
                .putParcelableArrayListExtra(EXTRA_FILES, files?.let { ArrayList(it) })
                .putExtra(EXTRA_BUCKET_ID, bucketId)

        /** The files of a result, null when it holds none. */
        @JvmStatic
        fun files(data: Intent?): List<AttachmentModel>? = data?.getParcelableArrayListExtra(EXTRA_FILES)

        @JvmStatic
        fun bucketId(data: Intent?): String? = data?.getStringExtra(EXTRA_BUCKET_ID)

        /** The file extensions that can be attached. */
        @JvmStatic
        fun supportedTypes(): List<String> = listOf("pdf", "doc", "docx", "odt", "rtf", "txt", "jpg", "jpeg", "png")
    }
}
