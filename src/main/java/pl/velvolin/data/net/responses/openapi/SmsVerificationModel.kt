/*
 * Parcelable holder for an optional SMS verification payload and a mutable error, treated as valid
 * whenever the payload is present. writeToParcel writes a presence flag before the payload, and
 * the nested Creator reads that flag first to decide whether a payload follows, so both must keep
 * the same order.
 */
package pl.velvolin.data.net.responses.openapi

import android.os.Parcel
import android.os.Parcelable
import app.loader.api.Validatable
import pl.norravia.base.data.BaseError
import pl.norravia.base.data.ResponseMarker
import pl.velvolin.data.openapi.SmsVerification

class SmsVerificationModel(
    val data: SmsVerification? = null
) : Parcelable, ResponseMarker, Validatable<SmsVerification> {

    override fun isDataValid() = data != null

    override fun isValid() = data != null

    /**
     * Set after construction and not written to the parcel, so an instance restored through the
     * Creator always has it null.
     */
    var error: BaseError? = null

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            // Presence flag followed by the payload, if any
            if (data != null) {
                writeInt(1)
                data.writeToParcel(this, 0)
            } else {
                writeInt(0)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SmsVerificationModel> = Creator()
    }

    class Creator : Parcelable.Creator<SmsVerificationModel> {

        override fun createFromParcel(parcel: Parcel): SmsVerificationModel {
            return SmsVerificationModel(
                if (parcel.readInt() != 0) SmsVerification.CREATOR.createFromParcel(parcel) else null
            )
        }

        override fun newArray(size: Int): Array<SmsVerificationModel?> {
            return arrayOfNulls(size)
        }
    }
}
