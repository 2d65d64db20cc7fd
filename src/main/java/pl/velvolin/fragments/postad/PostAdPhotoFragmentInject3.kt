package pl.velvolin.fragments.postad

import android.content.ComponentCallbacks
import org.koin.core.qualifier.Qualifier
import pl.velvolin.logic.post.ThreeVariantsExperiment

class PostAdPhotoFragmentInject3(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: Function0<*>?
) : Function0<ThreeVariantsExperiment> {
    override fun invoke(): ThreeVariantsExperiment {
        // The lookup is keyed by ThreeVariantsExperiment and the qualifier, so differently
        // qualified definitions resolve separately.
        return org.koin.android.ext.android.a.a(callbacks).e().j().i(ThreeVariantsExperiment::class, qualifier, parameters)
    }
}
