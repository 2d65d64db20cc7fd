package pl.velvolin.fragments.postad

import org.koin.core.component.KoinComponent
import org.koin.core.qualifier.Qualifier
import org.koin.core.parameter.ParametersDefinition

/**
 * All Boolean bindings share one class key, so the qualifier selects which flag is returned.
 */
class PostAdSuccessFragmentInjectBoolean(
    private val koinComponent: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : Function0<Boolean> {
    override fun invoke(): Boolean {
        // The boxed class is the lookup key, as with a reified Boolean.
        return koinComponent.getKoin().get(Boolean::class, qualifier, parameters)
    }
}
