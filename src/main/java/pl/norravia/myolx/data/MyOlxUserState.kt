package pl.norravia.myolx.data

/**
 * What the account tab shows about the user. The wallet texts and the review flag arrive after
 * the user data, through the update functions.
 */
class MyOlxUserState(
    val userPhoto: UserPhotoInfo,
    val userName: String?,
    val email: String?,
    val phone: String?,
    val userId: String,
    private val loggedIn: Boolean,
    private val businessUser: Boolean,
    /** The profile owner has no company name yet: the header offers to complete the profile. */
    val isActionVisible: Boolean,
    /** Business accounts may buy ad packages. */
    val isBuyPackageVisible: Boolean,
    /** The numeric user id is shown in the header. */
    val isUserIdVisible: Boolean,
) {
    /** Wallet balance, shown as the header's title. */
    var titleText: String? = null
        private set

    /** Wallet bonus, shown under the title. */
    var subtitleText: String? = null
        private set

    private var ratingDashboardShown = false

    fun isLoggedIn() = loggedIn

    fun isBusinessUser() = businessUser

    fun isRatingDashboardShown() = ratingDashboardShown

    /** The logged-in header with its wallet texts. */
    val isContentVisible: Boolean
        get() = loggedIn

    /** The post-ad button at the bottom is offered to logged-in users. */
    val isActionButtonVisible: Boolean
        get() = loggedIn

    fun updateWalletBalance(balance: String?) {
        titleText = balance
    }

    fun updateWalletBonus(bonus: String?) {
        subtitleText = bonus
    }

    fun updateReviewShowStatus(show: Boolean) {
        ratingDashboardShown = show
    }
}
