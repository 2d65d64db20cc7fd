/*
 * Closes the dialog whose button was clicked, ignoring which button it was.
 */
package pl.velvolin.features.safedeal.ui.seller.accept

import android.content.DialogInterface

class DialogDismissListener : DialogInterface.OnClickListener {

    override fun onClick(dialogInterface: DialogInterface?, which: Int) {
        dialogInterface?.dismiss()
    }
}
