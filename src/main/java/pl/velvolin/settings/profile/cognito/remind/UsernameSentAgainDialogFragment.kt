package pl.velvolin.settings.profile.cognito.remind

import android.os.Bundle
import androidx.fragment.app.DialogFragment
import com.norravia.ui.view.MessageDialog
import com.sirmamobile.prodavalnik.R

/**
 * Shown after a new code was asked for, and when another one is asked for too soon.
 */
class UsernameSentAgainDialogFragment : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): MessageDialog {
        return MessageDialog(
            requireContext(),
            titleRes = R.string.username_sent_again_title,
            descriptionRes = R.string.username_sent_again_text,
            primaryButtonRes = R.string.ok,
            showSecondaryButton = false
        )
    }

    companion object {
        fun getInstance() = UsernameSentAgainDialogFragment()
    }
}
