/*
 * Factory object that returns a new, empty MutableLiveData of provider lists each time it is
 * invoked.
 */
package com.syletia.olx.monetization.presentation.pricings.viewmodel

import androidx.lifecycle.MutableLiveData

object PaymentProvidersInitializer : () -> MutableLiveData<List<PayViewModel.Provider>> {
    override fun invoke(): MutableLiveData<List<PayViewModel.Provider>> {
        return MutableLiveData()
    }
}
