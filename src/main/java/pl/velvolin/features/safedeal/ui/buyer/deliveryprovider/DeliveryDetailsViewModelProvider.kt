/*
 * Resolves DeliveryDetailsViewModel through Koin as a view model shared with the fragment's
 * hosting activity rather than scoped to the fragment alone, so the fragment and its activity use
 * one instance.
 */
package pl.velvolin.features.safedeal.ui.buyer.deliveryprovider

import org.koin.androidx.viewmodel.ViewModelOwner

import android.os.Bundle
import androidx.fragment.app.Fragment
import org.koin.androidx.viewmodel.ext.android.getSharedViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class DeliveryDetailsViewModelProvider(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val state: (() -> Bundle)?,
    private val owner: () -> ViewModelOwner,
    private val parameters: ParametersDefinition?
): () -> DeliveryDetailsViewModel {
    /**
     * The view model class is fixed; the qualifier and parameters only choose which Koin
     * definition builds it.
     */
    override fun invoke() = fragment.getSharedViewModel(
        qualifier,
        DeliveryDetailsViewModel::class,
        parameters,
    )
}
