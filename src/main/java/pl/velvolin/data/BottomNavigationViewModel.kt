/*
 * Keeps the latest Counters in LiveData for observers. refreshData runs the counters use case on
 * the IO dispatcher and posts only successful results. updateUnreadCount patches the unread
 * answers count in place. currentNavController is a settable holder that starts as null.
 */
package pl.velvolin.data

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import com.norravia.common.coroutines.DispatcherProvider
import com.syletia.chat.network.models.Counters
import kotlinx.coroutines.launch
import pl.norravia.myolx.usecase.MyOlxCountersUseCase
import pl.velvolin.domain.Result

class BottomNavigationViewModel(
    private val dispatchers: DispatcherProvider,
    private val countersUseCase: MyOlxCountersUseCase,
) : ViewModel() {
    val counters = MutableLiveData<Counters>()
    var currentNavController: LiveData<NavController>? = null

    fun refreshData() {
        // The coroutine runs in viewModelScope, so it is cancelled once the ViewModel is cleared.
        // postValue is needed because it runs off the main thread.
        viewModelScope.launch(dispatchers.io()) {
            val result = countersUseCase.execute()
            // Failures leave the last posted counters untouched.
            when (result) {
                is Result.Success -> counters.postValue(result.data)
                else -> Unit

            }
        }
    }

    fun updateUnreadCount(count: Int) {
        // Mutates the current Counters object and re-posts it so observers fire. If nothing was
        // posted yet, null is posted and the count is lost.
        counters.postValue(counters.value?.also {
            it.answers?.unreadCount = count
        })
    }

}
