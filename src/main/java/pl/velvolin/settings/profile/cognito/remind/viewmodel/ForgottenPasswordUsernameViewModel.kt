/*
 * Runs the send-code use case on the IO dispatcher and posts the outcome to one of two LiveData:
 * the UsernameModel on success, a Failure otherwise. postValue is used because the coroutine runs
 * off the main thread.
 */
package pl.velvolin.settings.profile.cognito.remind.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.norravia.common.coroutines.DispatcherProvider
import com.norravia.common.network.Result2
import kotlinx.coroutines.launch
import pl.velvolin.settings.profile.cognito.models.dto.UsernameModel
import pl.velvolin.settings.profile.cognito.remind.usecase.ForgottenPasswordUsernameSendUseCase

/**
 * Sends the username of a forgotten password. The screen clears both values after handling them.
 */
class ForgottenPasswordUsernameViewModel(
    private val dispatchers: DispatcherProvider,
    private val sendUsernameUseCase: ForgottenPasswordUsernameSendUseCase
) : ViewModel() {

    val usernameSent = MutableLiveData<UsernameModel?>()

    val error = MutableLiveData<Result2.Failure?>()

    fun sendUsername(username: String) {
        viewModelScope.launch(dispatchers.io) {
            when (val result = sendUsernameUseCase.execute(username)) {
                is Result2.Success -> usernameSent.postValue(result.value)
                is Result2.Failure -> error.postValue(result)
                // Empty is turned into a MessageFailure with an empty message, so observers of
                // error see it as a failure too.
                Result2.Empty -> error.postValue(Result2.Failure.MessageFailure(""))
            }
        }
    }
}
