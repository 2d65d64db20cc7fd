/*
 * Maps a wallet state to a visible, error-free copy holding the given phone; the call-to-action is
 * enabled only when that phone is non-null.
 */
package com.syletia.olx.monetization.presentation.pricings.viewmodel

class QiwiWalletPhoneUpdate(private val phone: String?) : (PayViewModel.QiwiWalletState) -> PayViewModel.QiwiWalletState {
    override fun invoke(it: PayViewModel.QiwiWalletState): PayViewModel.QiwiWalletState {
        return it.copy(
            phoneNumber = phone,
            isVisible = true,
            error = null,
            isCtaEnabled = phone != null
        )
    }
}
