/*
 * Carries a created session's id, decodable from JSON and passable through a Parcel that holds
 * only that one string.
 */
package pl.velvolin.features.safedeal.data.uapay.session

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
class SessionResult(
    val id: String,
) : Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
    }

    class SessionResultCreator : Parcelable.Creator<SessionResult> {
        /**
         * Reads back the single string writeToParcel wrote; a null there throws.
         */
        override fun createFromParcel(parcel: Parcel) = SessionResult(
            id = parcel.readString()!!,
        )

        override fun newArray(size: Int): Array<SessionResult?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SessionResult> = SessionResultCreator()
    }
}
