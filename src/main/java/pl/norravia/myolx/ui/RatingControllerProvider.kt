/*
 * Looks up a RatingController in Koin through the given component's container, when invoked, with
 * an optional qualifier and parameters.
 */
package pl.norravia.myolx.ui

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import pl.velvolin.sellerreputation.ratings.RatingController

class RatingControllerProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : (() -> RatingController) {
    /**
     * Nothing is memoized here, so callers that want a single instance must keep the result.
     */
    override fun invoke(): RatingController {
        return callbacks.getKoin().get<RatingController>(
            qualifier, parameters)
    }
}
