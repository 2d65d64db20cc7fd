/*
 * Copies a location's name, ids, zoom and radius into pick data, parsing the coordinate strings to
 * doubles; unparsable coordinates become null.
 */
package pl.velvolin.data.location

import com.norravia.common.model.Location
import pl.norravia.location.LocationPickData

fun LocationPickData.setFrom(location: Location) {
    caption = location.name
    setLocationIds(districtId = location.districtId, cityId = location.cityId, regionId = location.regionId)
    setCoordinates(location.latitude?.toDoubleOrNull(), location.longitude?.toDoubleOrNull())
    zoomLevel = location.zoom
    radius = location.radius
}
