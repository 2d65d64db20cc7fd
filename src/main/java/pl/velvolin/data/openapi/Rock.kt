/*
 * Carries an ad's delivery offer through Android parcels; the delivery mode travels as its enum
 * name.
 */
package pl.velvolin.data.openapi

import android.os.Parcel
import android.os.Parcelable

/**
 * The delivery offer of an ad: [offerId] is set when the ad can be bought with delivery.
 */
data class Rock(
    val offerId: String? = null,
    val active: Boolean? = null,
    val mode: DeliveryMode = DeliveryMode.NOT_APPLICABLE_OR_UNDEFINED_VALUE,
    val description: String? = null,
    val available: Boolean = false
) : Parcelable {

    /**
     * Reads in writeToParcel's order. Active uses readValue so that null survives the trip, and
     * the mode string must be a DeliveryMode name or valueOf throws.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readValue(Boolean::class.java.classLoader) as Boolean?,
        DeliveryMode.valueOf(parcel.readString()!!),
        parcel.readString(),
        parcel.readInt() != 0
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(offerId)
        parcel.writeValue(active)
        // The enum name, not the API value, is written so that valueOf can restore the mode.
        parcel.writeString(mode.name)
        parcel.writeString(description)
        parcel.writeInt(if (available) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Rock> {
            override fun createFromParcel(parcel: Parcel) = Rock(parcel)

            override fun newArray(size: Int): Array<Rock?> = arrayOfNulls(size)
        }
    }
}
