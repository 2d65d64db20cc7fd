/*
 * Final success dialog of the flow. It logs a success page view when created and shows the
 * verified layout. Its single "ready" button tells a parent ChatFormFragment that the phone was
 * verified.
 */
package pl.velvolin.fragments.dialogs.verification

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.sirmamobile.prodavalnik.R

/**
 * Handles situation when user verifies his phone number.
 */
class VerifiedUserDialogFragment : BaseVerificationDialogFragment() {

    /**
     * Sets contentView for AlertDialog.
     */
    private fun createVerifiedView(): View {
        return LayoutInflater.from(context).inflate(R.layout.dialog_verify_user_verified, null)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        trackPageView("SMSverification_success")
        return AlertDialog.Builder(requireContext())
                .setPositiveButton(R.string.ready, object : DialogInterface.OnClickListener {
                    override fun onClick(
                            dialogInterface: DialogInterface, i: Int) {
                        // Only this button notifies the parent. Cancelling goes through the base
                        // onCancel, which runs finishOnFailure instead.
                        notifyParentFragment()
                    }
                }).setView(createVerifiedView())
                .create()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
