/*
 * Resolves ThreeVariantsExperiment from Koin through the given component callbacks with the stored
 * qualifier and parameters; each invoke performs a new lookup, so callers that want one instance
 * should hold the result, e.g. behind lazy.
 */
package pl.velvolin.fragments.postad

import android.content.ComponentCallbacks
import org.koin.core.qualifier.Qualifier
import pl.velvolin.logic.post.ThreeVariantsExperiment
import org.koin.core.parameter.ParametersDefinition
import org.koin.android.ext.android.getKoin

class PostAdPhotoFragmentInjectThreeVariantsExperiment(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : Function0<ThreeVariantsExperiment> {
    override fun invoke(): ThreeVariantsExperiment {
        return callbacks.getKoin().get(ThreeVariantsExperiment::class, qualifier, parameters)
    }
}
