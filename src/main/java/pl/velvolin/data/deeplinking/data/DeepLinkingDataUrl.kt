/*
 * Holds the fields of a URL deep link, decoded from JSON by kotlinx.serialization and carried as a
 * Parcelable through writeToParcel and Creator in matching field order. Unlike the conversation
 * type, it is a data class with read-only credential overrides, so it gets value equality and
 * copy().
 */
package pl.velvolin.data.deeplinking.data

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class DeepLinkingDataUrl(
    @SerialName("url") val urlData: String? = null,
    @SerialName("ad_id") val adId: String? = null,
    @SerialName("logged_id") override val loggedUserId: String? = null,
    @SerialName("logged_email") override val userEmail: String? = null,
) : DeepLinkCredentials, Parcelable {

    /**
     * Writes the four strings in constructor order, and Creator reads them back positionally in
     * that order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(urlData)
        parcel.writeString(adId)
        parcel.writeString(loggedUserId)
        parcel.writeString(userEmail)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<DeepLinkingDataUrl> {
        override fun createFromParcel(parcel: Parcel): DeepLinkingDataUrl {
            // Null strings written by writeString come back as null, so missing fields round-trip
            // unchanged.
            return DeepLinkingDataUrl(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<DeepLinkingDataUrl?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DeepLinkingDataUrl> = Creator()
    }
}
