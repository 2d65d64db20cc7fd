/*
 * Loads the settings definition from the API service and maps it to the domain model. Any thrown
 * Exception is returned as Result.Error instead of propagating.
 */
package pl.velvolin.settings

import pl.velvolin.domain.Result
import pl.velvolin.domain.UseCase
import pl.velvolin.settings.api.SettingsApiService
import pl.velvolin.settings.models.SettingsDefinition
import pl.velvolin.settings.models.mapToModel

open class SettingsDefinitionUseCase(
    private val apiService: SettingsApiService
) : UseCase<Unit?, SettingsDefinition>() {

    override suspend fun fetch(input: Unit?): Result<SettingsDefinition> = try {
        Result.Success(apiService.getSettings().mapToModel())
    } catch (e: Exception) {
        Result.Error(e)
    }
}
