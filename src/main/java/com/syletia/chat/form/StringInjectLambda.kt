/*
 * Each invoke fetches a String from the Koin container of the given component, using the stored
 * qualifier and parameters.
 */
package com.syletia.chat.form

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class StringInjectLambda(private val callbacks: ComponentCallbacks, private val qualifier: Qualifier?, private val parameters: ParametersDefinition?) : Function0<String> {
    override fun invoke(): String = callbacks.getKoin().get<String>(qualifier, parameters)
}
