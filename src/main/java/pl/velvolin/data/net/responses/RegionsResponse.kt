/*
 * Holds a list of regions plus optional popular locations, which are null unless given.
 */
package pl.velvolin.data.net.responses

import pl.velvolin.data.location.LocationResult
import pl.velvolin.data.location.Region

data class RegionsResponse(
    val regions: List<Region>,
    val popular: List<LocationResult>? = null
)
