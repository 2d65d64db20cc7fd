/*
 * Backs region selection. loadRegions publishes Loading and then Data through the regions
 * LiveData. queryLocationSuggestion searches cities or districts for a text query and posts the
 * results to suggestions. Suggestion searches run under queryJob, so each new query cancels the
 * ones still running.
 */
package pl.velvolin.fragments.location.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.norravia.common.coroutines.DispatcherProvider
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import pl.norravia.location.usecase.GetRegionsUseCase
import pl.norravia.location.usecase.LocationRepository
import pl.velvolin.data.location.BaseLocation
import pl.velvolin.data.location.LocationResult
import pl.velvolin.data.net.responses.RegionsResponse
import pl.velvolin.domain.DataState

class SelectRegionViewModel(
    private val appDispatchers: DispatcherProvider,
    private val suggestionUseCase: LocationRepository,
    private val getRegionsUseCase: GetRegionsUseCase
) :
    ViewModel() {

    val suggestions = MutableLiveData<List<LocationResult>>()
    val locations: MutableList<BaseLocation> = mutableListOf()

    private val regionsMLD = MutableLiveData<DataState<RegionsResponse>>()
    val regions: LiveData<DataState<RegionsResponse>> = regionsMLD

    /**
     * A child of the ViewModel's job, so it is cancelled when the ViewModel is cleared; it is the
     * parent of every suggestion coroutine.
     */
    private val queryJob: CompletableJob = Job(viewModelScope.coroutineContext[Job])

    fun loadRegions() {
        viewModelScope.launch(appDispatchers.io()) {
            regionsMLD.postValue(DataState.Loading())
            val regionsResponse = getRegionsUseCase.execute()
            regionsMLD.postValue(DataState.Data(regionsResponse))
        }
    }

    fun queryLocationSuggestion(query: String, isAdding: Boolean) {
        // Cancels only the children, leaving queryJob active so the launch below can still attach
        // to it.
        queryJob.cancelChildren()
        viewModelScope.launch(appDispatchers.io() + queryJob) {
            // isAdding false searches cities, and true searches districts.
            val locations = if (!isAdding) {
                suggestionUseCase.getCities(query)
            } else {
                suggestionUseCase.getDistricts(query)
            }
            // Each found location is wrapped in a LocationResult before posting.
            suggestions.postValue(locations.map { LocationResult(it) })
        }
    }
}
