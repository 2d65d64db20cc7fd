/*
 * Submits a new phone number to the settings API and maps the reply to SettingsResult. A thrown
 * Exception is returned as Result.Error, so the caller only needs to inspect the returned Result.
 */
package pl.velvolin.settings.profile.phone

import pl.velvolin.domain.Result
import pl.velvolin.domain.UseCase
import pl.velvolin.settings.api.SettingsI2Service
import pl.velvolin.settings.models.SettingsResult
import pl.velvolin.settings.models.mapToModel

class ChangePhoneUseCase(private val settingsApi: SettingsI2Service)
    : UseCase<ChangePhoneUseCase.ChangePhoneRequest, SettingsResult>() {

    override suspend fun execute(request: ChangePhoneRequest): Result<SettingsResult> {
        return try {
            val response = settingsApi.changePhone(request.phone).mapToModel()
            Result.Success(response)
        } catch (e: Exception) {
            Result.Error(e)
        }
    }

    /**
     * Carries only the phone string, which is not validated here.
     */
    class ChangePhoneRequest(val phone: String)

}
