package pl.velvolin.features.safedeal.ui.seller.accept.transfer

import android.os.Bundle
import androidx.fragment.app.Fragment
import app.viewmodel.ViewModelHolder
import org.koin.androidx.viewmodel.ext.android.b
import org.koin.core.f.a
import pl.velvolin.features.safedeal.ui.buyer.payment.UserCardsViewModel

class TransactionTransferUserCardsViewModelProvider(
    private val fragment: Fragment,
    private val qualifier: a?,
    private val state: (() -> Bundle)?,
    private val owner: () -> ViewModelHolder,
    private val parameters: (() -> Any?)?
) : () -> UserCardsViewModel {
    /**
     * Nothing is resolved until this runs; every stored argument, nulls included, is forwarded
     * unchanged with UserCardsViewModel::class.
     */
    override fun invoke(): UserCardsViewModel =
            b.a(
                    fragment,
                    qualifier,
                    state,
                    owner,
                    UserCardsViewModel::class,
                    parameters
            )
}
