/*
 * Loads a city's districts on the IO dispatcher for SelectDistrictFragment. It publishes Loading
 * and then Data wrapping the use case's result through read-only LiveData.
 */
package pl.velvolin.fragments.location.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.norravia.common.coroutines.DispatcherProvider
import kotlinx.coroutines.launch
import pl.norravia.location.usecase.GetDistrictsUseCase
import pl.velvolin.data.net.responses.DistrictsResponse
import pl.velvolin.domain.DataState

class SelectDistrictViewModel(
    private val dispatchers: DispatcherProvider,
    private val getDistrictsUseCase: GetDistrictsUseCase
) :
    ViewModel() {

    private val districtsMLD = MutableLiveData<DataState<DistrictsResponse>>()
    val districts: LiveData<DataState<DistrictsResponse>> = districtsMLD

    /**
     * Earlier loads are not cancelled, so with overlapping calls the last one to post its Data
     * decides the shown state.
     */
    fun loadDistricts(cityId: String) {
        viewModelScope.launch(dispatchers.io()) {
            districtsMLD.postValue(DataState.Loading())
            val districts = getDistrictsUseCase.execute(GetDistrictsUseCase.Params(cityId))
            districtsMLD.postValue(DataState.Data(districts))
        }
    }
}
