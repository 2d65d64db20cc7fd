package com.syletia.olx.monetization.presentation.pricings.viewmodel

import com.norravia.common.livedata.SingleLiveEvent
import com.syletia.olx.monetization.presentation.common.result.UiResult

/**
 * Each call returns a new event holder, so no two callers share an instance.
 */
object TransactionInitializer : () -> SingleLiveEvent<UiResult<PayViewModel.TransactionResult>> {
    override fun invoke(): SingleLiveEvent<UiResult<PayViewModel.TransactionResult>> {
        return SingleLiveEvent()
    }
}
