/*
 * Minimal user profile passed between components as a Parcelable. Only id, name and showPhoto go
 * through the parcel, in that order, and the Creator reads them back in the same order.
 */
package pl.velvolin.data.openapi

import android.os.Parcel
import android.os.Parcelable

class SimpleUserProfile(var id: String = "", var name: String? = "", var showPhoto: Boolean = false) :
    Parcelable {
    /**
     * Not written to the parcel, so a rebuilt profile always has type "".
     */
    var type: String = ""

    class Creator : Parcelable.Creator<SimpleUserProfile> {
        override fun createFromParcel(source: Parcel): SimpleUserProfile {
            return SimpleUserProfile(
                source.readString()!!,
                source.readString(),
                source.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<SimpleUserProfile?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.id)
        dest.writeString(this.name)
        // Written as 1 or 0; the Creator reads any non-zero value as true.
        dest.writeInt(if (this.showPhoto) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SimpleUserProfile> = Creator()
    }
}
