/*
 * Fetches a user's badges on the io dispatcher and publishes them through a LiveData that only
 * this class writes. The screen calls loadBadges and observes badges. Where no badge type is
 * offered in the app's country, the call returns before any work starts.
 */
package pl.velvolin.sellerreputation.badges.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.norravia.common.coroutines.DispatcherProvider
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import pl.velvolin.domain.Result
import pl.velvolin.sellerreputation.badges.BadgesController
import pl.velvolin.sellerreputation.badges.model.Badge
import pl.velvolin.sellerreputation.badges.usecase.BadgeInformationUseCase

/**
 * Loads a user's badges for the app's country; only badges of types offered there are published.
 * A failed load publishes nothing.
 */
class BadgesViewModel(
    private val countryCode: String,
    private val badgeInformationUseCase: BadgeInformationUseCase,
    private val badgesController: BadgesController,
    private val dispatchers: DispatcherProvider
) : ViewModel() {

    /**
     * Written only from loadBadges' coroutine, after withContext has returned; outside code sees
     * it read-only through badges.
     */
    private val _badges = MutableLiveData<List<Badge>>()
    val badges: LiveData<List<Badge>>
        get() = _badges

    fun loadBadges(userId: String) {
        if (!badgesController.isEnabled()) return
        viewModelScope.launch {
            // Only the use case runs on the io dispatcher. The coroutine then resumes on
            // viewModelScope's main dispatcher, so the value below is set on the main thread.
            val result = withContext(dispatchers.io()) {
                badgeInformationUseCase.execute(BadgeInformationUseCase.Params(userId, countryCode))
            }
            if (result is Result.Success) {
                // A badge with a null category is dropped, because the safe calls yield null and
                // null == true is false. Each call replaces the earlier list, and an empty list is
                // still published.
                _badges.value = result.data.filter { badge ->
                    badge.category?.countries?.contains(countryCode) == true
                }
            }
        }
    }
}
