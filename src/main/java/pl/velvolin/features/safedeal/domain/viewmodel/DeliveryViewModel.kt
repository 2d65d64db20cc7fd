/*
 * Exposes two LiveData streams: the shipping methods fetched for a user and the safe-deal status
 * of an ad. Each fetch runs in viewModelScope on the injected dispatcher and posts only successful
 * results, so observers keep their previous value when a call fails.
 */
package pl.velvolin.features.safedeal.domain.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.norravia.common.coroutines.DispatcherProvider
import kotlinx.coroutines.launch
import pl.velvolin.data.openapi.safedeal.SafeDealAdStatus
import pl.velvolin.extensions.newLiveData
import pl.velvolin.features.safedeal.domain.model.ShippingMethods
import pl.velvolin.features.safedeal.domain.usecase.SafeDealStatusUseCase
import pl.velvolin.features.safedeal.result.Result
import pl.velvolin.features.safedeal.ui.buyer.deliveryprovider.ShippingMethodsRepository

class DeliveryViewModel(
    private val dispatchers: DispatcherProvider,
    private val useCase: SafeDealStatusUseCase,
    private val deliveryDetailsUseCase: ShippingMethodsRepository,
) : ViewModel() {

    /**
     * Backing store for shippingMethods, written only by getDeliveryCost.
     */
    private val deliveryMutable = newLiveData<List<ShippingMethods.ShippingMethod>>()
    val shippingMethods: LiveData<List<ShippingMethods.ShippingMethod>>
        get() = deliveryMutable

    fun getDeliveryCost(userId: String?) {
        viewModelScope.launch(dispatchers.dispatcher()) {
            val result = deliveryDetailsUseCase.fetchShippingMethods(userId)
            // Any non-success result is dropped without notifying observers.
            if (result is Result.Success) {
                deliveryMutable.postValue(result.data.shippingMethods)
            }
        }
    }

    /**
     * Created on first access, whether by an observer or by fetchSafeDealStatus.
     */
    private val safeDealStatusMutable by lazy { newLiveData<SafeDealAdStatus>() }
    val safeDealStatus: LiveData<SafeDealAdStatus>
        get() = safeDealStatusMutable

    fun fetchSafeDealStatus(adId: String) {
        viewModelScope.launch(dispatchers.dispatcher()) {
            val result = useCase.loadStatus(adId)
            if (result is Result.Success) {
                // postValue is used because this block runs on the injected dispatcher, which need
                // not be the main thread.
                safeDealStatusMutable.postValue(result.data)
            }
        }
    }
}
