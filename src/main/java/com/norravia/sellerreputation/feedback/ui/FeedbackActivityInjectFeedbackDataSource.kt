/*
 * A deferred lookup that fetches the FeedbackDataSource from the target's Koin container with the
 * given qualifier and parameters, returning it untyped as Any?.
 */
package com.norravia.sellerreputation.feedback.ui

import android.content.ComponentCallbacks
import com.norravia.common.misc.sellerreputation.feedback.FeedbackDataSource
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

internal class FeedbackActivityInjectFeedbackDataSource(
    private val target: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : Function0<Any?> {
    /**
     * Resolved on every call; whether the same instance returns depends on how it is defined in
     * Koin.
     */
    override fun invoke(): Any? {
        return target.getKoin().get<FeedbackDataSource>(qualifier, parameters)
    }
}
