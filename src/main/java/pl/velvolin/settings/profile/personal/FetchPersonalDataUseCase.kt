/*
 * Loads the personal profile from the settings API, maps it to a PersonalProfileDefinition and
 * returns Result.Success, or returns Result.Error when any Exception is thrown, so a failing
 * request never propagates.
 */
package pl.velvolin.settings.profile.personal

import pl.velvolin.domain.Result
import pl.velvolin.domain.UseCase
import pl.velvolin.settings.api.SettingsI2Service
import pl.velvolin.settings.models.PersonalProfileDefinition
import pl.velvolin.settings.models.mapToModel

open class FetchPersonalDataUseCase(
        private val settingsApi: SettingsI2Service
) : UseCase<Void?, PersonalProfileDefinition>() {

    /**
     * params is ignored; callers pass null.
     */
    override suspend fun execute(params: Void?): Result<PersonalProfileDefinition> {
        return try {
            val response = settingsApi.getPersonalProfile().mapToModel()
            Result.Success(response)
        } catch (e: Exception) {
            Result.Error(e)
        }
    }

}
