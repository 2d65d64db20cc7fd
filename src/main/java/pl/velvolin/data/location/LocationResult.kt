/*
 * Builds a flat location result from any level of the region, city and district hierarchy, from a
 * search suggestion, or from device location details, and carries it between Android components as
 * a Parcel. The hierarchy constructors chain upward, so each level copies its own ids on top of
 * what its parent level set. Equality depends only on the three ids.
 */
package pl.velvolin.data.location

import android.os.Parcel
import android.os.Parcelable
import pl.norravia.location.LocationDetails
import pl.norravia.location.latitudeString
import pl.norravia.location.longitudeString
import pl.velvolin.data.SuggestionLocationData

class LocationResult : District, Parcelable {

    var isMyLocation: Boolean = false

    var radius: Long? = null

    var latitude: String? = null
    var longitude: String? = null

    var zoom: Int = 0

    constructor(location: BaseLocation) : super() {
        this.regionId = location.regionId
        this.name = location.name
        this.details = location.details
    }

    constructor(region: Region) : this(region as BaseLocation) {
        this.regionId = region.regionId
    }

    /**
     * A null or blank district id on the city is not copied, so the field keeps the value it
     * already had.
     */
    constructor(city: City) : this(city as Region) {
        this.cityId = city.cityId
        if (!city.districtId.isNullOrBlank()) {
            this.districtId = city.districtId
        }
        this.hasDistricts = city.hasDistricts
    }

    constructor(district: District) : this(district as City) {
        this.districtId = district.districtId
    }

    constructor(suggestionLocationData: SuggestionLocationData) : super() {
        this.regionId = suggestionLocationData.regionId
        this.cityId = suggestionLocationData.cityId
        this.name = suggestionLocationData.label ?: ""
    }

    constructor(loc: LocationDetails) : super() {
        latitude = loc.latitudeString
        longitude = loc.longitudeString
        zoom = loc.zoomLevel ?: 0
        radius = loc.radius
        // The name falls back from the label to the city name to an empty string, and a missing
        // zoom level becomes 0.
        name = loc.label ?: loc.cityName ?: ""

        details = loc.regionName
        regionId = loc.regionId
        cityId = loc.cityId
        districtId = loc.districtId
    }

    /**
     * Name, coordinates, radius and zoom are ignored, so two results with the same ids compare
     * equal even when their labels differ.
     */
    override fun equals(other: Any?): Boolean =
        other is LocationResult &&
            cityId == other.cityId &&
            regionId == other.regionId &&
            districtId == other.districtId

    /**
     * Combines the same three ids that equals uses, counting null as 0, so equal results get equal
     * hashes.
     */
    override fun hashCode(): Int {
        var result = cityId?.hashCode() ?: 0
        result = 31 * result + (regionId?.hashCode() ?: 0)
        result = 31 * result + (districtId?.hashCode() ?: 0)
        return result
    }

    /**
     * These fields are written after the parent's, and the Parcel constructor must read them back
     * in exactly this order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeInt(if (isMyLocation) 1 else 0)
        // writeValue is used because radius may be null.
        dest.writeValue(radius)
        dest.writeString(latitude)
        dest.writeString(longitude)
        dest.writeInt(zoom)
    }

    constructor(`in`: Parcel) : super(`in`) {
        // Reads the fields in write order; isMyLocation is true only when the stored int is 1.
        this.isMyLocation = `in`.readInt() == 1
        this.radius = `in`.readValue(Long::class.java.classLoader) as Long?
        this.latitude = `in`.readString()
        this.longitude = `in`.readString()
        this.zoom = `in`.readInt()
    }

    override fun describeContents(): Int = 0

    companion object {

        private const val serialVersionUID = -301007454018894133L

        @JvmField
        val CREATOR: Parcelable.Creator<LocationResult?> = object : Parcelable.Creator<LocationResult?> {
            override fun createFromParcel(source: Parcel): LocationResult = LocationResult(source)
            override fun newArray(size: Int): Array<LocationResult?> = arrayOfNulls(size)
        }
    }
}
