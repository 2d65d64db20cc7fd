/*
 * Returns a deferred provider that resolves FeedbackLauncher from the Koin container reachable
 * through the given component, using the optional qualifier and parameters.
 */
package pl.velvolin.sellerreputation.feedback

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

@Suppress("unused")
fun injectFeedbackLauncher(
    callbacks: ComponentCallbacks,
    qualifier: Qualifier?,
    parameters: (() -> ParametersHolder)?
): () -> FeedbackLauncher = {
    callbacks.getKoin()
        .get(qualifier, parameters)
}
