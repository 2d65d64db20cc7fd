// Stand-in for koin-android-compat's ViewModelCompat (no served release has this package or
// works with koin-android 3.1.2): Java callers get a lazy Koin view model, handed on to koin-android.
package org.koin.androidx.viewmodel.compat

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import org.koin.androidx.viewmodel.ext.android.viewModel

object ViewModelCompat {
    @JvmStatic
    fun <T : ViewModel> viewModel(owner: ViewModelStoreOwner, clazz: Class<T>): Lazy<T> =
        owner.viewModel(qualifier = null, clazz = clazz.kotlin)
}
