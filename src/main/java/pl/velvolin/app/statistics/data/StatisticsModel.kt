/*
 * Carries a list of chart entries across Android parcels. writeToParcel writes the entry count
 * first and then each entry in order. The creator reads that count back and then exactly that many
 * entries, so both sides must keep the same layout.
 */
package pl.velvolin.app.statistics.data

import android.os.Parcel
import android.os.Parcelable
import pl.velvolin.data.statistics.ChartData

class StatisticsModel(val chartData: List<ChartData>) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(chartData.size)
        chartData.forEach { it.writeToParcel(parcel, 0) }
    }

    class StatisticsModelCreator : Parcelable.Creator<StatisticsModel?> {
        override fun createFromParcel(source: Parcel): StatisticsModel {
            val size = source.readInt()
            val chartData = ArrayList<ChartData>(size)
            // An empty list is written as a count of 0, so no entries are read back.
            repeat(size) {
                chartData.add(ChartData.CREATOR.createFromParcel(source))
            }
            return StatisticsModel(chartData)
        }

        override fun newArray(size: Int): Array<StatisticsModel?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR = StatisticsModelCreator()
    }
}
