/*
 * Drives report-ad entry points from the BUY-946 variant: variant b swaps the regular report
 * button for an underlined link inflated from a stub, variant c hides that button and shows a menu
 * action instead, and the link opens AbuseActivity with the ad id.
 */
package app.experiment.report

import android.app.Activity
import android.graphics.Paint
import android.view.Menu
import android.view.View
import android.view.ViewStub
import android.widget.TextView

import com.syletia.laquesis.main.Laquesis
import com.sirmamobile.prodavalnik.R

import pl.velvolin.activities.abuse.AbuseActivity

object ReportAdExperiment {

    /**
     * Only variant c touches the item; other variants leave its visibility as is, and a menu
     * without the report action is ignored.
     */
    fun showReportMenuItem(menu: Menu) {
        when (Laquesis.getVariant("BUY-946")) {
            "c" -> {
                val reportItem = menu.findItem(R.id.action_report)
                if (reportItem != null) reportItem.isVisible = true
            }
        }
    }

    /**
     * JvmStatic lets Java callers call this as a static method; variants other than b and c leave
     * the view unchanged.
     */
    @JvmStatic
    fun setupReportButton(view: View, activity: Activity, adId: String) {
        when (Laquesis.getVariant("BUY-946")) {
            "b" -> showVariantBReport(view, activity, adId)
            "c" -> hideReportButton(view, activity, adId)
        }
    }

    private fun showVariantBReport(view: View, activity: Activity, adId: String) {
        val viewStub = view.findViewById<ViewStub>(R.id.reportAdVariantBStub)
        if (viewStub != null) {
            // The listener and the underline are attached to the views inside the inflated layout,
            // not to the stub.
            val inflated = viewStub.inflate()
            if (inflated != null) {
                inflated.findViewById<View>(R.id.report_ad)?.setOnClickListener(AbuseClickListener(activity, adId))
                val reportText = inflated.findViewById<TextView>(R.id.report_ad_text)
                if (reportText != null) {
                    // OR-ing keeps the existing paint flags and only adds underlining.
                    reportText.paintFlags = reportText.paintFlags or Paint.UNDERLINE_TEXT_FLAG
                }
            }
        }

        // The view must contain btnReport, because the lookup result is used without a null check.
        val reportButton = view.findViewById<View>(R.id.btnReport)
        reportButton.visibility = View.GONE
    }

    private fun hideReportButton(view: View, activity: Activity, adId: String) {
        // Same precondition as variant b: btnReport must exist in the view.
        val reportButton = view.findViewById<View>(R.id.btnReport)
        reportButton.visibility = View.GONE
    }

    /**
     * Holds the activity and ad id so each click starts AbuseActivity for that ad.
     */
    private class AbuseClickListener(private val activity: Activity, private val adId: String) : View.OnClickListener {
        override fun onClick(v: View?) {
            AbuseActivity.start(activity, adId)
        }
    }
}
