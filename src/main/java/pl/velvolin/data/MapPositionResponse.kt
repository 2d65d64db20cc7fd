/*
 * Holds a latitude and longitude pair that kotlinx.serialization can decode, that can be passed
 * between Android components as a Parcelable, and that converts to a Google Maps LatLng on demand.
 */
package pl.velvolin.data

import android.os.Parcel
import android.os.Parcelable
import com.google.android.gms.maps.model.LatLng
import kotlinx.serialization.Serializable

/**
 * Both coordinates default to 0.0, so a missing field decodes as zero instead of failing.
 */
@Serializable
class MapPositionResponse(val latitude: Double = 0.0, val longitude: Double = 0.0) : Parcelable {

    /**
     * Builds a new LatLng on every read; nothing is cached.
     */
    val position: LatLng
        get() {
            return LatLng(latitude, longitude)
        }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            writeDouble(latitude)
            writeDouble(longitude)
        }
    }

    class Creator : Parcelable.Creator<MapPositionResponse> {

        override fun createFromParcel(source: Parcel): MapPositionResponse {
            // The reads must follow the writeToParcel order: latitude, then longitude.
            val lat = source.readDouble()
            val lng = source.readDouble()
            return MapPositionResponse(lat, lng)
        }

        override fun newArray(size: Int): Array<MapPositionResponse?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MapPositionResponse> = Creator()
    }
}
