/*
 * Carries one validation error as three optional strings and makes it parcelable. writeToParcel
 * writes field, title and detail in that order, and the Parcel constructor reads them back in the
 * same order, with nulls preserved by the string calls.
 */
package pl.velvolin.data.net.responses

import android.os.Parcel
import android.os.Parcelable

class ValidationError(
        val field: String? = null,
        val title: String? = null,
        val detail: String? = null
) : Parcelable {
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(field)
        parcel.writeString(title)
        parcel.writeString(detail)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ValidationError> {
        override fun createFromParcel(parcel: Parcel): ValidationError {
            return ValidationError(parcel)
        }

        override fun newArray(size: Int): Array<ValidationError?> {
            return arrayOfNulls(size)
        }
    }
}
