/*
 * Calls the settings API to change the password and turns every outcome into a Result instead of
 * throwing. A successful response yields Success with the token from the body's status, or Empty
 * for code 204 or a missing body. A failed response yields MessageFailure when its error body is
 * empty, or ApiError when that body parses as JSON. Any exception, including a parse failure,
 * yields ExceptionFailure.
 */
package pl.velvolin.settings.profile.cognito.password

import com.norravia.common.network.BaseErrorResponse
import com.norravia.common.network.ErrorModel
import com.norravia.common.network.Result2 as Result
import kotlinx.serialization.json.Json
import pl.velvolin.settings.api.SettingsApiService

class ChangePasswordUseCase(private val settingsApiService: SettingsApiService) {

    class PasswordChangeParams(val password: String, val proposedPassword: String)

    suspend operator fun invoke(params: PasswordChangeParams): Result<String?> {
        return try {
            val response = settingsApiService.changePassword(params.password, params.proposedPassword)
            if (response.isSuccessful) {
                val data = response.body()
                if (data == null || response.code() == 204) {
                    Result.Empty
                } else {
                    // The token is null when status or token is absent, giving Success(null)
                    // rather than Empty.
                    Result.Success(data.status?.token)
                }
            } else {
                val body = response.errorBody()?.string()
                if (body.isNullOrEmpty()) {
                    // The HTTP status message is used, with a fixed fallback text if it is null.
                    Result.Failure.MessageFailure(response.message() ?: "Unknown error")
                } else {
                    // The parser ignores unknown keys, so extra fields in the error payload do not
                    // break decoding; malformed JSON still throws and is caught below.
                    val errorResponse = Json {
                        isLenient = true
                        ignoreUnknownKeys = true
                    }.decodeFromString(BaseErrorResponse.serializer(), body)
                    Result.Failure.ApiError(
                        ErrorModel(
                            errorResponse.error.status,
                            errorResponse.error.title,
                            errorResponse.error.detail,
                            errorResponse.error.validation?.map {
                                ErrorModel.Validation(
                                    it.field,
                                    it.title,
                                    it.detail
                                )
                            })
                    )
                }
            }
        } catch (e: Exception) {
            // Network, I/O and decoding errors all end up here as one failure kind.
            Result.Failure.ExceptionFailure(e)
        }
    }
}
