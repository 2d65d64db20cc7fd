/*
 * Holds a delivery purchase's item price, delivery cost and total, and carries them through
 * Android parcels. The total defaults to the sum (100 and 15 give 115), but a total passed in
 * explicitly is kept as is.
 */
package pl.velvolin.data.openapi.safedeal.uapay

import android.os.Parcel
import android.os.Parcelable

/**
 * Cost summary of one delivery purchase: the item's price, the delivery's cost and their total.
 */
class PurchaseCost(
    val itemPrice: Float = 0f,
    val deliveryCost: Float = 0f,
    val totalCost: Float = itemPrice + deliveryCost
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeFloat(itemPrice)
        dest.writeFloat(deliveryCost)
        dest.writeFloat(totalCost)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PurchaseCost> = Creator()
    }

    class Creator : Parcelable.Creator<PurchaseCost> {
        /**
         * Reads the three floats in writeToParcel's order and passes the total in, so it is not
         * recomputed.
         */
        override fun createFromParcel(source: Parcel): PurchaseCost =
            PurchaseCost(source.readFloat(), source.readFloat(), source.readFloat())

        override fun newArray(size: Int): Array<PurchaseCost?> = arrayOfNulls(size)
    }
}
