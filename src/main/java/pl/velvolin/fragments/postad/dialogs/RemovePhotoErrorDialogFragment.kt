/*
 * Shows a simple alert with the photo_connection_error_while_removing message and a single OK
 * button. newInstance takes no arguments, so every instance shows the same text.
 */
package pl.velvolin.fragments.postad.dialogs

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.newrelic.agent.android.instrumentation.Instrumented
import com.sirmamobile.prodavalnik.R

@Instrumented
class RemovePhotoErrorDialogFragment : DialogFragment() {

    companion object {
        fun newInstance(): RemovePhotoErrorDialogFragment {
            return RemovePhotoErrorDialogFragment()
        }
    }

    /**
     * requireContext() throws if the fragment is not attached. The null listener means OK only
     * dismisses the dialog.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return AlertDialog.Builder(requireContext())
            .setMessage(R.string.photo_connection_error_while_removing)
            .setNegativeButton(android.R.string.ok, null).create()
    }
}
