/*
 * Dialog that asks whether the user wants to leave feedback and offers a comment field. Tapping
 * yes sends the comment, the user's email and the configured country code through
 * SendFeedbackTask, and tracks the click. When the task reports success, a toast thanks the user
 * and the dialog is dismissed.
 */
package pl.velvolin.fragments.dialogs

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.WindowManager
import android.widget.TextView
import com.norravia.ui.view.MessageDialog
import com.sirmamobile.prodavalnik.R
import pl.norravia.android.util.ToastUtils
import pl.velvolin.config.AppConfig
import pl.velvolin.helpers.managers.UserNameManager
import pl.velvolin.logic.tasks.SendFeedbackTask
import pl.velvolin.tracker2.event.rating.RatingPopupCommentYesClick
import pl.velvolin.fragments.lifecycleActivity

class RateAppFeedbackDialogFragment : BaseRateAppFeedbackDialogFragment() {

    /**
     * Lateinit and never assigned here, so it must be set before the yes action runs.
     */
    lateinit var config: AppConfig

    /** The answer comes after the dialog is gone, so the thanks are shown with the application's context. */
    private lateinit var appContext: Context

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The dialog built by the superclass is discarded; only the MessageDialog below is
        // returned.
        super.onCreateDialog(savedInstanceState)
        appContext = requireContext().applicationContext

        // Inflated with no parent; MessageDialog receives it as its custom view.
        val view = LayoutInflater.from(lifecycleActivity)
            .inflate(R.layout.view_feedback_dialog, null)

        val inputView = view.findViewById<TextView>(R.id.commentInput)
        return MessageDialog(
            requireContext(),
            R.string.do_you_want_leave_feedback,
            primaryButtonRes = R.string.yes,
            secondaryButtonRes = R.string.no,
            primaryAction = {
                val countryId: String = config.countryConfig.countryCode
                SendFeedbackTask(listener).send(
                    null,
                    UserNameManager.getUserEmail(),
                    inputView.text.toString(),
                    countryId
                )
                RatingPopupCommentYesClick().track(requireContext())
            },
            customView = view
        )
    }

    override fun onStart() {
        super.onStart()
        val dialog = requireDialog()
        val window = dialog.window
        // Clearing both flags lets the window take focus and show the keyboard for the comment
        // field.
        window?.clearFlags(
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Initialized at construction, before onCreateDialog can pass it to SendFeedbackTask.
     */
    private val listener = object : SendFeedbackTask.Listener {
        override fun onFeedbackSent() {
            ToastUtils.makeShortToast(appContext, R.string.review_thank_you_for_feedback)
            dismiss()
        }
    }

    companion object {

        fun newInstance(): RateAppFeedbackDialogFragment {
            return RateAppFeedbackDialogFragment()
        }
    }
}
