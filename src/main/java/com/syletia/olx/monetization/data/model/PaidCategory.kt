/*
 * Category record made Parcelable by hand. The CREATOR companion reads the fields in exactly the
 * order writeToParcel writes them: id, iconName, name, then packagesNumber.
 */
package com.syletia.olx.monetization.data.model

import android.os.Parcel
import android.os.Parcelable

data class PaidCategory(
    val id: Int,
    val iconName: String,
    val name: String,
    val packagesNumber: Int
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<PaidCategory> {
        override fun createFromParcel(parcel: Parcel): PaidCategory {
            // The reads must mirror writeToParcel, because swapping the two reads of the same type
            // would silently mix up values. readString()!! throws if a null string is read.
            return PaidCategory(parcel.readInt(), parcel.readString()!!, parcel.readString()!!, parcel.readInt())
        }

        override fun newArray(size: Int): Array<PaidCategory?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, i: Int) {
        parcel.writeInt(id)
        parcel.writeString(iconName)
        parcel.writeString(name)
        parcel.writeInt(packagesNumber)
    }
}
