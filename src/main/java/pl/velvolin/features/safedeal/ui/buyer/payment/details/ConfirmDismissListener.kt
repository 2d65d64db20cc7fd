/*
 * Dialog button listener that dismisses the dialog whichever button was pressed.
 */
package pl.velvolin.features.safedeal.ui.buyer.payment.details

import android.content.DialogInterface

class ConfirmDismissListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) = dialog.dismiss()
}
