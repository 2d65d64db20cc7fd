/*
 * Deletes the user account through the settings API and maps the response to SettingsResult. Any
 * Exception thrown by the request or the mapping becomes Result.Error instead of propagating. A
 * non-null DeleteUserParams selects the request that carries credentials.
 */
package pl.velvolin.settings.profile.delete

import pl.velvolin.domain.Result
import pl.velvolin.domain.UseCase
import pl.velvolin.settings.api.SettingsI2Service
import pl.velvolin.settings.models.SettingsResult
import pl.velvolin.settings.models.mapToModel

class DeleteUserUseCase(
        private val settingsApi: SettingsI2Service
): UseCase<DeleteUserUseCase.DeleteUserParams?, SettingsResult>() {

    // Without params (or when the parametrized call maps to null) the plain delete request is sent
    override suspend fun execute(params: DeleteUserParams?): Result<SettingsResult> {
        return try {
            Result.Success(
                    params?.let {
                        settingsApi.deleteUser(it.password, it.removeHash).mapToModel()
                    } ?: settingsApi.deleteUser(null).mapToModel()
            )
        } catch (exception: Exception) {
            Result.Error(exception)
        }
    }


    /**
     * Both fields are required strings. Callers with no credentials pass null params instead of
     * building an instance.
     */
    class DeleteUserParams(val password: String, val removeHash: String)
}
