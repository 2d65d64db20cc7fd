/*
 * Pairs a required list of cities with an optional region.
 */
package pl.velvolin.data.net.responses

import pl.velvolin.data.location.City
import pl.velvolin.data.location.Region

data class CitiesResponse(val region: Region? = null, val cities: List<City>)
