/*
 * Returns a data source's state LiveData, so the view model can switchMap onto the state of
 * whichever source the factory created most recently.
 */
package pl.velvolin.features.safedeal.ui.transaction.list

import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import pl.velvolin.features.safedeal.domain.state.ConsentState
import pl.velvolin.features.safedeal.ui.transaction.list.data.TransactionDataSource

internal object NetworkStateMapper :
    Function<TransactionDataSource, LiveData<ConsentState>> {
    override fun apply(it: TransactionDataSource): LiveData<ConsentState> = it.state
}
