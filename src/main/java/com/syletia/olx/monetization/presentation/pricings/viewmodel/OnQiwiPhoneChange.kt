package com.syletia.olx.monetization.presentation.pricings.viewmodel

import com.syletia.olx.monetization.data.model.NetworkException
import com.syletia.olx.monetization.presentation.common.result.UiResult

suspend fun PayViewModel.onQiwiPhoneChange(inputPhoneNumber: String?){
    val phoneNumberResult = postPhoneNumberUseCase.submitPhoneNumber(inputPhoneNumber)
    if (phoneNumberResult.isSuccess) {
        val phoneNumber = phoneNumberResult.getOrNull()

        // A success with a null number clears the error but keeps the action button disabled.
        copyStateOf(currState){
            it.copy(
                phoneNumber = phoneNumber,
                errorMsg = null,
                isActionBtnEnabled = phoneNumber != null
            )
        }.also {
            setCurrState(it)
        }

        // Posted after setCurrState so the wallet gets the updated state.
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
                    errorMsg = title,
                    isActionBtnEnabled = false
                )
            }.also {
                setCurrState(it)
            }
            qiwiWalletLiveData.postValue(currState.qiwiWalletState)

        } ?: stateLiveData.postValue(UiResult.Failure(Exception(ex)))
    }
}
