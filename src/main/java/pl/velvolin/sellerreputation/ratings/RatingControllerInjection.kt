/*
 * Each time it is invoked, resolves RatingController from Koin's root scope using the stored
 * qualifier and parameters, so it acts as a plain function. The file-level opt-in permits the
 * direct use of Koin's internal scopeRegistry.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package pl.velvolin.sellerreputation.ratings

import org.koin.android.ext.android.getKoin
import android.content.ComponentCallbacks
import org.koin.core.qualifier.Qualifier

class RatingControllerInjection(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: org.koin.core.parameter.ParametersDefinition?
) : () -> Any? {
    override fun invoke(): Any? {
        return callbacks.getKoin().scopeRegistry.rootScope.get(RatingController::class, qualifier, parameters)
    }
}
