/*
 * Carries an ad's view count, online flag, last-seen time and response-time message between
 * Android components. It writes the fields to a Parcel and reads them back in the same order.
 */
package pl.velvolin.app.ad.data

import android.os.Parcel
import android.os.Parcelable
import java.util.Date

data class ViewCountModel(
    val views: Int,
    val isOnline: Boolean,
    val lastSeen: Date?,
    val responseTimeMessage: String?
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeInt(views)
            // The boolean is stored as an int, 1 or 0, and any nonzero value reads back as true.
            writeInt(if (isOnline) 1 else 0)
            writeSerializable(lastSeen)
            writeString(responseTimeMessage)
        }
    }

    companion object CREATOR : Parcelable.Creator<ViewCountModel> {
        override fun createFromParcel(parcel: Parcel): ViewCountModel =
            with(parcel) {
                ViewCountModel(
                    views = readInt(),
                    isOnline = readInt() != 0,
                    lastSeen = readSerializable() as Date?,
                    responseTimeMessage = readString()
                )
            }

        override fun newArray(size: Int): Array<out ViewCountModel?> = arrayOfNulls(size)
    }
}
