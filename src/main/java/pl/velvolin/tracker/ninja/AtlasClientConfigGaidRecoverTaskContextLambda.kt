/*
 * Resolves a Context from the given component's Koin container on each invocation, forwarding the
 * stored qualifier and parameter definition to the lookup.
 */
package pl.velvolin.tracker.ninja

import android.content.Context
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class AtlasClientConfigGaidRecoverTaskContextLambda(
    private val thisInject: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : Function0<Context> {
  override operator fun invoke(): Context = thisInject.getKoin().get(
      Context::class, qualifier, parameters)
}
