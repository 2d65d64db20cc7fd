/*
 * Applies remote configuration through ConfigApplier on an IO coroutine in GlobalScope. initialize
 * returns at once, and the result is never awaited.
 */
package pl.velvolin.initialiser

import android.app.Application
import com.norravia.common.coroutines.DispatcherProvider
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import pl.velvolin.config.ConfigApplier

class RemoteConfigInitializer(
    private val dispatchers: DispatcherProvider,
    private val remoteConfigHelper: ConfigApplier,
) : Initializer {

    override fun initialize(application: Application) {
        GlobalScope.launch(dispatchers.io()) {
            remoteConfigHelper.apply()
        }
    }
}
