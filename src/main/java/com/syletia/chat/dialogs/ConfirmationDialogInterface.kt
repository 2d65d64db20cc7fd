package com.syletia.chat.dialogs

/**
 * Implemented by the screen that opens [ConfirmationDialogFragment]; told when the user confirms.
 */
interface ConfirmationDialogInterface {
    fun onAction()
}
