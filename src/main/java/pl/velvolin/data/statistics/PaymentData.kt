/*
 * Parcelable payment record that holds an index id and type with purchase and expiry dates,
 * rebuilt from a Parcel through CREATOR.
 */
package pl.velvolin.data.statistics

import android.os.Parcel
import android.os.Parcelable
import java.util.Date

class PaymentData(
    var indexId: Int = 0,
    var indexType: String = "",
    var boughtAt: Date,
    var expiresAt: Date
) : Parcelable {

    /**
     * Must read in the order writeToParcel writes: id, type, bought date, expiry date. The
     * readString()!! call throws if the type slot holds null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readSerializable() as Date,
        parcel.readSerializable() as Date
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(indexId)
        parcel.writeString(indexType)
        parcel.writeSerializable(boughtAt)
        parcel.writeSerializable(expiresAt)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<PaymentData> {
        override fun createFromParcel(parcel: Parcel): PaymentData = PaymentData(parcel)

        override fun newArray(size: Int): Array<PaymentData?> = arrayOfNulls(size)
    }

}
