/*
 * Builds the entries of an account menu from the user's state, their counters and delivery
 * settings, and reloads those inputs on request. refreshData fetches user info, wallet and
 * counters, and after a successful user-info load also profile and review data, in one background
 * coroutine, then posts the results to userState, countersLiveData and discountBannerLiveData.
 * menuState merges userState and countersLiveData into one MenuTransformationModel, and
 * menuListLiveData maps each new model through generateMenu, which builds an entry per MenuItem
 * and drops those that do not apply. Delivery availability is resolved once at creation and copied
 * into every later model.
 */
package pl.norravia.myolx.data

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.norravia.common.enums.DeliveryType
import com.norravia.common.coroutines.DispatcherProvider
import com.syletia.chat.NewChatLookExperiment
import com.syletia.chat.network.models.Counters
import com.syletia.laquesis.main.Laquesis
import com.sirmamobile.prodavalnik.R
import kotlinx.coroutines.launch
import pl.norravia.myolx.ui.MenuEntry
import pl.norravia.myolx.usecase.MyOlxUserStateUseCase
import pl.norravia.myolx.usecase.MyOlxCountersUseCase
import pl.velvolin.config.LanguageVersionType
import pl.velvolin.data.net.responses.WalletText
import pl.velvolin.domain.Result
import pl.velvolin.sellerreputation.ratings.usecase.ReviewShowStatusUseCase
import pl.velvolin.sellerreputation.ratings.usecase.ReviewUnreadCountUseCase
import pl.velvolin.settings.models.ExtendedProfile
import pl.velvolin.settings.wallet.ExtendedProfileLoader
import pl.velvolin.settings.wallet.WalletSummaryLoader

/**
 * countryCode is passed with the user id to both review use cases; ratingDashboardEnabled decides
 * whether those two calls are made at all; a null isDeliveryAvailable counts as not available.
 */
class MyOlxViewModel(private val dispatchers: DispatcherProvider,
                     private val userInfoUseCase: MyOlxUserStateUseCase,
                     private val countersUseCase: MyOlxCountersUseCase,
                     private val walletUseCase: WalletSummaryLoader,
                     private val extendedProfileUseCase: ExtendedProfileLoader,
                     private val reviewShowUseCase: ReviewShowStatusUseCase,
                     private val reviewUnreadCountUseCase: ReviewUnreadCountUseCase,
                     private val countryCode: String,
                     private val ratingDashboardEnabled: Boolean,
                     private val deliveryType: Lazy<DeliveryType>,
                     private val languageVersionType: LanguageVersionType,
                     private val walletText: WalletText,
                     val newChatLookExperiment: NewChatLookExperiment,
                     private val isDeliveryAvailable: (suspend () -> Boolean)?) : ViewModel() {

    /**
     * Ad, answer and review counts; setUnreadAnswers only changes it once refreshData has posted a
     * first value.
     */
    private val countersLiveData = MutableLiveData<Counters>()
    val userState = MutableLiveData<MyOlxUserState>()
    private val discountBannerLiveData = MutableLiveData<ExtendedProfile.DiscountBanner>()

    /**
     * Each change, whether from postNewValue or the delivery coroutine, is run through
     * generateMenu by menuList.
     */
    val menuState = MediatorLiveData<MenuTransformationModel>()

    init {
        // Seeded with defaults so that the copy in the delivery coroutine and the carry-over in
        // postNewValue have a value to start from; without it the coroutine would post null.
        menuState.value = MenuTransformationModel()
        menuState.addSource(userState) { postNewValue() }
        menuState.addSource(countersLiveData) { postNewValue() }

        // Resolve delivery availability in the background and publish it to the menu state
        viewModelScope.launch(dispatchers.background()) {
            // A null provider and a false result both give false.
            val deliveryAvailable = isDeliveryAvailable?.invoke() == true
            menuState.postValue(menuState.value?.copy(isDeliveryAvailable = deliveryAvailable))
        }
    }

    /**
     * Declared after init, and property initializers run in source order, so menuState is already
     * wired to its sources here.
     */
    private val menuList: LiveData<List<MenuEntry>> = menuState.map(::generateMenu)

    val discountBanner: LiveData<ExtendedProfile.DiscountBanner>
        get() = discountBannerLiveData

    val menuListLiveData: LiveData<List<MenuEntry>>
        get() = menuList

    /**
     * Rebuilds the whole model from the current sources; isDeliveryAvailable is taken from the
     * current menu state because neither source carries it, so the value set at creation is kept.
     */
    private fun postNewValue() {
        menuState.postValue(
                MenuTransformationModel(
                        loggedIn = userState.value?.isLoggedIn() == true,
                        businessUser = userState.value?.isBusinessUser() == true,
                        showRatingDashboard = userState.value?.isRatingDashboardShown() == true,
                        counters = countersLiveData.value,
                        isDeliveryAvailable = menuState.value?.isDeliveryAvailable == true
                ))
    }

    fun refreshData() {
        viewModelScope.launch(dispatchers.background()) {
            // The three calls run one after another in this coroutine, not in parallel.
            val userInfoResponse = userInfoUseCase.execute(null)
            val walletResponse = walletUseCase.execute(null)
            val countersResponse = countersUseCase.execute()

            // Stays 0 unless the review unread-count call runs and succeeds; it ends up in the
            // reviews counter below.
            var unreadAnswersCount = 0

            if (userInfoResponse is Result.Success) {
                val result = userInfoResponse.data

                // Needs the user id, so it is only requested after user info has loaded.
                val extendedProfileResponse = extendedProfileUseCase.execute(ExtendedProfileLoader.ExtendedProfileRequest(result.userId))

                // With the dashboard disabled both review responses are null, and the safe casts
                // below then skip their updates.
                val profileStatusResponse = if (ratingDashboardEnabled) {
                    reviewShowUseCase.execute(ReviewShowStatusUseCase.Params(result.userId, countryCode))
                } else
                    null

                val unreadAnswerCountResponse = if (ratingDashboardEnabled) {
                    reviewUnreadCountUseCase.execute(ReviewUnreadCountUseCase.Params(result.userId, countryCode))
                } else
                    null

                (walletResponse as? Result.Success)?.data?.let { data ->
                    result.updateWalletBalance(walletText.totalWalletBalance(data))
                    result.updateWalletBonus(walletText.text(data.bonus))
                }

                (profileStatusResponse as? Result.Success)?.data?.let { data ->
                    result.updateReviewShowStatus(data.shouldShow())
                }

                // Posted after wallet and review status are applied, so observers get them in one
                // update.
                userState.postValue(result)

                (extendedProfileResponse as? Result.Success)?.data?.let { data ->
                    discountBannerLiveData.postValue(data.discountBanner)
                }

                (unreadAnswerCountResponse as? Result.Success)?.data?.let { data ->
                    unreadAnswersCount = data.count()
                }
            } else {
                (walletResponse as? Result.Success)?.data?.let { data ->
                    userState.value?.let { userState ->
                        userState.updateWalletBalance(walletText.totalWalletBalance(data))
                        userState.updateWalletBonus(walletText.text(data.bonus))
                        this@MyOlxViewModel.userState.postValue(userState)
                    }
                }
            }

            (countersResponse as? Result.Success)?.data?.let { data ->
                countersLiveData.postValue(data.copy(reviews = Counters.Answers(unreadAnswersCount)))
            }
        }
    }

    fun setUnreadAnswers(count: Int) {
        // Does nothing until counters are loaded. Set at once (this runs on the main thread), so
        // counters still posted by refreshData land after it instead of being replaced by these.
        countersLiveData.value?.let {
            // Only the answers counter changes; ads and reviews are kept, and the change reaches
            // the menu through menuState's source.
            countersLiveData.value = it.copy(answers = Counters.Answers(count))
        }
    }

    /**
     * The Lazy is first read when a menu is generated, not when the view model is built.
     */
    private val deliveryTypes get() = deliveryType.value

    /**
     * True only when both hold: the delivery type is Bulgaria and the flag is on.
     */
    private fun isBulgariaFlagEnabled(): Boolean {
        return deliveryTypes == DeliveryType.Bulgaria && Laquesis.isFlagEnabled("DO-1436")
    }

    /**
     * Statuses absent from the counters count as 0; for example 3 active and 2 inactive ads give
     * 5.
     */
    private fun MenuTransformationModel.countAdsTotal(): Int {
        return counters.adsCount(ACTIVE) + counters.adsCount(WAITING) + counters.adsCount(MODERATED) +
                counters.adsCount(INACTIVE)
    }

    /**
     * An entry is kept only when every condition holds; each "item != X || condition" clause
     * applies only to item X. With counters not yet loaded every ad count is 0, so MY_ADS and all
     * four ad-status items are hidden; DELIVERY shows for Ukraine or Poland, for Bulgaria with the
     * flag on, or when delivery was found available.
     */
    private fun generateMenu(menuModel: MenuTransformationModel): List<MenuEntry> {
        val counters = menuModel.counters

        return buildMenuItems(counters).filter {
            (it.menuItem.loginRequirement().matches(menuModel.loggedIn)) &&
                    (menuModel.businessUser || !it.menuItem.isBusinessOnly()) &&
                    (it.menuItem.languageVersions().isEmpty() ||
                            it.menuItem.languageVersions().contains(languageVersionType)) &&
                    (it.menuItem != MenuItem.DELIVERY ||
                            (arrayOf(DeliveryType.Ukraine, DeliveryType.Poland).contains(deliveryTypes)) ||
                            isBulgariaFlagEnabled() ||
                            menuModel.isDeliveryAvailable) &&
                    (it.menuItem != MenuItem.DELIVERY_PL_BG_TRANSACTIONS ||
                            (deliveryTypes == DeliveryType.Poland || isBulgariaFlagEnabled())) &&
                    (it.menuItem != MenuItem.DELIVERY_UA_PURCHASES || deliveryTypes == DeliveryType.Ukraine) &&
                    (it.menuItem != MenuItem.DELIVERY_UA_SALES || deliveryTypes == DeliveryType.Ukraine) &&
                    (it.menuItem != MenuItem.DELIVERY_RO_PURCHASES || menuModel.isDeliveryAvailable) &&
                    (it.menuItem != MenuItem.DELIVERY_RO_SALES || menuModel.isDeliveryAvailable) &&
                    (it.menuItem != MenuItem.MY_ADS || menuModel.countAdsTotal() > 0) &&
                    (it.menuItem != MenuItem.ADS_ACTIVE || counters.adsCount(ACTIVE) > 0) &&
                    (it.menuItem != MenuItem.ADS_WAITING || counters.adsCount(WAITING) > 0) &&
                    (it.menuItem != MenuItem.ADS_MODERATED || counters.adsCount(MODERATED) > 0) &&
                    (it.menuItem != MenuItem.ADS_INACTIVE || counters.adsCount(INACTIVE) > 0) &&
                    ((it.menuItem != MenuItem.RATINGS && it.menuItem != MenuItem.RATINGS_SCORE) || menuModel.showRatingDashboard)
        }
    }

    /**
     * The three maps are read at the item's ordinal: count code 1 is unread answers, 2 to 5 the ad
     * counts per status, 6 unread reviews, anything else 0; icon codes 1 to 4 pick the grey badge,
     * anything else yellow; an entry is visible only for visibility code 1.
     */
    private fun buildMenuItems(counters: Counters?): List<MenuEntry> {
        return MenuItem.values().map {
            val counter = when (MenuItem.Companion.MenuItemSwitchMap.countMap[it.ordinal]) {
                1 -> counters?.answers?.unreadCount ?: 0
                2 -> counters.adsCount(ACTIVE)
                3 -> counters.adsCount(WAITING)
                4 -> counters.adsCount(MODERATED)
                5 -> counters.adsCount(INACTIVE)
                6 -> counters?.reviews?.unreadCount ?: 0
                else -> 0
            }

            val iconRes = when (MenuItem.Companion.MenuItemSwitchMap.iconMap[it.ordinal]) {
                1,
                2,
                3,
                4 -> R.drawable.olx_badge_bg_grey
                else -> R.drawable.olx_badge_bg_yellow
            }

            val visible = when (MenuItem.Companion.MenuItemSwitchMap.visibleMap[it.ordinal]) {
                1 -> true
                else -> false
            }

            // The archive title is set on the MenuItem itself, so it is applied again on every
            // rebuild.
            if (it == MenuItem.MSG_ARCHIVE) {
                it.updateTitle(newChatLookExperiment.getLabelResId(NewChatLookExperiment.ExperimentationLabel.TRASHED_TITLE))
            }

            MenuEntry(it, counter, iconRes, visible)
        }
    }

    /** The number of the user's ads in one status, as the counters name it; 0 when unknown. */
    private fun Counters?.adsCount(status: String): Int = this?.ads?.get(status) ?: 0

    /**
     * Defaults describe a logged-out, non-business user with no counters and no delivery, which is
     * the state the menu is built from before any data arrives.
     */
    data class MenuTransformationModel(
            val loggedIn: Boolean = false,
            val businessUser: Boolean = false,
            val showRatingDashboard: Boolean = false,
            val counters: Counters? = null,
            val isDeliveryAvailable: Boolean = false
    )

    /**
     * Keys looked up in the counters' ads map, one per ad status.
     */
    private companion object {
        const val ACTIVE = "active"
        const val WAITING = "waiting"
        const val MODERATED = "moderated"
        const val INACTIVE = "inactive"
    }
}
