/*
 * Key listener that reports any Back key event, both down and up, as handled, so Back cannot close
 * the dialog.
 */
package pl.velvolin.fragments.postad.dialogs

import android.content.DialogInterface
import android.view.KeyEvent

internal class CancelOnBackKeyListener : DialogInterface.OnKeyListener {
  override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?) = keyCode == KeyEvent.KEYCODE_BACK
  companion object {
    val instance = CancelOnBackKeyListener()
  }
}
