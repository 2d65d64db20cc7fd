/*
 * Loads pricings on the IO dispatcher, stores them on the view model, and posts either success or
 * the API error to the given live data.
 */
package com.syletia.olx.monetization.presentation.pricings.viewmodel

import androidx.lifecycle.MutableLiveData
import com.syletia.olx.monetization.resource.ApiResult
import com.syletia.olx.monetization.presentation.common.result.Result2
import kotlinx.coroutines.withContext

suspend fun PayViewModel.loadPricingsOf(liveData: MutableLiveData<Result2<Any>>) {
    val res = withContext(dispatchers.io) {
        pricingsUseCase.getPricings(productIds, adId, zoneId)
    }
    when (res) {
        is ApiResult.ApiSuccess -> {
            pricings = res.data
            // This runs only after pricings is assigned, so the state is built from the freshly
            // loaded data.
            initState()
            liveData.postValue(Result2.Success(Any()))
        }
        is ApiResult.ApiFailure -> {
            liveData.postValue(Result2.Failure(res.error))
        }
    }
}
