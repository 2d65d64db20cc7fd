/*
 * Reports whether an ad is observed and toggles that state through the observed-ads manager.
 */
package pl.velvolin.app.ad.fragment

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.norravia.common.coroutines.DispatcherProvider
import kotlinx.coroutines.launch
import pl.velvolin.helpers.managers.ObservedAdsManager

class AdViewModel(private val observedAdsManager: ObservedAdsManager,
                  private val dispatchers: DispatcherProvider
) : ViewModel() {
    fun isAdObserved(id: String) = observedAdsManager.isObserved(id)

    fun toggleObservedAdId(id: String) {
        // The toggle runs on the background dispatcher, so an isAdObserved call made right after
        // may still see the old state.
        viewModelScope.launch(dispatchers.backgroundDispatcher()) {
            observedAdsManager.toggle(id)
        }
    }


}
