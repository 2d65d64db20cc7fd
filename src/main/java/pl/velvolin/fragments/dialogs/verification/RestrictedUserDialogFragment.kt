/*
 * Shown when verification succeeded but the account is restricted. It logs a page view and builds
 * an alert with the restricted layout. In that layout, every link in the contact text is rerouted
 * to the localized contact URL. Both buttons end in the base failure path. The positive button
 * first opens the account page.
 */
package pl.velvolin.fragments.dialogs.verification

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.core.text.HtmlCompat
import com.sirmamobile.prodavalnik.R
import pl.velvolin.routing.Routing

/**
 * Handles situation when user's verification is restricted.
 */
class RestrictedUserDialogFragment : BaseVerificationDialogFragment() {



    /**
     * Creates contentView for AlertDialog.
     */
    private fun createRestrictedView(): View {
        // A null root means no layout params from a parent are applied; the AlertDialog hosts the
        // view through setView.
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_verify_user_restricted, null)
        val contactFormTextView = view.findViewById<TextView>(R.id.contact_form)
        // The first HTML parse keeps only plain text, because toString drops spans. Links must
        // therefore survive as markup in that text for the second parse in setLinkifiedText to
        // turn them into spans.
        setLinkifiedText(
            contactFormTextView,
            HtmlCompat.fromHtml(getString(R.string.verify_user_restricted_bottom_text), HtmlCompat.FROM_HTML_MODE_LEGACY).toString()
        )
        return view
    }

    /**
     * Swaps one URLSpan for a ClickableSpan over the same range with the same flags. As a result,
     * every link opens the localized contact URL, whatever its own href was.
     */
    private fun replaceUrlSpan(strBuilder: SpannableStringBuilder, span: URLSpan) {
        val start = strBuilder.getSpanStart(span)
        val end = strBuilder.getSpanEnd(span)
        val flags = strBuilder.getSpanFlags(span)
        val clickable = object : ClickableSpan() {
            override fun onClick(
                    widget: View) {
                Routing.navigateToUri(widget.context, getString(R.string.localized_contact_url))
            }
        }
        // The range and flags are read before removal, because once the URLSpan is removed its
        // start and end are no longer available.
        strBuilder.setSpan(clickable, start, end, flags)
        strBuilder.removeSpan(span)
    }

    private fun setLinkifiedText(text_view: TextView, html: String) {
        val sequence = HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY)
        val strBuilder = SpannableStringBuilder(sequence)
        // getSpans returns an array snapshot, so replacing spans inside the loop does not disturb
        // the iteration.
        val urls = strBuilder.getSpans(0, sequence.length, URLSpan::class.java)
        for (span in urls) {
            replaceUrlSpan(strBuilder, span)
        }
        text_view.text = strBuilder
        // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpans.
        text_view.movementMethod = LinkMovementMethod.getInstance()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        trackPageView("SMSverification_restricted_user")
        return AlertDialog.Builder(requireContext())
                .setTitle(R.string.verify_user_restricted)
                .setPositiveButton(R.string.verify, object : DialogInterface.OnClickListener {
                    override fun onClick(
                            dialogInterface: DialogInterface, i: Int) {
                        // Opening the account page still counts as a failure, so it also goes
                        // through finishOnFailure.
                        Routing.openUrl(context, "account",getString(com.syletia.laquesis.data.R.string.app_name))
                        finishOnFailure()
                    }
                })
                .setNegativeButton(R.string.do_it_later, object : DialogInterface.OnClickListener {
                    override fun onClick(dialog: DialogInterface, which: Int) {
                        finishOnFailure()
                    }
                })
                .setView(createRestrictedView())
                .create()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * The flag is stored in arguments so that it survives fragment recreation and is read back
         * by shouldCloseOnFailure.
         */
        fun newInstance(closeActivityOnFailure: Boolean): RestrictedUserDialogFragment {
            val fragment = RestrictedUserDialogFragment()
            fragment.arguments = bundleOf("close_activity_on_failure" to closeActivityOnFailure)
            return fragment
        }
    }

}
