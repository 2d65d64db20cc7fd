/*
 * Loads one region and then the cities in it from the REST service, and maps both into a
 * CitiesResponse. Both calls use the same regionId, the region first, and any failure anywhere
 * becomes Result.Error instead of an exception.
 */
package pl.norravia.location.usecase

import pl.velvolin.data.location.City
import pl.velvolin.data.location.Region
import pl.velvolin.data.net.responses.CitiesResponse
import pl.velvolin.domain.Result
import pl.velvolin.logic.connection.services.restapi.RestApiService

class GetCitiesUseCase(
    private val restApiService: RestApiService
) {

    fun execute(params: Params): Result<CitiesResponse> {
        return try {

            val region = restApiService.getRegion(params.regionId).region
            val citiesListJson = restApiService.getCities(params.regionId)
            val cities = citiesListJson.items.map {
                City().apply {
                    cityId = it.cityId
                    regionId = it.regionId
                    // A null name becomes an empty string and a null hasDistricts becomes false,
                    // so City objects never carry null in those fields.
                    name = it.name ?: ""
                    details = it.details
                    hasDistricts = it.hasDistricts ?: false
                }
            }
            Result.Success(
                CitiesResponse(
                    Region().apply {
                        regionId = region.regionId
                        name = region.name ?: ""
                    },
                    cities
                )
            )
        } catch (e: Exception) {
            // An exception from either request or from the mapping ends up here, so the caller
            // gets no partial response.
            Result.Error(e)
        }

    }

    data class Params(var regionId: String)

}
