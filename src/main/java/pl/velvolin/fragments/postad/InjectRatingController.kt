/*
 * Function object that resolves a RatingController from the component's Koin container on every
 * invocation. It passes the optional qualifier and parameter definition through unchanged, and
 * Koin throws if no definition matches.
 */
package pl.velvolin.fragments.postad

import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import pl.velvolin.sellerreputation.ratings.RatingController

class InjectRatingController(
    private val koinComponent: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> RatingController {
    override fun invoke(): RatingController {
        return koinComponent.getKoin().get(RatingController::class, qualifier, parameters)
    }
}
