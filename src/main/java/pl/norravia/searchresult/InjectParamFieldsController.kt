/*
 * Looks up a ParamFieldsController in Koin when invoked, forwarding the nullable qualifier and
 * parameters. A null qualifier selects the default binding, and null parameters pass nothing to
 * the definition.
 */
package pl.norravia.searchresult

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import pl.velvolin.data.ParamFieldsController

class InjectParamFieldsController(private val callbacks: ComponentCallbacks, private val qualifier: Qualifier?, private val parameters: ParametersDefinition?) :
        () -> ParamFieldsController {
    override fun invoke(): ParamFieldsController {
        return callbacks.getKoin().get<ParamFieldsController>(qualifier, parameters)
    }
}
