/*
 * Factory object that returns a new, empty MutableLiveData of product info lists each time it is
 * invoked.
 */
package com.syletia.olx.monetization.presentation.pricings.viewmodel

import androidx.lifecycle.MutableLiveData

object ProductsInfoInitializer : () -> MutableLiveData<List<PayViewModel.ProductInfo>>{
    override fun invoke(): MutableLiveData<List<PayViewModel.ProductInfo>> {
        return MutableLiveData()
    }
}
