package com.syletia.olx.monetization.presentation.pricings.viewmodel

import com.syletia.olx.monetization.data.model.NetworkException
import com.syletia.olx.monetization.presentation.common.result.Result2

suspend fun PayViewModel.onQiwiPhoneChange(inputPhoneNumber: String){
    val phoneNumberResult = postPhoneNumberUseCase.submitPhoneNumber(inputPhoneNumber)
    if (phoneNumberResult.isSuccess) {
        val phoneNumber = phoneNumberResult.getOrNull()

        // A success with a null number clears the error but keeps the action button disabled.
        copyStateOf(currState){
            it.copy(
                phoneNumber = phoneNumber,
                error = null,
                isCtaEnabled = phoneNumber != null
            )
        }.also {
            currState = it
        }

        // Posted after currState is set so the wallet gets the updated state.
        qiwiWalletLiveData.postValue(currState.qiwiWalletState)
    }

    // A failed result skips the success branch above and lands here.
    phoneNumberResult.exceptionOrNull()?.let { ex ->
        // HTTP errors with an error body are shown on the wallet input, anything else fails the screen state
        (ex as? NetworkException.Http)?.errorModel?.run {
            // The typed number is kept rather than cleared, with the error title shown.
            copyStateOf(currState){
                it.copy(
                    phoneNumber = inputPhoneNumber,
                    error = title,
                    isCtaEnabled = false
                )
            }.also {
                currState = it
            }
            qiwiWalletLiveData.postValue(currState.qiwiWalletState)

        } ?: stateLiveData.postValue(Result2.Failure(Exception(ex)))
    }
}
