/*
 * Wraps a simple user profile and flattens it into an Android Parcel and back. Both validity
 * checks depend only on the profile being present.
 */
package pl.velvolin.data.net.responses.openapi

import android.os.Parcel
import android.os.Parcelable
import app.loader.api.Validatable
import pl.norravia.base.data.BaseError
import pl.norravia.base.data.ResponseMarker
import pl.velvolin.data.openapi.SimpleUserProfile

class SimpleUserProfileModel(
    val data: SimpleUserProfile? = null
) : Parcelable, Validatable<SimpleUserProfile>, ResponseMarker {

    /**
     * Unlike the other models in this package, validity ignores the error and only checks that
     * data is present.
     */
    override fun isValid(): Boolean = data != null

    override fun isDataValid(): Boolean = data != null

    var error: BaseError? = null

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The parcel holds only a presence flag and, when that flag is set, the profile's bytes.
        if (data != null) {
            dest.writeInt(1)
            data.writeToParcel(dest, 0)
        } else {
            dest.writeInt(0)
        }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<SimpleUserProfileModel> {
        override fun createFromParcel(source: Parcel): SimpleUserProfileModel = SimpleUserProfileModel(
            data = if (source.readInt() != 0) SimpleUserProfile.CREATOR.createFromParcel(source) else null
        )

        override fun newArray(size: Int): Array<SimpleUserProfileModel?> = arrayOfNulls(size)
    }

}
