package com.syletia.chat.attachments

import android.net.Uri
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A file picked for sending: its local uri, and the id and name the upload gave it (null until
 * uploaded).
 */
@Parcelize
data class AttachmentModel(
    val uri: Uri?,
    var id: String? = null,
    var name: String? = null
) : Parcelable
