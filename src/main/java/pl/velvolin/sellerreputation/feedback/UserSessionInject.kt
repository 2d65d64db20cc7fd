/*
 * Returns a deferred provider that resolves UserSession from the Koin container reachable through
 * the component, using the optional qualifier and parameters. Nothing is looked up until the
 * provider is invoked.
 */
package pl.velvolin.sellerreputation.feedback

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import pl.velvolin.helpers.managers.UserSession

@Suppress("unused")
fun injectUserSession(
    callbacks: ComponentCallbacks,
    qualifier: Qualifier?,
    parameters: (() -> ParametersHolder)?
): () -> UserSession = {
    callbacks.getKoin().get(qualifier, parameters)
}
