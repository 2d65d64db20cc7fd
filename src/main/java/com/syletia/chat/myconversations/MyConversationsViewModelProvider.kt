/*
 * Wraps a Koin view model lookup as a no-argument function that returns the conversations view
 * model. The owner factory and the optional state factory are handed to Koin, which decides which
 * store holds the view model.
 */
package com.syletia.chat.myconversations

import android.os.Bundle
import androidx.fragment.app.Fragment
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.android.ext.android.getKoin
import org.koin.androidx.viewmodel.scope.getViewModel
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * Obtains the [MyConversationsViewModel] of [key] through Koin.
 */
class MyConversationsViewModelProvider(private val key: Fragment,
                            private val qualifier: Qualifier?,
                            private val state: (() -> Bundle)?,
                            private val owner: () -> ViewModelOwner,
                            private val parameters: ParametersDefinition?): Function0<MyConversationsViewModel> {
    /**
     * Opt-in is needed because scopeRegistry is marked as internal Koin API.
     */
    @OptIn(KoinInternalApi::class)
    override fun invoke(): MyConversationsViewModel =
        key.getKoin().scopeRegistry.rootScope.getViewModel(qualifier, state, owner, MyConversationsViewModel::class, parameters)
}
