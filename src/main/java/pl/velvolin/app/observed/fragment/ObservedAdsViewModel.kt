/*
 * Exposes the observed-ads count, which the list fragment's adapter observer writes directly, and
 * starts server refreshes of observed IDs. Each refresh runs on the IO dispatcher in
 * viewModelScope, so pending work is cancelled once the model is cleared.
 */
package pl.velvolin.app.observed.fragment

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.norravia.common.coroutines.DispatcherProvider
import kotlinx.coroutines.launch
import pl.velvolin.helpers.managers.ObservedAdsManager

class ObservedAdsViewModel(
    private val observedAdsManager: ObservedAdsManager,
    private val dispatchers: DispatcherProvider

) : ViewModel() {

    val adsCountLiveData = MutableLiveData<Int>()

    fun getAdsCount(): LiveData<Int> = adsCountLiveData

    fun refreshIds() {
        viewModelScope.launch(dispatchers.io()) {
            observedAdsManager.refreshIdsFromServer()
        }
    }
}
