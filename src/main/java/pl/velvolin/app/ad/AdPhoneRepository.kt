/*
 * Fetches one ad's phone numbers through the REST service, returning them as a Result and turning
 * any exception into an error result.
 */
package pl.velvolin.app.ad

import pl.velvolin.data.phones.mapToModel
import pl.velvolin.domain.Result
import pl.velvolin.domain.UseCase
import pl.velvolin.logic.connection.services.restapi.RestApiService

class AdPhoneRepository(private val service: RestApiService):UseCase<String, ArrayList<String>>() {

    override suspend fun execute(id: String):Result<ArrayList<String>>{
        return try {
            // A missing data payload yields an empty list, which is still a success.
            val phones = service.getAdPhoneNumber(id).data?.mapToModel()?.phonesList ?: emptyList()
            Result.Success(ArrayList(phones))
        } catch (ex: Exception){
            Result.Error(ex)
        }
    }

}
