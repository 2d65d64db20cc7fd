/*
 * A no-argument function that asks the Koin container behind the given component callbacks for a
 * ParamFieldsController. It forwards the optional qualifier and parameter definition on each call,
 * which suits it to lazy injection.
 */
package pl.velvolin.filtering

import android.content.ComponentCallbacks
import kotlin.jvm.internal.Reflection
import org.koin.android.ext.android.getKoin
import org.koin.core.qualifier.Qualifier
import pl.velvolin.data.ParamFieldsController
import org.koin.core.parameter.ParametersDefinition

class ParamFieldsControllerProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : Function0<Any?> {
    override fun invoke(): Any? {
        return callbacks.getKoin().get(
            Reflection.getOrCreateKotlinClass(ParamFieldsController::class.java),
            qualifier,
            parameters,
        )
    }
}
