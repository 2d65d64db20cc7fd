/*
 * Bottom sheet that shows why an ad was moderated, rendering the reason's HTML with clickable
 * links. newInstance stores the reason and the ad id in the arguments, and onCreate reads the
 * reason back. The edit button is shown only for editable reasons; it passes the reason and the ad
 * id to a ReasonSelectedListener found by FragmentListenerLocator. The sheet opens expanded.
 */
package pl.velvolin.fragments.dialogs

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.core.text.HtmlCompat
import app.fragment.FragmentListenerLocator
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.sirmamobile.prodavalnik.R
import pl.norravia.android.util.text.CustomLinkMovementMethod
import pl.norravia.data.myads.model.MyAdModel
import pl.velvolin.activities.DeepLinkingActivity

class ModerationReasonDialogFragment : BottomSheetDialogFragment() {

    interface ReasonSelectedListener {
        fun onReasonSelected(reason: MyAdModel.Moderation, adId: Int)
    }

    /**
     * Assigned only in onCreate when arguments exist, which newInstance guarantees; onViewCreated
     * reads it unconditionally.
     */
    private lateinit var reason: MyAdModel.Moderation

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.run {
            reason = getParcelable<MyAdModel.Moderation>(Argument.REASON)
                ?: throw IllegalArgumentException("Required value was null.".toString())
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        if (dialog is BottomSheetDialog) {
            dialog.setOnShowListener(ExpandOnShowListener(dialog))
        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return inflater.inflate(R.layout.dialog_moderation_reason, container, false)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<TextView>(R.id.reason).run {
            // Flag 0 is HtmlCompat's legacy HTML mode.
            text = HtmlCompat.fromHtml(reason.text, 0)
            movementMethod =
                CustomLinkMovementMethod.instance.apply {
                    // Links in the text open through the deep-linking activity; a click after the
                    // fragment is detached finds no context and is ignored.
                    onLinkClickListener = { url: String ->
                        this@ModerationReasonDialogFragment.context?.let {
                            DeepLinkingActivity.start(it, url)
                        }
                    }
                }
        }

        view.findViewById<Button>(R.id.editAdButton).run {
            setOnClickListener {
                // If no listener is found, the click does nothing. The sheet is not dismissed here
                // in either case.
                FragmentListenerLocator.findListener(
                    this@ModerationReasonDialogFragment,
                    ReasonSelectedListener::class.java
                )?.let {
                    // Returns early only when the arguments are missing; a missing key would yield
                    // 0.
                    val adId = arguments?.getInt(Argument.AD_ID) ?: return@setOnClickListener
                    it.onReasonSelected(reason, adId)
                }
            }
            visibility = if (reason.isEditable) View.VISIBLE else View.GONE
        }

        view.findViewById<Button>(R.id.closeButton).setOnClickListener {
            dismiss()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {

        /**
         * The reason goes in as a Parcelable, so it survives fragment recreation through the
         * arguments.
         */
        fun newInstance(
            reason: MyAdModel.Moderation,
            adId: Int,
        ) = ModerationReasonDialogFragment().apply {
            arguments =
                Bundle().apply {
                    putParcelable(Argument.REASON, reason)
                    putInt(Argument.AD_ID, adId)
                }
        }
    }

    private object Argument {
        const val REASON = "moderationReasonKey"
        const val AD_ID = "adId"
    }
}
