package app.viewmodel.state

import androidx.lifecycle.SavedStateHandle
import kotlin.reflect.KClass
import org.koin.core.error.DefinitionParameterException

class SavedStateParametersHolder(
    private val state: SavedStateHandle,
    values: List<Any?>
) : org.koin.core.e.a(values) {
    @Throws(DefinitionParameterException::class)
    override fun <T : Any> b(clazz: KClass<T>): T {
        // A SavedStateHandle request gets this handle, never an item from the values list.
        return if (clazz == SavedStateHandle::class) {
            @Suppress("UNCHECKED_CAST")
            state as T
        } else {
            // Other types use the base lookup, which may throw DefinitionParameterException.
            super.b(clazz)
        }
    }

    companion object SavedStateParametersFactory {
        fun create(state: SavedStateHandle, params: org.koin.core.e.a): SavedStateParametersHolder {
            // The handle stays separate from the values taken from params.
            return SavedStateParametersHolder(state, params.c())
        }
    }
}
