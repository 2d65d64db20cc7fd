package com.syletia.olx.monetization.presentation.pricings.viewmodel

import androidx.lifecycle.MutableLiveData
import com.syletia.olx.monetization.resource.ApiResult
import com.syletia.olx.monetization.presentation.common.result.UiResult
import kotlinx.coroutines.withContext

suspend fun PayViewModel.loadPricingsOf(liveData: MutableLiveData<UiResult<Any>>) {
    // The request runs on the io dispatcher; results go out through postValue.
    val res = withContext(dispatchers.io) {
        pricingsUseCase.getPricings(productIds, adId, zoneId)
    }
    when (res) {
        is ApiResult.ApiSuccess -> {
            // Pricings are stored and the state initialised before Success is posted.
            setPricings(res.value)
            initState()
            liveData.postValue(UiResult.Success(Any()))
        }
        is ApiResult.ApiFailure -> {
            liveData.postValue(UiResult.Failure(res.error))
        }
    }
}
