/*
 * Mutable, parcelable holder for a picked location: coordinates, zoom, radius,
 * district/city/region ids and names, and a caption. Setters update groups of fields together, and
 * copyFrom overwrites every field from another instance. writeToParcel and LocationPickDataCreator
 * must stay in the same field order. Each nullable number is written after an int flag, so null
 * survives the round trip. The extensions give the coordinates as strings.
 */
package pl.norravia.location

import android.os.Parcel
import android.os.Parcelable

open class LocationPickData constructor(

    var caption: String? = null,

    open var longitude: Double? = null,

    open var latitude: Double? = null,

    var zoomLevel: Int? = null,

    var radius: Long? = null,

    var districtId: String? = null,

    var regionId: String? = null,

    var cityId: String? = null,

    var cityName: String? = null,

    var districtName: String? = null,

    var regionName: String? = null,

    var positionCircleType: Int = 0,

    ) : Parcelable {

    /**
     * Only type 1 counts as a circle. setPositionCircle writes 1 or 0, but any other int read from
     * a parcel is kept and reads as false.
     */
    fun isPositionCircle() = positionCircleType == 1

    /**
     * Null or unparseable text gives null for that coordinate: "52.5" becomes 52.5, while "abc"
     * clears it.
     */
    fun setCoordinatesFromStrings(latitude: String?, longitude: String?) {
        this.latitude = latitude?.toDoubleOrNull()
        this.longitude = longitude?.toDoubleOrNull()
    }

    /**
     * Names, coordinates, zoom, radius and circle type keep their values.
     */
    fun clear() {
        caption = null
        setLocationIds(null, null, null)
    }

    fun copyFrom(other: LocationPickData) {
        caption = other.caption
        longitude = other.longitude
        latitude = other.latitude
        zoomLevel = other.zoomLevel
        radius = other.radius
        districtId = other.districtId
        regionId = other.regionId
        cityId = other.cityId
        cityName = other.cityName
        districtName = other.districtName
        regionName = other.regionName
        positionCircleType = other.positionCircleType
    }

    fun setLocationIds(districtId: String?, cityId: String?, regionId: String?) {
        this.districtId = districtId
        this.cityId = cityId
        this.regionId = regionId
    }

    /**
     * cityName is always replaced. District and region change only when the text splits into at
     * least two parts, with no trimming: "Centre,North" gives district "Centre" and region
     * "North", and any parts after the second are ignored. Null or a single part leaves the old
     * names.
     */
    fun setLocationNames(districtAndRegionName: String?, cityName: String?) {
        this.cityName = cityName
        val split = districtAndRegionName?.split(",")
        if ((split?.size ?: 0) > 1) {
            districtName = split?.get(0)
            regionName = split?.get(1)
        }
    }

    fun setCoordinates(latitude: Double?, longitude: Double?) {
        this.latitude = latitude
        this.longitude = longitude
    }

    fun hasRegionAndCity() = (regionId != null) && (cityId != null)

    fun setPositionCircle(positionCircle: Boolean) {
        positionCircleType = if (positionCircle) 1 else 0
    }

    override fun describeContents() = 0

    /**
     * Write order must match the reads in createFromParcel exactly, or every later field is read
     * from the wrong position.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            writeString(caption)

            // A present value writes flag 1 and then the value; null writes only 0. For example,
            // 3.5 writes int 1 and double 3.5, and null writes a single int 0.
            longitude?.let {
                writeInt(1)
                writeDouble(it)
            } ?: writeInt(0)

            latitude?.let {
                writeInt(1)
                this.writeDouble(it)
            } ?: writeInt(0)

            zoomLevel?.let {
                writeInt(1)
                writeInt(it)
            } ?: writeInt(0)

            radius?.let {
                writeInt(1)
                writeLong(it)
            } ?: writeInt(0)

            writeString(districtId)
            writeString(regionId)
            writeString(cityId)
            writeString(cityName)
            writeString(districtName)
            writeString(regionName)
            writeInt(positionCircleType)
        }
    }

    class LocationPickDataCreator : Parcelable.Creator<LocationPickData> {
        /**
         * Reads in write order, checking each flag before reading its value. The positional
         * constructor arguments follow the same order as the parcel.
         */
        override fun createFromParcel(input: Parcel) = with(input) {
            LocationPickData(
                readString(),
                if (readInt() != 0) readDouble() else null,
                if (readInt() != 0) readDouble() else null,
                if (readInt() != 0) readInt() else null,
                if (readInt() != 0) readLong() else null,
                readString(),
                readString(),
                readString(),
                readString(),
                readString(),
                readString(),
                readInt(),
            )
        }

        override fun newArray(size: Int): Array<LocationPickData?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<LocationPickData> = LocationPickDataCreator()
    }
}

val LocationPickData.latitudeString
    get() = latitude?.toString()

val LocationPickData.longitudeString
    get() = longitude?.toString()
