/*
 * Obtains AdPhoneViewModel from Koin's root scope, with the store decided by the vmOwner function;
 * the opt-in is required because the scope registry is internal Koin API.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package com.syletia.olx.jobs

import org.koin.androidx.viewmodel.scope.getViewModel
import org.koin.android.ext.android.getKoin
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import kotlin.jvm.functions.Function0
import pl.velvolin.app.ad.AdPhoneViewModel

/**
 * The state function optionally supplies a Bundle for the ViewModel's saved state.
 */
internal class ViewModelAdPhone(
    private val fragment: Fragment,
    private val qualifier: org.koin.core.qualifier.Qualifier?,
    private val state: (() -> android.os.Bundle)?,
    private val vmOwner: () -> org.koin.androidx.viewmodel.ViewModelOwner,
    private val parameters: org.koin.core.parameter.ParametersDefinition?
) : Function0<ViewModel> {
    /**
     * An existing instance in the owner's store is reused.
     */
    override fun invoke(): ViewModel =
        fragment.getKoin().scopeRegistry.rootScope.getViewModel(
            qualifier,
            state,
            vmOwner,
            AdPhoneViewModel::class,
            parameters
        )
}
