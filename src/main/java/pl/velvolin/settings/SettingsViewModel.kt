/*
 * Exposes the settings definition as LiveData, loading it through the use case on the default
 * dispatcher.
 */
package pl.velvolin.settings

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.norravia.common.coroutines.DispatcherProvider
import kotlinx.coroutines.launch
import pl.velvolin.domain.DataState
import pl.velvolin.settings.models.SettingsDefinition

class SettingsViewModel(
    private val dispatchers: DispatcherProvider,
    private val useCase: SettingsDefinitionUseCase
) : ViewModel() {

    val definitions = MutableLiveData<DataState<SettingsDefinition>>()

    fun fetchDefinitions() {
        // Once any state has been set, later calls do nothing, so even an error result stays as it
        // is.
        if (definitions.value == null) {
            viewModelScope.launch(dispatchers.default) {
                // Uses postValue because this coroutine runs off the main thread.
                definitions.postValue(DataState.Loading())
                definitions.postValue(DataState.Data(useCase.fetch(null)))
            }
        }
    }
}
