/*
 * Calls the confirm endpoint with username, new password and code, and folds the outcome into a
 * Result2. The result is a Success, where an empty body becomes EmptyResponse; an ApiError decoded
 * from a non-empty error body; a MessageFailure carrying response.message() when that body is
 * empty; or an ExceptionFailure for anything thrown.
 */
package pl.velvolin.settings.profile.cognito.remind.usecase

import com.norravia.common.network.BaseErrorResponse
import com.norravia.common.network.EmptyResponse
import com.norravia.common.network.Result2
import com.norravia.common.network.toModel
import kotlinx.serialization.json.Json
import pl.velvolin.settings.api.SettingsApiService

/**
 * Second step of a password reset: sets the new password with the code the server sent.
 */
class ForgottenPasswordConfirmUseCase(private val settingsApiService: SettingsApiService) {

    class Params(val username: String, val password: String, val code: String)

    suspend fun execute(params: Params): Result2<EmptyResponse> {
        return try {
            val response = settingsApiService.confirmNewPassword(params.username, params.password, params.code)
            if (response.isSuccessful) {
                Result2.Success(response.body() ?: EmptyResponse())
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
            // Decoding runs inside the try, so a malformed error body ends here just as a network
            // failure does.
            Result2.Failure.ExceptionFailure(e)
        }
    }
}
