/*
 * Fetches every region from the REST service and wraps them as Region objects in a
 * RegionsResponse, with a null name replaced by an empty string.
 */
package pl.norravia.location.usecase

import pl.velvolin.data.location.Region
import pl.velvolin.data.net.responses.RegionsResponse
import pl.velvolin.domain.Result
import pl.velvolin.logic.connection.services.restapi.RestApiService

class GetRegionsUseCase(
    private val restApiService: RestApiService
) {

    fun execute(): Result<RegionsResponse> {
        // Any exception, including one from reading the items, is returned as Result.Error rather than
        // thrown.
        return try {
            val regionsListJson = restApiService.getRegions()
            val regions = regionsListJson.items.map {
                Region().apply {
                    regionId = it.regionId
                    name = it.name ?: ""
                }
            }
            // The second RegionsResponse argument is always null on this path.
            Result.Success(
                RegionsResponse(
                    regions,
                    null
                )
            )
        } catch (e: Exception) {
            Result.Error(e)
        }

    }

}
