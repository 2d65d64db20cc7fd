/*
 * Builds an alert whose message resource comes from the arguments that newInstance sets. The
 * positive button opens this app's system details page, and cancel only closes the dialog.
 */
package pl.norravia.privileges.ui.dialogs

import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.sirmamobile.prodavalnik.R

/**
 * Tells that a permission was refused for good and offers the app's settings screen, where it can
 * still be granted.
 */
class PermissionBlockedDialogFragment : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Arguments exist only when the dialog is created through newInstance; requireArguments
        // throws otherwise.
        val messageRes = requireArguments().getInt(KEY_MESSAGE)
        return AlertDialog.Builder(requireContext())
            .setMessage(messageRes)
            .setPositiveButton(R.string.privilege_open_settings) { _, _ ->
                val context = requireContext()
                startActivity(
                    Intent(
                        Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.fromParts("package", context.packageName, null)
                    )
                )
            }
            .setNegativeButton(android.R.string.cancel, null)
            .create()
    }

    companion object {
        private const val KEY_MESSAGE = "message"

        @JvmStatic
        fun newInstance(@StringRes messageRes: Int) = PermissionBlockedDialogFragment().apply {
            // Keeping the message in the arguments lets the dialog rebuild it after the system
            // recreates the fragment.
            arguments = Bundle().apply { putInt(KEY_MESSAGE, messageRes) }
        }
    }
}
