/*
 * Loads a region's cities on the IO dispatcher and exposes the progress as read-only LiveData. It
 * posts Loading and then Data wrapping whatever the use case returns.
 */
package pl.velvolin.fragments.location.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.norravia.common.coroutines.DispatcherProvider
import kotlinx.coroutines.launch
import pl.norravia.location.usecase.GetCitiesUseCase
import pl.velvolin.data.net.responses.CitiesResponse
import pl.velvolin.domain.DataState

class SelectCityViewModel(
    private val dispatchers: DispatcherProvider,
    private val getCitiesUseCase: GetCitiesUseCase
) : ViewModel() {
    private val citiesMLD = MutableLiveData<DataState<CitiesResponse>>()
    val cities: LiveData<DataState<CitiesResponse>> = citiesMLD

    fun loadCities(regionId: String) {
        viewModelScope.launch(dispatchers.io()) {
            // postValue is needed off the main thread; if both posts land before the main thread
            // runs, observers may see only the Data state.
            citiesMLD.postValue(DataState.Loading())
            val cities = getCitiesUseCase.execute(GetCitiesUseCase.Params(regionId))
            citiesMLD.postValue(DataState.Data(cities))
        }
    }
}
