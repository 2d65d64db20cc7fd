/*
 * Looks up a View in the given Koin scope on each call, forwarding the qualifier and parameters.
 * It returns null instead of throwing when no View is defined.
 */
package pl.velvolin.fragments.postad

import android.view.View
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

class InjectOrNullView(
    private val scope: Scope,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> View? {
    override fun invoke(): View? {
        return scope.getOrNull(View::class, qualifier, parameters)
    }
}
