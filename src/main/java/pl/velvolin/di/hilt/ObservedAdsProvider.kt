/*
 * Holds a plain factory for ObservedAdsManager. It carries no Dagger annotations, so a caller must
 * pass the context, REST client, dispatchers and crash logger itself.
 */
package pl.velvolin.di.hilt

import android.content.Context
import com.norravia.common.coroutines.DispatcherProvider
import com.norravia.common.util.CrashLogger
import pl.velvolin.helpers.managers.ObservedAdsManager
import pl.velvolin.logic.connection.services.restapi.RestApiClient

interface ObservedAdsProvider {

    companion object {
        fun createObservedAdsManager(
            context: Context,
            restApi: RestApiClient,
            dispatchers: DispatcherProvider,
            bugTrackerInterface: CrashLogger
        ): ObservedAdsManager {
            return ObservedAdsManager(context, restApi, dispatchers, bugTrackerInterface)
        }
    }
}
