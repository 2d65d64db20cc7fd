/*
 * Lists the account menu's entries as enum constants. Each constant carries a title resource, a
 * login requirement (LOGGED_IN unless given), a business-only flag, its language versions and
 * whether it is a section header. LoginRequirement.matches turns that requirement and the current
 * login state into a yes or no. The nested switch map gives, by ordinal, each entry's counter,
 * badge-icon and badge-visibility codes, with 0 for every entry it does not list.
 */
package pl.norravia.myolx.data

import androidx.annotation.StringRes
import com.sirmamobile.prodavalnik.R
import pl.velvolin.config.LanguageVersionType

/**
 * The account tab's menu, in display order. A section entry is a header above the entries after it.
 * [languageVersions] empty means every language version.
 */
enum class MenuItem(
    @StringRes private var titleRes: Int,
    private val loginRequirement: LoginRequirement = LoginRequirement.LOGGED_IN,
    private val businessOnly: Boolean = false,
    private val languageVersions: List<LanguageVersionType> = emptyList(),
    val isSection: Boolean = false,
) {
    /**
     * Declaration order is the display order and also fixes the ordinals that index the switch
     * maps, so reordering changes both.
     */
    MY_ADS(R.string.myolx_menu_my_ads, isSection = true),
    ADS_ACTIVE(R.string.myolx_menu_ads_active),
    ADS_WAITING(R.string.myolx_menu_ads_waiting),
    ADS_MODERATED(R.string.myolx_menu_ads_moderated),
    ADS_INACTIVE(R.string.myolx_menu_ads_inactive),
    MSG_INBOX(R.string.myolx_menu_msg_inbox),
    MSG_ARCHIVE(R.string.myolx_menu_msg_archive),
    RATINGS(R.string.myolx_menu_ratings, isSection = true),
    RATINGS_SCORE(R.string.myolx_menu_ratings_score),
    DELIVERY(R.string.myolx_menu_delivery, isSection = true),
    /**
     * The UA and RO delivery entries reuse the same purchases and sales titles, so only the
     * constant itself tells them apart.
     */
    DELIVERY_PL_BG_TRANSACTIONS(R.string.myolx_menu_delivery_transactions),
    DELIVERY_UA_PURCHASES(R.string.myolx_menu_delivery_purchases),
    DELIVERY_UA_SALES(R.string.myolx_menu_delivery_sales),
    DELIVERY_RO_PURCHASES(R.string.myolx_menu_delivery_purchases),
    DELIVERY_RO_SALES(R.string.myolx_menu_delivery_sales),
    PAYMENTS_WALLET(R.string.myolx_menu_payments_wallet),
    PAYMENTS_HISTORY(R.string.myolx_menu_payments_history),
    JOBS_DASHBOARD(R.string.myolx_menu_jobs_dashboard),
    JOBS_CANDIDATE_PROFILE(R.string.myolx_menu_jobs_candidate_profile),
    JOBS_PREFERENCES(R.string.myolx_menu_jobs_preferences),
    SETTINGS(R.string.myolx_menu_settings),
    /**
     * Only these four entries pass matches for a logged-out user. Every other entry takes the
     * LOGGED_IN default and is rejected when loggedIn is false.
     */
    HELP(R.string.myolx_menu_help, LoginRequirement.ANY),
    TERMS_CONDITIONS(R.string.myolx_menu_terms_conditions, LoginRequirement.ANY),
    PRIVACY_POLICY(R.string.myolx_menu_privacy_policy, LoginRequirement.ANY),
    ABOUT(R.string.myolx_menu_about, LoginRequirement.ANY);

    @StringRes
    fun titleRes(): Int = titleRes

    /** Some titles follow an experiment (the archive's name); the menu sets them when it is built. */
    fun updateTitle(@StringRes resId: Int) {
        // titleRes is a var on a single shared constant, so the new title is seen by every later
        // reader of this entry in the process, not by one menu only.
        titleRes = resId
    }

    fun loginRequirement() = loginRequirement

    fun isBusinessOnly() = businessOnly

    fun languageVersions() = languageVersions

    enum class LoginRequirement {
        ANY, LOGGED_IN, LOGGED_OUT;

        /**
         * For example, LOGGED_IN.matches(false) is false and LOGGED_OUT.matches(false) is true.
         */
        fun matches(loggedIn: Boolean) = when (this) {
            ANY -> true
            LOGGED_IN -> loggedIn
            LOGGED_OUT -> !loggedIn
        }
    }

    companion object {
        /**
         * Per-ordinal codes the menu builder switches on. countMap: 1 unread answers, 2-5 active /
         * waiting / moderated / inactive ads, 6 unread reviews. iconMap: 1-4 take the grey badge.
         * visibleMap: 1 shows the counter badge.
         */
        object MenuItemSwitchMap {
            /**
             * Each array has one slot per constant, indexed by ordinal. Slots that are not set
             * stay 0, so countMap[SETTINGS.ordinal] is 0, for instance.
             */
            @JvmField
            val countMap = IntArray(values().size).apply {
                this[MSG_INBOX.ordinal] = 1
                this[ADS_ACTIVE.ordinal] = 2
                this[ADS_WAITING.ordinal] = 3
                this[ADS_MODERATED.ordinal] = 4
                this[ADS_INACTIVE.ordinal] = 5
                this[RATINGS_SCORE.ordinal] = 6
            }

            @JvmField
            val iconMap = IntArray(values().size).apply {
                this[ADS_ACTIVE.ordinal] = 1
                this[ADS_WAITING.ordinal] = 2
                this[ADS_MODERATED.ordinal] = 3
                this[ADS_INACTIVE.ordinal] = 4
            }

            @JvmField
            val visibleMap = IntArray(values().size).apply {
                // The six entries set to 1 here are exactly the ones with a non-zero countMap
                // code.
                listOf(MSG_INBOX, ADS_ACTIVE, ADS_WAITING, ADS_MODERATED, ADS_INACTIVE, RATINGS_SCORE)
                    .forEach { this[it.ordinal] = 1 }
            }
        }
    }
}
