/*
 * Declares the session contract that UserNameManager implements, together with the preference keys
 * and the logged-out sentinel it stores. It extends FeatureFlag2, which supplies the isEnabled
 * method that UserNameManager overrides.
 */
package pl.velvolin.helpers.managers

import android.content.Context
import com.norravia.common.provider.FeatureFlag2
import pl.velvolin.data.account.SocialAccountType
import pl.velvolin.data.openapi.UserProfile

/**
 * Stores and exposes the data of the user's session.
 */
interface UserSession : FeatureFlag2 {

    /**
     * In UserNameManager, an empty id also switches the login type to LOGIN_TYPE_UNLOGGED.
     */
    fun setNumericUserId(value: String)
    fun isShowPhoto(): Boolean
    fun getUserPhotoUrl(): String?
    fun getCreditsBonus(): String?
    fun updateBusinessUser(userProfile: UserProfile)
    fun updateProfile(userProfile: UserProfile)
    fun getUserPhone(): String?
    fun getUserEmail(): String?
    fun getSocialAccountType(): SocialAccountType?
    fun setLoginType(value: String)
    fun getWalletBalance(): String?
    fun getNumericUserId(): String
    /**
     * UserNameManager answers this from the login type alone.
     */
    fun isLoggedIn(): Boolean

    /**
     * Loads user settings from shared preferences
     * @param context context used to open the preferences
     */
    fun loadSettings(context: Context)

    /**
     * These keys name entries in the preferences file opened by loadSettings, and
     * UserNameManager.logout removes all of them.
     */
    companion object {
        const val KEY_EMAIL = "userEmail"
        const val KEY_USERNAME = "userName"
        const val KEY_USER_PHONE = "userPhone"
        const val KEY_NUMERIC_USER_ID = "numericUserId"
        const val KEY_LOGIN_TYPE = "userLoginType"
        const val KEY_USER_PHOTO = "userPhoto"
        const val KEY_USER_SHOW_PHOTO = "userShowPhoto"
        const val KEY_USER_SOCIAL_TYPE = "userSocialType"
        const val KEY_WALLET_BALANCE = "walletBalance"
        const val KEY_DISCOUNT_BANNER_HASH = "discountBannerHash"
        const val KEY_BUSINESS_TYPE = "userBusinessType"
        const val KEY_CREDIT_BONUS = "creditsBonus"
        const val KEY_BUSINESS_USER = "businessUser"

        // This login type means no user is signed in; it is also the default when no login type is
        // stored.
        const val LOGIN_TYPE_UNLOGGED = "unlogged"
    }
}
