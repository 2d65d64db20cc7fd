/*
 * Saves the personal profile through the settings API. The request's six fields are passed in the
 * same order as savePersonalProfile's parameters, and the reply is mapped to SettingsResult. Any
 * Exception is returned as Result.Error instead of being thrown.
 */
package pl.velvolin.settings.profile.personal

import pl.velvolin.domain.Result
import pl.velvolin.domain.UseCase
import pl.velvolin.settings.api.SettingsI2Service
import pl.velvolin.settings.models.SettingsResult
import pl.velvolin.settings.models.mapToModel

open class SavePersonalDataUseCase(
        private val settingsApi: SettingsI2Service
) : UseCase<SavePersonalDataUseCase.SavePersonalDataRequest, SettingsResult>() {

    /**
     * Only personName and phone are non-null; the other four fields may be null and are forwarded
     * to the API as they are.
     */
    class SavePersonalDataRequest(
            val cityId: String?,
            val districtId: String?,
            val personName: String,
            val phone: String,
            val autoCompleteDisabled: String?,
            val hideUserAds: String?
    )

    override suspend fun execute(request: SavePersonalDataRequest): Result<SettingsResult> {
        return try {

            val response = settingsApi.savePersonalProfile(
                    request.cityId,
                    request.districtId,
                    request.personName,
                    request.phone,
                    request.autoCompleteDisabled,
                    request.hideUserAds
            ).mapToModel()

            Result.Success(response)
        } catch (e: Exception) {
            Result.Error(e)
        }
    }

}
