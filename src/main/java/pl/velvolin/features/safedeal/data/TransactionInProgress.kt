/*
 * Groups an ad, its safe deal status, its purchase cost summary and an estimated delivery cost
 * into one mutable object that can be passed in a Parcel. writeToParcel and
 * TransactionInProgressCreator must use the same field order: ad, status, cost summary, then
 * delivery cost. Every property is a var, so callers can fill them in after construction, and they
 * default to null or 0.0f.
 */
package pl.velvolin.features.safedeal.data

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import pl.velvolin.data.openapi.Ad
import pl.velvolin.data.openapi.safedeal.SafeDealAdStatus
import pl.velvolin.data.openapi.safedeal.uapay.PurchaseCost

@SuppressLint("ParcelCreator")
class TransactionInProgress(
    var ad: Ad? = null,
    var safeDealStatus: SafeDealAdStatus? = null,
    var purchaseCostSummary: PurchaseCost? = null,
    var estimatedDeliveryCost: Float = 0.0f
) : Parcelable{
    override fun describeContents(): Int  = 0

    // Each nullable value is preceded by a presence flag: 1 when written, 0 when null
    override fun writeToParcel(dest: Parcel, flags: Int) {
        ad?.apply {
            dest.writeInt(1)
            // Inside apply, this writeToParcel call is the nested object's own method, and it is
            // passed flags 0 instead of the outer flags.
            writeToParcel(dest, 0)
        } ?: dest.writeInt(0)
        safeDealStatus?.apply {
            dest.writeInt(1)
            writeToParcel(dest, 0)
        } ?: dest.writeInt(0)
        purchaseCostSummary?.apply {
            dest.writeInt(1)
            writeToParcel(dest, 0)
        } ?: dest.writeInt(0)
        dest.writeFloat(estimatedDeliveryCost)
    }

    companion object {
        @SuppressLint("ParcelClassLoader")
        @JvmField
        val CREATOR: Parcelable.Creator<TransactionInProgress> = TransactionInProgressCreator()
    }

    class TransactionInProgressCreator : Parcelable.Creator<TransactionInProgress> {
        override fun createFromParcel(parcel: Parcel): TransactionInProgress {
            // Each flag is read before its object. For example, a null ad with a present status
            // reads 0, skips the ad, then reads 1 and parses the status. The cost is read last.
            return TransactionInProgress(
                if (parcel.readInt() != 0) Ad.CREATOR.createFromParcel(parcel) else null,
                if (parcel.readInt() != 0) SafeDealAdStatus.CREATOR.createFromParcel(parcel) else null,
                if (parcel.readInt() != 0) PurchaseCost.CREATOR.createFromParcel(parcel) else null,
                parcel.readFloat(),
            )
        }

        override fun newArray(size: Int): Array<TransactionInProgress?> {
            return arrayOfNulls(size)
        }
    }
}
