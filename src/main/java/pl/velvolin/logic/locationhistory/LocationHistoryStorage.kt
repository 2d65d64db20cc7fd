/*
 * Keeps a short, newest-first history of picked locations in a file cache under
 * LOCATION_HISTORY_FILE. Each call creates a new LocationHistoryCache and reads the whole list.
 * New entries go through saveLocation, which inserts at index 0 and trims the list to
 * DEFAULT_CAPACITY. Reads turn stored Location objects back into LocationPickData through
 * toSearchParams and setFrom.
 */
package pl.velvolin.logic.locationhistory

import android.content.Context
import pl.norravia.location.LocationDetails
import pl.norravia.location.LocationPickData
import pl.norravia.location.convert.setFrom
import pl.norravia.location.latitudeString
import pl.norravia.location.longitudeString
import pl.velvolin.helpers.cache.LocationHistoryCache
import pl.velvolin.helpers.cache.TypedFileCache

class LocationHistoryStorage(private val context: Context) {

    fun add(locationPickData: LocationPickData) {
        val savedLocation = Location(locationPickData)
        saveLocation(savedLocation)
    }

    // Drops stored entries with the same coordinates, then adds the new location on top.
    fun remove(newLocationData: LocationPickData) {
        // Without coordinates or a radius, nothing is removed and nothing is added.
        if (newLocationData.latitude == null || newLocationData.longitude == null || newLocationData.radius == null) {
            return
        }
        val cache: TypedFileCache<ArrayList<Location>> = LocationHistoryCache()
        val locations = cache.read(context, LOCATION_HISTORY_FILE, 0)
        if (!locations.isNullOrEmpty()) {
            val iterator = locations.iterator()
            while (iterator.hasNext()) {
                val location = iterator.next()
                // Coordinates are compared as strings against latitudeString and longitudeString.
                // Entries with null or empty coordinates never match, and radius is not compared.
                if (!location.longitude.isNullOrEmpty() && location.longitude == newLocationData.longitudeString && !location.latitude.isNullOrEmpty() && location.latitude == newLocationData.latitudeString) {
                    iterator.remove()
                }
            }
            // The list is written back before add, because saveLocation reads the file again.
            // Example: [A(1,2), B] with new coordinates (1,2) becomes [B], then [new, B].
            cache.write(context, LOCATION_HISTORY_FILE, locations)
        }
        add(newLocationData)
    }

    fun getLastLocation(): LocationPickData? {
        val cache = LocationHistoryCache()
        val locations = cache.read(context, LOCATION_HISTORY_FILE, 0)
        if (!locations.isNullOrEmpty()) {
            // Index 0 is the newest entry, because saveLocation inserts at the front.
            return locations[0].toLocationPickData()
        }
        return null
    }

    val allLocations: List<LocationPickData>
        get() {
            val cache = LocationHistoryCache()
            val locations = cache.read(context, LOCATION_HISTORY_FILE, 0)
            val result = ArrayList<LocationPickData>()
            // If read returns null, an empty list is returned.
            if (locations != null) {
                for (location in locations) {
                    result.add(location.toLocationPickData())
                }
            }
            return result
        }

    private fun saveLocation(location: Location) {
        val cache: TypedFileCache<ArrayList<Location>> = LocationHistoryCache()
        val locations = cache.read(context, LOCATION_HISTORY_FILE, 0) ?: ArrayList()
        locations.add(0, location)
        trimList(locations)
        cache.write(context, LOCATION_HISTORY_FILE, locations)
    }

    private fun trimList(list: ArrayList<Location>) {
        // With capacity 2, saving Z into [X, Y] gives [Z, X, Y], and removing index 2 leaves [Z,
        // X]. Only one entry is dropped per call, which is enough because each save adds exactly
        // one.
        if (list.size > DEFAULT_CAPACITY) {
            list.removeAt(DEFAULT_CAPACITY)
        }
    }

    private fun Location.toLocationPickData(): LocationPickData = LocationPickData().apply {
        setFrom(toSearchParams())
        // Only a stored 0 stays 0; any other value, including null, becomes 1.
        positionCircleType = if (this@toLocationPickData.positionCircleType == 0) 0 else 1
    }

    private fun Location.toSearchParams(): LocationDetails {
        val cityId = this.cityId
        val regionId = this.regionId
        val districtId = this.districtId
        val label = this.label
        val shortText = this.shortText
        // Null or unparsable coordinate text becomes null. shortText becomes the LocationDetails
        // id.
        val longitude = this.longitude?.toDoubleOrNull()
        val latitude = this.latitude?.toDoubleOrNull()
        val radius = this.radius
        val zoomLevel = this.zoomLevel

        return LocationDetails(
            id = shortText,
            longitude = longitude,
            latitude = latitude,
            zoomLevel = zoomLevel,
            districtId = districtId,
            regionId = regionId,
            radius = radius,
            cityId = cityId,
            label = label)
    }

    companion object {
        private const val LOCATION_HISTORY_FILE = "locationsStorage"
        private const val DEFAULT_CAPACITY = 2
    }
}
