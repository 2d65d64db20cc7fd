/*
 * Builds a CitiesResponse for one region from two sequential REST client calls, one for the region
 * and one for its cities, and copies the results into Region and City models.
 */
package pl.velvolin.logic.loaders.cities

import android.content.Context
import app.result.loader.ResultLoader
import pl.velvolin.data.location.City
import pl.velvolin.data.location.Region
import pl.velvolin.data.net.responses.CitiesResponse
import pl.velvolin.logic.auth.ServiceLocator

class CitiesLoader(context: Context, private val regionId: String) : ResultLoader<CitiesResponse>(context) {

    override fun loadValue(): CitiesResponse {
        val region = ServiceLocator.getRestApiClient().getRegion(regionId)
        val cities = ServiceLocator.getRestApiClient().getCities(regionId)

        // Each city keeps its own cityId and regionId; a null name becomes an empty string and
        // details is copied as is.
        val citiesList = cities.map {
            val city = City()
            city.cityId = it.cityId
            city.regionId = it.regionId
            city.name = it.name.orEmpty()
            city.details = it.details

            city
        }


        // Only the region's id and name are copied, and a null name becomes empty.
        val loadedRegion = Region()
        loadedRegion.regionId = region.regionId
        loadedRegion.name = region.name.orEmpty()

        return CitiesResponse(loadedRegion, citiesList)
    }
}
