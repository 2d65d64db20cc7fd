/*
 * Carries a deep link's type, data text and login flag between Android components as a Parcelable,
 * written and read field by field.
 */
package pl.velvolin.data.net.responses

import android.os.Parcel
import android.os.Parcelable

class DeepLinkingResponse(
    val type: String?,
    val data: String?,
    val needLogin: Boolean
) : Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(parcel: android.os.Parcel, flags: Int) {
        parcel.writeString(type)
        parcel.writeString(data)
        // The Boolean is stored as an int, 1 for true, and createFromParcel treats any nonzero
        // value as true.
        parcel.writeInt(if (needLogin) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<DeepLinkingResponse> {
        override fun createFromParcel(parcel: android.os.Parcel): DeepLinkingResponse {
            // Reads in the same order writeToParcel writes: type, then data, then the flag.
            return DeepLinkingResponse(parcel.readString(), parcel.readString(), parcel.readInt() != 0)
        }

        override fun newArray(size: Int): Array<DeepLinkingResponse?> = arrayOfNulls(size)
    }

}
