/*
 * Resolves Tracker from the component's Koin instance on every call, passing the qualifier and
 * parameters through; MyOlxFragment uses it as a lazy initializer, so there it runs once.
 */
package pl.norravia.myolx.ui

import android.content.ComponentCallbacks
import com.norravia.common.util.Tracker
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class TrackerProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : (() -> Tracker) {
    override fun invoke(): Tracker {
        return callbacks.getKoin().get<Tracker>(
            qualifier, parameters)
    }
}
