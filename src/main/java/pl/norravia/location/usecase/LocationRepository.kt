/*
 * Abstracts text-query location search, split into city and district lookups.
 */
package pl.norravia.location.usecase

import pl.norravia.location.LocationDetails

interface LocationRepository {

    suspend fun getCities(query: String): List<LocationDetails>
    suspend fun getDistricts(query: String): List<LocationDetails>

}
