/*
 * Obtains ShopAdListViewModel from the root scope of the fragment's Koin instance. It uses the
 * stored qualifier, the optional saved-state bundle supplier, the owner supplier and the
 * parameters. Reaching the scope registry is internal Koin API, which is why the file-level opt-in
 * is needed.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package com.syletia.olx.shops.list

import android.os.Bundle
import androidx.fragment.app.Fragment
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.android.ext.android.getKoin
import org.koin.androidx.viewmodel.scope.getViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

internal class ShopAdListViewModelProvider(
    private val thisViewModel: Fragment,
    private val qualifier: Qualifier?,
    private val state: (() -> Bundle)?,
    private val owner: () -> ViewModelOwner,
    private val parameters: ParametersDefinition?
) : () -> ShopAdListViewModel {
    override fun invoke(): ShopAdListViewModel {
        return thisViewModel.getKoin().scopeRegistry.rootScope.getViewModel(qualifier, state, owner, ShopAdListViewModel::class, parameters)
    }
}
