/*
 * Fetches the credentials used before account deletion, maps them to the domain model and returns
 * Result.Success, or Result.Error for any thrown Exception. The params value is ignored, so
 * callers pass null.
 */
package pl.velvolin.settings.profile.delete

import pl.velvolin.domain.Result
import pl.velvolin.domain.UseCase
import pl.velvolin.settings.api.SettingsI2Service
import pl.velvolin.settings.models.DeleteUserCredentials
import pl.velvolin.settings.responses.mapToModel

class GetDeleteUserCredentialsUseCase(
        private val settingsApi: SettingsI2Service
): UseCase<Unit?, DeleteUserCredentials>() {

    override suspend fun execute(params: Unit?): Result<DeleteUserCredentials> {
        return try {
            Result.Success(settingsApi.getDeleteUserCredentials().mapToModel())
        } catch (exception: Exception) {
            Result.Error(exception)
        }
    }
}
