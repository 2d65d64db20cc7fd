/*
 * Resolves a UserCardsViewModel through Koin, shared with the fragment's host activity, so every
 * fragment of that activity that asks for it gets one instance.
 */
package pl.velvolin.features.safedeal.ui.seller.accept.transfer

import org.koin.core.parameter.ParametersHolder

import org.koin.androidx.viewmodel.ext.android.getSharedViewModel

import android.os.Bundle
import androidx.fragment.app.Fragment
import app.viewmodel.ViewModelHolder
import org.koin.core.qualifier.Qualifier
import pl.velvolin.features.safedeal.ui.buyer.payment.UserCardsViewModel

class TransactionTransferUserCardsViewModelProvider(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val state: (() -> Bundle)?,
    private val owner: () -> ViewModelHolder,
    private val parameters: (() -> ParametersHolder)?
) : () -> UserCardsViewModel {
    /**
     * The qualifier selects among UserCardsViewModel definitions; Koin evaluates the parameters
     * only when it first creates the instance.
     */
    override fun invoke(): UserCardsViewModel =
            fragment.getSharedViewModel(qualifier, UserCardsViewModel::class, parameters)
}
