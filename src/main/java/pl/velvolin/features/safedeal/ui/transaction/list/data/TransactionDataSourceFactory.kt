/*
 * Builds a new TransactionDataSource each time Paging asks, using the status and type set on the
 * factory at that moment. Each source is posted to sources so callers can observe its state or
 * invalidate it. Set type before the first create, because reading an unset lateinit throws. A
 * changed status or type reaches the list only once a new source is created.
 */
package pl.velvolin.features.safedeal.ui.transaction.list.data

import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource
import pl.velvolin.features.safedeal.domain.model.Transaction
import pl.velvolin.features.safedeal.domain.model.enums.UserType
import pl.velvolin.features.safedeal.domain.usecase.TransactionListUseCase

internal class TransactionDataSourceFactory(
    private val transactionListUseCase: TransactionListUseCase
) : DataSource.Factory<Int, Transaction>() {

    var status: Transaction.StatusShort? = null
    lateinit var type: UserType
    val sources = MutableLiveData<TransactionDataSource>()

    override fun create(): DataSource<Int, Transaction> {
        val source = TransactionDataSource(status, type, transactionListUseCase)
        sources.postValue(source)
        return source
    }
}
