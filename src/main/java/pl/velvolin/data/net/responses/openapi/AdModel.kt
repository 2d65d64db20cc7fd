/*
 * Carries one ad response, with its error and metadata, and flattens it into an Android Parcel and
 * back. It counts as valid when no error is set, and its data is usable only when an ad is present
 * as well. writeToParcel and CREATOR must handle the fields in one order: ad, then error, then
 * metadata.
 */
package pl.velvolin.data.net.responses.openapi

import android.os.Parcel
import android.os.Parcelable
import app.loader.api.Validatable
import pl.norravia.base.data.BaseError
import pl.norravia.base.data.ResponseMarker
import pl.velvolin.data.openapi.Ad
import pl.velvolin.data.openapi.MetadataModel

class AdModel(
    var data: Ad? = null,
    var error: BaseError? = null,
    var metadata: MetadataModel? = null
) : Parcelable, Validatable<Ad>, ResponseMarker {

    override fun isValid(): Boolean {
        return error == null
    }

    override fun isDataValid(): Boolean = isValid() && data != null

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A 1 flag before the ad's bytes, or a lone 0, lets the reader rebuild a null ad. The
        // error uses the same scheme.
        if (data != null) {
            dest.writeInt(1)
            data!!.writeToParcel(dest, 0)
        } else {
            dest.writeInt(0)
        }
        if (this.error != null) {
            dest.writeInt(1)
            error!!.writeToParcel(dest, 0)
        } else {
            dest.writeInt(0)
        }
        // Metadata goes through writeParcelable, which createFromParcel matches with
        // readParcelable using this class's loader.
        dest.writeParcelable(this.metadata, flags)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<AdModel> {
        override fun createFromParcel(source: Parcel): AdModel = AdModel(
            data = (if (source.readInt() != 0) Ad.CREATOR.createFromParcel(source) else null),
            error = (if (source.readInt() != 0) BaseError.CREATOR.createFromParcel(source) else null),
            metadata = source.readParcelable(AdModel::class.java.classLoader)
        )

        override fun newArray(size: Int): Array<AdModel?> = arrayOfNulls(size)
    }
}
