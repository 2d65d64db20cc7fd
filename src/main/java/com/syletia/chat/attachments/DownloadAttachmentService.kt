/*
 * Downloads an attachment in the background into the public Downloads folder when the
 * DownloadManager path was not used. start launches it as a foreground service with a
 * DownloadAttachment extra; onHandleIntent, run on the IntentService worker thread one intent at a
 * time, shows a progress notification, opens the response stream, copies it to a free file name,
 * then shows the completed notification or cancels with a toast. A missing response gives
 * STATUS_FAILED, a failed save STATUS_NOT_ALLOWED, and only success registers the file with
 * DownloadManager.
 */
package com.syletia.chat.attachments

import android.app.DownloadManager
import android.app.IntentService
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Environment
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import com.norravia.common.util.CrashLogger
import com.norravia.common.util.ServiceLifecycle
import com.syletia.chat.ChatStrings
import com.syletia.chat.network.ChatApiService
import com.syletia.chat.utils.mimeTypeOrDefault
import org.koin.android.ext.android.inject
import pl.norravia.android.util.ToastUtils
import java.io.File
import java.io.InputStream
import java.io.OutputStream

internal class DownloadAttachmentService : IntentService("DownloadAttachmentService") {

    private val injector: ServiceLifecycle by inject()
    private val errorReporter: CrashLogger by inject()
    private val chatApi: ChatApiService by inject()

    /**
     * Errors while closing are recorded and not thrown, so they cannot escape the finally block in
     * saveToStorage.
     */
    private fun closeQuietly(input: InputStream, output: OutputStream?) =
        try {
            input.close()
            output?.close()
        } catch (e: Exception) {
            errorReporter.recordException(e)
            e.message
        }

    // Appends " (n)" to the base name until the file name is free
    private fun uniqueFile(directory: File, fileNameToSave: String, fileExtension: String): File {
        var file = File(directory, fileNameToSave)
        val base = if ('.' in fileNameToSave) fileNameToSave.baseName() else fileNameToSave
        // For "photo.jpg" already present, tries "photo (1).jpg", then "photo (2).jpg"; "notes"
        // with no dot gives "notes (1)". The containment check runs on the final name, and its
        // exception makes saveToStorage return null.
        var count = 1
        while (file.exists()) {
            file = File(directory, if (fileExtension.isEmpty()) "$base ($count)" else "$base ($count).$fileExtension")
            count++
        }
        require(isInside(directory, file)) { "File name must stay inside the target directory" }
        return file
    }

    private fun isInside(directory: File, file: File): Boolean {
        val base = directory.canonicalPath + File.separator
        return file.canonicalPath.startsWith(base)
    }

    @Suppress("TooGenericExceptionCaught")
    private fun openStream(downloadAttachment: DownloadAttachment): InputStream? =
        try {
            // A null body becomes an exception so it takes the same path as network errors: any
            // failure returns null, which onHandleIntent treats as STATUS_FAILED.
            chatApi.getResponseBody(downloadAttachment.url)?.byteStream() ?: throw NullPointerException("Response body is null")
        } catch (e: Exception) {
                e.message
                null
            }

    private fun addToDownloads(fileNameToSave: String, fileExtension: String, fileLength: Int) {

        val downloadManager = getSystemService(Context.DOWNLOAD_SERVICE) as? DownloadManager

        @Suppress("TooGenericExceptionCaught")
        try {
            // The path is rebuilt from the given name, so the caller passes the name actually
            // saved, which may carry a " (n)" suffix.
            val path = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DOWNLOADS
            ).toString() + "/" + fileNameToSave

            // Registers the already written file so it appears in the system Downloads list; the
            // false last argument keeps DownloadManager from adding its own notification beside
            // the service's. Any error, or a missing DownloadManager, is ignored and leaves the
            // file unregistered.
            downloadManager?.addCompletedDownload(fileNameToSave, fileNameToSave, true, fileExtension.mimeTypeOrDefault(), path, fileLength.toLong(), false)
        } catch (e: Exception) {
        }
    }

    private fun saveToStorage(fileNameToSave: String, fileNameExtension: String, input: InputStream): DownloadResult? {
        var stream: OutputStream? = null
        var output: File? = null
        @Suppress("TooGenericExceptionCaught")
        return try {
            val directory = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DOWNLOADS
            )
            // If the folder cannot be made, opening the file stream throws and the method returns
            // null.
            directory.mkdirs()
            // If uniqueFile throws, output stays null, so the catch block deletes nothing.
            output = uniqueFile(directory, fileNameToSave, fileNameExtension)
            val streamCopier = StreamCopier(output)
            // stream is set before copying so the finally block can close the file even when the
            // copy throws.
            stream = streamCopier.output
            streamCopier.copyFrom(input)

            DownloadResult(output, streamCopier.bytesWritten)
        } catch (e: Exception) {
                // A file cut off partway is not kept as if it were complete.
                output?.delete()
                e.message
                null
            } finally {
                // Runs on both success and failure, so the response and file streams are always
                // closed.
                closeQuietly(input, stream)
            }
    }

    private fun showErrorNotification(status: Int) {
        // Only the two error statuses show a toast; any other value shows nothing.
        when (status) {
            STATUS_FAILED -> {
                ToastUtils.makeShortToast(
                    this,
                    ChatStrings.DOWNLOAD_FAILED
                )
            }
            STATUS_NOT_ALLOWED -> {
                ToastUtils.makeShortToast(
                    this,
                    ChatStrings.DOWNLOAD_NOT_ALLOWED
                )
            }
        }
    }

    override fun onCreate() {
        super.onCreate()
        injector.onServiceCreated(this)
    }

    override fun onHandleIntent(intent: Intent?) {

        @Suppress("DEPRECATION")
        intent?.apply {
            val downloadAttachment = getParcelableExtra<DownloadAttachment>(PARAM_DOWNLOAD_ATTACHMENT)
            // requireNotNull throws IllegalArgumentException if the extra is missing; a null
            // intent skips the whole download.
            val fileNameToSave = requireNotNull(downloadAttachment).name
            val fileNameExtension = fileNameToSave.extension()
            val notificationManager = NotificationManagerCompat.from(this@DownloadAttachmentService)
            val notifier = AttachmentNotifier(this@DownloadAttachmentService, notificationManager, downloadAttachment.notificationId)
            var status = STATUS_SUCCESS
            var fileLength = 0
            var file: File? = null

            notifier.showProgress()

            val content = openStream(downloadAttachment)

            if (content == null) {
                status = STATUS_FAILED
            } else {
                val result = saveToStorage(fileNameToSave, fileNameExtension, content)

                if (result == null) {
                    status = STATUS_NOT_ALLOWED
                } else {
                    file = result.file
                    fileLength = result.length
                }
            }

            if (status != STATUS_SUCCESS) {
                showErrorNotification(status)
                notifier.cancel()
            } else {
                // Show 'download complete' only when there is an actual [file]
                if (file != null) {
                    // The notification title is the requested name even when the file was saved
                    // under a " (n)" name.
                    notifier.showCompleted(Uri.fromFile(file), fileNameToSave, fileNameExtension)
                } else {
                    notifier.cancel()
                    ToastUtils.makeShortToast(this@DownloadAttachmentService, ChatStrings.DOWNLOAD_FILE_MISSING)
                }
                // Either way, try to add the file to the system Downloads
                addToDownloads(file?.name ?: fileNameToSave, fileNameExtension, fileLength)
            }
        }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        injector.onServiceCreated(this)
        return super.onStartCommand(intent, flags, startId)
    }

    companion object {
        private const val PARAM_DOWNLOAD_ATTACHMENT = "downloadAttachment"
        /**
         * Status codes used only within onHandleIntent to choose between the completed
         * notification and an error toast.
         */
        private const val STATUS_SUCCESS = 1
        private const val STATUS_FAILED = 2
        private const val STATUS_NOT_ALLOWED = 3

        fun start(context: Context, downloadAttachment: DownloadAttachment) {
            // Started as a foreground service so it can run while the app is in the background,
            // the case in which fallBack sends work here.
            ContextCompat.startForegroundService(
                context,
                Intent(context, DownloadAttachmentService::class.java).apply {
                    putExtra(PARAM_DOWNLOAD_ATTACHMENT, downloadAttachment)
                }
            )
        }
    }
}
