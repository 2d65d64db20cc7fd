package pl.velvolin.app.observed.fragment

import android.content.ComponentCallbacks
import pl.velvolin.app.observed.recycler.adapter.ObservedSearchesAdapter

/**
 * Defers lookup of the adapter until invoked, passing the qualifier and parameters through
 * unchanged.
 */
class InjectObservedSearchesAdapter(private val callbacks: ComponentCallbacks, private val qualifier: org.koin.core.f.a?, private val parameters: (() -> org.koin.core.g.a)?) : Function0<ObservedSearchesAdapter> {
    override fun invoke(): ObservedSearchesAdapter {
        return org.koin.android.ext.android.a.a(callbacks).e().j().i(ObservedSearchesAdapter::class, qualifier, parameters)
    }
}
