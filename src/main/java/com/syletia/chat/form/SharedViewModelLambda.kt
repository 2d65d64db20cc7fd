/*
 * Each invoke resolves a ChatFormViewModel from the Koin root scope with the stored qualifier,
 * state supplier, owner supplier and parameters. Whether the instance is shared depends only on
 * the owner supplier passed in, for example SharedViewModelHolderLambda for activity scope.
 */
package com.syletia.chat.form

import org.koin.androidx.viewmodel.ViewModelOwner
import android.os.Bundle
import androidx.fragment.app.Fragment
import org.koin.android.ext.android.getKoin
import org.koin.androidx.viewmodel.scope.getViewModel
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class SharedViewModelLambda(private val fragment: Fragment, private val qualifier: Qualifier?, private val state: Function0<Bundle>?, private val owner: Function0<ViewModelOwner>, private val parameters: ParametersDefinition?) : Function0<ChatFormViewModel> {
    /**
     * The opt-in is needed because scopeRegistry is marked KoinInternalApi.
     */
    @OptIn(KoinInternalApi::class)
    override fun invoke(): ChatFormViewModel = fragment.getKoin().scopeRegistry.rootScope.getViewModel(
        qualifier = qualifier, state = state, owner = owner, clazz = ChatFormViewModel::class, parameters = parameters
    )
}
