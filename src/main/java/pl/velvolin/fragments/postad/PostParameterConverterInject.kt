/*
 * Zero-argument function that looks up a PostParameterConverter in the Koin container of the given
 * component, with the stored qualifier and parameters, on each call.
 */
package pl.velvolin.fragments.postad

import android.content.ComponentCallbacks
import kotlin.jvm.internal.Lambda
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import pl.velvolin.helpers.params.PostParameterConverter

class PostParameterConverterInject(
    private val `$this_inject`: ComponentCallbacks,
    private val `$qualifier`: Qualifier?,
    private val `$parameters`: ParametersDefinition?
) : Lambda<PostParameterConverter>(0), () -> PostParameterConverter {

    override fun invoke(): PostParameterConverter {
        var qualifier = `$qualifier`
        var parameters = `$parameters`
        // Nothing is resolved when the object is built; a missing Koin definition only shows up
        // when invoke runs.
        return `$this_inject`.getKoin().get(qualifier, parameters)
    }
}
