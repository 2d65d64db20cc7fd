/*
 * Resolves AttachFilesViewModel through Koin's root scope, tied to the given owner, so the same
 * ViewModelStore yields the same instance across calls. The qualifier, saved-state bundle and
 * parameters are passed through as given, and the result is typed as a plain ViewModel.
 */
package com.syletia.chat.attachments

import org.koin.androidx.viewmodel.ViewModelOwner
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModel
import org.koin.android.ext.android.getKoin
import org.koin.androidx.viewmodel.scope.getViewModel
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class AttachFilesViewModelProvider(
    private val activity: ComponentActivity,
    private val qualifier: Qualifier?,
    private val state: (() -> Bundle)?,
    private val owner: () -> ViewModelOwner,
    private val parameters: (() -> ParametersHolder)?
) : () -> ViewModel {
    /**
     * Reaching rootScope through scopeRegistry is marked as internal Koin API, which is why the
     * opt-in is needed.
     */
    @OptIn(KoinInternalApi::class)
    override fun invoke(): ViewModel {
        return activity.getKoin().scopeRegistry.rootScope.getViewModel(
            qualifier = qualifier,
            state = state,
            owner = owner,
            clazz = AttachFilesViewModel::class,
            parameters = parameters
        )
    }
}
