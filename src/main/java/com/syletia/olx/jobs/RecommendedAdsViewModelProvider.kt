/*
 * Lazily supplies a RecommendedAdsViewModel from Koin: each call resolves it in the root scope of
 * the fragment's Koin container, passing the qualifier, optional state, owner and parameters
 * through unchanged.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package com.syletia.olx.jobs

import org.koin.androidx.viewmodel.scope.getViewModel
import org.koin.android.ext.android.getKoin
import android.os.Bundle
import androidx.fragment.app.Fragment
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import pl.velvolin.app.recommended.viewmodel.RecommendedAdsViewModel

class RecommendedAdsViewModelProvider(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val state: Function0<Bundle>?,
    private val owner: Function0<ViewModelOwner>,
    private val parameters: Function0<ParametersHolder>?,
) : Function0<RecommendedAdsViewModel> {
    override operator fun invoke(): RecommendedAdsViewModel {
        // Each invoke performs a fresh lookup; this class keeps no reference to the returned view
        // model.
        return fragment.getKoin().scopeRegistry.rootScope.getViewModel(
qualifier, state, owner, RecommendedAdsViewModel::class, parameters)
    }
}
