package pl.norravia.searchresult

import android.content.ComponentCallbacks
import com.norravia.common.util.Tracker2
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * Lazy Tracker2 lookup. Nothing is resolved at construction; Koin is queried on each invoke.
 */
class InjectTracker2(private val callbacks: ComponentCallbacks, private val qualifier: Qualifier?, private val parameters: ParametersDefinition?) :
        () -> Tracker2 {
    override fun invoke(): Tracker2 {
        return callbacks.getKoin().get<Tracker2>(qualifier, parameters)
    }
}
