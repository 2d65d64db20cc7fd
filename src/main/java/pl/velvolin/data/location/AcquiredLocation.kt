/*
 * Carries a latitude/longitude pair as strings plus a validity flag. It moves them through Android
 * parcels by writing and reading the three values in the same fixed order.
 */
package pl.velvolin.data.location

import android.os.Parcel
import android.os.Parcelable

data class AcquiredLocation @JvmOverloads constructor(
    val latitude: String? = null,
    val longitude: String? = null,
    var isValidLocation: Boolean = false
): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(latitude)
        parcel.writeString(longitude)
        // The flag is written as an int, and the creator reads any nonzero value as true.
        parcel.writeInt((if (isValidLocation) 1 else 0))
    }

    class Creator : Parcelable.Creator<AcquiredLocation> {
        override fun createFromParcel(source: Parcel): AcquiredLocation {
            return AcquiredLocation(source.readString(), source.readString(), source.readInt() != 0)
        }

        override fun newArray(size: Int): Array<AcquiredLocation?> {
            return arrayOfNulls(size)
        }

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AcquiredLocation> = Creator()
    }
}
