/*
 * Loads shipping methods away from the main thread and exposes the outcome as observable
 * ShippingState. Each fetch first posts Idle, then calls the repository on the io dispatcher
 * inside viewModelScope. A Success result becomes Loaded and a Failure becomes Failed. The work is
 * cancelled together with the view model's scope.
 */
package pl.velvolin.features.safedeal.ui.buyer.deliveryprovider

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.norravia.common.coroutines.DispatcherProvider
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import pl.velvolin.data.openapi.Ad
import pl.velvolin.extensions.newLiveData
import pl.velvolin.features.safedeal.domain.model.ShippingMethods
import pl.velvolin.features.safedeal.domain.state.ShippingState
import pl.velvolin.features.safedeal.result.Result

class DeliveryDetailsViewModel(
    private val useCase: ShippingMethodsRepository,
    private val dispatchers : DispatcherProvider
) : ViewModel() {
    /**
     * Created on first access, so the LiveData only comes into existence once getState or a fetch
     * touches it.
     */
    private val _state: Lazy<MutableLiveData<ShippingState>> = lazy { newLiveData() }
    private val mutableState get() = _state.value

    var ad: Ad = Ad()

    fun fetchShippingMethods(userId :String){
        // Every update uses postValue, so when Idle and the result are posted close together,
        // observers may see only the later value.
        mutableState.postValue(ShippingState.Idle)

        viewModelScope.launch {
            val result = withContext(dispatchers.io) {
                useCase.fetchShippingMethods(userId)
            }
            when (result) {
                is Result.Success -> {
                    onShippingMethodsLoaded(result.data)
                    mutableState.postValue(
                        ShippingState.Loaded(result.data)
                    )
                }
                is Result.Failure -> {
                    mutableState.postValue(
                        ShippingState.Failed(result.error)
                    )
                }
            }
        }
    }

    fun onShippingMethodsLoaded(data: ShippingMethods) {
    }

    /**
     * Hands out the mutable instance typed as read-only LiveData, so observers can watch the state
     * but cannot post to it.
     */
    fun getState(): LiveData<ShippingState> = mutableState
}
