/*
 * Obtains ChatFormViewModel from Koin's root scope through a ViewModelStore chosen by the supplied
 * owner; the opt-in is needed because reaching the root scope through the scope registry is marked
 * as internal Koin API.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package com.syletia.olx.jobs

import org.koin.androidx.viewmodel.scope.getViewModel
import org.koin.android.ext.android.getKoin
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import com.syletia.chat.form.ChatFormViewModel
import kotlin.jvm.functions.Function0

internal class SharedChatFormViewModel(
    private val fragment: Fragment,
    private val qualifier: org.koin.core.qualifier.Qualifier?,
    private val state: (() -> android.os.Bundle)?,
    private val vmOwner: () -> org.koin.androidx.viewmodel.ViewModelOwner,
    private val parameters: org.koin.core.parameter.ParametersDefinition?
) : Function0<ViewModel> {
    /**
     * Returns the base ViewModel type, so callers must cast to ChatFormViewModel.
     */
    override fun invoke(): ViewModel =
        fragment.getKoin().scopeRegistry.rootScope.getViewModel(
            qualifier,
            state,
            vmOwner,
            ChatFormViewModel::class,
            parameters
        )
}
