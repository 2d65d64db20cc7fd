/*
 * Drives the personal data screen. Each public call launches a coroutine in viewModelScope on the
 * IO dispatcher, posts Loading, runs the matching use case and posts its Result wrapped in
 * DataState.Data. Fetch and save report through separate LiveData, so observers can follow each
 * one on its own. The coroutines end when the ViewModel is cleared.
 */
package pl.velvolin.settings.profile.personal

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.norravia.common.coroutines.DispatcherProvider
import kotlinx.coroutines.launch
import pl.velvolin.domain.DataState
import pl.velvolin.settings.models.PersonalProfileDefinition
import pl.velvolin.settings.models.SettingsResult

open class PersonalDataViewModel(
        private val dispatchers: DispatcherProvider,
        private val getPersonalDataUseCase: FetchPersonalDataUseCase,
        private val savePersonalDataUseCase: SavePersonalDataUseCase
) : ViewModel() {

    open val personalProfileData = MutableLiveData<DataState<PersonalProfileDefinition>>()

    open val saveResultData = MutableLiveData<DataState<SettingsResult>>()

    open fun fetchPersonalData() {
        viewModelScope.launch(dispatchers.io) {
            // postValue is needed because this runs off the main thread. If Data is posted before
            // the main thread has dispatched Loading, observers may see only Data.
            personalProfileData.postValue(DataState.Loading())

            val response = getPersonalDataUseCase.execute(null)

            // Failures also arrive here as Data, holding Result.Error, rather than as a separate
            // state.
            personalProfileData.postValue(DataState.Data(response))
        }
    }

    open fun savePersonalData(
            cityId: String?,
            districtId: String?,
            personName: String,
            phone: String,
            autoCompleteDisabled: String?,
            hideUserAds: String?
    ) {
        viewModelScope.launch(dispatchers.io) {
            saveResultData.postValue(DataState.Loading())

            val request = SavePersonalDataUseCase.SavePersonalDataRequest(
                    cityId = cityId,
                    districtId = districtId,
                    personName = personName,
                    phone = phone,
                    autoCompleteDisabled = autoCompleteDisabled,
                    hideUserAds = hideUserAds
            )

            val response = savePersonalDataUseCase.execute(request)

            saveResultData.postValue(DataState.Data(response))
        }
    }

}
