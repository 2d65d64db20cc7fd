/*
 * Holds a payment's ad title and id, and moves them through a Parcel as two strings with the title
 * first. createFromParcel reads them back in the same order and requires both to be non-null.
 */
package pl.velvolin.data.openapi

import android.os.Parcel
import android.os.Parcelable

class UserPaymentAd(
    val title: String,
    val id: String,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(id)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UserPaymentAd> = object : Parcelable.Creator<UserPaymentAd> {
            override fun createFromParcel(parcel: Parcel): UserPaymentAd {
                return UserPaymentAd(parcel.readString()!!, parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<UserPaymentAd?> {
                return arrayOfNulls(size)
            }
        }
    }
}
