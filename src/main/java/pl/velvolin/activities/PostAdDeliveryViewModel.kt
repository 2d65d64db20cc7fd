package pl.velvolin.activities

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.norravia.common.coroutines.DispatcherProvider
import com.norravia.common.misc.delivery.DeliveryHelper
import java.util.Optional
import kotlinx.coroutines.launch
import pl.velvolin.extensions.priceInCents
import pl.velvolin.extensions.priceValueParam

class PostAdDeliveryViewModel(
    private val deliveryHelperOptional: Optional<DeliveryHelper>,
    private val dispatchers: DispatcherProvider
) : ViewModel() {

    val deliveryResult = MutableLiveData<DeliveryCheck>()

    fun checkDeliveryAvailability(postAdParams: PostAdParams) {
        val categoryId = postAdParams.postingResult.categoryId
        val ad = postAdParams.postingResult.ad

        // The check runs only when the ad has a price in cents and a category id. Otherwise it
        // reports "unavailable" at once, without starting a coroutine.
        if (ad?.priceValueParam?.intValueInCents != null && categoryId != null) {
            viewModelScope.launch(dispatchers.io) {
                // With no delivery helper present, delivery counts as unavailable.
                val deliveryAvailable = if (deliveryHelperOptional.isPresent) {
                    deliveryHelperOptional.get().checkAvailability(
                        postAdParams.postingResult.adId,
                        ad.priceInCents,
                        categoryId
                    )
                } else {
                    false
                }
                // postValue is used because this runs on the io dispatcher, off the main thread.
                deliveryResult.postValue(DeliveryCheck(deliveryAvailable, postAdParams))
            }
        } else {
            deliveryResult.postValue(DeliveryCheck(false, postAdParams))
        }
    }
}
