/*
 * Shows and clears the download notification for one attachment, always under the same
 * notificationId, so showCompleted replaces the progress notification and cancel removes whichever
 * one is shown. The caller calls showProgress first, then either showCompleted or cancel.
 */
package com.syletia.chat.attachments

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.syletia.chat.ChatDrawables
import com.syletia.chat.ChatStrings
import com.syletia.chat.utils.mimeTypeOrDefault

internal class AttachmentNotifier(
    private val mContext: Context,
    private val mNotificationManager: NotificationManagerCompat,
    private val notificationId: Int
) {

    fun showProgress() = with(NotificationCompat.Builder(mContext)) {
        setSmallIcon(ChatDrawables.DOWNLOADING_ICON)
        setContentTitle(mContext.resources.getString(ChatStrings.DOWNLOADING_TITLE))
        setContentText(mContext.resources.getString(ChatStrings.DOWNLOADING_TEXT))
        // Max 0 with indeterminate true shows a moving bar with no percentage, and ongoing keeps
        // it from being swiped away while the download runs.
        setProgress(0, 0, true)
        setOngoing(true)
        setOnlyAlertOnce(true)
        setAutoCancel(false)
        mNotificationManager.notify(notificationId, build())
    }

    fun showCompleted(uri: Uri, title: String, mimeType: String) = with(NotificationCompat.Builder(mContext)) {
        val targetIntent = Intent(Intent.ACTION_VIEW).apply {
            setDataAndType(uri, mimeType.mimeTypeOrDefault())
        }
        // FLAG_IMMUTABLE exists only from API 23, so older versions pass just FLAG_ONE_SHOT; the
        // one-shot intent opens the file in a viewer once.
        val contentIntent = PendingIntent.getActivity(mContext, 0, targetIntent, PendingIntent.FLAG_ONE_SHOT or
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) PendingIntent.FLAG_IMMUTABLE else 0)

        setSmallIcon(ChatDrawables.DOWNLOADED_ICON)
        setContentTitle(mContext.resources.getString(ChatStrings.DOWNLOAD_COMPLETE))
        setContentText(title)
        setContentIntent(contentIntent)
        setAutoCancel(true)
        setOngoing(false)
        mNotificationManager.notify(notificationId, build())
    }

    fun cancel() {
        mNotificationManager.cancel(notificationId)
    }
}
