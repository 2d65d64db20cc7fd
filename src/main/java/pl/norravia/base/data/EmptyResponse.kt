/*
 * Response with no payload that always passes validation and parcels as a single marker int. The
 * error field is Transient, so serialization skips it, and it is not parcelled either, so a copy
 * read back always has error null.
 */
package pl.norravia.base.data

import android.os.Parcel
import android.os.Parcelable
import app.loader.api.Validatable
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Serializable
open class EmptyResponse : Parcelable, Validatable<Any>,
    ResponseMarker {
    @Transient
    open var error: BaseError? = null

    override fun isDataValid(): Boolean = true

    override fun isValid(): Boolean = true

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(1)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<EmptyResponse> {
        override fun createFromParcel(parcel: Parcel): EmptyResponse? {
            val it = parcel.readInt()
            // A 0 marker yields null, although writeToParcel only writes 1.
            return if (it != 0) EmptyResponse() else null
        }

        override fun newArray(size: Int): Array<EmptyResponse?> {
            return arrayOfNulls(size)
        }
    }
}
