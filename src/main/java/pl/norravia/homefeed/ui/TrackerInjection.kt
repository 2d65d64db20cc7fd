package pl.norravia.homefeed.ui

import android.content.ComponentCallbacks
import com.norravia.common.util.Tracker
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

/**
 * Each invoke resolves Tracker through the component's Koin instance, passing the qualifier and
 * parameters unchanged.
 */
class TrackerInjection(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: Function0<ParametersHolder>?
) : Function0<Any?> by ({ callbacks.getKoin().get<Tracker>(qualifier, parameters) })
