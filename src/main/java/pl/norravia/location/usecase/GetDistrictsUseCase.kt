/*
 * Fetches a city and then its districts, turning each district into a District whose name is
 * prefixed with the city's name. Any failure is returned as Result.Error.
 */
package pl.norravia.location.usecase

import pl.velvolin.data.location.District
import pl.velvolin.data.net.responses.DistrictsResponse
import pl.velvolin.domain.Result
import pl.velvolin.logic.connection.services.restapi.RestApiService

class GetDistrictsUseCase(
    private val restApiService: RestApiService
) {

    suspend fun execute(params: Params): Result<DistrictsResponse> {

        return try {
            val city = restApiService.getCity(params.cityId).city
            val districtsListJson = restApiService.getDistricts(params.cityId)
            val districts = districtsListJson.items.map {
                District().apply {
                    districtId = it.districtId
                    cityId = it.cityId
                    // For a city named "A" and a district named "B", the stored name is "A, B".
                    name = "${city.name}, ${it.name}"
                    // The regionId comes from the fetched city, not from the district item.
                    regionId = city.regionId
                }
            }
            Result.Success(DistrictsResponse(districts))
        } catch (e: Exception) {
            Result.Error(e)
        }

    }

    data class Params(val cityId: String)

}
