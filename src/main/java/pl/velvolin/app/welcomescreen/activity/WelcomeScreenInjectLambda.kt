package pl.velvolin.app.welcomescreen.activity

import android.content.ComponentCallbacks
import com.norravia.common.util.Tracker
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * Each call resolves a Tracker from the Koin container reachable through the callbacks, using the
 * optional qualifier and parameters.
 */
class WelcomeScreenInjectLambda(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : Function0<Tracker> {
    override fun invoke(): Tracker =
        callbacks.getKoin().get<Tracker>(qualifier, parameters)
}
