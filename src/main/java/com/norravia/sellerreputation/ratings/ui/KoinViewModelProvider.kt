/*
 * Resolves RatingDashboardViewModel from the root scope of the fragment's Koin instance each time
 * it is invoked. The qualifier, the optional state and parameter suppliers, and the owner supplier
 * are all passed on unchanged. The file-level opt-in covers the KoinInternalApi annotation that
 * the scopeRegistry access below is under.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package com.norravia.sellerreputation.ratings.ui

import org.koin.androidx.viewmodel.scope.getViewModel
import org.koin.android.ext.android.getKoin
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

internal class KoinViewModelProvider(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val state: (() -> Bundle)?,
    private val owner: () -> ViewModelOwner,
    private val parameters: (() -> ParametersHolder)?
) : () -> ViewModel {

    override fun invoke(): ViewModel = fragment.getKoin().scopeRegistry.rootScope.getViewModel(
qualifier,
        state,
        owner,
        RatingDashboardViewModel::class,
        parameters
    )
}
