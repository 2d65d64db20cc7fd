/*
 * Supplies an ObservedSearchesAdapter on demand: each invoke asks the Koin container reached
 * through the given component callbacks for one, forwarding the qualifier and parameters
 * unchanged.
 */
package pl.velvolin.app.observed.fragment

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import pl.velvolin.app.observed.recycler.adapter.ObservedSearchesAdapter

class InjectObservedSearchesAdapter(private val callbacks: ComponentCallbacks, private val qualifier: Qualifier?, private val parameters: ParametersDefinition?) : Function0<ObservedSearchesAdapter> {
    override fun invoke(): ObservedSearchesAdapter {
        return callbacks.getKoin().get(ObservedSearchesAdapter::class, qualifier, parameters)
    }
}
