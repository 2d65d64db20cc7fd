/*
 * Groups the inputs for resolving a view model of type T through Koin, with its parameters
 * supplied lazily by an optional function.
 */
package app.viewmodel

import android.os.Bundle
import androidx.lifecycle.ViewModelStore
import kotlin.reflect.KClass

class ViewModelParameters<T : Any>(
    val clazz: KClass<T>,
    val qualifier: org.koin.core.qualifier.Qualifier?,
    val parameters: (() -> org.koin.core.parameter.ParametersHolder)?,
    val bundle: Bundle?,
    val viewModelStore: ViewModelStore,
    val savedStateOwner: androidx.savedstate.SavedStateRegistryOwner?
)
