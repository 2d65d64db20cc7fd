/*
 * Adapts ResultCallback so each successful total is forwarded to onTotalAdsLoaded.
 */
package pl.velvolin.logic.tasks.listener

import app.result.callback.ResultCallback
import pl.velvolin.data.AdsTotal

abstract class TotalAdsListener : ResultCallback<AdsTotal, Exception>() {

    override fun onSuccess(data: AdsTotal) = onTotalAdsLoaded(data)

    abstract fun onTotalAdsLoaded(tot: AdsTotal)
}
