/*
 * Dialog where the user types the code sent to their phone. The confirm button restarts loader 66
 * with the typed code. A successful response swaps this dialog for the restricted or the verified
 * dialog, and a failed one shows an inline error. The "send once again" link restarts loader 67 to
 * resend the code and shows a confirmation for 5 seconds. While a request runs, the content is
 * hidden behind a progress view. All views and the handler are bound in createDialogView, which
 * onCreateDialog calls, so the callbacks depend on that having run first.
 */
package pl.velvolin.fragments.dialogs.verification

import android.app.Dialog
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.loader.app.LoaderManager
import androidx.loader.content.Loader
import app.result.loader.ResultLoaderCallbacks
import app.result.model.LoadResult
import com.sirmamobile.prodavalnik.R
import pl.norravia.android.util.ToastUtils
import pl.norravia.android.util.ViewUtils2
import pl.norravia.android.views.HtmlTextView
import pl.velvolin.data.net.responses.ConfirmVerificationResponse
import pl.velvolin.data.net.responses.RequestVerificationResponse
import pl.velvolin.logic.loaders.myolx.verification.ConfirmVerificationLoader
import pl.velvolin.logic.loaders.myolx.verification.RequestVerificationLoader

/**
 * Handles verification code entering for user phone number.
 */
class VerificationCodeDialogFragment : BaseVerificationDialogFragment() {
    /**
     * Handler() binds to the looper of the creating thread. It is created in createDialogView,
     * which runs during onCreateDialog on the main thread.
     */
    private lateinit var handler: Handler
    private lateinit var dialogContent: LinearLayout
    private lateinit var confirmCodeView: EditText
    private lateinit var progressView: View
    /**
     * This view and sendOnceAgainConfirmMessageView are assigned only when arguments exist, which
     * newInstance always ensures.
     */
    private lateinit var sendOnceAgainView: TextView
    private lateinit var sendOnceAgainConfirmMessageView: TextView
    private lateinit var errorMessageView: HtmlTextView

    /**
     * Handles the code confirmation request that the confirm button starts under loader id 66.
     */
    private val confirmCallback: ResultLoaderCallbacks<ConfirmVerificationResponse> = object : ResultLoaderCallbacks<ConfirmVerificationResponse>() {

        override fun onDataDelivered(data: LoadResult<ConfirmVerificationResponse>) {
            super.onDataDelivered(data)
            // Destroying loader 66 after delivery keeps LoaderManager from redelivering the same
            // result later and repeating the dialog switch.
            LoaderManager.getInstance(this@VerificationCodeDialogFragment).destroyLoader(66)
        }

        override fun createLoader(id: Int, args: Bundle?): Loader<LoadResult<ConfirmVerificationResponse>> {
            // A missing code reaches the loader as an empty string.
            return ConfirmVerificationLoader(requireContext(), args?.getString("confirmation_code") ?: "")
        }

        override fun onValue(data: ConfirmVerificationResponse) {
            progressView.visibility = View.GONE
            // INVISIBLE hides a previous error but keeps its space, so the layout does not jump.
            errorMessageView.visibility = View.INVISIBLE
            dialogContent.visibility = View.VISIBLE
            // Success with isRestricted leads to the restricted dialog, success without it leads
            // to the verified dialog, and anything else shows the server message inline.
            if (data.isSucceeded()) {
                if (data.isRestricted) {
                    showRestrictedDialog()
                } else {
                    showVerifiedDialog()
                }
            } else {
                showErrorMessage(data.message)
            }
        }

        override fun onFailure(e: Exception) {
            progressView.visibility = View.GONE
            dialogContent.visibility = View.VISIBLE
            // A null exception message shows the error view with empty text.
            showErrorMessage(e.message)

        }
    }

    /**
     * Handles the resend request that the "send once again" link starts under loader id 67.
     */
    private val requestCallback: ResultLoaderCallbacks<RequestVerificationResponse> = object : ResultLoaderCallbacks<RequestVerificationResponse>() {

        override fun onDataDelivered(data: LoadResult<RequestVerificationResponse>) {
            super.onDataDelivered(data)
            // Loader 67 is destroyed after delivery for the same reason as loader 66.
            LoaderManager.getInstance(this@VerificationCodeDialogFragment).destroyLoader(67)
        }

        override fun createLoader(id: Int, args: Bundle?): Loader<LoadResult<RequestVerificationResponse>> {
            return RequestVerificationLoader(requireContext(), args?.getString("phone_number") ?: "")
        }

        override fun onValue(data: RequestVerificationResponse) {
            ViewUtils2.hideView(progressView)
            ViewUtils2.showView(dialogContent)
            if (data.isSucceeded) {
                ViewUtils2.hideView(sendOnceAgainView)
                ViewUtils2.showView(sendOnceAgainConfirmMessageView)
                // A null reachedSentLimit counts as not reached. In that case the link returns
                // after 5000 ms; otherwise only the confirmation hides and the link stays gone.
                if (data.reachedSentLimit != true) {
                    handler.postDelayed({
                        ViewUtils2.hideView(sendOnceAgainConfirmMessageView)
                        ViewUtils2.showView(sendOnceAgainView)
                    }, 5000L)
                } else {
                    handler.postDelayed({ ViewUtils2.hideView(sendOnceAgainConfirmMessageView) }, 5000L)
                }
            } else {
                // Resend errors appear as a toast, not in the inline error view, which is reserved
                // for code errors.
                ToastUtils.makeShortToastText(context, data.message)
            }
        }

        override fun onFailure(e: Exception) {
            ViewUtils2.hideView(progressView)
            ViewUtils2.showView(dialogContent)
            ToastUtils.makeShortToastText(context, e.message)

        }
    }

    /**
     * Creates view for AlertDialog.
     */
    private fun createDialogView(): View {
        handler = Handler()
        val contentView = LayoutInflater.from(context).inflate(R.layout.dialog_verify_user_code, null)
        progressView = contentView.findViewById(R.id.progress_view)
        dialogContent = contentView.findViewById(R.id.dialogContent)
        errorMessageView = contentView.findViewById(R.id.verification_code_error_message)
        contentView.findViewById<Button>(R.id.confirmButton).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                ViewUtils2.showView(progressView)
                ViewUtils2.invisibleView(dialogContent)

                // restartLoader drops any running request with id 66 and starts a new one with the
                // current text. Tapping twice therefore sends only the latest code.
                LoaderManager.getInstance(this@VerificationCodeDialogFragment).restartLoader(
                        66,
                        bundleOf("confirmation_code" to confirmCodeView.text.toString()),
                        confirmCallback
                )
            }
        })
        contentView.findViewById<Button>(R.id.cancelButton).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // dismiss() does not trigger onCancel, so the failure path has to be run
                // explicitly here.
                dismiss()
                finishOnFailure()
            }
        })
        arguments?.let { arguments ->
            val phoneNumber = arguments.getString("phone_number")
            (contentView.findViewById<View>(R.id.user_phone_number) as TextView).text = phoneNumber
            sendOnceAgainView = contentView.findViewById(R.id.send_once_again)
            // When the limit was already reached before this dialog opened, the link is hidden and
            // gets no listener.
            if (arguments.getBoolean("reached_sent_limit", false)) {
                ViewUtils2.hideView(sendOnceAgainView)
            } else {
                sendOnceAgainView.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View) {
                        ViewUtils2.invisibleView(dialogContent)
                        ViewUtils2.showView(progressView)
                        // The phone number captured from arguments is reused for each resend. A
                        // null number reaches the loader as an empty string.
                        LoaderManager.getInstance(this@VerificationCodeDialogFragment).restartLoader(
                                67,
                                bundleOf("phone_number" to phoneNumber),
                                requestCallback

                        )
                    }
                })
            }
            sendOnceAgainConfirmMessageView = contentView.findViewById(R.id.send_once_again_confirm)
        }
        (contentView.findViewById<View>(R.id.choose_another_phone) as TextView).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                if (!isAdded) {
                    return
                }
                // Both guards stop a fragment transaction on a detached fragment or after state
                // was saved, which would otherwise throw.
                val fragmentManager = parentFragmentManager ?: return
                // When isStateSaved is true, nothing happens and this dialog stays open.
                if (fragmentManager.isStateSaved) {
                    return
                }
                // The phone dialog is shown before this one is dismissed, under the same shared
                // tag.
                VerifyAccountPhoneDialogFragment().show(fragmentManager, DIALOG_TAG)
                dismiss()
            }
        })
        // Assigned last, but it is only read when confirm is clicked, which happens after this
        // method returns.
        confirmCodeView = contentView.findViewById(R.id.verification_code)
        return contentView
    }

    private fun showRestrictedDialog() {
        // Posting moves the dialog switch out of the loader callback to a later main loop turn.
        // isAdded and isStateSaved are then checked again, because either may have changed
        // meanwhile. If state was saved, nothing happens and this dialog stays open.
        handler.post {
            if (isAdded) {
                parentFragmentManager?.let {
                    if (!it.isStateSaved) {
                        // Passes this dialog's own close flag on, so the restricted dialog's
                        // failure path behaves the same way.
                        RestrictedUserDialogFragment.newInstance(shouldCloseOnFailure()).show(it, DIALOG_TAG)
                        dismiss()
                    }
                }
            }
        }
    }

    private fun showErrorMessage(errorMessage: String?) {
        // Skipped once the fragment is detached, so a late result does not update views of a
        // dialog that is gone.
        if (isAdded) {
            errorMessageView.text = errorMessage
            errorMessageView.visibility = View.VISIBLE
        }
    }

    private fun showVerifiedDialog() {
        handler.post {
            if (isAdded) {
                parentFragmentManager?.let {
                    if (!it.isStateSaved) {
                        VerifiedUserDialogFragment().show(it, DIALOG_TAG)
                        dismiss()
                    }
                }
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        trackPageView("SMSverification_asking_for_code")
        return AlertDialog.Builder(requireContext())
                .setTitle(R.string.verify_user_verify_code)
                .setView(createDialogView())
                .create()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * The phone number may be null; it then shows as empty text.
         */
        fun newInstance(
            phoneNumber: String?,
            reachedSentLimit: Boolean,
            closeActivityOnFailure: Boolean
        ): VerificationCodeDialogFragment {
            return VerificationCodeDialogFragment().apply {
                arguments = bundleOf(
                    "phone_number" to phoneNumber,
                    "reached_sent_limit" to reachedSentLimit,
                    "close_activity_on_failure" to closeActivityOnFailure
                )
            }
        }
    }
}
