/*
 * Resolves the TransactionAcceptViewModel through Koin, shared with the fragment's host activity,
 * so every fragment of that activity that asks for it gets the same instance.
 */
package pl.velvolin.features.safedeal.ui.seller.accept.summary

import org.koin.core.parameter.ParametersHolder

import org.koin.androidx.viewmodel.ext.android.getSharedViewModel

import android.os.Bundle
import androidx.fragment.app.Fragment
import app.viewmodel.ViewModelHolder
import org.koin.core.qualifier.Qualifier
import pl.velvolin.features.safedeal.ui.seller.accept.TransactionAcceptViewModel

class TransactionSummaryViewModelProvider(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val state: (() -> Bundle)?,
    private val owner: () -> ViewModelHolder,
    private val parameters: (() -> ParametersHolder)?
) : () -> TransactionAcceptViewModel {
    /**
     * The qualifier selects among TransactionAcceptViewModel definitions; Koin evaluates the
     * parameters only when it first creates the instance, and later calls return the existing one.
     */
    override fun invoke(): TransactionAcceptViewModel =
            fragment.getSharedViewModel(qualifier, TransactionAcceptViewModel::class, parameters)
}
