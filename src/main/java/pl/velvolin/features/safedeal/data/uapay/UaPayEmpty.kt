/*
 * Data-less parcelable: writeToParcel writes one int 1, and CREATOR reads that int back, giving
 * null for 0 and a new UaPayEmpty for any other value.
 */
package pl.velvolin.features.safedeal.data.uapay

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable class UaPayEmpty: Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flag: Int) {
        dest.writeInt(1)
    }
    companion object {
        @JvmField
        val CREATOR: android.os.Parcelable.Creator<UaPayEmpty> = object : android.os.Parcelable.Creator<UaPayEmpty> {
            override fun createFromParcel(parcel: Parcel): UaPayEmpty? =
                when(parcel.readInt()) {
                    0 -> null
                    else -> UaPayEmpty()
                }
            override fun newArray(size: Int): Array<UaPayEmpty?> =
                arrayOfNulls(size)
        }
    }
}
