package pl.norravia.searchresult

import android.content.ComponentCallbacks
import com.norravia.common.util.Tracker
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * Lazy Tracker lookup. Nothing is resolved at construction; Koin is queried on each invoke.
 */
class InjectTracker(private val callbacks: ComponentCallbacks, private val qualifier: Qualifier?, private val parameters: ParametersDefinition?) :
        () -> Tracker {
    override fun invoke(): Tracker {
        return callbacks.getKoin().get<Tracker>(qualifier, parameters)
    }
}
