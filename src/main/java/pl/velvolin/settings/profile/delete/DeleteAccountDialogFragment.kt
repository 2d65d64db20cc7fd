/*
 * A confirmation dialog that sends an account-deletion request and reports the outcome with
 * toasts. Pressing the dialog's action calls DeleteAccountViewModel.deleteUser and shows a
 * "sending" toast at once. The answer comes back through deleteUserLiveData, which is observed
 * once the host activity exists. Success closes the dialog, while a failed result or an exception
 * leaves it open. Loading states on that LiveData are ignored.
 */
package pl.velvolin.settings.profile.delete

import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import com.norravia.ui.view.MessageDialog
import com.sirmamobile.prodavalnik.R
import org.koin.androidx.viewmodel.ext.android.viewModel
import pl.norravia.android.util.ToastUtils
import pl.velvolin.domain.DataState
import pl.velvolin.domain.Result
import pl.velvolin.helpers.ErrorMessages
import pl.velvolin.settings.models.SettingsResult

class DeleteAccountDialogFragment : DialogFragment() {
    val viewModel by viewModel<DeleteAccountViewModel>()

    companion object {

        fun create(): DeleteAccountDialogFragment {
            return DeleteAccountDialogFragment()
        }
    }

    /**
     * Builds the dialog from string resources, with sendDeleteRequest as the callback handed to
     * MessageDialog; the 0 and null arguments are passed through to it unchanged.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): MessageDialog {
        return MessageDialog(requireContext(),
                R.string.settings_delete_account,
                getString(R.string.settings_delete_account), 0,
                getString(R.string.settings_delete_account_via_mail_text)
                , null
                , R.string.delete_account_by_sending_email
                , R.string.close, { sendDeleteRequest() }
        )
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        observeViewModel()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onStop() {
        super.onStop()
    }


    /**
     * A server-supplied message takes priority over the default texts. Only a successful result
     * dismisses the dialog, so after a failure the user can retry. The dismiss allows state loss,
     * so it does not throw if the state is already saved.
     */
    private fun showSendResult(data: SettingsResult) {
        if (data.success) {
            dismissAllowingStateLoss()
            if (data.message.isNullOrEmpty()) {
                ToastUtils.makeShortToast(context, R.string.delete_account_email_sent)
            } else {
                ToastUtils.makeShortToastText(context, data.message)
            }
        } else {
            if (data.message.isNullOrEmpty()) {
                ToastUtils.makeShortToast(context, R.string.error_default)
            } else {
                ToastUtils.makeShortToastText(context, data.message)
            }
        }
    }

    /**
     * The toast is shown before any result arrives, so it appears even if the request later fails.
     */
    private fun sendDeleteRequest() {
        viewModel.deleteUser()
        ToastUtils.makeShortToast(context, R.string.photos_sending)
    }

    private fun showError(e: java.lang.Exception) {
        context?.let {
            ErrorMessages.showError(it, e)

        }
    }

    /**
     * The dialog fragment is the lifecycle owner, so updates stop when it is destroyed. Only
     * DataState.Data is handled: a Success value goes to showSendResult, and an Error value goes
     * to the shared error display.
     */
    private fun observeViewModel() {
        viewModel.deleteUserLiveData.observe(this, Observer {
            if (it is DataState.Data) {
                val result = it.result
                if (result is Result.Success) {
                    showSendResult(result.data)
                } else if (result is Result.Error) {
                    showError(result.exception)
                }
            }
        })
    }

}
