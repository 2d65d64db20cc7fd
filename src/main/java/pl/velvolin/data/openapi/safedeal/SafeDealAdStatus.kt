/*
 * State of an ad's safe deal listing, which mapToModel fills from a response with nulls replaced
 * by defaults. It is Parcelable, and two methods combine its flags into derived checks.
 */
package pl.velvolin.data.openapi.safedeal

import android.os.Parcel
import android.os.Parcelable

class SafeDealAdStatus(
    val id: String? = "",
    val adId: String? = "",
    val externalUuid: String? = "",
    val userId: String? = "",
    val status: String? = "",
    val isVisible: Boolean = false,
    val internalUuid: String? = "",
    val isSafedealAvailable: Boolean = false,
    val isAdBlocked: Boolean = false,
    val isUserBlocked: Boolean = false,
    val weight: Int = 0
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Booleans are written as the ints 1 or 0 between the strings. The Creator reads them back at
     * the same positions and treats any non-zero int as true.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(adId)
        dest.writeString(externalUuid)
        dest.writeString(userId)
        dest.writeString(status)
        dest.writeInt((if (isVisible) 1 else 0))
        dest.writeString(internalUuid)
        dest.writeInt((if (isSafedealAvailable) 1 else 0))
        dest.writeInt((if (isAdBlocked) 1 else 0))
        dest.writeInt((if (isUserBlocked) 1 else 0))
        dest.writeInt(weight)
    }

    /**
     * An ad that is visible but lacks safe deal, or has safe deal but is hidden, counts as
     * unavailable.
     */
    fun isAvailable(): Boolean {
        return isSafedealAvailable && isVisible
    }

    /**
     * isVisible plays no part here, so a hidden ad can still count as reserved.
     */
    fun isReserved(): Boolean {
        return isAdBlocked && isSafedealAvailable
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SafeDealAdStatus> = Creator()
    }

    class Creator : Parcelable.Creator<SafeDealAdStatus> {

        override fun createFromParcel(source: Parcel): SafeDealAdStatus {
            // Arguments are positional and read left to right, so they must match writeToParcel
            // exactly: five strings, the visible flag, internalUuid, three flags, then weight.
            return SafeDealAdStatus(
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readInt() != 0,
                source.readString(),
                source.readInt() != 0,
                source.readInt() != 0,
                source.readInt() != 0,
                source.readInt()
            )
        }

        override fun newArray(size: Int): Array<SafeDealAdStatus?> {
            return arrayOfNulls(size)
        }
    }


}
