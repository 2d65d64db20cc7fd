/*
 * Supplies an ObservedAdsManager on demand by asking the Koin container reached through a
 * ComponentCallbacks, passing an optional qualifier and parameters.
 */
package pl.velvolin.fragments

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import pl.velvolin.helpers.managers.ObservedAdsManager

class AdGalleryFragmentInjectLambda(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> ObservedAdsManager {
    /**
     * Each invocation does a new lookup. Whether the same instance comes back depends on how
     * ObservedAdsManager is declared in Koin.
     */
    override fun invoke(): ObservedAdsManager {
        // Looks up ObservedAdsManager in the Koin container of the given callbacks
        return callbacks.getKoin().get(
            ObservedAdsManager::class,
            qualifier,
            parameters
        )
    }
}
