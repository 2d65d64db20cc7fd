/*
 * Fetches the notification definition from SettingsApiService on the calling thread and maps it to
 * the model. Any Exception from either step becomes Result.Error.
 */
package pl.velvolin.app.settings.notifications

import pl.velvolin.domain.Result
import pl.velvolin.settings.api.SettingsApiService
import pl.velvolin.settings.models.NotificationDefinition
import pl.velvolin.settings.models.mapToModel

class NotificationsFetchUseCase(private val dataProvider: SettingsApiService) {
    fun fetchNotificationCenter(): Result<NotificationDefinition> =
            try {
                val definition = dataProvider.getNotificationCenter()
                Result.Success(definition.mapToModel())
            } catch (ex: Exception) {
                Result.Error(ex)
            }
}
