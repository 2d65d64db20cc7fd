/*
 * Carries an ad id plus the logged-in user's id and email through an Android Parcel; writeToParcel
 * and createFromParcel must keep the same string order.
 */
package pl.velvolin.data.deeplinking.data

import android.os.Parcel
import android.os.Parcelable

class DeepLinkingDataAdId(
    val adId: String = "",
    override var loggedUserId: String? = null,
    override var userEmail: String? = null
) : Parcelable, DeepLinkCredentials {

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeString(adId)
            writeString(loggedUserId)
            writeString(userEmail)
        }
    }

    class Creator : Parcelable.Creator<DeepLinkingDataAdId> {
        override fun newArray(size: Int): Array<DeepLinkingDataAdId?> = arrayOfNulls(size)

        /**
         * The !! expects the first string to be the non-null adId that writeToParcel wrote.
         */
        override fun createFromParcel(source: Parcel): DeepLinkingDataAdId = DeepLinkingDataAdId(
            adId = source.readString()!!,
            loggedUserId = source.readString(),
            userEmail = source.readString()
        )
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DeepLinkingDataAdId> = Creator()
    }
}
