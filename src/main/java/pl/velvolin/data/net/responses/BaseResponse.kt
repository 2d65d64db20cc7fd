/*
 * Generic response carrying a status, message and errorType that can be parcelled; the three
 * strings are written and read back in the same order. statusType maps the raw status through
 * ResponseStatus.fromName, and isSucceeded compares that result with ResponseStatus.Success.
 */
package pl.velvolin.data.net.responses

import android.os.Parcel
import android.os.Parcelable

class BaseResponse(val status: String? = null, val message: String? = null, val errorType: String? = null) : Parcelable {
    /**
     * Computed on first access and then cached; it is not parcelled, so it is rebuilt from status
     * after unparcelling.
     */
    val statusType by lazy {
        ResponseStatus.fromName(status)
    }

    val isSucceeded: Boolean
        get() = statusType == ResponseStatus.Success

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(status)
        dest.writeString(message)
        dest.writeString(errorType)
    }

    class Creator : Parcelable.Creator<BaseResponse> {
        override fun createFromParcel(parcel: Parcel) = BaseResponse(
                status = parcel.readString(),
                message = parcel.readString(),
                errorType = parcel.readString()
        )

        override fun newArray(size: Int): Array<BaseResponse?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR = Creator()
    }
}
