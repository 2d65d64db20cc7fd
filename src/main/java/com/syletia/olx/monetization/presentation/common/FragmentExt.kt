/*
 * Helpers for showing errors and a forced-update prompt in a fragment. One builds a short snackbar
 * from text or from a Throwable, and one shows a one-button dialog that opens the app's store
 * page.
 */
package com.syletia.olx.monetization.presentation.common

import androidx.fragment.app.Fragment
import com.google.android.material.snackbar.Snackbar
import com.norravia.common.util.StoreNavigator
import com.norravia.ui.view.CustomSnackbar
import com.norravia.ui.view.MessageDialog
import com.syletia.olx.monetization.MonetizationStrings
import java.net.UnknownHostException


internal fun Fragment.showErrorSnackbar(message: String) {
    // Nothing is shown while the fragment has no view, such as before onCreateView or after
    // onDestroyView.
    view?.let { view ->
        CustomSnackbar.make(
            view, Snackbar.LENGTH_SHORT,
            description = message
        ).show()
    }
}

internal fun Fragment.showErrorSnackbar(e: Throwable) {

    // Only the error and its direct cause are checked. An UnknownHostException nested deeper falls
    // through to the generic message.
    val message = if (e is UnknownHostException || e.cause is UnknownHostException)
        getString(MonetizationStrings.noInternetConnection)
    else
        getString(MonetizationStrings.somethingWentWrong)
    showErrorSnackbar(message)
}

internal fun Fragment.showUpdateRequiredAlert() {
    // requireContext is called again when the button is tapped, so it throws if the fragment has
    // detached by then.
    val dialog = MessageDialog(
        context = requireContext(),
        titleRes = MonetizationStrings.updateRequiredTitle,
        descriptionRes = MonetizationStrings.updateRequiredMessage,
        primaryButtonRes = MonetizationStrings.updateRequiredButton,
        showSecondaryButton = false,
        primaryAction = { StoreNavigator.openAppPage(requireContext()) }
    )
    dialog.show()
}
