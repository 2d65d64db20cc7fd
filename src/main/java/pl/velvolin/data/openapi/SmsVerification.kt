/*
 * Carries whether an SMS verification is valid as a Parcelable holding one int flag. It also maps
 * the verification response to this model.
 */
package pl.velvolin.data.openapi

import android.os.Parcel
import android.os.Parcelable

class SmsVerification(val isValid: Boolean) : Parcelable {
    class Creator : Parcelable.Creator<SmsVerification> {
        override fun createFromParcel(source: Parcel): SmsVerification {
            return SmsVerification(source.readInt() != 0)
        }

        override fun newArray(size: Int): Array<SmsVerification?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // 1 for true and 0 for false; createFromParcel treats any non-zero value as true.
        dest.writeInt(if (isValid) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SmsVerification> = Creator()
    }
}

/**
 * A missing isValid in the response is treated as not valid.
 */
fun SmsVerificationResponse.mapToModel() = SmsVerification(isValid ?: false)
