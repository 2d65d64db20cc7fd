/*
 * Asks the server to send a reset code for the username and turns the reply into a Result2 of
 * UsernameModel. The model is built from the given username plus the channel and destination taken
 * from the reply's data. Failures take the same path as the confirm step: a decoded error body,
 * else the response message, else a caught exception.
 */
package pl.velvolin.settings.profile.cognito.remind.usecase

import com.norravia.common.network.BaseErrorResponse
import com.norravia.common.network.Result2
import com.norravia.common.network.toModel
import kotlinx.serialization.json.Json
import pl.velvolin.settings.api.SettingsApiService
import pl.velvolin.settings.profile.cognito.models.dto.UsernameModel
import pl.velvolin.settings.profile.cognito.models.dto.toModel

/**
 * First step of a password reset: asks the server to send a code for the username. The answer
 * names the channel the code went to and the masked address.
 */
class ForgottenPasswordUsernameSendUseCase(private val settingsApiService: SettingsApiService) {

    suspend fun execute(username: String): Result2<UsernameModel> {
        return try {
            val response = settingsApiService.sendUsernameForNewPassword(username)
            val data = response.body()?.data
            // A 2xx reply without data falls to the failure branch; a successful Retrofit response
            // has no error body, so that case ends as a MessageFailure.
            if (response.isSuccessful && data != null) {
                val model = data.toModel()
                Result2.Success(UsernameModel(username, model.notificationChannel, model.destination.orEmpty()))
            } else {
                val errorBody = response.errorBody()?.string()
                if (!errorBody.isNullOrEmpty()) {
                    Result2.Failure.ApiError(
                        Json { ignoreUnknownKeys = true; isLenient = true }
                            .decodeFromString(BaseErrorResponse.serializer(), errorBody).toModel()
                    )
                } else {
                    Result2.Failure.MessageFailure(response.message())
                }
            }
        } catch (e: Exception) {
            Result2.Failure.ExceptionFailure(e)
        }
    }
}
