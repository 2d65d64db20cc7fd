/*
 * Runs account-deletion work off the main thread and publishes each step through LiveData that the
 * UI observes. Each action launches a coroutine in viewModelScope on the IO dispatcher, posts
 * Loading, awaits a use case and then posts Data wrapping its Result. A failed call therefore
 * arrives as a Data holding Result.Error, never as a thrown exception. getCredentialsLogin reads
 * the cached credentials synchronously, so it yields a login only after getCredentials has posted
 * a successful result.
 */
package pl.velvolin.settings.profile.delete

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.norravia.common.coroutines.DispatcherProvider
import kotlinx.coroutines.launch
import pl.velvolin.domain.DataState
import pl.velvolin.domain.Result
import pl.velvolin.settings.models.DeleteUserCredentials
import pl.velvolin.settings.models.SettingsResult

class DeleteAccountViewModel(
        private val dispatchers: DispatcherProvider,
        private val getCredentialsUseCase: GetDeleteUserCredentialsUseCase,
        private val deleteCredentialsUseCase: DeleteUserUseCase
) : ViewModel() {

    val credentialsLiveData = MutableLiveData<DataState<DeleteUserCredentials>>()
    val deleteUserLiveData = MutableLiveData<DataState<SettingsResult>>()
    val phoneDeleteLiveData = MutableLiveData<DataState<SettingsResult>>()

    /**
     * Sends password and removeHash through the parametrised delete request. Results go to
     * phoneDeleteLiveData rather than deleteUserLiveData, so observers can tell the two flows
     * apart.
     */
    fun deletePhoneUser(password: String, removeHash: String) {
        viewModelScope.launch(dispatchers.io()) {
            phoneDeleteLiveData.postValue(DataState.Loading())

            val response = deleteCredentialsUseCase.execute(DeleteUserUseCase.DeleteUserParams(password, removeHash))
            phoneDeleteLiveData.postValue(DataState.Data(response))
        }
    }

    fun deleteUser() {
        viewModelScope.launch(dispatchers.io()) {
            deleteUserLiveData.postValue(DataState.Loading())

            // Null params select the bare delete request without credentials.
            val response = deleteCredentialsUseCase.execute(null)
            deleteUserLiveData.postValue(DataState.Data(response))
        }
    }

    fun getCredentials() {
        viewModelScope.launch(dispatchers.io()) {
            credentialsLiveData.postValue(DataState.Loading())

            val response = getCredentialsUseCase.execute(null)
            credentialsLiveData.postValue(DataState.Data(response))
        }
    }

    /**
     * Returns null before any fetch, while Loading, on Result.Error, or when the success data is
     * null. Because postValue applies later on the main thread, a call made right after
     * getCredentials may still see the older value.
     */
    fun getCredentialsLogin(): String? {
        return (credentialsLiveData.value as? DataState.Data<DeleteUserCredentials>)?.result?.let { result ->
            when (result) {
                is Result.Success -> result.data?.login()
                else -> null
            }
        }
    }
}
