/*
 * Refreshes the observed-ads manager's ids on an IO coroutine in GlobalScope, so startup does not
 * wait for it and no lifecycle cancels it.
 */
package pl.velvolin.initialiser

import android.app.Application
import com.norravia.common.coroutines.DispatcherProvider
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import pl.velvolin.helpers.managers.ObservedAdsManager

class ObservedAdsManagerInitializer(
    private val observedAdsManager: ObservedAdsManager,
    private val dispatchers: DispatcherProvider,
) : Initializer {

    override fun initialize(application: Application) {
        GlobalScope.launch(dispatchers.io()) {
            observedAdsManager.refreshIds()
        }
    }
}
