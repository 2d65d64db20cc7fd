/*
 * Wraps an optional Rock delivery offer and parcels it with a presence marker written before the
 * nested data.
 */
package pl.velvolin.data.openapi

import android.os.Parcel
import android.os.Parcelable

/**
 * Delivery options of an ad.
 */
data class Delivery(val rock: Rock? = null) : Parcelable {

    constructor(parcel: Parcel) : this(
        if (parcel.readInt() != 0) Rock.CREATOR.createFromParcel(parcel) else null
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Writes 1 followed by the Rock's own fields, or only 0 when there is no Rock; the parcel
        // constructor reads the marker first to decide whether to build one.
        rock?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, 0)
        } ?: parcel.writeInt(0)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Delivery> {
            override fun createFromParcel(parcel: Parcel) = Delivery(parcel)

            override fun newArray(size: Int): Array<Delivery?> = arrayOfNulls(size)
        }
    }
}
