/*
 * execute turns the form into request fields, calls the register route and folds every outcome
 * into one Result2. The outcome is a success with a body, an error body parsed with the lenient
 * Json, a bare HTTP message, or a thrown exception.
 */
package pl.velvolin.profile.login.network.usecase

import com.norravia.common.network.BaseErrorResponse
import com.norravia.common.network.Result2
import com.norravia.common.network.toModel
import kotlinx.serialization.json.Json
import pl.velvolin.profile.api.ProfileApiService
import pl.velvolin.profile.login.network.LoginParam
import pl.velvolin.profile.models.dto.RegistrationChannelModel
import pl.velvolin.profile.models.dto.toModel

/**
 * Sends the registration form and answers the channel the confirmation went to. A refusal with an
 * error body becomes ApiError, so the form can show the per-field errors.
 */
class RegistrationUseCase(private val profileApiService: ProfileApiService) {

    /**
     * Unknown keys are ignored so that error bodies with extra fields still parse.
     */
    private val json = Json {
        ignoreUnknownKeys = true
        isLenient = true
    }

    suspend fun execute(params: Set<LoginParam>): Result2<RegistrationChannelModel> {
        return try {
            // Each LoginParam becomes one field named by its key; if two params share a key, the
            // later one wins.
            val response = profileApiService.register(params.associate { it.key to it.value.toString() })
            val body = response.body()
            if (response.isSuccessful && body != null) {
                Result2.Success(body.toModel())
            } else {
                val errorBody = response.errorBody()?.string()
                if (!errorBody.isNullOrEmpty()) {
                    // An error body that fails to parse throws here and ends as ExceptionFailure.
                    Result2.Failure.ApiError(json.decodeFromString(BaseErrorResponse.serializer(), errorBody).toModel())
                } else {
                    // A successful answer with no body also lands here.
                    Result2.Failure.MessageFailure(response.message())
                }
            }
        } catch (e: Exception) {
            Result2.Failure.ExceptionFailure(e)
        }
    }
}
