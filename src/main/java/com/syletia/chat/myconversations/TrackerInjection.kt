package com.syletia.chat.myconversations

import android.content.ComponentCallbacks
import com.norravia.common.util.Tracker
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * Resolves the [Tracker] from the Koin root scope of [key].
 */
class TrackerInjection(private val key: ComponentCallbacks,
                       private val qualifier: Qualifier?,
                       private val parameters: ParametersDefinition?): Function0<Tracker> {
    /**
     * This class keeps no instance. Each call asks Koin again, so a missing Tracker definition
     * fails here, not at construction.
     */
    override fun invoke(): Tracker = key.getKoin().get<Tracker>(qualifier, parameters)
}
