package com.syletia.chat.form

import android.content.ComponentCallbacks
import com.norravia.common.util.Tracker
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class TrackerInjectLambda(private val callbacks: ComponentCallbacks, private val qualifier: Qualifier?, private val parameters: ParametersDefinition?) : Function0<Tracker> {
    /**
     * Looks up the Tracker in Koin on each call instead of at construction.
     */
    override fun invoke(): Tracker = callbacks.getKoin().get<Tracker>(qualifier, parameters)
}
