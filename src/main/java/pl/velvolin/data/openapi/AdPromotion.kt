/*
 * Carries an ad's promotion data through Android parcels: two flags written as ints, with the list
 * of bought options between them.
 */
package pl.velvolin.data.openapi

import android.os.Parcel
import android.os.Parcelable

/**
 * What was bought to promote an ad; [options] lists the bought features.
 */
data class AdPromotion(
    val isTopAd: Boolean = false,
    val options: ArrayList<String> = arrayListOf(),
    val isBusinessAdPage: Boolean = false
) : Parcelable {

    /**
     * A null list read from the parcel becomes an empty list, so options is never null after
     * unparcelling.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt() != 0,
        parcel.createStringArrayList() ?: arrayListOf(),
        parcel.readInt() != 0
    )

    /**
     * The order here (flag, list, flag) must match the parcel constructor's read order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (isTopAd) 1 else 0)
        parcel.writeStringList(options)
        parcel.writeInt(if (isBusinessAdPage) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<AdPromotion> {
            override fun createFromParcel(parcel: Parcel) = AdPromotion(parcel)

            override fun newArray(size: Int): Array<AdPromotion?> = arrayOfNulls(size)
        }
    }
}
