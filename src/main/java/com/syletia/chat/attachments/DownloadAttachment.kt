package com.syletia.chat.attachments

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * An attachment the download service saves: where to fetch it, the file name to save it under,
 * and the id of the notification that shows its progress.
 */
@Parcelize
data class DownloadAttachment(
    val url: String,
    val name: String,
    val notificationId: Int
) : Parcelable
