/*
 * Holds the status and message of a password change, read through kotlinx.serialization and made
 * Parcelable by hand. isSucceeded checks the status after it is parsed into a ResponseStatus.
 */
package pl.velvolin.data.net.responses

import android.os.Parcel
import android.os.Parcelable

import kotlinx.serialization.Serializable

@Serializable
class PasswordChangeResponse(val status: String? = null,
                             val message: String? = null) : Parcelable {
    /**
     * Parsed once, on first access. It is not parcelled, so an unparcelled copy parses status
     * again.
     */
    val statusType by lazy { ResponseStatus.fromName(status) }

    override fun describeContents(): Int {
        return 0
    }

    fun isSucceeded(): Boolean {
        return statusType == ResponseStatus.Success
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(status)
        dest.writeString(message)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PasswordChangeResponse> = object : Parcelable.Creator<PasswordChangeResponse> {
            // Reads status and then message, the order writeToParcel uses.
            override fun createFromParcel(source: Parcel) = PasswordChangeResponse(source.readString(), source.readString())

            override fun newArray(size: Int): Array<PasswordChangeResponse?> = arrayOfNulls(size)
        }
    }
}
