/*
 * Holds developer and environment settings backed by preferences. init loads every value once, and
 * the getters derive URLs and dev mode from them. Each save method sets the field first, then
 * writes the same key synchronously. Assigning an open var directly changes only memory, so the
 * value is gone the next time the class is constructed unless a save method was used. The
 * dev-gated getters combine devBuild with the stored flags, so on a non-development build those
 * staging flags stay stored but do not change what the getters return.
 */
package pl.velvolin.helpers

import android.content.Context
import com.sirmamobile.prodavalnik.R
import pl.velvolin.helpers.m.PreferencesHelper

open class AppSettings(open val appContext: Context, open val devBuild: Boolean) {
    open var deliveryNewPost = false
    private var devEnabled = false
    /**
     * Set in init before any getter can run. It holds the raw stored value, which baseUrl
     * normalizes on every read.
     */
    private lateinit var host: String
    open var isHomescreenSources = false
    open var isAlwaysShowRateAppScreen = false
    open var isFeedTheDogDev = false
    open var isUaPayStaging = false
    open var isSellerRepStaging = false
    open var isNinjaLogsEnabled = false
    open var isDeliveryPlStaging = false
    open var isBusinessPacketsEnabled = false
    open var isStagingUrls = false
    open var isCmtStaging = false
    open var isBaxterStaging = false

    init {
        // The default comes from a string resource when no "host" key is stored. A null result
        // becomes an empty string.
        host = PreferencesHelper.getString(appContext, "host", appContext.getString(R.string.default_host)) ?: ""
        devEnabled = PreferencesHelper.getBoolean(appContext, "dev_enabled", false)
        isHomescreenSources = PreferencesHelper.getBoolean(appContext, KEY_HOMESCREEN_SOURCES_ENABLED, false)
        isAlwaysShowRateAppScreen = PreferencesHelper.getBoolean(appContext, PREF_ALWAYS_SHOW_RATE_APP_SCREEN, false)
        isFeedTheDogDev = PreferencesHelper.getBoolean(appContext, KEY_FEED_THE_DOG_DEV, false)
        // Unlike the other flags, deliveryNewPost defaults to true when its key has never been
        // written.
        deliveryNewPost = PreferencesHelper.getBoolean(appContext, KEY_DELIVERY_NEW_POST, true)
        isUaPayStaging = PreferencesHelper.getBoolean(appContext, KEY_UA_PAY_STAGING, false)
        isBusinessPacketsEnabled = PreferencesHelper.getBoolean(appContext, PREF_BUSINESS_PACKETS_ENABLED, false)
        isNinjaLogsEnabled = PreferencesHelper.getBoolean(appContext, PREF_NINJA_LOGS_ENABLED, false)
        // The stored "delivery_pl_enabled" value is handed to setDeliveryPlEnabled, which
        // subclasses may override.
        setDeliveryPlEnabled(PreferencesHelper.getBoolean(appContext, "delivery_pl_enabled", false))
        isDeliveryPlStaging = PreferencesHelper.getBoolean(appContext, KEY_DELIVERY_PL_STAGING, false)
        isSellerRepStaging = PreferencesHelper.getBoolean(appContext, KEY_SELLER_REP_STAGING, false)
        isStagingUrls = PreferencesHelper.getBoolean(appContext, PREF_STAGING_URLS, false)
        isBaxterStaging = PreferencesHelper.getBoolean(appContext, PREF_BAXTER_STAGING, false)
        isCmtStaging = PreferencesHelper.getBoolean(appContext, PREF_CMT_STAGING, false)
    }

    open val baseUrl: String
        get() = normalizeHost(host)

    /**
     * Both conditions must hold: staging is chosen only when isDevMode is true and
     * isDeliveryPlStaging is set. Otherwise the production address is returned.
     */
    open val deliveryApiUrl: String
        get() = if (isDevMode && isDeliveryPlStaging) {
            "https://delivery-api.stg.acme.example"
        } else {
            "https://delivery-api.prd.acme.example"
        }

    // Developer settings only apply on development builds
    open val isDevMode: Boolean
        get() = devBuild && devEnabled

    /**
     * As with deliveryApiUrl, the stored flag alone is not enough; devBuild and devEnabled must
     * also be true.
     */
    open val useStagingUrls: Boolean
        get() = isDevMode && isStagingUrls


    open fun normalizeHost(host: String): String {
        var host = host
        if (!host.contains("://")) {
            host = "http://$host"
        }
        if (!host.endsWith("/")) {
            host += "/"
        }
        return host
    }

    /**
     * Each save method writes through the context it is given, not necessarily appContext. It uses
     * the synchronous put, so the value is stored before the method returns.
     */
    open fun saveDeliveryNewPost(context: Context, isDeliveryNewPost: Boolean) {
        deliveryNewPost = isDeliveryNewPost
        PreferencesHelper.putBooleanSync(
            context,
            KEY_DELIVERY_NEW_POST,
            isDeliveryNewPost
        )
    }

    open fun saveDeliveryPlStaging(context: Context, isDeliveryPhoneNumberEnable: Boolean) {
        isDeliveryPlStaging = isDeliveryPhoneNumberEnable
        PreferencesHelper.putBooleanSync(
            context,
            KEY_DELIVERY_PL_STAGING,
            isDeliveryPhoneNumberEnable
        )
    }

    open fun saveHomescreenSources(context: Context, isHomescreenSources: Boolean) {
        this.isHomescreenSources = isHomescreenSources
        PreferencesHelper.putBooleanSync(
            context,
            KEY_HOMESCREEN_SOURCES_ENABLED,
            isHomescreenSources
        )
    }

    /**
     * Stores the host exactly as given. Normalization happens later in baseUrl, so the stored
     * string keeps the form that was entered.
     */
    open fun saveHost(context: Context, host: String) {
        this.host = host
        PreferencesHelper.putStringSync(context, "host", host)
    }

    /**
     * Turning this on affects isDevMode only when devBuild is also true.
     */
    open fun saveDevEnabled(context: Context, isDevEnabled: Boolean) {
        devEnabled = isDevEnabled
        PreferencesHelper.putBooleanSync(context, "dev_enabled", isDevEnabled)
    }

    open fun saveFeedTheDogDev(context: Context, isFeedTheDogDev: Boolean) {
        this.isFeedTheDogDev = isFeedTheDogDev
        PreferencesHelper.putBooleanSync(
            context,
            KEY_FEED_THE_DOG_DEV,
            isFeedTheDogDev
        )
    }

    open fun saveUaPayStaging(context: Context, isUaPayStaging: Boolean) {
        this.isUaPayStaging = isUaPayStaging
        PreferencesHelper.putBooleanSync(context, KEY_UA_PAY_STAGING, isUaPayStaging)
    }

    open fun saveNinjaLogsEnabled(context: Context, ninjaLogsEnabled: Boolean) {
        isNinjaLogsEnabled = ninjaLogsEnabled
        PreferencesHelper.putBooleanSync(
            context,
            PREF_NINJA_LOGS_ENABLED,
            ninjaLogsEnabled
        )
    }

    open fun saveSellerRepStaging(context: Context, isSellerRepStaging: Boolean) {
        this.isSellerRepStaging = isSellerRepStaging
        PreferencesHelper.putBooleanSync(
            context,
            KEY_SELLER_REP_STAGING,
            isSellerRepStaging
        )
    }

    open fun saveStagingUrls(context: Context, stagingUrls: Boolean) {
        isStagingUrls = stagingUrls
        PreferencesHelper.putBooleanSync(
            context,
            PREF_STAGING_URLS,
            stagingUrls
        )
    }

    open fun saveAlwaysShowRateAppScreen(context: Context, alwaysShowRateAppScreen: Boolean) {
        isAlwaysShowRateAppScreen = alwaysShowRateAppScreen
        PreferencesHelper.putBooleanSync(
            context,
            PREF_ALWAYS_SHOW_RATE_APP_SCREEN,
            alwaysShowRateAppScreen
        )
    }

    open fun saveBaxterStaging(context: Context, baxterStaging: Boolean) {
        isBaxterStaging = baxterStaging
        PreferencesHelper.putBooleanSync(
            context,
            PREF_BAXTER_STAGING,
            baxterStaging
        )
    }

    open fun saveBusinessPacketsEnabled(context: Context, enabled: Boolean) {
        isBusinessPacketsEnabled = enabled
        PreferencesHelper.putBooleanSync(
            context,
            PREF_BUSINESS_PACKETS_ENABLED,
            enabled
        )
    }

    open fun saveCmtStaging(context: Context, cmtStaging: Boolean) {
        isCmtStaging = cmtStaging
        PreferencesHelper.putBooleanSync(
            context,
            PREF_CMT_STAGING,
            cmtStaging
        )
    }

    // The value is read but not kept
    open fun setDeliveryPlEnabled(deliveryPlEnabled: Boolean) {}

    /**
     * These strings are the stored preference keys. Renaming one leaves earlier saved values under
     * the old name, so the flag falls back to its default. The keys "host", "dev_enabled" and
     * "delivery_pl_enabled" are written as literals instead.
     */
    companion object {
        private const val KEY_DELIVERY_NEW_POST = "delivery_new_post"
        private const val KEY_FEED_THE_DOG_DEV = "feed_the_dog_dev"
        private const val KEY_UA_PAY_STAGING = "ua_pay_staging"
        private const val KEY_HOMESCREEN_SOURCES_ENABLED = "homescreen_sources_enabled"
        private const val KEY_SELLER_REP_STAGING = "seller_rep_staging"
        private const val KEY_DELIVERY_PL_STAGING = "delivery_pl_staging"
        private const val PREF_NINJA_LOGS_ENABLED = "ninja_logs_enabled"
        private const val PREF_BAXTER_STAGING = "baxter_staging"
        private const val PREF_STAGING_URLS = "staging_urls"
        private const val PREF_BUSINESS_PACKETS_ENABLED = "business_packets_enabled"
        private const val PREF_CMT_STAGING = "cmt_staging"
        private const val PREF_ALWAYS_SHOW_RATE_APP_SCREEN = "always_show_rate_app_screen"
    }
}
