/*
 * Resolves PhotoSizes from Koin through the given ComponentCallbacks at call time. The optional
 * qualifier and parameters go straight to Koin, which throws if the lookup finds nothing.
 */
package pl.norravia.searchresult

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import pl.velvolin.config.PhotoSizes

class InjectPhotoSizes(private val callbacks: ComponentCallbacks, private val qualifier: Qualifier?, private val parameters: ParametersDefinition?) :
        () -> PhotoSizes {
    override fun invoke(): PhotoSizes {
        return callbacks.getKoin().get<PhotoSizes>(qualifier, parameters)
    }
}
