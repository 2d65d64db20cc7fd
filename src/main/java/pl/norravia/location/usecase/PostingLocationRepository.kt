/*
 * Implements LocationRepository on PostingService.searchLocations, where the boolean argument is
 * false for cities and true for districts.
 */
package pl.norravia.location.usecase

import com.syletia.olx.posting.PostingService
import pl.norravia.location.LocationDetails

class PostingLocationRepository(
    private val postingDataProvider: PostingService
): LocationRepository {

    override suspend fun getCities(query: String): List<LocationDetails> {
        return try {
            postingDataProvider.searchLocations(query, false)
        } catch (e: Exception) {
            // Any failure yields an empty list, so callers can't tell an error apart from a query
            // with no matches.
            emptyList()
        }
    }

    override suspend fun getDistricts(query: String): List<LocationDetails> {
        return try {
            postingDataProvider.searchLocations(query, true)
        } catch (e: Exception) {
            emptyList()
        }
    }


}
