/*
 * Carries a list of payment entries across Android parcels. The entry count is written first and
 * then each entry in order. The creator reads the count and then exactly that many entries through
 * PaymentData.CREATOR.
 */
package pl.velvolin.app.statistics.data

import android.os.Parcel
import android.os.Parcelable
import pl.velvolin.data.statistics.PaymentData

class StatisticsPaidFeatureModel(val paymentData: List<PaymentData>) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(paymentData.size)
        paymentData.forEach { it.writeToParcel(parcel, 0) }
    }

    class StatisticsPaidFeatureModelCreator : Parcelable.Creator<StatisticsPaidFeatureModel?> {
        override fun createFromParcel(source: Parcel): StatisticsPaidFeatureModel {

            // The count must be read before any entry, because a layout that differs from
            // writeToParcel would shift every later read.
            val size = source.readInt()
            val paymentData = ArrayList<PaymentData>(size)

            repeat(size) {
                paymentData.add(PaymentData.CREATOR.createFromParcel(source))
            }

            return StatisticsPaidFeatureModel(paymentData)
        }

        override fun newArray(size: Int): Array<StatisticsPaidFeatureModel?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR = StatisticsPaidFeatureModelCreator()
    }
}
