package pl.velvolin.app.statistics.fragment

import androidx.core.os.bundleOf
import pl.velvolin.data.openapi.Ad
import pl.velvolin.tracker2.pageview.adstatistics.AdStatisticsReplies

class AnswersStatisticFragment : BaseStatisticFragment() {
    companion object {
        fun newInstance(ad: Ad?): AnswersStatisticFragment {
            return AnswersStatisticFragment().apply {
                arguments = bundleOf(AD_KEY to ad)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Tracks a replies-statistics page view on every resume, for the ad from the arguments.
        ad?.let { AdStatisticsReplies(it).track(context) }
    }

    override fun getStatisticsKey() = "MYADS_STATISTICS_ANSWERS"
}
