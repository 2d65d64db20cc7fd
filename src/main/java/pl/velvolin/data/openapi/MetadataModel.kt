/*
 * Carries no data; through a Parcel it writes only a marker int. The Creator rebuilds an instance
 * when that int is non-zero and returns null otherwise.
 */
package pl.velvolin.data.openapi

import android.os.Parcel
import android.os.Parcelable

open class MetadataModel constructor() : Parcelable {

    override fun describeContents(): Int = 0

    /**
     * Always 1, so an instance written here is read back as a new instance, not null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(1)
    }

    class Creator : Parcelable.Creator<MetadataModel> {
        override fun createFromParcel(parcel: Parcel): MetadataModel? {
            return if (parcel.readInt() != 0) MetadataModel() else null
        }

        override fun newArray(size: Int): Array<MetadataModel?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<MetadataModel> = Creator()
    }
}
