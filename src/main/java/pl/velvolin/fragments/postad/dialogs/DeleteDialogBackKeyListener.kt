/*
 * Key listener that consumes every Back key event for a dialog; any other key returns false and
 * passes through.
 */
package pl.velvolin.fragments.postad.dialogs

import android.content.DialogInterface
import android.view.KeyEvent

/**
 * The constructor is private, so the companion instance is the only one.
 */
internal class DeleteDialogBackKeyListener private constructor() : DialogInterface.OnKeyListener {
  override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?) = keyCode == KeyEvent.KEYCODE_BACK

  companion object {
    val instance = DeleteDialogBackKeyListener()
  }
}
