/*
 * Pairs a ViewModelStore with an optional saved-state registry owner; the companion builds one
 * from a store directly or from a ViewModelStoreOwner.
 */
package app.viewmodel

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelHolder(val store: ViewModelStore, val savedStateOwner: androidx.savedstate.SavedStateRegistryOwner?) {
    companion object ViewModelHolderFactory {
        fun create(store: ViewModelStore, savedStateOwner: androidx.savedstate.SavedStateRegistryOwner? = null): ViewModelHolder = ViewModelHolder(store, savedStateOwner)

        /**
         * The owner's store is read once, at creation, and kept from then on.
         */
        fun createFromOwner(storeOwner: ViewModelStoreOwner, savedStateOwner: androidx.savedstate.SavedStateRegistryOwner? = null): ViewModelHolder {
            val store = storeOwner.viewModelStore
            return ViewModelHolder(store, savedStateOwner)
        }
    }
}
