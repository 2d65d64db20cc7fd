/*
 * Wraps one link string, which may be null. It writes it to a Parcel as a single string, and its
 * Creator reads that string back into a new instance.
 */
package pl.velvolin.data.openapi

import android.os.Parcel
import android.os.Parcelable

class Href (val href: String? = null) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(href)
    }

    class Creator : Parcelable.Creator<Href> {
        override fun createFromParcel(parcel: Parcel): Href {
            return Href(parcel.readString())
        }

        override fun newArray(size: Int): Array<Href?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<Href> = Creator()
    }
}
