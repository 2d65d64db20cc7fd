/*
 * A nullable id and name pair that can travel through a Parcel. writeToParcel stores id and then
 * name, and the nested Creator, exposed as the static CREATOR, reads them back in that order, so
 * either value may be null.
 */
package pl.velvolin.data.openapi.parameters.safedeal

import android.os.Parcel
import android.os.Parcelable

class IdNamePair(val id: String? = null, val name: String? = null) :
    Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<IdNamePair> =
            Creator()
    }

    class Creator : Parcelable.Creator<IdNamePair> {
        override fun createFromParcel(parcel: Parcel): IdNamePair {
            val id = parcel.readString()
            val name = parcel.readString()
            return IdNamePair(id, name)
        }

        override fun newArray(size: Int): Array<IdNamePair?> {
            return arrayOfNulls(size)
        }
    }
}
