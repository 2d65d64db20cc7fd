/*
 * Consumes the back key on any dialog it is attached to, so back never closes that dialog.
 */
package pl.velvolin.fragments.dialogs

import android.content.DialogInterface
import android.view.KeyEvent

class BackKeyListener : DialogInterface.OnKeyListener {
    override fun onKey(dialog: DialogInterface, keyCode: Int, event: KeyEvent): Boolean {
        return keyCode == KeyEvent.KEYCODE_BACK
    }
}
