package pl.velvolin.sellerreputation.badges.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.norravia.common.util.UserSession
import kotlinx.coroutines.launch
import pl.velvolin.sellerreputation.badges.BadgesController
import pl.velvolin.sellerreputation.badges.model.Badge
import pl.velvolin.sellerreputation.badges.usecase.BadgePendingAchievementUseCase
import pl.velvolin.sellerreputation.badges.usecase.fetchPendingAchievements

/**
 * The badges the signed-in user reached since last told, loaded once when first observed;
 * nothing is published for a signed-out user, where badges are off, or when none is pending.
 */
class BadgePendingAchievementViewModel(
    private val countryCode: String,
    private val useCase: BadgePendingAchievementUseCase,
    private val userSession: UserSession,
    private val badgesController: BadgesController
) : ViewModel() {

    private val pendingBadges: MutableLiveData<List<Badge>> by lazy {
        MutableLiveData<List<Badge>>().also { load(it) }
    }

    fun badges(): LiveData<List<Badge>> = pendingBadges

    private fun load(target: MutableLiveData<List<Badge>>) {
        val userId = userSession.getUserId()
        if (!badgesController.isEnabled() || !userSession.isLoggedIn() || userId == null) return
        viewModelScope.launch {
            val badges = useCase.fetchPendingAchievements(userId, countryCode)
            if (badges.isNotEmpty()) {
                target.value = badges
            }
        }
    }
}
