/*
 * Dialog click listener that closes the dialog on any button, ignoring which.
 */
package pl.velvolin.features.safedeal.ui.buyer.payment.details

import android.content.DialogInterface

class DismissDialogListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
