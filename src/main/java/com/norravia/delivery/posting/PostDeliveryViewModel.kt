/*
 * Base view model for posting a delivery: subclasses run the posting coroutine, report whether a
 * submit is in progress and send success or failure results, while adId and result hold state for
 * the UI.
 */
package com.norravia.delivery.posting

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.channels.ReceiveChannel

abstract class PostDeliveryViewModel(adId: Int?) : ViewModel() {

    abstract suspend fun postDelivery(adId: Int)

    abstract fun isSubmitting(): Boolean

    /**
     * Each result sent on a channel is taken by only one receiver, unlike the LiveData fields
     * below.
     */
    abstract val results: ReceiveChannel<PostDeliveryResult>

    abstract val postingJob: Deferred<Unit>

    val adId = MutableLiveData<Int>()
    val result = MutableLiveData<DeliveryPrice>()

    enum class PostDeliveryResult {
        Success,
        Failure
    }
}
