/*
 * Koin module that builds a new TransactionDataSourceFactory on every request, passing it the
 * TransactionListUseCase resolved from the graph.
 */
package pl.velvolin.di

import org.koin.dsl.module
import pl.velvolin.features.safedeal.domain.usecase.TransactionListUseCase
import pl.velvolin.features.safedeal.ui.transaction.list.data.TransactionDataSourceFactory

private val dataSourceModule = module {
    factory {
        TransactionDataSourceFactory(transactionListUseCase = get<TransactionListUseCase>())
    }
}

fun getDataSourceModule() = dataSourceModule
