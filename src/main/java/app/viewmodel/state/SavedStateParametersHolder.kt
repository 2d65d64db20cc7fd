/*
 * Parameters holder that answers any request for SavedStateHandle with the handle it was built
 * with, and falls back to the ordinary Koin lookup for every other type. The factory copies an
 * existing holder's values into a new mutable list, so the handle is added without altering the
 * original holder.
 */
package app.viewmodel.state

import androidx.lifecycle.SavedStateHandle
import kotlin.reflect.KClass
import org.koin.core.error.DefinitionParameterException

class SavedStateParametersHolder(
    private val state: SavedStateHandle,
    values: List<Any?>
) : org.koin.core.parameter.ParametersHolder(values.toMutableList()) {
    @Throws(DefinitionParameterException::class)
    override fun <T> getOrNull(clazz: KClass<*>): T? {
        return if (clazz == SavedStateHandle::class) {
            @Suppress("UNCHECKED_CAST")
            state as T
        } else {
            super.getOrNull(clazz)
        }
    }

    companion object SavedStateParametersFactory {
        fun create(state: SavedStateHandle, params: org.koin.core.parameter.ParametersHolder): SavedStateParametersHolder {
            return SavedStateParametersHolder(state, params.values)
        }
    }
}
