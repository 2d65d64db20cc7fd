/*
 * Chooses the fragment for each advert page. A job advert gets a jobs fragment when the injected
 * flag is on, and any other advert gets the general ad fragment. Past the loaded list, an empty ad
 * fragment fills the one extra page counted while the total is larger than the loaded adverts.
 */
package pl.velvolin.adapters.adverts

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.syletia.olx.jobs.JobsAdFragment
import pl.velvolin.app.ad.fragment.AdFragment
import pl.velvolin.data.openapi.Ad
import pl.velvolin.extensions.isJobAd

class JobsAdFragmentPageAdapter(fm: FragmentManager,
                                adverts: List<Ad>,
                                totalCount: Int) : AdFragmentPageAdapter(fm, adverts) {

    private var jobsEnabled: Boolean = false
    private var totalCount: Int = 0
    private var showCategory: Boolean = false

    init{
        this.totalCount = totalCount
    }

    /**
     * Puts a new JobsAdFragment at this position; position must index the loaded adverts or the
     * list access throws.
     */
    fun refreshPage(position: Int) {
        putFragment(
                JobsAdFragment.newInstance(
                        advertsData[position], position, jobsEnabled
                ), position
        )
    }

    /**
     * For example, 10 loaded adverts with totalCount 25 give 11 pages, and page 10 is the empty
     * instance. With totalCount 10 or less there are 10 pages.
     */
    override fun getCount(): Int {
        return if (totalCount > advertsData.size)
            super.getCount() + 1
        else
            super.getCount()
    }

    fun setTotalCount(count: Int) {
        this.totalCount = count
    }

    override fun getItem(position: Int): Fragment {
        return if (position < advertsData.size) {
            if (advertsData[position].isJobAd && isJobsFeatureEnabled()) {
                JobsAdFragment.newInstance(
                    advertsData[position], position, jobsEnabled
                )
            } else {
                AdFragment.newInstance(
                    advertsData[position],
                    position,
                    jobsEnabled,
                    showCategory
                )
            }
        } else {
            AdFragment.newEmptyInstance()
        }
    }

    /**
     * The values only reach fragments created after this call through getItem or refreshPage;
     * pages already built keep the old values.
     */
    fun setJobsMode(jobsEnabled: Boolean, showCategory: Boolean) {
        this.jobsEnabled = jobsEnabled
        this.showCategory = showCategory
    }
}
