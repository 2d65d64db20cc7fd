/*
 * Expands a bottom sheet fully when it is shown. onShow casts the stored Dialog to
 * BottomSheetDialog, so callers must pass only that type.
 */
package pl.velvolin.fragments.dialogs

import android.app.Dialog
import android.content.DialogInterface
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

internal class ExpandOnShowListener(private val dialog: Dialog) : DialogInterface.OnShowListener {

    override fun onShow(dialogInterface: DialogInterface?) {
        (dialog as BottomSheetDialog).behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }
}
