package com.syletia.olx.jobs

import android.os.Bundle
import androidx.fragment.app.Fragment
import kotlin.jvm.functions.Function0
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import pl.velvolin.app.recommended.viewmodel.RecommendedAdsViewModel

/**
 * Resolves RecommendedAdsViewModel through Koin on each call. The owner supplier picks the
 * ViewModel store, so equal owners share one instance.
 */
class RecommendedAdsViewModelProvider(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val state: Function0<Bundle>?,
    private val owner: Function0<ViewModelOwner>,
    private val parameters: Function0<DefinitionParameters>?,
) : Function0<RecommendedAdsViewModel> {
    override operator fun invoke(): RecommendedAdsViewModel {
        return fragment.getViewModel(qualifier, state, owner, RecommendedAdsViewModel::class, parameters)
    }
}
