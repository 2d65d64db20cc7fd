/*
 * Keeps the three most recently chosen locations, newest first, cached in memory after the first
 * load and rewritten in full to an internal file after each addition. Its methods are not
 * synchronized.
 */
package pl.velvolin.helpers.storage

import android.content.Context
import pl.norravia.android.util.StorageUtils
import pl.velvolin.data.location.LocationResult

object LocationHistory {

    private var recentLocations: ArrayList<LocationResult>? = null

    @JvmStatic
    fun addLocation(context: Context, location: LocationResult) {
        // Locations without a region id are never recorded.
        if (location.regionId.isNullOrEmpty()) {
            return
        }
        val locations = getRecentLocations(context)
        // Removing an equal entry first moves a repeated location to the front; with 3 stored, a
        // fourth new one pushes out index 3, the oldest.
        locations.remove(location)
        locations.add(0, location)
        if (locations.size > 3) locations.removeAt(3)
        saveLocations(context, locations)
    }

    @JvmStatic
    fun getRecentLocations(context: Context): ArrayList<LocationResult> {
        var locations = recentLocations
        if (locations == null) {
            locations = loadLocations(context)
            recentLocations = locations
        }
        return locations
    }

    private fun loadLocations(context: Context): ArrayList<LocationResult> {
        val fileContent = StorageUtils.readInternalFile(context, "locations.dat")
        return StorageUtils.deserializeOrDefault(fileContent, ArrayList())
    }

    private fun saveLocations(context: Context, locations: ArrayList<LocationResult>) {
        val serialized = StorageUtils.serialize(locations)
        if (serialized != null && serialized.isNotEmpty()) {
            StorageUtils.writeInternalFile(context, serialized, "locations.dat")
        } else {
            StorageUtils.writeInternalFile(context, "", "locations.dat")
        }
    }
}
