/*
 * Holds the state of the feed-the-dog screen for one ad, runs its use cases on the background
 * dispatcher and publishes results to LiveData with postValue. fetchDogDetails fills dogDetails,
 * and both fed and updateVoteEnabled derive from it. vote either sends the vote or raises
 * showRulesEvent when the rules are not accepted or the details are not loaded. confirmRules
 * confirms the rules and then votes for the ad given to the constructor. Every failure posts the
 * default error string as a consumable event.
 */
package pl.velvolin.app.feedthedog

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import com.norravia.common.coroutines.DispatcherProvider
import com.norravia.common.util.ConsumableEvent
import com.sirmamobile.prodavalnik.R
import java.util.Calendar
import java.util.Date
import java.util.TimeZone
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.qualifier.named
import pl.velvolin.domain.Result

class FeedTheDogViewModel(
    private var adId: String,
    private val dispatchers: DispatcherProvider,
    private val fetchUseCase: FetchDogDetailsUseCase,
    private val voteUseCase: FeedTheDogUseCase,
    private val confirmRulesUseCase: ConfirmDogsRulesUseCase
) : ViewModel(), KoinComponent {

    private val dogDetailsLiveData: MutableLiveData<DogDetails> = MutableLiveData()
    private val voteEnabledLiveData: MutableLiveData<Boolean> = MutableLiveData()
    private val showRulesEventLiveData: MutableLiveData<Boolean> = MutableLiveData()
    private val voteSuccessLiveData: MutableLiveData<Boolean> = MutableLiveData()
    private val errorEventLiveData: MutableLiveData<ConsumableEvent<out Any>> = MutableLiveData()

    /**
     * End date of the event
     */
    private val endDate: Date? by inject(named("feedTheDogEndDate"))

    // -----------------------------------------------------------------------------------------
    // ACCESSORS FOR VIEWS
    // -----------------------------------------------------------------------------------------
    val voteEnabled: LiveData<Boolean> get() = voteEnabledLiveData
    val dogDetails: LiveData<DogDetails> get() = dogDetailsLiveData
    val errorEvent: LiveData<ConsumableEvent<out Any>> get() = errorEventLiveData
    val showRulesEvent: LiveData<Boolean> get() = showRulesEventLiveData
    val voteSuccess: LiveData<Boolean> get() = voteSuccessLiveData

    /**
     * True once the user has voted for this ad: the layout then offers sharing instead of the vote.
     */
    val fed: LiveData<Boolean> = dogDetailsLiveData.map { it.voted }

    // -----------------------------------------------------------------------------------------
    // ACTIONS FOR VIEWS
    // -----------------------------------------------------------------------------------------
    fun updateVoteEnabled() {
        dogDetails.value?.let {
            // Voting stays enabled until the user has voted, and afterwards only while voteCount
            // is at least 100: voted with 40 votes gives false, and voted with 120 gives true.
            // Nothing is posted before the details load.
            val enabled = !it.voted || ((it.voteCount >= 100))
            voteEnabledLiveData.postValue(enabled)
        }
    }

    fun vote(adId: String) {
        // Without loaded details, the rules event is raised just as for unaccepted rules, so the
        // vote then goes through confirmRules.
        dogDetails.value?.let {
            if (it.rulesAccepted) {
                voteRequest(adId)
            } else {
                showRulesEventLiveData.postValue(true)
            }
        } ?: showRulesEventLiveData.postValue(true)
    }

    /**
     * Checks whether the current day in CET is still before the day of the end date
     */
    fun hasEndDatePassed(): Boolean {
        val date = endDate ?: return false
        // Both calendars use CET, so year and day-of-year are compared in the same zone. With
        // equal years, now on day 100 and the end on day 120 gives true, while the same day gives
        // false.
        val timeZone = TimeZone.getTimeZone("CET")
        val endCalendar = Calendar.getInstance(timeZone).apply {
            time = date
        }

        val nowCalendar = Calendar.getInstance(timeZone)

        return nowCalendar.get(Calendar.YEAR) < endCalendar.get(Calendar.YEAR) ||
                nowCalendar.get(Calendar.YEAR) == endCalendar.get(Calendar.YEAR) &&
                nowCalendar.get(Calendar.DAY_OF_YEAR) < endCalendar.get(Calendar.DAY_OF_YEAR)
    }

    // -----------------------------------------------------------------------------------------
    // PRIVATE METHODS
    // -----------------------------------------------------------------------------------------

    /**
     * Sends the vote request and publishes its result
     *
     * @param adId Identifier of the dog advert
     */
    private fun voteRequest(adId: String?) {
        // Called from the main thread by vote and from inside the confirmRules coroutine. Each
        // call launches its own coroutine, and a success replaces dogDetails with the returned
        // details, so fed refreshes too.
        viewModelScope.launch(dispatchers.background()) {
            when (val voteResult = voteUseCase.execute(FeedTheDogUseCase.Params(adId))) {
                is Result.Success -> {
                    dogDetailsLiveData.postValue(voteResult.data)
                    voteSuccessLiveData.postValue(true)
                }
                is Result.Error -> {
                    errorEventLiveData.postValue(ConsumableEvent.ofInt(R.string.error_default))
                }
            }
        }
    }

    fun confirmRules() {
        viewModelScope.launch(dispatchers.background()) {
            // The vote follows only a successful confirmation and uses the adId passed to the
            // constructor.
            when (confirmRulesUseCase.execute(Unit)) {
                is Result.Success -> {
                    voteRequest(adId)
                }
                is Result.Error -> {
                    errorEventLiveData.postValue(ConsumableEvent.ofInt(R.string.error_default))
                }
            }
        }
    }

    fun fetchDogDetails(adId: String) {
        viewModelScope.launch(dispatchers.background()) {
            // Posting the fetched details also updates fed through its map.
            when (val result = fetchUseCase.execute(FetchDogDetailsUseCase.Params(adId))) {
                is Result.Success -> {
                    dogDetailsLiveData.postValue(result.data)
                }
                is Result.Error -> {
                    errorEventLiveData.postValue(ConsumableEvent.ofInt(R.string.error_default))
                }
            }
        }
    }
}
