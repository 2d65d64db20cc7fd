/*
 * Parcelable chart point that pairs a date with an integer value, so it can be passed between
 * Android components.
 */
package pl.velvolin.data.statistics

import android.os.Parcel
import android.os.Parcelable
import java.util.Date

class ChartData(
    var date: Date,
    var value: Int = 0
) : Parcelable {

    /**
     * Reads the fields in the order writeToParcel writes them, date and then value; a mismatch
     * would corrupt the data.
     */
    constructor(parcel: Parcel) : this(
        parcel.readSerializable() as Date,
        parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeSerializable(date)
        parcel.writeInt(value)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ChartData> {
        override fun createFromParcel(parcel: Parcel): ChartData = ChartData(parcel)

        override fun newArray(size: Int): Array<ChartData?> = arrayOfNulls(size)
    }

}
