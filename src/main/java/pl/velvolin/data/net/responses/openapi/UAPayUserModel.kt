/*
 * Parcelable result that holds an optional user payload and an optional error. isValid depends
 * only on the error being absent, and isDataValid also requires a payload. writeToParcel writes
 * data then error, each behind a presence flag, and the Creator reads them back in that same
 * order.
 */
package pl.velvolin.data.net.responses.openapi

import android.os.Parcel
import android.os.Parcelable
import pl.norravia.base.data.BaseError
import pl.norravia.base.data.ResponseMarker
import pl.velvolin.data.openapi.safedeal.uapay.UAPayUser

class UAPayUserModel(
    val data: UAPayUser? = null,
    val error: BaseError? = null
) : ResponseMarker, Parcelable {

    /**
     * Example: data present with an error set gives false; no error and no data gives isValid true
     * but isDataValid false.
     */
    fun isDataValid() = isValid() && data != null
    fun isValid() = error == null

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            // Each value is written as a presence flag followed by the payload, if any
            if (data != null) {
                writeInt(1)
                data.writeToParcel(this, 0)
            } else {
                writeInt(0)
            }
            if (error != null) {
                writeInt(1)
                error.writeToParcel(this, 0)
            } else {
                writeInt(0)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UAPayUserModel> = Creator()
    }

    class Creator : Parcelable.Creator<UAPayUserModel> {

        override fun createFromParcel(parcel: Parcel): UAPayUserModel {
            // The argument order matches the write order: the first flag belongs to data, the
            // second to error.
            return UAPayUserModel(
                if (parcel.readInt() != 0) UAPayUser.CREATOR.createFromParcel(parcel) else null,
                if (parcel.readInt() != 0) BaseError.CREATOR.createFromParcel(parcel) else null
            )
        }

        override fun newArray(size: Int): Array<UAPayUserModel?> {
            return arrayOfNulls(size)
        }
    }
}
