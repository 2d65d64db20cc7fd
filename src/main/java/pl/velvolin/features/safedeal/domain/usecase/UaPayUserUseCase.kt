/*
 * Loads the UAPay user from RestApiService in a suspend call, maps the response with mapToModel
 * and returns it as pl.velvolin.domain.Result. Any exception, including one thrown during mapping,
 * comes back as Result.Error holding that exception.
 */
package pl.velvolin.features.safedeal.domain.usecase

import pl.velvolin.data.net.responses.openapi.UAPayUserModel
import pl.velvolin.data.net.responses.openapi.mapToModel
import pl.velvolin.domain.Result
import pl.velvolin.logic.connection.services.restapi.RestApiService

class UaPayUserUseCase(
    private val service: RestApiService
) {
    suspend fun fetchUaPayUser(): Result<UAPayUserModel> {
        return try {
            val body = service.uaPayUserModel()

            Result.Success(body.mapToModel())
        } catch (e: Exception) {
            Result.Error(e)
        }
    }
}
