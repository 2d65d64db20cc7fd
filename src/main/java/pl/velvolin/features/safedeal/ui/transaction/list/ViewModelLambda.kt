/*
 * Resolves TransactionListViewModel from Koin for a fragment when invoked.
 */
package pl.velvolin.features.safedeal.ui.transaction.list

import org.koin.androidx.viewmodel.ViewModelOwner

import android.os.Bundle
import androidx.fragment.app.Fragment
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersHolder

internal class ViewModelLambda(
    private val fragment: Fragment,
    private val qualifier: org.koin.core.qualifier.Qualifier?,
    private val state: (() -> Bundle)?,
    private val owner: () -> ViewModelOwner,
    private val parameters: (() -> ParametersHolder)?
) : Function0<TransactionListViewModel> {
    /**
     * Only the qualifier and the parameter supplier reach getViewModel, which runs against the
     * stored fragment.
     */
    override fun invoke() = fragment.getViewModel(
        qualifier,
        TransactionListViewModel::class,
        parameters
    )
}
