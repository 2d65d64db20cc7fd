/*
 * changePassword runs on the io dispatcher. It first changes the password, then, on any result but
 * a failure, logs in again by e-mail with the new password. Every outcome posts one of the two
 * events from that background thread. isAccountAnonymousDisabled is only held here, for the screen
 * to read.
 */
package pl.velvolin.settings.profile.cognito.password

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.norravia.common.coroutines.DispatcherProvider
import com.norravia.common.livedata.SingleLiveEvent
import com.norravia.common.network.Result2
import kotlinx.coroutines.launch
import pl.norravia.oauth.Credentials
import pl.velvolin.domain.Result
import pl.velvolin.helpers.managers.UserNameManager
import pl.velvolin.profile.login.network.usecase.LoginAction
import pl.velvolin.profile.login.network.usecase.LoginUseCase

/**
 * Changes the logged-in user's password, then logs in again with the new one, since the change
 * ends the old session. The new credentials go to [passwordChangedEvent]; any failure to
 * [errorEvent].
 */
class ChangePasswordViewModel(
    private val dispatchers: DispatcherProvider,
    private val changePasswordUseCase: ChangePasswordUseCase,
    private val loginUseCase: LoginUseCase,
    val isAccountAnonymousDisabled: Boolean
) : ViewModel() {

    val passwordChangedEvent = SingleLiveEvent<Credentials?>()

    val errorEvent = SingleLiveEvent<Result2.Failure>()

    fun changePassword(currentPassword: String, newPassword: String) {
        viewModelScope.launch(dispatchers.io) {
            val params = ChangePasswordUseCase.PasswordChangeParams(currentPassword, newPassword)
            // Success and Empty both lead to the login; only a Failure stops here.
            when (val result = changePasswordUseCase(params)) {
                is Result2.Failure -> errorEvent.postValue(result)
                else -> login(newPassword)
            }
        }
    }

    private suspend fun login(password: String) {
        // The login needs the stored e-mail. Without one, a failure with an empty message is
        // posted, even though the password change itself has already succeeded.
        val email = UserNameManager.getUserEmail()
        if (email.isNullOrEmpty()) {
            errorEvent.postValue(Result2.Failure.MessageFailure(""))
            return
        }
        // A login error is wrapped as ExceptionFailure, so the screen shows it the same way as any
        // other thrown failure.
        when (val login = loginUseCase.execute(LoginAction.EmailLogin(email, password, ""))) {
            is Result.Success -> passwordChangedEvent.postValue(login.data)
            is Result.Error -> errorEvent.postValue(Result2.Failure.ExceptionFailure(login.exception))
        }
    }
}
