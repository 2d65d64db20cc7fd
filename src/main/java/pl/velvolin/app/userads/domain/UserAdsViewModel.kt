package pl.velvolin.app.userads.domain

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.norravia.common.coroutines.DispatcherProvider
import com.norravia.common.network.Result2
import com.norravia.common.util.Consumable
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import pl.norravia.data.search.observedsearches.ObservedSearchActionHandler
import pl.velvolin.data.AdsTotal
import pl.velvolin.data.fields.openapi.ApiParameterField
import pl.velvolin.data.openapi.UserProfile
import pl.velvolin.helpers.managers.ObservedSearchesManager

/**
 * State of a user's ads screen: the user's profile, the count of the user's ads and whether the
 * user's listing is an observed search. Observing goes through ObservedSearchActionHandler, whose
 * broadcast the screen receives and hands back with onSearchObserved or onObserveSearchFailed.
 */
class UserAdsViewModel(
    private val dispatcherProvider: DispatcherProvider,
    private val userAdsRepository: UserAdsRepository,
    private val userProfileRepository: UserProfileRepository,
    private val observedSearchesManager: ObservedSearchesManager
) : ViewModel(), KoinComponent {

    private val observedSearchActionHandler: ObservedSearchActionHandler by inject()

    private val _adsTotal = MutableLiveData<AdsTotal>()
    val adsTotal: LiveData<AdsTotal> = _adsTotal

    private val _searchObserved = MutableLiveData<Boolean>()
    val searchObserved: LiveData<Boolean> = _searchObserved

    private val _observedSearchId = MutableLiveData<String?>()
    val observedSearchId: LiveData<String?> = _observedSearchId

    /**
     * Carries the state the user asked for: true to observe the listing, false to stop.
     */
    private val _observeSearchEvent = MutableLiveData<Consumable<Boolean>>()
    val observeSearchEvent: LiveData<Consumable<Boolean>> = _observeSearchEvent

    private val _userProfile = MutableLiveData<UserProfile>()
    val userProfile: LiveData<UserProfile> = _userProfile

    /**
     * A profile already at hand is published as it is; otherwise it is fetched for userId.
     */
    fun loadUserAds(userId: String, userProfile: UserProfile?) {
        if (userProfile != null) {
            _userProfile.value = userProfile
            return
        }
        viewModelScope.launch(dispatcherProvider.io()) {
            val result = userProfileRepository.getUserProfile(userId)
            if (result is Result2.Success) {
                _userProfile.postValue(result.value)
            }
        }
    }

    /**
     * Counts the listing's ads and reads whether it is observed, from the id the server returns.
     */
    fun checkSearchObserved(params: Map<String, ApiParameterField>) {
        viewModelScope.launch(dispatcherProvider.io()) {
            val result = userAdsRepository.getAdsTotal(params)
            if (result is Result2.Success) {
                val total = result.value
                _observedSearchId.postValue(total.observedSearchId)
                _searchObserved.postValue(!total.observedSearchId.isNullOrEmpty())
                _adsTotal.postValue(total)
            }
        }
    }

    fun onObserveClicked() {
        _observeSearchEvent.value = Consumable(_searchObserved.value != true)
    }

    /**
     * Adds the listing to the observed searches (isObserved true) or removes the search searchId.
     */
    fun updateObservedSearch(isObserved: Boolean, searchId: String?, params: Map<String, String>) {
        viewModelScope.launch(dispatcherProvider.io()) {
            observedSearchActionHandler.handleSearch(isObserved, searchId, params)
        }
    }

    /**
     * The handler reported success: an added search comes with its id, a removed one with none.
     */
    fun onSearchObserved(searchId: String?) {
        val observed = _searchObserved.value != true
        _searchObserved.value = observed
        _observedSearchId.value = if (observed) searchId else null
    }

    fun onObserveSearchFailed() {
        _searchObserved.value = _searchObserved.value == true
    }
}
