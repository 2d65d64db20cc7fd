/*
 * A deferred lookup that fetches a Boolean from the target's Koin container with the given
 * qualifier and parameters, returned as Any?.
 */
package com.norravia.sellerreputation.feedback.ui

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

internal class FeedbackActivityInjectBoolean(
    private val target: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : Function0<Any?> {
    /**
     * Koin throws if no matching definition exists.
     */
    override fun invoke(): Any? {
        return target.getKoin().get<Boolean>(qualifier, parameters)
    }
}
