/*
 * Holds the fields of a conversation deep link, read from snake_case JSON keys by
 * kotlinx.serialization and passed between Android components as a Parcelable. writeToParcel
 * writes the five strings in constructor order, and Creator reads them back by position in that
 * same order. The logged-in user id and email are mutable overrides of DeepLinkCredentials, so
 * callers can change them after decoding.
 */
package pl.velvolin.data.deeplinking.data

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class DeepLinkingDataConversation(
    @SerialName("conversation_id") val conversationId: String? = null,
    @SerialName("ad_id") val adId: String? = null,
    @SerialName("seller_id") val sellerId: String? = null,
    @SerialName("logged_id") override var loggedUserId: String? = null,
    @SerialName("logged_email") override var userEmail: String? = null,
) : DeepLinkCredentials, Parcelable {

    /**
     * Reads are by position, not by name, so any reordering or added field here must be matched in
     * createFromParcel.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(conversationId)
        parcel.writeString(adId)
        parcel.writeString(sellerId)
        parcel.writeString(loggedUserId)
        parcel.writeString(userEmail)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<DeepLinkingDataConversation> {
        override fun createFromParcel(parcel: Parcel): DeepLinkingDataConversation {
            return DeepLinkingDataConversation(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
            )
        }

        override fun newArray(size: Int): Array<DeepLinkingDataConversation?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DeepLinkingDataConversation> = Creator()
    }
}
