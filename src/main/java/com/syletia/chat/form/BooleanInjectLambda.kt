/*
 * Each invoke fetches a Boolean from the Koin container of the given component, using the stored
 * qualifier and parameters.
 */
package com.syletia.chat.form

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class BooleanInjectLambda(private val callbacks: ComponentCallbacks, private val qualifier: Qualifier?, private val parameters: ParametersDefinition?) : Function0<Boolean> {
    override fun invoke(): Boolean = callbacks.getKoin().get<Boolean>(qualifier, parameters)
}
