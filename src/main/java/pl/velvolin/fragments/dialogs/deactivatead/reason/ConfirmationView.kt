/*
 * Shows a two-answer confirmation for ending an ad. One label takes the reason marked as success
 * and the other takes the rest. A click on either label passes the response id and that side's
 * success flag to the shared callback, then logs a tracking event.
 */
package pl.velvolin.fragments.dialogs.deactivatead.reason

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.sirmamobile.prodavalnik.R
import pl.velvolin.data.net.responses.TerminationReasonsResponse
import pl.velvolin.tracker2.ad.AdDeletedNotSold
import pl.velvolin.tracker2.ad.AdDeletedSold
import pl.velvolin.tracker2.ad.AdDeleting

class ConfirmationView(layout: View, confirmListener: (Int, Boolean) -> Unit)
    : ConfirmDialogBase(confirmListener) {

    //views
    private val positiveText: TextView = layout.findViewById(R.id.positiveText)
    private val negativeText: TextView = layout.findViewById(R.id.negativeText)
    private val questionText: TextView = layout.findViewById(R.id.questionText)

    override fun bindReasons(data: TerminationReasonsResponse) {
        // The deleting step is tracked as soon as data is bound, before either answer is clicked.
        AdDeleting(data.id.toString()).track(questionText.context)

        questionText.text = data.question
        for (reason in data.reasons) {
            // Each reason overwrites the label and click handler of its side, so with several
            // reasons on one side the last one wins.
            if (reason.isSuccess) {
                positiveText.text = reason.label
                positiveText.setOnClickListener {
                    confirmListener.invoke(data.id, true)
                    AdDeletedSold(data.id.toString()).track(it.context)
                }
            } else {
                negativeText.text = reason.label
                negativeText.setOnClickListener {
                    confirmListener.invoke(data.id, false)
                    AdDeletedNotSold(data.id.toString()).track(it.context)
                }
            }
        }
    }

    /**
     * Nothing to keep here, because every view is filled again from the response on the next bind.
     */
    override fun saveState(bundle: Bundle) {}
}
