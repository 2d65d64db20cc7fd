/*
 * Runs registration off the main thread and publishes the use case's result through
 * resultLiveData. Screens attach through observeResult, which wraps a lambda in a LiveData
 * Observer tied to the given lifecycle.
 */
package pl.velvolin.profile.login.network

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.norravia.common.coroutines.DispatcherProvider
import com.norravia.common.network.Result2
import kotlinx.coroutines.launch
import pl.velvolin.profile.login.network.usecase.RegistrationUseCase
import pl.velvolin.profile.models.dto.RegistrationChannelModel

class RegistrationViewModel(
    private val dispatchers: DispatcherProvider,
    private val registrationUseCase: RegistrationUseCase
) : ViewModel() {

    val resultLiveData = MutableLiveData<Result2<RegistrationChannelModel>>()

    fun observeResult(lifecycleOwner: LifecycleOwner, action: (Result2<out RegistrationChannelModel>?) -> Unit) {
        resultLiveData.observe(lifecycleOwner, ActionObserver(action))
    }

    fun register(params: Set<LoginParam>) {
        viewModelScope.launch(dispatchers.io) {
            // postValue is used because this runs on the io dispatcher, where setValue would
            // throw.
            resultLiveData.postValue(registrationUseCase.execute(params))
        }
    }

    fun clearResult() {
        // Direct assignment needs the main thread. Observers then receive null, so the action
        // lambda must accept it.
        resultLiveData.value = null
    }

    private class ActionObserver(private val action: (Result2<out RegistrationChannelModel>?) -> Unit):
        Observer<Result2<out RegistrationChannelModel>?> {
        override fun onChanged(t: Result2<out RegistrationChannelModel>?) = action.invoke(t)
    }

}
