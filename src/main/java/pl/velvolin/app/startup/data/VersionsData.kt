/*
 * Parcelable set of version values: two ints, a string and a float, written and read in that same
 * order.
 */
package pl.velvolin.app.startup.data

import android.os.Parcel
import android.os.Parcelable

class VersionsData(

    val categories: Int = 0,

    val postingParameters: Int = 0,

    val searchParameters: String = "",

    val location: Float = 6f

) : Parcelable {

    /**
     * The string is read with !!, so a null searchParameters in the parcel throws here.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readFloat()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(categories)
        parcel.writeInt(postingParameters)
        parcel.writeString(searchParameters)
        parcel.writeFloat(location)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<VersionsData> {
        override fun createFromParcel(parcel: Parcel): VersionsData {
            return VersionsData(parcel)
        }

        override fun newArray(size: Int): Array<VersionsData?> {
            return arrayOfNulls(size)
        }
    }

}
