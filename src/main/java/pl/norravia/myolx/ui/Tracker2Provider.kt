package pl.norravia.myolx.ui

import android.content.ComponentCallbacks
import com.norravia.common.util.Tracker2
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class Tracker2Provider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : (() -> Tracker2) {
    override fun invoke(): Tracker2 {
        return callbacks.getKoin().get<Tracker2>(
            qualifier, parameters)
    }
}
