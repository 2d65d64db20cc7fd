/*
 * A post office id and name that can be put in a Parcel, either on its own through CREATOR or
 * inline inside a City's list.
 */
package pl.velvolin.data.openapi.safedeal

import android.os.Parcel
import android.os.Parcelable

class PostOffice(val id: String, val name: String = "") : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PostOffice> = Creator()
    }

    class Creator : Parcelable.Creator<PostOffice> {
        override fun createFromParcel(source: Parcel): PostOffice {
            // Arguments evaluate left to right, so id is read before name. If either is null in
            // the Parcel, this throws.
            return PostOffice(source.readString()!!, source.readString()!!)

        }

        override fun newArray(size: Int): Array<PostOffice?> {
            return arrayOfNulls(size)
        }
    }
}
