package pl.velvolin.settings.profile.cognito.remind.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.norravia.common.coroutines.DispatcherProvider
import com.norravia.common.network.EmptyResponse
import com.norravia.common.network.Result2
import kotlinx.coroutines.launch
import pl.velvolin.settings.profile.cognito.models.dto.UsernameModel
import pl.velvolin.settings.profile.cognito.remind.usecase.ForgottenPasswordConfirmUseCase
import pl.velvolin.settings.profile.cognito.remind.usecase.ForgottenPasswordUsernameSendUseCase

/**
 * Second step of a password reset for [usernameModel]: confirms the new password with the code,
 * or asks for a new code, at most once per [RESEND_INTERVAL_MILLIS].
 */
class ForgottenPasswordConfirmViewModel(
    private val dispatchers: DispatcherProvider,
    private val confirmUseCase: ForgottenPasswordConfirmUseCase,
    private val sendUsernameUseCase: ForgottenPasswordUsernameSendUseCase,
    val usernameModel: UsernameModel
) : ViewModel() {

    val finishStep = MutableLiveData<EmptyResponse?>()

    val errorResult = MutableLiveData<Result2.Failure?>()

    val updateTimestamp = MutableLiveData<UsernameModel?>()

    /**
     * When the last new code was sent; the screen sets it after a resend succeeded.
     */
    var lastRemindTryTimestampMillis = 0L

    /**
     * Seconds left before another code may be asked for; 0 when it may.
     */
    val leftRemindTryCount: Long
        get() = ((lastRemindTryTimestampMillis + RESEND_INTERVAL_MILLIS - System.currentTimeMillis()) / 1000)
            .coerceAtLeast(0)

    fun request(verificationCode: String, proposedPassword: String) {
        viewModelScope.launch(dispatchers.io) {
            val params = ForgottenPasswordConfirmUseCase.Params(usernameModel.username, proposedPassword, verificationCode)
            when (val result = confirmUseCase.execute(params)) {
                is Result2.Success -> finishStep.postValue(result.value)
                is Result2.Failure -> errorResult.postValue(result)
                Result2.Empty -> errorResult.postValue(Result2.Failure.MessageFailure(""))
            }
        }
    }

    fun updateRemindTimestamp() {
        viewModelScope.launch(dispatchers.io) {
            when (val result = sendUsernameUseCase.execute(usernameModel.username)) {
                is Result2.Success -> updateTimestamp.postValue(result.value)
                is Result2.Failure -> errorResult.postValue(result)
                Result2.Empty -> errorResult.postValue(Result2.Failure.MessageFailure(""))
            }
        }
    }

    companion object {
        private const val RESEND_INTERVAL_MILLIS = 60_000L
    }
}
