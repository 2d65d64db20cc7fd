/*
 * Shows the views chart for an ad through BaseStatisticFragment with its own view-model key, and
 * tracks a views page view every time the fragment resumes.
 */
package pl.velvolin.app.statistics.fragment

import androidx.core.os.bundleOf
import pl.velvolin.data.openapi.Ad
import pl.velvolin.tracker2.pageview.adstatistics.AdStatisticsViews

class ViewsStatisticFragment : BaseStatisticFragment() {
    companion object {
        fun newInstance(ad: Ad?): ViewsStatisticFragment {
            return ViewsStatisticFragment().apply {
                arguments = bundleOf(AD_KEY to ad)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        ad?.let { AdStatisticsViews(it).track(context) }
    }

    override fun getStatisticsKey() = "MYADS_STATISTICS_VIEWS"
}
