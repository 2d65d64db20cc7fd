package pl.velvolin.app.settings.notifications

import pl.velvolin.domain.Result
import pl.velvolin.settings.api.SettingsApiService
import pl.velvolin.settings.models.SettingsResult
import pl.velvolin.settings.models.mapToModel

class NotificationsUpdateUseCase(private val dataProvider: SettingsApiService) {
    /**
     * Any Exception from the API call or its mapping becomes Result.Error instead of
     * propagating.
     */
    fun updateSettings(data: Map<String, String>): Result<SettingsResult> {
        return try {
            val response = dataProvider.updateNotificationCenterSettings(data)
            return Result.Success(response.mapToModel())
        } catch (ex: Exception) {
            Result.Error(ex)
        }
    }
}
