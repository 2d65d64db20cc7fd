/*
 * Carries an ad title, ad id and the logged-in user's id and email through an Android Parcel;
 * writeToParcel and Creator.createFromParcel must handle the four strings in the same order.
 */
package pl.velvolin.data.deeplinking.data

import android.os.Parcel
import android.os.Parcelable

class DeepLinkingAdIdTitle(
    val title: String? = null,
    val adId: String = "",
    override val loggedUserId: String? = null,
    override val userEmail: String? = null
) : Parcelable, DeepLinkCredentials {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeString(title)
            writeString(adId)
            writeString(loggedUserId)
            writeString(userEmail)
        }
    }

    class Creator : Parcelable.Creator<DeepLinkingAdIdTitle> {
        override fun newArray(size: Int): Array<DeepLinkingAdIdTitle?> = arrayOfNulls(size)
        /**
         * The !! relies on writeToParcel having written the non-null adId as the second string.
         */
        override fun createFromParcel(source: Parcel): DeepLinkingAdIdTitle = DeepLinkingAdIdTitle(
            title = source.readString(),
            adId = source.readString()!!,
            loggedUserId = source.readString(),
            userEmail = source.readString()
        )
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DeepLinkingAdIdTitle> = Creator()
    }
}
