/*
 * Holds an ad's phone list as LiveData of a loading or data state. The state is filled either from
 * numbers passed in or by a background fetch through the repository, and getPhoneList reads back
 * only a successful result.
 */
package pl.velvolin.app.ad

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.norravia.common.coroutines.DispatcherProvider
import kotlinx.coroutines.launch
import pl.velvolin.domain.DataState
import pl.velvolin.domain.Result

class AdPhoneViewModel(
    private val dispatchers: DispatcherProvider,
    private val phoneUseCase: AdPhoneRepository
) : ViewModel() {
    private val phones = MutableLiveData<DataState<ArrayList<String>>>()
    fun setPhones(phones: ArrayList<String>?) {
        if (phones != null) {
            // Null input is ignored, and copying the list keeps the caller's later changes out of
            // the posted state.
            this.phones.postValue(DataState.Data(Result.Success(ArrayList(phones))))
        }
    }

    val phonesLiveData: MutableLiveData<DataState<ArrayList<String>>>
        get() = phones

    fun fetchPhones(adId: String) {
        phones.postValue(DataState.Loading())
        viewModelScope.launch(dispatchers.backgroundDispatcher()) {
            val result = phoneUseCase.execute(adId)
            phones.postValue(DataState.Data(result))
        }
    }

    fun getPhoneList(): ArrayList<String>?{
        // Returns null while loading, on error, or before any value has been posted.
        val result = phones.value as? DataState.Data<ArrayList<String>>
        val data = result?.result as? Result.Success<ArrayList<String>>
        return data?.data
    }
}
