/*
 * Holds a description text with optional sub-descriptions and makes it Parcelable by hand.
 * writeToParcel writes the string and then the list, and CREATOR reads them back in that same
 * order.
 */
package com.syletia.olx.monetization.data.model

import android.os.Parcel
import android.os.Parcelable

data class Description(val description: String, val subDescriptions: List<String>?) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, i: Int) {
        parcel.writeString(description)
        parcel.writeStringList(subDescriptions)
    }

    companion object CREATOR : Parcelable.Creator<Description> {
        override fun createFromParcel(parcel: Parcel): Description {
            // The read order must match writeToParcel. readString()!! throws if the parcel holds a
            // null string. The list comes back as a new ArrayList, or as null when null was
            // written.
            return Description(parcel.readString()!!, parcel.createStringArrayList())
        }

        override fun newArray(size: Int): Array<Description?> {
            return arrayOfNulls(size)
        }
    }
}
