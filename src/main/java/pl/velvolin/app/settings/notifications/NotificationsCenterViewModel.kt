/*
 * Holds the fetch and save states of the notifications screen as LiveData of DataState, and runs
 * each use-case call on the io dispatcher. Each method first sets Loading synchronously, then
 * posts the use case's Result wrapped in DataState.Data from a coroutine.
 */
package pl.velvolin.app.settings.notifications

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.norravia.common.coroutines.DispatcherProvider
import kotlinx.coroutines.launch
import pl.velvolin.domain.DataState
import pl.velvolin.settings.models.NotificationDefinition
import pl.velvolin.settings.models.SettingsResult

class NotificationsCenterViewModel(private val notificationsFetchUseCase: NotificationsFetchUseCase,
                                   private val notificationsUpdateUseCase: NotificationsUpdateUseCase,
                                   private val dispatchers: DispatcherProvider
) : ViewModel() {

    val definitionState = MutableLiveData<DataState<NotificationDefinition>>()
    val saveState = MutableLiveData<DataState<SettingsResult>>()

    fun fetchNotificationItems() {
        // setValue must run on the main thread, so these methods need to be called from it. Inside
        // the io coroutine only postValue is allowed.
        definitionState.value = DataState.Loading()
        viewModelScope.launch(dispatchers.io) {
            definitionState.postValue(DataState.Data(notificationsFetchUseCase.fetchNotificationCenter()))
        }
    }

    fun saveNotificationSettings(data: Map<String, String>) {
        saveState.value = DataState.Loading()
        // Each save launches its own coroutine, so overlapping toggles may post their results in
        // either order.
        viewModelScope.launch(dispatchers.io) {
            saveState.postValue(DataState.Data(notificationsUpdateUseCase.updateSettings(data)))
        }
    }
}
