/*
 * Routes filter-screen results to the callback's onFiltersChanged, leaving the reload to the
 * callback, and passes every other result to the base handling.
 */
package pl.velvolin.app.newhomepage.controller

import android.content.Context
import android.content.Intent
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import pl.velvolin.app.newhomepage.AdsListViewModel
import pl.velvolin.data.ParamFieldsController
import pl.velvolin.helpers.managers.ObservedAdsManager

class HomepageListController(
    context: Context,
    lifecycleOwner: LifecycleOwner,
    callback: HomepageListCallback,
    dataViewModel: AdsListViewModel,
    paramFieldsController: ParamFieldsController,
    observedAdsManager: ObservedAdsManager
) : HomepageBaseController(context, lifecycleOwner, callback, dataViewModel, paramFieldsController, observedAdsManager) {

    /**
     * Keeps the callback typed as HomepageListCallback, because the base class holds its copy
     * privately as the base type.
     */
    private val callback = callback
    private val lifecycleOwner = lifecycleOwner

    private val discountBannerObserver by lazy {
        Observer<Boolean> { callback.refreshDiscountBanner() }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // For a filter result, the params are already stored by isFilterResult, and super is not
        // called. This skips the base reload and the count update.
        when {
            isFilterResult(requestCode, resultCode, data) -> {
                callback.onFiltersChanged()
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    interface HomepageListCallback : HomepageBaseCallback {

        fun refreshDiscountBanner()
        fun onFiltersChanged()
    }
}
