/*
 * Carries three contact flags of an ad through Android parcels; each flag is written as an int, 1
 * for true and 0 for false, and any nonzero int reads back as true.
 */
package pl.velvolin.data.openapi

import android.os.Parcel
import android.os.Parcelable

/**
 * The ways a seller can be reached about an ad.
 */
data class AdContact(
    val isPhone: Boolean = false,
    val isChat: Boolean = false,
    val isCourier: Boolean = false
) : Parcelable {

    constructor(parcel: Parcel) : this(
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readInt() != 0
    )

    /**
     * The parcel constructor reads in this same order, so changing the order on one side alone
     * would swap the flags.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (isPhone) 1 else 0)
        parcel.writeInt(if (isChat) 1 else 0)
        parcel.writeInt(if (isCourier) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<AdContact> {
            override fun createFromParcel(parcel: Parcel) = AdContact(parcel)

            override fun newArray(size: Int): Array<AdContact?> = arrayOfNulls(size)
        }
    }
}
