/*
 * Fetches a SortFieldResolver from Koin each time it is invoked. It uses the given qualifier and
 * parameters, and a missing definition makes the call throw.
 */
package pl.norravia.searchresult

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class InjectSortFieldResolver(private val callbacks: ComponentCallbacks, private val qualifier: Qualifier?, private val parameters: ParametersDefinition?) :
        () -> SortFieldResolver {
    override fun invoke(): SortFieldResolver {
        return callbacks.getKoin().get<SortFieldResolver>(qualifier, parameters)
    }
}
