/*
 * Wraps a safe-deal ad status or an error and flattens both into an Android Parcel and back. It is
 * valid when no error is set, and its data is usable only when a status is present too. Each field
 * is written as a 1 flag with its bytes or as a lone 0, and createFromParcel reads them back in
 * the same order, status then error.
 */
package pl.velvolin.data.net.responses.openapi

import android.os.Parcel
import android.os.Parcelable
import pl.norravia.base.data.BaseError
import pl.norravia.base.data.ResponseMarker
import pl.velvolin.data.openapi.safedeal.SafeDealAdStatus

class SafeDealStatusModel(
    val data: SafeDealAdStatus? = null,
    val error: BaseError? = null
) : ResponseMarker, Parcelable {

    fun isValid(): Boolean = error == null

    fun isDataValid(): Boolean = isValid() && data != null

    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (data != null) {
            dest.writeInt(1)
            data.writeToParcel(dest, 0)
        } else {
            dest.writeInt(0)
        }

        if (error != null) {
            dest.writeInt(1)
            error.writeToParcel(dest, 0)
        } else {
            dest.writeInt(0)
        }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<SafeDealStatusModel> {
        override fun createFromParcel(source: Parcel): SafeDealStatusModel = SafeDealStatusModel(
            data = if (source.readInt() != 0) {
                SafeDealAdStatus.CREATOR.createFromParcel(source)
            } else {
                null
            },
            error = if (source.readInt() != 0) {
                BaseError.CREATOR.createFromParcel(source)
            } else {
                null
            }
        )

        override fun newArray(size: Int): Array<SafeDealStatusModel?> = arrayOfNulls(size)
    }

}
