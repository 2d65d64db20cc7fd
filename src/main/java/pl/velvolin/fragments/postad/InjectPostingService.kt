/*
 * Function object that fetches a PostingService from the component's Koin container each time it
 * is called. The optional qualifier and parameters are forwarded, and a missing definition makes
 * Koin throw.
 */
package pl.velvolin.fragments.postad

import com.syletia.olx.posting.PostingService
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class InjectPostingService(
    private val koinComponent: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> PostingService {
    override fun invoke(): PostingService {
        return koinComponent.getKoin().get(PostingService::class, qualifier, parameters)
    }
}
