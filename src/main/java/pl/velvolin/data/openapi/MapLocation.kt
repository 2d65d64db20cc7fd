/*
 * Carries an ad's map position, zoom and detail flag through Android parcels; with no arguments it
 * is zoom 13 at coordinates 0,0 with no radius.
 */
package pl.velvolin.data.openapi

import android.os.Parcel
import android.os.Parcelable

/**
 * Where an ad is shown on the map; [radius] is in kilometres, 0 for an exact point.
 */
data class MapLocation(
    val zoom: Int = 13,
    val lat: Float = 0f,
    val lon: Float = 0f,
    val radius: Float = 0f,
    val isShowDetailed: Boolean = false
) : Parcelable {

    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readFloat(),
        parcel.readFloat(),
        parcel.readFloat(),
        parcel.readInt() != 0
    )

    /**
     * The order is zoom, lat, lon, radius, then the flag as 1 or 0, matching the parcel
     * constructor's reads.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(zoom)
        parcel.writeFloat(lat)
        parcel.writeFloat(lon)
        parcel.writeFloat(radius)
        parcel.writeInt(if (isShowDetailed) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<MapLocation> {
            override fun createFromParcel(parcel: Parcel) = MapLocation(parcel)

            override fun newArray(size: Int): Array<MapLocation?> = arrayOfNulls(size)
        }
    }
}
