/*
 * Holds the paged transaction list for one user type, filtered by a status. The filter lives in
 * statusLiveData and starts from the value saved in preferences. Each new value is saved again and
 * builds a fresh paged list from the shared data source factory. Network state follows the state
 * of the newest data source.
 */
package pl.velvolin.features.safedeal.ui.transaction.list

import android.content.SharedPreferences
import androidx.core.content.edit
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.switchMap
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import pl.velvolin.features.safedeal.domain.model.Transaction
import pl.velvolin.features.safedeal.domain.model.enums.UserType
import pl.velvolin.features.safedeal.domain.state.ConsentState
import pl.velvolin.features.safedeal.ui.transaction.list.data.TransactionDataSourceFactory

internal class TransactionListViewModel(
    preferences: SharedPreferences,
    val userType: UserType,
    dataFactory: TransactionDataSourceFactory
) : ViewModel() {

    companion object

    val statusLiveData: MutableLiveData<Transaction.StatusShort?>

    val networkState: LiveData<ConsentState>

    val pagedList: LiveData<PagedList<Transaction>>

    // Paging configuration for the transaction list
    private val pagedListConfig: PagedList.Config = PagedList.Config.Builder().apply {
        // With page size 25 and prefetch distance 5, the next page is requested once scrolling
        // comes within 5 items of the loaded end.
        setEnablePlaceholders(false)
        setPrefetchDistance(5)
        setPageSize(25)
    }.build()

    init {
        val savedStatusString =
            preferences.getString("delivery_list_status_${userType.ordinal}", null)
        val savedStatus =
            if (savedStatusString != null) Transaction.StatusShort.valueOf(savedStatusString) else null
        this.statusLiveData = MutableLiveData(savedStatus)

        pagedList = statusLiveData.switchMap { status ->
            preferences.edit {
                putString("delivery_list_status_${userType.ordinal}", status?.name)
            }
            // The factory fields are set before build so that the sources it creates use the
            // current user type and filter.
            dataFactory.type = userType
            dataFactory.status = status
            LivePagedListBuilder(dataFactory, pagedListConfig)
                .build()
        }
        networkState = dataFactory.sources.switchMap(NetworkStateMapper::apply)
    }

    fun refresh() {
        // Re-posting the unchanged value runs switchMap again, which builds a new paged list that
        // loads from the first page.
        statusLiveData.postValue(statusLiveData.value)
    }
}
