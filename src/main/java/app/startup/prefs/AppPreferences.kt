/*
 * Stores and reads app-wide settings in SharedPreferences, most of them taken from the server
 * configuration passed to saveConfiguration. Feature flags live under keys that share the
 * configuration_preference_ prefix: saveFeatures drops every such key and then writes "enabled"
 * for each listed feature, plus one key per option. Each has* check only asks whether its key
 * holds a string. Every write goes through apply(), so it is visible in memory at once and saved
 * to disk in the background.
 */
package app.startup.prefs

import android.content.SharedPreferences
import java.text.ParseException
import java.util.Date
import kotlinx.serialization.json.Json
import pl.norravia.android.util.DateUtils2
import pl.velvolin.app.startup.data.ConfigurationData
import pl.velvolin.app.startup.data.FeaturesData
import pl.velvolin.config.AppConfig
import pl.velvolin.config.LanguageVersionType
import pl.velvolin.data.category.cmt.model.PromoCategory
import pl.velvolin.helpers.AppSettings

/**
 * Global preferences with quick access to preference values.
 */
open class AppPreferences(
    private val preferences: SharedPreferences,
    private val devUtils: AppSettings,
    private val config: AppConfig
) {

    /**
     * Passing null to putString is the same as removing the key.
     */
    open fun setAppUpdateVersion(appUpdateVersion: String?) {
        preferences.edit().putString(KEY_APP_UPDATE, appUpdateVersion).apply()
    }

    open fun setDfpSegment(dfpSegment: String) {
        preferences.edit().putString(KEY_DFP_SEGMENT, dfpSegment).apply()
    }

    open fun setDfpTestSegment(dfpTestSegment: String) {
        preferences.edit().putString(KEY_DFP_TEST_SEGMENT, dfpTestSegment).apply()
    }

    open fun setDfpUserId(dfpUserId: String) {
        preferences.edit().putString(KEY_DFP_USER_ID, dfpUserId).apply()
    }

    /**
     * Null removes the key, because putFloat only takes a primitive float.
     */
    open fun setLocationTool(locationTool: Float?) {
        if (locationTool == null) {
            preferences.edit().remove(KEY_LOCATION_TOOL).apply()
        } else {
            preferences.edit().putFloat(KEY_LOCATION_TOOL, locationTool).apply()
        }
    }

    /**
     * A null list removes the key; duplicates in the list collapse into one and their order is not
     * kept.
     */
    open fun setLoginOptions(list: List<String>?) {
        preferences.edit().putStringSet(KEY_LOGIN_OPTIONS, list?.toSet()).apply()
    }

    open fun setAppUpdateDate(appUpdateDate: Int) {
        preferences.edit().putInt(KEY_APP_UPDATE_DATE, appUpdateDate).apply()
    }

    /**
     * Each category is stored as its JSON string in a set, so equal encodings are kept once and
     * order is lost; a null list stores an empty set, which reads back as an empty list, not null.
     */
    open fun setPromoCategories(list: List<PromoCategory>?) {
        val editor = preferences.edit()
        val promoCategorySet = HashSet<String>()
        list?.forEach { category ->
            promoCategorySet.add(Json.encodeToString(PromoCategory.serializer(), category))
        }

        editor.putStringSet(KEY_PROMO_CATEGORY_CACHE, promoCategorySet)
        editor.apply()
    }

    open fun setPromoCategoryCacheDate(promoCategoryCacheDate: Long) {
        val editor = preferences.edit()
        editor.putLong(KEY_PROMO_CATEGORY_CACHE_DATE, promoCategoryCacheDate)
        editor.apply()
    }

    /**
     * True when the key holds any string, which saveFeatures writes when the server's feature list
     * contains "accurate_location".
     */
    open fun hasAccurateLocation(): Boolean {
        return preferences.getString(KEY_ACCURATE_LOCATION, null) != null
    }

    open fun hasAnonymousConversionPrompt(): Boolean {
        return preferences.getString(KEY_ANONYMOUS_CONVERSION_PROMPT, null) != null
    }

    open fun hasAnonymousUserDisabled(): Boolean {
        return preferences.getString(KEY_ANONYMOUS_USER_DISABLED, null) != null
    }

    open fun hasCvUpload(): Boolean {
        return preferences.getString(KEY_CV_UPLOAD, null) != null
    }

    /**
     * Read from AppConfig, not from stored preferences.
     */
    open fun isPolishVersion() = config.language == LanguageVersionType.PL

    open fun hasAuthorizationProviderV1(): Boolean {
        return preferences.getString(KEY_AUTHORIZATION_PROVIDER_V1, null) != null
    }

    /**
     * Also true when AppSettings reports both dev mode and the feed-the-dogs dev switch, even if
     * the server did not send this feature.
     */
    open fun hasFeedTheDogs(): Boolean {
        return preferences.getString(KEY_FEED_THE_DOGS, null) != null ||
                (devUtils.isDevMode && devUtils.isFeedTheDogDev)
    }

    open fun hasLaquesis(): Boolean {
        return preferences.getString(KEY_LAQUESIS, null) != null
    }

    open fun hasNewRelicLocked(): Boolean {
        return preferences.getString(KEY_NEW_RELIC_LOCKED, null) != null
    }

    /**
     * An exact, case-sensitive match of "phone" among the stored login options; no stored options
     * means false.
     */
    open fun hasPhoneLoginOption(): Boolean {
        return getLoginOptions()?.contains("phone") ?: false
    }

    open fun hasReCaptchaLogin(): Boolean {
        return preferences.getString(KEY_RE_CAPTCHA_LOGIN, null) != null
    }

    open fun hasReCaptchaRegistration(): Boolean {
        return preferences.getString(KEY_RE_CAPTCHA_REGISTRATION, null) != null
    }

    open fun hasMandatoryCaptchaForChat(): Boolean {
        return preferences.getString(KEY_MANDATORY_CAPTCHA_FOR_CHAT, null) != null
    }

    open fun getAppUpdateDate(): Int {
        return preferences.getInt(KEY_APP_UPDATE_DATE, 0)
    }

    /**
     * Reads flags and options by their name after the prefix: for a feature "x" with option "y"
     * set to "v", name "x" gives "enabled", "x_y" gives "v", and an absent key gives "".
     */
    open fun getConfigurationValue(name: String): String {
        return preferences.getString(KEY_CONFIGURATION_PREFERENCE + name, "") ?: ""
    }

    open fun getDfpSegment(): String {
        return preferences.getString(KEY_DFP_SEGMENT, "") ?: ""
    }

    open fun getDfpTestSegment(): String {
        return preferences.getString(KEY_DFP_TEST_SEGMENT, "") ?: ""
    }

    open fun getDfpUserId(): String {
        return preferences.getString(KEY_DFP_USER_ID, "") ?: ""
    }

    /**
     * saveFeatures stores this as the "end_date" option of the feed_the_dogs feature; a missing or
     * unparsable ISO 8601 string yields null.
     */
    open fun getFeedTheDogsEndDate(): Date? {
        val dateString = preferences.getString(KEY_FEED_THE_DOGS_END_DATE, null)

        return if (dateString != null) {
            try {
                return DateUtils2.parseIso8601(dateString)
            } catch (e: ParseException) {
                null
            }
        } else {
            null
        }
    }

    /**
     * Comes from the "user_id" option of the feed_the_dogs feature and falls back to the built-in
     * default when that option is absent.
     */
    open fun getFeedTheDogsUserId(): String {
        return preferences.getString(KEY_FEED_THE_DOGS_USER_ID, DEFAULT_FEED_THE_DOGS_USER_ID)
            ?: DEFAULT_FEED_THE_DOGS_USER_ID
    }

    /**
     * contains() is checked first because getFloat cannot return null, so a stored 0f and a
     * missing key would otherwise look alike.
     */
    open fun getLocationTool(): Float? {
        return if (preferences.contains(KEY_LOCATION_TOOL)) {
            preferences.getFloat(KEY_LOCATION_TOOL, 0f)
        } else {
            null
        }
    }

    /**
     * The returned order follows the stored set's iteration, not the order that was given to
     * setLoginOptions.
     */
    open fun getLoginOptions(): List<String>? {
        val stringSet: Set<String>? = preferences.getStringSet(KEY_LOGIN_OPTIONS, null)
        return stringSet?.toList()
    }

    /**
     * Decodes each stored JSON string back into a PromoCategory; the result is null only when the
     * cache was never written.
     */
    open fun getPromoCategories(): List<PromoCategory>? {
        val stringSet: Set<String>? = preferences.getStringSet(KEY_PROMO_CATEGORY_CACHE, null)
        return stringSet?.map { category ->
            Json.decodeFromString(PromoCategory.serializer(), category)
        }
    }

    /**
     * A value of 0 means the cache date was never set.
     */
    open fun getPromoCategoryCacheDate(): Long {
        return preferences.getLong(KEY_PROMO_CATEGORY_CACHE_DATE, 0)
    }

    /**
     * Login options, update version and location value are written by their own setters, while
     * feature flags are replaced wholesale, so a feature missing from configurationData.features
     * is switched off.
     */
    open fun saveConfiguration(configurationData: ConfigurationData) {
        setLoginOptions(configurationData.authorizationTypesData)
        setAppUpdateVersion(configurationData.appUpdateAvailable)
        setLocationTool(configurationData.versionsData.location)
        saveFeatures(configurationData.features)
    }

    /**
     * Removals and puts go into one editor, so the feature set is swapped in a single apply, and a
     * removed key that is put again keeps its new value. Example: with stored features a and b, a
     * new list holding only b with option k="1" leaves configuration_preference_b="enabled" and
     * configuration_preference_b_k="1", and a is gone.
     */
    private fun saveFeatures(list: List<FeaturesData>) {
        val editor = preferences.edit()

        clearConfigurationPreferences(editor)

        list.forEach {
            // The has* checks never read this text; they only test that some string is present.
            editor.putString(KEY_CONFIGURATION_PREFERENCE + it.name, "enabled")

            it.options?.forEach { (k, v) ->
                editor.putString(KEY_CONFIGURATION_PREFERENCE + it.name + "_" + k, v)
            }
        }

        editor.apply()
    }

    /**
     * Covers every key built on the prefix, including the feed-the-dogs end date and user id, so
     * those disappear unless the new features send them again.
     */
    private fun clearConfigurationPreferences(editor: SharedPreferences.Editor) {
        // Keys are read from the stored map and removed through the editor.
        this.preferences.all.keys.forEach {
            if (it.startsWith(KEY_CONFIGURATION_PREFERENCE)) {
                editor.remove(it)
            }
        }
    }

    companion object {
        private const val KEY_APP_UPDATE = "app_update"
        private const val KEY_LOGIN_OPTIONS = "login_options"
        private const val KEY_LOCATION_TOOL = "location_tool"
        private const val KEY_PROMO_CATEGORY_CACHE = "promo_category_cache"
        private const val KEY_PROMO_CATEGORY_CACHE_DATE = "promo_category_cache_date"
        private const val KEY_APP_UPDATE_DATE = "app_update_date"
        private const val KEY_DFP_SEGMENT = "dfp_segment"
        private const val KEY_DFP_TEST_SEGMENT = "dfp_test_segment"
        private const val KEY_DFP_USER_ID = "dfp_user_id"

        /**
         * The prefix shared by all feature keys; the constants below are built from it, so each
         * has* check reads exactly the key that saveFeatures writes.
         */
        private const val KEY_CONFIGURATION_PREFERENCE = "configuration_preference_"

        private const val KEY_ACCURATE_LOCATION = "${KEY_CONFIGURATION_PREFERENCE}accurate_location"

        private const val KEY_ANONYMOUS_CONVERSION_PROMPT =
            "${KEY_CONFIGURATION_PREFERENCE}anonymous_conversion_prompt"
        private const val KEY_ANONYMOUS_USER_DISABLED =
            "${KEY_CONFIGURATION_PREFERENCE}anonymous_user_disabled"

        private const val KEY_AUTHORIZATION_PROVIDER_V1 =
            "${KEY_CONFIGURATION_PREFERENCE}authorization_provider_v1"

        private const val KEY_CV_UPLOAD = "${KEY_CONFIGURATION_PREFERENCE}cv_upload"
        private const val KEY_FEED_THE_DOGS = "${KEY_CONFIGURATION_PREFERENCE}feed_the_dogs"
        /**
         * Equals the key that saveFeatures writes for option "end_date" of the feature
         * "feed_the_dogs".
         */
        private const val KEY_FEED_THE_DOGS_END_DATE = "${KEY_FEED_THE_DOGS}_end_date"

        private const val DEFAULT_FEED_THE_DOGS_USER_ID = "5066151"
        private const val KEY_FEED_THE_DOGS_USER_ID = "${KEY_FEED_THE_DOGS}_user_id"

        private const val KEY_LAQUESIS = "${KEY_CONFIGURATION_PREFERENCE}laquesis"
        private const val KEY_MANDATORY_CAPTCHA_FOR_CHAT =
            "${KEY_CONFIGURATION_PREFERENCE}mandatory_captcha_for_chat"
        private const val KEY_NEW_RELIC_LOCKED = "${KEY_CONFIGURATION_PREFERENCE}new_relic_locked"
        private const val KEY_RE_CAPTCHA_LOGIN = "${KEY_CONFIGURATION_PREFERENCE}reCaptcha_login"
        private const val KEY_RE_CAPTCHA_REGISTRATION =
            "${KEY_CONFIGURATION_PREFERENCE}reCaptcha_registration"

    }
}
