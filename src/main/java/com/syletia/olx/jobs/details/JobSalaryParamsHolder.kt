/*
 * Binds the same type, contract and location fields as the basic params holder and adds a salary
 * line, then shows the view. The salary text is the HTML-decoded salary, a slash, and a suffix,
 * with an optional period appended. When the ad has no salary, the whole salary container is
 * hidden.
 */
package com.syletia.olx.jobs.details

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.text.HtmlCompat
import com.sirmamobile.prodavalnik.R
import pl.norravia.android.util.ViewUtils2
import pl.velvolin.data.openapi.Ad
import pl.velvolin.extensions.salary
import pl.velvolin.extensions.getSalaryArranged
import pl.velvolin.extensions.getSalaryLabelSuffix

class JobSalaryParamsHolder(private val jobParamsView: View) : AdDetailsPresenter() {
    override val rootView: View
        get() = jobParamsView

    private val salaryContainer = jobParamsView.findViewById<LinearLayout>(R.id.jobSalaryContainer)
    private val salaryLabel = jobParamsView.findViewById<TextView>(R.id.jobSalaryLabel)
    private val typeLabel = jobParamsView.findViewById<TextView>(R.id.jobTypeLabel)
    private val typeIcon = jobParamsView.findViewById<View>(R.id.jobTypeIcon)
    private val contractLabel = jobParamsView.findViewById<TextView>(R.id.jobContractLabel)
    private val contractIcon = jobParamsView.findViewById<View>(R.id.jobContractIcon)
    private val locationLabel = jobParamsView.findViewById<TextView>(R.id.jobLocationLabel)

    private fun bindSalary(ad: Ad) {
        val salary = ad.salary
        // Both null and empty salaries go to the else branch.
        if (!salary.isNullOrEmpty()) {
            val salaryLabelSuffix = ad.getSalaryLabelSuffix(jobParamsView.context)
            val salaryPeriod = ad.getSalaryArranged(jobParamsView.context)
            // With suffix "month" and an empty period the result is "month". With period "gross"
            // it is "month gross".
            val concatenatedSuffix = if (salaryPeriod.length <= 0) salaryLabelSuffix else "$salaryLabelSuffix $salaryPeriod"
            // fromHtml decodes markup and entities, and the string template keeps only the plain
            // text. For example, salary "5000" with suffix "month" becomes "5000/month".
            val workType: String = "${HtmlCompat.fromHtml(salary, 0)}/$concatenatedSuffix"
            salaryLabel.text = workType
        } else {
            // This hides the entire container, not just the label, so anything else inside it
            // disappears too.
            ViewUtils2.hideView(salaryContainer)
        }
    }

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
            locationLabel.text = if (second.isEmpty() || first.trimEnd(',') == second) {
                first.trimEnd(',')
            } else {
                "$first $second"
            }
        }
        // Salary is bound last, so its container is already hidden or filled when the root view is
        // shown.
        bindSalary(ad)

        ViewUtils2.showView(rootView)
    }
}
