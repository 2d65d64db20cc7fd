/*
 * Maps a Qiwi wallet state to a copy with the call-to-action disabled, keeping every other field
 * unchanged.
 */
package com.syletia.olx.monetization.presentation.pricings.viewmodel

object QiwiWalletDisabler : (PayViewModel.QiwiWalletState) -> PayViewModel.QiwiWalletState{
    override fun invoke(it: PayViewModel.QiwiWalletState): PayViewModel.QiwiWalletState {
        return it.copy(isCtaEnabled = false)
    }
}
