/*
 * Runs a phone change for the UI. changePhone launches a coroutine on the IO dispatcher, posts
 * Loading, calls ChangePhoneUseCase and posts the returned Result inside DataState.Data to
 * changePhoneResultData.
 */
package pl.velvolin.settings.profile.phone

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.norravia.common.coroutines.DispatcherProvider
import kotlinx.coroutines.launch
import pl.velvolin.domain.DataState
import pl.velvolin.settings.models.SettingsResult

class PhoneChangeViewModel(
        private val dispatchers: DispatcherProvider,
        private val useCase: ChangePhoneUseCase
) : ViewModel() {

    val changePhoneResultData = MutableLiveData<DataState<SettingsResult>>()

    fun changePhone(
            phone: String
    ) {
        // Each call starts its own coroutine, so rapid calls can run at the same time and their
        // results are posted in the order they complete.
        viewModelScope.launch(dispatchers.io) {

            changePhoneResultData.postValue(DataState.Loading())

            val response = useCase.execute(
                    ChangePhoneUseCase.ChangePhoneRequest(phone))

            changePhoneResultData.postValue(DataState.Data(response))

        }
    }
}
