/*
 * Holds the signed-in user's profile fields in memory and mirrors each change into the private
 * SharedPreferences file named by AppConfig. loadSettings must run first, because it assigns the
 * lateinit settings that every setter writes through; a setter called earlier throws
 * UninitializedPropertyAccessException. Profile data arrives through updateProfile and
 * updateBusinessUser. The numeric user id also goes to CrashLogger and, once initialized, to
 * Laquesis. logout clears both the fields and the stored keys. isLoggedIn reads only loginType,
 * which an empty user id forces to the logged-out value.
 */
package pl.velvolin.helpers.managers

import android.content.Context
import android.content.SharedPreferences
import com.norravia.common.util.CrashLogger
import com.syletia.laquesis.main.Laquesis
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import pl.velvolin.config.AppConfig
import pl.velvolin.data.account.SocialAccountType
import pl.velvolin.data.openapi.UserProfile
import pl.velvolin.helpers.managers.UserSession.Companion.KEY_BUSINESS_TYPE
import pl.velvolin.helpers.managers.UserSession.Companion.KEY_BUSINESS_USER
import pl.velvolin.helpers.managers.UserSession.Companion.KEY_CREDIT_BONUS
import pl.velvolin.helpers.managers.UserSession.Companion.KEY_DISCOUNT_BANNER_HASH
import pl.velvolin.helpers.managers.UserSession.Companion.KEY_EMAIL
import pl.velvolin.helpers.managers.UserSession.Companion.KEY_LOGIN_TYPE
import pl.velvolin.helpers.managers.UserSession.Companion.KEY_NUMERIC_USER_ID
import pl.velvolin.helpers.managers.UserSession.Companion.KEY_USERNAME
import pl.velvolin.helpers.managers.UserSession.Companion.KEY_USER_PHONE
import pl.velvolin.helpers.managers.UserSession.Companion.KEY_USER_PHOTO
import pl.velvolin.helpers.managers.UserSession.Companion.KEY_USER_SHOW_PHOTO
import pl.velvolin.helpers.managers.UserSession.Companion.KEY_USER_SOCIAL_TYPE
import pl.velvolin.helpers.managers.UserSession.Companion.KEY_WALLET_BALANCE
import pl.velvolin.helpers.managers.UserSession.Companion.LOGIN_TYPE_UNLOGGED
import pl.velvolin.settings.models.ExtendedProfile

object UserNameManager :UserSession, KoinComponent {

    @JvmField
    val instance: UserNameManager = this

    private var email: String? = null
    private var userName: String? = null
    private var phone: String? = null

    private var photoUrl: String? = null
    private var socialAccountType: SocialAccountType? = null
    private var showPhoto: Boolean = false
    private var walletBalance: String? = null
    private var numericUserId: String = ""
    private var discountBannerHash: Int=0

    private var businessType: String? = null

    /**
     * Any value other than LOGIN_TYPE_UNLOGGED counts as logged in.
     */
    private var loginType: String = LOGIN_TYPE_UNLOGGED

    /**
     * Assigned only in loadSettings; every save helper depends on it.
     */
    private lateinit var settings: SharedPreferences

    private var creditsBonus: String? = null
    private var businessUser: Boolean = false

    private val crashLogger: CrashLogger by inject()
    private val config: AppConfig by inject()

    private fun setUserName(userName: String?) {
        this.userName = userName
        saveString(KEY_USERNAME, this.userName)
    }

    private fun setUserPhone(phone: String?) {
        this.phone = phone
        saveString(KEY_USER_PHONE, this.phone)
    }

    private fun setUserPhoto(photo: String?, socialType: SocialAccountType?) {
        this.photoUrl = photo
        saveString(KEY_USER_PHOTO, photoUrl)
        this.socialAccountType = socialType
        // The enum is stored by its ordinal, with -1 standing for no social account; loadSettings
        // reverses this mapping.
        saveInt(KEY_USER_SOCIAL_TYPE, socialAccountType?.ordinal ?: -1)
    }

    private fun saveBoolean(key: String, value: Boolean) {
        val editor = settings.edit()
        editor.putBoolean(key, value)
        // Each helper opens its own editor for a single key; apply updates memory at once and
        // writes to disk asynchronously.
        editor.apply()
    }

    private fun saveInt(key: String, value: Int) {
        val editor = settings.edit()
        editor.putInt(key, value)
        editor.apply()
    }

    private fun saveString(key: String, value: String?) {
        val editor = settings.edit()
        editor.putString(key, value)
        editor.apply()
    }

    fun setDiscountBanner(banner: ExtendedProfile.DiscountBanner?) {
        // Only the banner's hashCode is kept, with -1 for a null banner.
        this.discountBannerHash = banner?.hashCode() ?: -1
        saveInt(KEY_DISCOUNT_BANNER_HASH, getDiscountBannerHash())
    }

    fun setBusinessType(businessType: String?) {
        this.businessType = businessType
        saveString(KEY_BUSINESS_TYPE, businessType)
    }

    fun setShowPhoto(show: Boolean ) {
        this.showPhoto = show
        saveBoolean(KEY_USER_SHOW_PHOTO, showPhoto)
    }

    fun setEmail(email: String?) {
        this.email = email
        saveString(KEY_EMAIL, this.email)
    }

    fun setWalletBalance(balance: String?) {
        walletBalance = balance
        saveString(KEY_WALLET_BALANCE, walletBalance)
    }

    override fun isEnabled(): Boolean {
        // This FeatureFlag2 switch is on only for business users, as last set by
        // updateBusinessUser or read back in loadSettings.
        return businessUser
    }

    override fun setNumericUserId(value: String) {
        numericUserId = value
        saveString(KEY_NUMERIC_USER_ID, numericUserId)
        // The id reaches CrashLogger even when it is empty.
        crashLogger.setUserId(numericUserId)

        // An empty id logs the user out by saving the unlogged login type. Laquesis only receives
        // non-empty ids, and only after it reports being initialized.
        if(numericUserId.isEmpty()){
            setLoginType(LOGIN_TYPE_UNLOGGED)
        } else if(Laquesis.isInitialized()){
            Laquesis.setUserId(numericUserId)
        }

    }

    override fun isShowPhoto(): Boolean {
        return showPhoto
    }

    override fun getUserPhotoUrl(): String? {
        return photoUrl
    }

    override fun getCreditsBonus(): String? {
        return creditsBonus
    }

    override fun updateBusinessUser(userProfile: UserProfile) {
        businessUser = userProfile.isBusiness
        saveBoolean(KEY_BUSINESS_USER, businessUser)
    }

    /**
     * Every field goes through its setter, so nulls in the profile overwrite and persist. Business
     * user status and credits bonus are left untouched here.
     */
    override fun updateProfile(userProfile: UserProfile) {
        setEmail(userProfile.email)
        setUserName(userProfile.name)
        setUserPhone(userProfile.phone)
        setShowPhoto(userProfile.showPhoto)
        setUserPhoto(
            userProfile.userPhotoUrl,
            userProfile.socialNetworkAccountType
        )
        setBusinessType(
            userProfile.businessType
        )
    }

    override fun getUserPhone(): String? {
        return phone
    }

    override fun getUserEmail(): String? {
        return email
    }

    override fun getSocialAccountType(): SocialAccountType? {
        return socialAccountType
    }

    override fun setLoginType(value: String) {
        loginType = value
        saveString(KEY_LOGIN_TYPE, loginType)
    }

    override fun getWalletBalance(): String?{
        return walletBalance
    }

    override fun getNumericUserId(): String {
        return numericUserId
    }

    override fun isLoggedIn(): Boolean {
        return LOGIN_TYPE_UNLOGGED != loginType
    }

    override fun loadSettings(context: Context) {
        // The setters below assign each field and also write the same value back to preferences.
        settings = context.getSharedPreferences(config.preferenceName, Context.MODE_PRIVATE)
        setEmail(settings.getString(KEY_EMAIL, null))
        setUserName(settings.getString(KEY_USERNAME, null))
        setUserPhone(settings.getString(KEY_USER_PHONE, null))
        // Must stay before the login type read: an empty stored id first saves the unlogged login
        // type, so the next line reads it back and a stored login type without an id is
        // overwritten.
        setNumericUserId(settings.getString(KEY_NUMERIC_USER_ID, "") ?: "")
        setLoginType(settings.getString(KEY_LOGIN_TYPE, LOGIN_TYPE_UNLOGGED) ?: LOGIN_TYPE_UNLOGGED)
        // Assigned directly rather than through setUserPhoto, so the stored photo and social type
        // keys are not rewritten here.
        photoUrl = settings.getString(KEY_USER_PHOTO, null)
        // Show photo defaults to true when nothing is stored.
        setShowPhoto(settings.getBoolean(KEY_USER_SHOW_PHOTO, true))
        setWalletBalance(settings.getString(KEY_WALLET_BALANCE, null))
        val socialaccountTypeOrdinal = settings.getInt(KEY_USER_SOCIAL_TYPE, -1)
        // A stored ordinal maps back to a SocialAccountType value; -1 means none.
        socialAccountType =
            if (socialaccountTypeOrdinal == -1) null else SocialAccountType.values()[socialaccountTypeOrdinal]
        discountBannerHash = settings.getInt(KEY_DISCOUNT_BANNER_HASH, -1)
        setBusinessType(settings.getString(KEY_BUSINESS_TYPE, null))
        setCreditsBonus(settings.getString(KEY_CREDIT_BONUS, null))
        businessUser = settings.getBoolean(KEY_BUSINESS_USER, false)
    }

    /**
     * Resets each field to its empty or default value, then removes the keys so that a later
     * loadSettings falls back to its defaults.
     */
    fun logout() {
        setEmail(null)
        setNumericUserId("")
        setLoginType(LOGIN_TYPE_UNLOGGED)
        photoUrl = null
        socialAccountType = null
        // true matches the default that loadSettings uses when the key is absent.
        setShowPhoto(true)
        setUserName(null)
        setUserPhone(null)
        discountBannerHash = -1
        setBusinessType(null)
        setCreditsBonus(null)
        setWalletBalance(null)
        businessUser = false

        // The setters above have already written nulls and defaults. This removal is applied last
        // on the same preferences, so the keys end up absent rather than holding those values.
        settings.edit().run {
            remove(KEY_EMAIL)
            remove(KEY_NUMERIC_USER_ID)
            remove(KEY_LOGIN_TYPE)
            remove(KEY_USER_PHOTO)
            remove(KEY_USER_SOCIAL_TYPE)
            remove(KEY_USER_SHOW_PHOTO)
            remove(KEY_USERNAME)
            remove(KEY_USER_PHONE)
            remove(KEY_DISCOUNT_BANNER_HASH)
            remove(KEY_BUSINESS_TYPE)
            remove(KEY_CREDIT_BONUS)
            remove(KEY_WALLET_BALANCE)
            remove(KEY_BUSINESS_USER)
            apply()
        }
    }

    fun getUserName(): String? {
        return userName
    }

    fun getDiscountBannerHash(): Int {
        return discountBannerHash
    }

    fun getBusinessType(): String? {
        return this.businessType
    }

    fun getLoginType(): String {
        return loginType
    }

    fun setCreditsBonus(creditsBonus: String?) {
        this.creditsBonus = creditsBonus
        saveString(KEY_CREDIT_BONUS, creditsBonus)
    }
}
