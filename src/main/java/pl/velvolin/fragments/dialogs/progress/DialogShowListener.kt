/*
 * Sets up a progress dialog once it is shown: gives its two buttons to the fragment, attaches
 * click handlers to the fragment's optional dismiss and action views, then runs the action and
 * starts progress.
 */
package pl.velvolin.fragments.dialogs.progress

import android.content.DialogInterface
import android.view.View
import androidx.appcompat.app.AlertDialog

internal class DialogShowListener(private val dialog: AlertDialog, private val fragment: ProgressDialogFragment) : DialogInterface.OnShowListener {
    override fun onShow(di: DialogInterface) {
        // -2 and -1 are DialogInterface.BUTTON_NEGATIVE and BUTTON_POSITIVE.
        ProgressDialogFragment.setNegativeButton(fragment, this.dialog.getButton(-2))
        ProgressDialogFragment.setPositiveButton(fragment, this.dialog.getButton(-1))
        val dismissView: View? = ProgressDialogFragment.findDismissView(fragment)
        if (dismissView != null) {
            dismissView.setOnClickListener { dialog.dismiss() }
        }
        val actionView: View? = ProgressDialogFragment.findActionView(fragment)
        if (actionView != null) {
            actionView.setOnClickListener { fragment.performAction() }
        }
        // The action runs once on show without any click.
        fragment.performAction()
        fragment.startProgress()
    }
}
