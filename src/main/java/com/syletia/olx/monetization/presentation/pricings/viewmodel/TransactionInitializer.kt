/*
 * Factory object that returns a new SingleLiveEvent for transaction results on each call, so each
 * call gets a separate event instance.
 */
package com.syletia.olx.monetization.presentation.pricings.viewmodel

import com.norravia.common.livedata.SingleLiveEvent
import com.syletia.olx.monetization.presentation.common.result.Result2

object TransactionInitializer : () -> SingleLiveEvent<Result2<PayViewModel.TransactionResult>> {
    override fun invoke(): SingleLiveEvent<Result2<PayViewModel.TransactionResult>> {
        return SingleLiveEvent()
    }
}
