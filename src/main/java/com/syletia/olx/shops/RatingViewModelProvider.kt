/*
 * Resolves a RatingViewModel from Koin's root scope when invoked. The caller chooses the
 * qualifier, the saved-state bundle source, the parameters and the ViewModelOwner, so the same
 * class can be scoped to the activity or to a single fragment.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package com.syletia.olx.shops

import org.koin.androidx.viewmodel.scope.getViewModel
import org.koin.android.ext.android.getKoin
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import pl.velvolin.sellerreputation.ratings.RatingViewModel

internal class RatingViewModelProvider(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val state: (() -> Bundle)?,
    private val owner: () -> ViewModelOwner,
    private val parameters: ParametersDefinition?
) : () -> ViewModel {
    override fun invoke(): ViewModel {
        // The owner lambda selects the ViewModelStore, so repeated calls with the same owner
        // return the instance already held there.
        return this.fragment.getKoin().scopeRegistry.rootScope.getViewModel(
this.qualifier,
            this.state,
            this.owner,
            RatingViewModel::class,
            this.parameters
        )
    }
}
