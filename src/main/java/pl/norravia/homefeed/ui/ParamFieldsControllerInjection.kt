/*
 * Supplies a ParamFieldsController lazily as a Function0. Nothing is resolved until invoke, and
 * each invoke asks the component's Koin container again with the given qualifier and parameters.
 */
package pl.norravia.homefeed.ui

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import pl.velvolin.data.ParamFieldsController

class ParamFieldsControllerInjection(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: Function0<ParametersHolder>?
) : Function0<Any?> by ({ callbacks.getKoin().get<ParamFieldsController>(qualifier, parameters) })
