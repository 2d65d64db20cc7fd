package pl.velvolin.settings.profile.phone

import pl.velvolin.domain.Result
import pl.velvolin.domain.UseCase
import pl.velvolin.settings.api.SettingsI2Service
import pl.velvolin.settings.models.SettingsResult
import pl.velvolin.settings.models.toI2SettingsResult

class ChangePhoneUseCase(private val settingsApi: SettingsI2Service)
    : UseCase<ChangePhoneUseCase.ChangePhoneRequest, SettingsResult>() {

    /**
     * The phone is sent as given, with no checks here. Any Exception becomes Result.Error instead
     * of propagating.
     */
    override suspend fun execute(request: ChangePhoneRequest): Result<SettingsResult> {
        return try {
            val response = toI2SettingsResult(settingsApi.changePhone(request.phone))
            Result.Success(response)
        } catch (e: Exception) {
            Result.Error(e)
        }
    }

    class ChangePhoneRequest(val phone: String)

}
