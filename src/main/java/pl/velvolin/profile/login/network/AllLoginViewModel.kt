/*
 * Drives social and password sign-in: each public login call chooses a state key and a
 * LoginAction, then a background coroutine asks LoginUseCase for credentials and, on success,
 * UserDataProfileUseCase for the profile. Every outcome lands in the LiveData stored under that
 * key in liveDataByLoginType, which the UI observes. postError, postInfo, setLoading and
 * clearState write to the same map directly, so callers must pass one of its four keys.
 */
package pl.velvolin.profile.login.network

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.norravia.common.coroutines.DispatcherProvider
import kotlinx.coroutines.launch
import pl.velvolin.data.net.responses.UserCountersAndObserved
import pl.velvolin.domain.DataState
import pl.velvolin.domain.Result
import pl.velvolin.helpers.Log
import pl.velvolin.profile.login.network.usecase.LoginAction
import pl.velvolin.profile.login.network.usecase.LoginUseCase
import pl.velvolin.profile.login.network.usecase.UserDataProfileUseCase

class AllLoginViewModel(
    private val dispatchers: DispatcherProvider,
    private val getCredentialsUseCase: LoginUseCase,
    private val userDataProfileUseCase: UserDataProfileUseCase
) : ViewModel() {

    // Login state, keyed by login type
    val liveDataByLoginType = hashMapOf(
        "logged_password" to MutableLiveData<DataState<UserCountersAndObserved>?>(),
        "logged_fb" to MutableLiveData<DataState<UserCountersAndObserved>?>(),
        "logged_google" to MutableLiveData<DataState<UserCountersAndObserved>?>(),
        "unlogged" to MutableLiveData<DataState<UserCountersAndObserved>?>()
    )

    /**
     * True while any of the four states holds Loading; a null value or a Data result counts as not
     * loading.
     */
    val isLoading: Boolean
        get() {
            return liveDataByLoginType.any { (_, data) -> data.value is DataState.Loading }
        }

    fun loginWithFacebook(token: String) {
        loadCredentialsAndProfile(
            loginType = "logged_fb",
            params = LoginAction.FacebookLogin(token)
        )
    }

    fun loginWithGoogle(token: String) {
        loadCredentialsAndProfile(
            loginType = "logged_google",
            params = LoginAction.GoogleLogin(token)
        )
    }

    fun loginWithPassword(email: String, password: String, reCaptchaToken: String) {
        loadCredentialsAndProfile(
            loginType = "logged_password",
            params = LoginAction.EmailLogin(
                email,
                password,
                reCaptchaToken
            )
        )
    }

    /**
     * postValue can be called from background threads. An unknown loginType is silently ignored
     * here, while setLoading and clearState log a warning.
     */
    fun postError(loginType: String, exception: Exception) =
        liveDataByLoginType[loginType]?.postValue(DataState.Data(Result.Error(exception)))

    /**
     * Info messages reuse Result.Error, built from a string instead of an exception.
     */
    fun postInfo(loginType: String, infoMessage: String) =
        liveDataByLoginType[loginType]?.postValue(DataState.Data(Result.Error(infoMessage)))

    /**
     * setValue must run on the main thread; an unknown key only logs a warning.
     */
    fun setLoading(loginType: String) {
        liveDataByLoginType[loginType]?.setValue(DataState.Loading()) ?: Log.warn(TAG, "Illegal loginType argument")
    }

    /**
     * Null means no result yet; observers receive it like any other value.
     */
    fun clearState(loginType: String) {
        liveDataByLoginType[loginType]?.setValue(null) ?: Log.warn(TAG, "Illegal loginType argument")
    }

    private fun loadCredentialsAndProfile(loginType: String, params: LoginAction) {
        viewModelScope.launch(dispatchers.io) {
            val liveData =
                liveDataByLoginType[loginType] ?: run {
                    Log.warn(TAG, "Illegal loginType argument")
                    return@launch
                }

            // Only a successful credential lookup triggers the profile fetch, whose result is
            // posted as it is; a credential error is posted without fetching.
            when(val credentialsResult = getCredentialsUseCase.execute(params)) {
                is Result.Success -> userDataProfileUseCase.fetchUserData(credentialsResult.data)
                    .let { liveData.postValue(DataState.Data(it)) }
                is Result.Error -> liveData.postValue(DataState.Data(credentialsResult))
            }
        }
    }

    companion object {
        private const val TAG = "AllLoginViewModel"
    }
}
