/*
 * Fetches a Boolean definition from Koin on each invocation. The qualifier picks among several
 * Boolean bindings, and a null qualifier selects the unqualified one.
 */
package pl.norravia.searchresult

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class InjectBoolean(private val callbacks: ComponentCallbacks, private val qualifier: Qualifier?, private val parameters: ParametersDefinition?) :
        () -> Boolean {
    override fun invoke(): Boolean {
        return callbacks.getKoin().get<Boolean>(qualifier, parameters)
    }
}
