/*
 * Callback pair for a dialog's cancel and confirm outcomes.
 */
package pl.velvolin.fragments.dialogs.callback

interface DialogCallback {
    fun onCancel()
    fun onConfirm()
}
