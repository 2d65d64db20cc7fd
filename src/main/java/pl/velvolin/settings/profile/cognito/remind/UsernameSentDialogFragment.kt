/*
 * Builds a one-button message dialog whose text includes the destination of the UsernameModel
 * handed to getInstance. getInstance stores the model in the fragment arguments, and
 * onCreateDialog reads it back from there, so the dialog can be rebuilt from its arguments alone.
 */
package pl.velvolin.settings.profile.cognito.remind

import android.os.Bundle
import androidx.fragment.app.DialogFragment
import com.norravia.ui.view.MessageDialog
import com.sirmamobile.prodavalnik.R
import pl.velvolin.settings.profile.cognito.models.dto.UsernameModel

/**
 * Tells where the reset code went: the masked address of the channel the server named.
 */
class UsernameSentDialogFragment : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): MessageDialog {
        // A bundle without the model gives null here, and the text then shows an empty
        // destination.
        val usernameModel = requireArguments().getParcelable<UsernameModel>(ARG_USERNAME_MODEL)
        return MessageDialog(
            requireContext(),
            titleRes = R.string.username_sent_title,
            description = getString(R.string.username_sent_text, usernameModel?.destination.orEmpty()),
            primaryButtonRes = R.string.ok,
            showSecondaryButton = false
        )
    }

    companion object {
        private const val ARG_USERNAME_MODEL = "username_model"

        fun getInstance(usernameModel: UsernameModel) = UsernameSentDialogFragment().apply {
            arguments = Bundle().apply { putParcelable(ARG_USERNAME_MODEL, usernameModel) }
        }
    }
}
