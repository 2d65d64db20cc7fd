/*
 * Shows a delivery's disposition text in an alert dialog. Placeholder tags are filled with the
 * disposition number, phone and Skype name as HTML before rendering. The Delivery comes from the
 * fragment arguments set by newInstance, so it is read again whenever the dialog is recreated.
 * Links in the rendered message only become tappable in onStart, once the dialog's message view
 * can be found.
 */
package pl.velvolin.fragments.dialogs.disposition

import android.app.Dialog
import android.os.Bundle
import android.os.Parcelable
import android.text.method.LinkMovementMethod
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.text.HtmlCompat
import androidx.fragment.app.DialogFragment
import com.sirmamobile.prodavalnik.R
import pl.velvolin.data.delivery.Delivery

class DeliveryDispositionDialog : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val delivery = arguments?.getParcelable<Parcelable>("delivery") as? Delivery
        // A missing Delivery or text yields an empty string and so an empty message.
        val disposition = delivery?.dispositionText.orEmpty()
        // The phone becomes a tel: link so that tapping it can open the dialer once onStart
        // enables link handling.
        val dispositionFormated = disposition
            .replace(
                oldValue = "<disposition_num>",
                newValue = """<b>${delivery?.dispositionNum}</b>"""
            )
            .replace(
                oldValue = "<disposition_phone>",
                newValue =
                """<a href="tel:${delivery?.dispositionPhone}">${delivery?.dispositionPhone}</a>."""
            )
            .replace(
                oldValue = "<disposition_skype>",
                newValue = """<b>${delivery?.dispositionSkype}</b>"""
            )
        val fromHtml = HtmlCompat.fromHtml(
            dispositionFormated,
            HtmlCompat.FROM_HTML_MODE_LEGACY
        )
        // A null listener on the neutral button still closes the dialog, since AlertDialog
        // dismisses after a button click.
        return AlertDialog.Builder(requireContext(), R.style.Theme_Olx_Dialog_Alert)
            .setTitle(R.string.delivery_disposition)
            .setMessage(fromHtml)
            .setNeutralButton(R.string.close, null)
            .create()
    }

    override fun onStart() {
        super.onStart()
        // This is done here rather than in onCreateDialog because the message TextView is looked
        // up from the shown dialog. Without LinkMovementMethod the tel: span would not react to
        // taps.
        dialog?.let {
            // Make links in text clickable
            it.findViewById<TextView?>(android.R.id.message)?.apply {
                movementMethod = LinkMovementMethod.getInstance()
                setLinkTextColor(ContextCompat.getColor(context, R.color.olx_blue_primary))
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onStop() {
        super.onStop()
    }

    companion object {
        fun newInstance(delivery: Delivery): DeliveryDispositionDialog {
            return DeliveryDispositionDialog().apply {
                // Keeping the Delivery in arguments lets it come back with the fragment after
                // recreation.
                arguments = bundleOf(
                    "delivery" to delivery
                )
            }
        }
    }
}
