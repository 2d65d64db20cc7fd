/*
 * Holds an id and key pair that kotlinx.serialization can serialize and that can pass between
 * Android components as a Parcelable. Both fields default to empty strings.
 */
package pl.velvolin.features.safedeal.data.uapay.purchase

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class PayResult(
    val id: String = "",
    val key: String = ""
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(key)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PayResult> = object : Parcelable.Creator<PayResult> {
            // Reads id and then key, the same order writeToParcel writes them; a different order
            // would swap the fields.
            override fun createFromParcel(parcel: Parcel): PayResult {
                return PayResult(
                    parcel.readString()!!, parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<PayResult?> {
                return arrayOfNulls(size)
            }
        }
    }
}
