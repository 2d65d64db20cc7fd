/*
 * Looks up a (Context, CoroutineScope) -> Unit function registered in Koin, using the given
 * component's container, when invoked.
 */
package pl.norravia.myolx.ui

import android.content.ComponentCallbacks
import android.content.Context
import kotlinx.coroutines.CoroutineScope
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class ConfirmTransactionActionProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : (() -> ((Context, CoroutineScope) -> Unit)) {
    /**
     * When the parameters lambda is non-null, it supplies the definition's injected arguments at
     * resolution time. Nothing is cached here, so each invoke repeats the lookup.
     */
    override fun invoke(): (Context, CoroutineScope) -> Unit {
        return callbacks.getKoin().get<(Context, CoroutineScope) -> Unit>(
            qualifier, parameters)
    }
}
