package pl.velvolin.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A push message's payload: [alert] is the text shown, [data] says what it points at.
 */
@Parcelize
@Serializable
data class Notification(
    val type: String? = null,
    @SerialName("push_type") val pushType: String? = null,
    val alert: String? = null,
    val data: Data = Data()
) : Parcelable {

    /**
     * [url] is the deep link to open; a conversation message also has [adId], [headerId] (the
     * conversation) and [lastAnswerId]; [externalUrl] is set for a link that leaves the app.
     */
    @Parcelize
    @Serializable
    data class Data(
        val id: String = "",
        val url: String = "",
        @SerialName("external_url") val externalUrl: String? = null,
        @SerialName("header_id") val headerId: String? = null,
        @SerialName("last_answer_id") val lastAnswerId: String? = null,
        @SerialName("ad_id") val adId: String? = null
    ) : Parcelable
}
