package app.intents

import android.content.Context
import android.content.Intent

/**
 * Intents to the app's screens for code that does not depend on the screens' classes; the
 * screens are named by class name.
 */
object IntentFactory {
    private const val BOTTOM_NAVIGATION = "pl.velvolin.activities.BottomNavigationActivity"
    private const val MY_ADS = "pl.velvolin.app.myadslist.activity.MyAdsListActivity"
    private const val WALLET = "pl.velvolin.settings.wallet.OLXWalletActivity"
    private const val LOCATION_CHOOSER = "pl.velvolin.activities.LocationChooserActivity"
    private const val SINGLE_AD = "pl.velvolin.activities.SingleAdActivity"
    private const val POST_AD = "pl.velvolin.activities.PostAdActivity"
    private const val LOGIN = "pl.velvolin.profile.login.steps.PasswordLoginActivity"
    private const val WEB_VIEW = "pl.velvolin.activities.web.WebViewActivity"

    private fun screen(context: Context, className: String): Intent =
        Intent().setClassName(context, className)

    /**
     * The bottom navigation screen; with [showHome] it switches to the home tab.
     */
    @JvmStatic
    @JvmOverloads
    fun homepageIntent(context: Context, showHome: Boolean = false): Intent =
        screen(context, BOTTOM_NAVIGATION).apply {
            if (showHome) putExtra("show.home", true)
        }

    /**
     * The home tab, where a search starts.
     */
    @JvmStatic
    fun homepageSearchIntent(context: Context): Intent = homepageIntent(context, true)

    @JvmStatic
    fun myAdsIntent(context: Context): Intent = screen(context, MY_ADS)

    @JvmStatic
    fun walletIntent(context: Context): Intent = screen(context, WALLET)

    /**
     * The location chooser; it returns the chosen com.norravia.common.model.Location under
     * "location".
     */
    @JvmStatic
    fun locationChooserIntent(context: Context): Intent = screen(context, LOCATION_CHOOSER)

    @JvmStatic
    fun singleAdIntent(context: Context, adId: String?): Intent =
        screen(context, SINGLE_AD).putExtra("adId", adId)

    @JvmStatic
    fun postAdIntent(context: Context): Intent = screen(context, POST_AD)

    /**
     * The delivery opt-in screen for a freshly posted ad. It belongs to the delivery feature, which
     * answers this action inside the app; [isNew] tells whether the ad awaits moderation as new.
     */
    @JvmStatic
    fun deliveryOptInIntent(context: Context, adId: String, isNew: Boolean): Intent =
        Intent(ACTION_DELIVERY_OPT_IN).setPackage(context.packageName)
            .putExtra("adId", adId)
            .putExtra("isNew", isNew)

    const val ACTION_DELIVERY_OPT_IN = "com.sirmamobile.prodavalnik.action.DELIVERY_OPT_IN"

    @JvmStatic
    fun loginIntent(context: Context): Intent = screen(context, LOGIN)

    /**
     * The delivery settings page of an own ad, opened in the in-app web view as the signed-in user.
     */
    @JvmStatic
    fun createEditDeliveryIntent(context: Context, adId: String, deliveryUrl: String?): Intent =
        screen(context, WEB_VIEW)
            .putExtra("URL", deliveryUrl)
            .putExtra("adId", adId)
            .putExtra("enable_back", true)
            .putExtra("add_access_token", true)
}
