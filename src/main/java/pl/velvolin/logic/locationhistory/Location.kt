/*
 * Serializable record of one picked location, built from LocationPickData and kept in the location
 * history file. Its properties can be set only inside the class.
 */
package pl.velvolin.logic.locationhistory

import java.io.Serializable
import pl.norravia.location.LocationPickData
import pl.norravia.location.latitudeString
import pl.norravia.location.longitudeString

class Location : Serializable {

    var url: String? = null
        private set
    var shortText: String? = null
        private set
    var radius: Long = 0
        private set
    var positionCircleType: Int? = null
        private set
    var zoomLevel: Int? = null
        private set
    var label: String? = null
        private set
    var regionId: String? = null
        private set
    var districtId: String? = null
        private set
    var cityId: String? = null
        private set
    var latitude: String? = null
        private set
    var longitude: String? = null
        private set
    private var id: Long = 0

    constructor()

    constructor(data: LocationPickData) {
        // Creation time in milliseconds, stamped once per entry.
        id = System.currentTimeMillis()
        cityId = data.cityId
        districtId = data.districtId
        regionId = data.regionId
        latitude = data.latitudeString
        longitude = data.longitudeString
        label = data.caption
        // The field is non-null, so a null radius is stored as 0.
        radius = data.radius ?: 0L
        shortText = ""
        zoomLevel = data.zoomLevel
        positionCircleType = data.positionCircleType
        url = ""
    }


    companion object {
        /**
         * Fixed for Java serialization, so history files written earlier still deserialize into
         * this class.
         */
        private const val serialVersionUID = 3950538864441590325L
    }
}
