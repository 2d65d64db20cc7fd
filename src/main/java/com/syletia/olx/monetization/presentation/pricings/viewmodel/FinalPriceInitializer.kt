/*
 * Factory object that returns a new, empty MutableLiveData for a price state each time it is
 * invoked.
 */
package com.syletia.olx.monetization.presentation.pricings.viewmodel

import androidx.lifecycle.MutableLiveData

object FinalPriceInitializer : () -> MutableLiveData<PayViewModel.PriceState>{
    override fun invoke(): MutableLiveData<PayViewModel.PriceState> {
        return MutableLiveData()
    }
}
