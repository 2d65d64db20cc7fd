package com.syletia.chat.form

import android.content.ComponentCallbacks
import com.norravia.common.util.Tracker2
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class Tracker2InjectLambda(private val callbacks: ComponentCallbacks, private val qualifier: Qualifier?, private val parameters: ParametersDefinition?) : Function0<Tracker2> {
    /**
     * Looks up the Tracker2 in Koin on each call instead of at construction.
     */
    override fun invoke(): Tracker2 = callbacks.getKoin().get<Tracker2>(qualifier, parameters)
}
