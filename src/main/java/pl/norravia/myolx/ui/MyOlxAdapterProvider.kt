/*
 * Looks up the MyOlxAdapter in Koin through the component's container, when invoked.
 */
package pl.norravia.myolx.ui

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class MyOlxAdapterProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : (() -> MyOlxAdapter) {
    /**
     * The qualifier and parameters pass straight through to Koin's get.
     */
    override fun invoke(): MyOlxAdapter {
        return callbacks.getKoin().get<MyOlxAdapter>(
            qualifier, parameters)
    }
}
