/*
 * Keeps the advert list behind a fragment pager and hands it, with a feature flag injected through
 * Koin, to subclasses that choose each page's fragment. The page count follows the list size by
 * default.
 */
package pl.velvolin.adapters.adverts

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.fragment.pager.SparseFragmentPagerAdapter
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.qualifier.named
import pl.velvolin.data.openapi.Ad

abstract class AdFragmentPageAdapter(
    fm: FragmentManager,
    _adverts: List<Ad>
) : SparseFragmentPagerAdapter<Fragment>(fm), KoinComponent {

    private var adverts: List<Ad> = _adverts
    private val jobsFeatureFlag: Boolean by inject(named("JOBS_FRAGMENT_FEATURE_FLAG"))

    protected val advertsData: List<Ad>
        get() = adverts

    override fun getCount(): Int {
        return adverts.size
    }

    /**
     * Replaces the list and calls notifyDataSetChanged so the pager reads the count and pages
     * again; without that call the pager would be out of step with the data.
     */
    fun setAdverts(adverts: List<Ad>) {
        this.adverts = adverts
        notifyDataSetChanged()
    }

    protected fun isJobsFeatureEnabled(): Boolean {
        return jobsFeatureFlag
    }

}
