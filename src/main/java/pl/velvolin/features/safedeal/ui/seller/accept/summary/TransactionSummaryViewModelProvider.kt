package pl.velvolin.features.safedeal.ui.seller.accept.summary

import android.os.Bundle
import androidx.fragment.app.Fragment
import app.viewmodel.ViewModelHolder
import org.koin.androidx.viewmodel.ext.android.b
import org.koin.core.f.a
import pl.velvolin.features.safedeal.ui.seller.accept.TransactionAcceptViewModel

/**
 * Requests the same class as the contact screen's provider.
 */
class TransactionSummaryViewModelProvider(
    private val fragment: Fragment,
    private val qualifier: a?,
    private val state: (() -> Bundle)?,
    private val owner: () -> ViewModelHolder,
    private val parameters: (() -> Any?)?
) : () -> TransactionAcceptViewModel {
    /**
     * Nothing is resolved until this runs; every stored argument, nulls included, is forwarded
     * unchanged with TransactionAcceptViewModel::class.
     */
    override fun invoke(): TransactionAcceptViewModel =
            b.a(
                    fragment,
                    qualifier,
                    state,
                    owner,
                    TransactionAcceptViewModel::class,
                    parameters
            )
}
