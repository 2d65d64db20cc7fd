/*
 * Sends the e-mail change request and maps the HTTP answer to a Result2: success gives the body's
 * status or Empty, a failure gives an ApiError decoded from the error body or a MessageFailure,
 * and any thrown exception gives ExceptionFailure.
 */
package pl.velvolin.settings.profile.cognito.mail

import com.norravia.common.network.BaseErrorResponse
import com.norravia.common.network.toModel
import com.norravia.common.network.Result2 as Result
import kotlinx.serialization.json.Json
import pl.velvolin.settings.api.SettingsApiService

/**
 * Starts the change of the account's e-mail address: the server sends a confirmation to [newMail].
 * Gives the status of the request.
 */
class ChangeMailUseCase(private val settingsApiService: SettingsApiService) {

    suspend operator fun invoke(newMail: String): Result<String?> {
        return try {
            val response = settingsApiService.changeMail(newMail)
            if (response.isSuccessful) {
                val data = response.body()
                // A 204 or a missing body gives Empty; a body without data still gives Success
                // with a null status.
                if (data == null || response.code() == 204) {
                    Result.Empty
                } else {
                    Result.Success(data.data?.status)
                }
            } else {
                val body = response.errorBody()?.string()
                // With no error body to decode, the HTTP reason phrase is used, falling back to
                // "Unknown error".
                if (body.isNullOrEmpty()) {
                    Result.Failure.MessageFailure(response.message() ?: "Unknown error")
                } else {
                    Result.Failure.ApiError(
                        Json {
                            isLenient = true
                            ignoreUnknownKeys = true
                        }.decodeFromString(BaseErrorResponse.serializer(), body).toModel()
                    )
                }
            }
        } catch (e: Exception) {
            Result.Failure.ExceptionFailure(e)
        }
    }
}
