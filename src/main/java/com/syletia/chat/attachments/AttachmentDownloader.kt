/*
 * Starts an attachment download through the system DownloadManager, saving it under the public
 * Downloads folder with its name as the file name and a notification when it completes. download
 * first asks the listener whether downloading is allowed, then builds and enqueues the request. If
 * enqueueing throws IllegalArgumentException or SecurityException, fallBack hands the download to
 * the listener when the app is in the foreground, or to DownloadAttachmentService otherwise. A
 * false canDownload or a missing DownloadManager ends the call with no download and no callback.
 */
package com.syletia.chat.attachments

import android.app.DownloadManager
import android.content.Context
import android.net.Uri
import android.os.Environment
import android.webkit.MimeTypeMap
import com.norravia.common.util.CrashLogger
import com.syletia.chat.utils.ChatUtils
import com.syletia.chat.utils.UriHelpers
import org.koin.java.KoinJavaComponent.inject
import pl.norravia.oauth.AuthManager
import java.io.File

/**
 * Downloads an attachment through the system [DownloadManager], falling back to [DownloadAttachmentService].
 */
internal class AttachmentDownloader {

    private val errorReporter: CrashLogger by inject(CrashLogger::class.java)
    private val authManager: AuthManager by inject(AuthManager::class.java)

    private fun buildRequest(title: String, uri: Uri, description: String?, mimeType: String?) = DownloadManager.Request(uri).apply {
        // The Authorization header carries the access token read from authManager at the moment
        // the request is built.
        addRequestHeader("Authorization", authManager.tokenData.accessToken)

        setTitle(title)
        setDescription(description)

        if (mimeType != null) {
            setMimeType(mimeType)
        }

        setVisibleInDownloadsUi(true)
        setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)

        @Suppress("TooGenericExceptionCaught")
        try {
            val downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
            // If the title resolves outside Downloads, for example "../x", require throws, the
            // error is recorded and the request goes on without a destination set, leaving the
            // location to DownloadManager.
            require(isInside(downloads, File(downloads, title))) { "File name must stay inside the target directory" }
            setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, title)
        } catch (e: Exception) {
            errorReporter.recordException(e)
        }
    }

    private fun isInside(directory: File, file: File): Boolean {
        // The trailing separator means "/Download" does not match "/DownloadOld/a", and the
        // directory itself does not count as inside it.
        val base = directory.canonicalPath + File.separator
        return file.canonicalPath.startsWith(base)
    }

    private fun getMimeType(fileName: String?): String? {
        // For "report.pdf" the extension is "pdf"; a name with no dot gives an empty extension and
        // so a null type, as does an extension with no known type.
        val extension = fileName?.extension()
        if (extension.isNullOrEmpty()) {
            return null
        }
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)
            .takeIf { !it.isNullOrEmpty() }
    }

    fun download(
        context: Context,
        listener: DownloadListener,
        description: String?,
        name: String,
        url: String,
        notificationId: Int
    ) {
        val urlWithToken = UriHelpers.buildVersionedUri(url).build()
        val mimeType = getMimeType(name)
        if (listener.canDownload()) {
            val downloadManager = context.getSystemService(Context.DOWNLOAD_SERVICE) as? DownloadManager
            val request = buildRequest(name, urlWithToken, description, mimeType)
            if (downloadManager != null) {
                @Suppress("TooGenericExceptionCaught")
                try {
                    downloadManager.enqueue(request)
                    listener.onEnqueued()
                } catch (e: IllegalArgumentException) {
                    fallBack(context, listener, urlWithToken.toString(), name, notificationId)
                } catch (e: SecurityException) {
                    errorReporter.recordException(e)
                    e.message
                    fallBack(context, listener, urlWithToken.toString(), name, notificationId)
                }
            }
        }
    }

    /** In the foreground the listener offers its own download; otherwise the service downloads the file. */
    private fun fallBack(context: Context, listener: DownloadListener, url: String, name: String, notificationId: Int) {
        if (ChatUtils.isInForeground(context)) {
            listener.onFallback()
        } else {
            DownloadAttachmentService.start(context, DownloadAttachment(url, name, notificationId))
        }
    }

    interface DownloadListener {
        fun canDownload(): Boolean
        fun onEnqueued()
        fun onFallback()
    }
}
