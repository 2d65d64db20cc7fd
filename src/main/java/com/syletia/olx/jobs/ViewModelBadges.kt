/*
 * Requests BadgesViewModel from the root Koin scope, so its definition must be visible there; the
 * fragment serves only to reach the Koin instance.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package com.syletia.olx.jobs

import org.koin.androidx.viewmodel.scope.getViewModel
import org.koin.android.ext.android.getKoin
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import kotlin.jvm.functions.Function0
import pl.velvolin.sellerreputation.badges.ui.BadgesViewModel

/**
 * vmOwner is called during the lookup, so it must return a usable owner at that time.
 */
internal class ViewModelBadges(
    private val fragment: Fragment,
    private val qualifier: org.koin.core.qualifier.Qualifier?,
    private val state: (() -> android.os.Bundle)?,
    private val vmOwner: () -> org.koin.androidx.viewmodel.ViewModelOwner,
    private val parameters: org.koin.core.parameter.ParametersDefinition?
) : Function0<ViewModel> {
    /**
     * The result is typed ViewModel and must be cast to BadgesViewModel.
     */
    override fun invoke(): ViewModel =
        fragment.getKoin().scopeRegistry.rootScope.getViewModel(
            qualifier,
            state,
            vmOwner,
            BadgesViewModel::class,
            parameters
        )
}
