/*
 * Resolves ChatConversationsViewModel through the root scope of the fragment's Koin container. It
 * passes along the qualifier, an optional state bundle supplier, an owner supplier and the
 * parameters.
 */
package com.syletia.chat.myconversations.newlisting

import android.os.Bundle
import androidx.fragment.app.Fragment
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.android.ext.android.getKoin
import org.koin.androidx.viewmodel.scope.getViewModel
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class ChatConversationsFragmentViewModelInject(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val state: (() -> Bundle)?,
    private val owner: () -> ViewModelOwner,
    private val parameters: ParametersDefinition?
) : Function0<ChatConversationsViewModel> {
    /**
     * The opt-in is needed because scopeRegistry is marked as Koin internal API.
     */
    @OptIn(KoinInternalApi::class)
    override operator fun invoke(): ChatConversationsViewModel {
        // The owner supplier is called during resolution, and the view model is kept in that
        // owner's store, so repeated calls with the same owner return the stored instance.
        return fragment.getKoin().scopeRegistry.rootScope.getViewModel(qualifier, state, owner, ChatConversationsViewModel::class, parameters);
     }
}
