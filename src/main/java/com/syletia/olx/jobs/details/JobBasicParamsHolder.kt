/*
 * Binds a job ad's type, contract and location into a params view, then shows that view. Type and
 * contract each take the label of the first param with that key, and both the label and its icon
 * are hidden when there is none. The location text is built from the two parts that formatLocation
 * returns.
 */
package com.syletia.olx.jobs.details

import android.view.View
import android.widget.TextView
import com.sirmamobile.prodavalnik.R
import pl.norravia.android.util.ViewUtils2
import pl.velvolin.data.openapi.Ad

class JobBasicParamsHolder(private val jobParamsView: View) : AdDetailsPresenter() {
    override val rootView: View
        get() = jobParamsView

    private val typeLabel = jobParamsView.findViewById<TextView>(R.id.jobTypeLabel)
    private val typeIcon = jobParamsView.findViewById<View>(R.id.jobTypeIcon)
    private val contractLabel = jobParamsView.findViewById<TextView>(R.id.jobContractLabel)
    private val contractIcon = jobParamsView.findViewById<View>(R.id.jobContractIcon)
    private val locationLabel = jobParamsView.findViewById<TextView>(R.id.jobLocationLabel)

    override fun bindAd(ad: Ad) {
        ad.params.find { it.key == "type" }?.let {
            typeLabel.text = it.label
        } ?: apply {
            ViewUtils2.hideView(typeLabel)
            ViewUtils2.hideView(typeIcon)
        }
        ad.params.find { it.key == "contract" }?.let {
            contractLabel.text = it.label
        } ?: apply {
            ViewUtils2.hideView(contractIcon)
            ViewUtils2.hideView(contractLabel)
        }

        // Without a second part, or when it repeats the first, only the first is shown, with its
        // trailing comma trimmed; otherwise both join with a space.
        with(formatLocation(ad.location)) {
            // For example, first "Warsaw," and second "Warsaw" give "Warsaw", while first
            // "Mokotow," and second "Warsaw" give "Mokotow, Warsaw".
            locationLabel.text = if (second.isEmpty() || first.trimEnd(',') == second) {
                first.trimEnd(',')
            } else {
                "$first $second"
            }
        }

        // The root view is revealed only after every label has been set or hidden.
        ViewUtils2.showView(rootView)
    }
}
