/*
 * Builds intents for the app's screens and starts them, so callers only pass a context, fragment
 * or activity plus ids. Each method puts its data into extras under string keys that the target
 * screen reads back, sets launch flags, and starts it by one of three routes: startActivity,
 * startActivityForResult, or a pending intent built from a navigation graph. The bottom navigation
 * screen is reached either through a "fragment_to_show" extra holding a tab id or through a graph
 * destination. The only shared state is the injected AppConfig, whose baseUrl turns relative paths
 * into full URLs.
 */
package pl.velvolin.routing

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.navigation.NavDeepLinkBuilder
import com.norravia.common.candidate.profile.CandidateProfileHelper
import com.norravia.common.misc.sellerreputation.ratings.Rating
import com.norravia.common.util.NavigateUtils
import com.syletia.chat.conversation.ConversationActivity
import com.syletia.chat.myconversations.MyConversationsFragment
import com.syletia.chat.network.models.Filter
import com.syletia.olx.monetization.presentation.categories.PaidCategoriesActivity
import com.sirmamobile.prodavalnik.R
import java.io.Serializable
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import pl.norravia.data.myads.model.MyAdListType
import pl.norravia.fundsexplanation.ui.FundsExplanationActivity
import pl.velvolin.activities.AboutAppActivity
import pl.velvolin.activities.AdActivity
import pl.velvolin.activities.BottomNavigationActivity
import pl.velvolin.activities.ManageViaEmailActivity
import pl.velvolin.activities.PostAdActivity
import pl.velvolin.activities.SingleAdActivity
import pl.velvolin.activities.SingleFragmentActivity
import pl.velvolin.activities.abuse.AbuseActivity
import pl.velvolin.activities.myadslists.DeactivateMyAdActivity
import pl.velvolin.activities.postad.AdPreviewActivity
import pl.velvolin.activities.web.WebViewActivity
import pl.velvolin.app.adslist.activity.SimpleAdsListActivity
import pl.velvolin.app.delivery.activity.DeliveryActivity
import pl.velvolin.app.myadslist.activity.MyAdsListActivity
import pl.velvolin.app.statistics.activity.StatisticsActivity
import pl.velvolin.app.userads.activity.BusinessUserAdsActivity
import pl.velvolin.app.userads.activity.UserAdsActivity
import pl.velvolin.config.AppConfig
import pl.velvolin.data.deeplinking.data.DeepLinkingDataConversation
import pl.velvolin.data.fields.openapi.ApiParameterField
import pl.velvolin.data.openapi.Ad
import pl.velvolin.filtering.AdsFilteringActivity
import pl.velvolin.filtering.CategoryFilteringActivity
import pl.velvolin.helpers.Helpers
import pl.velvolin.profile.EditProfileActivity
import pl.velvolin.profile.MergeProfileActivity
import pl.velvolin.profile.login.steps.PasswordLoginActivity
import pl.velvolin.settings.SettingsActivity
import pl.velvolin.settings.profile.cognito.remind.activity.ForgottenPasswordUsernameActivity

/**
 * Singleton object; being a KoinComponent lets it pull its configuration from Koin instead of
 * having it passed in.
 */
object Routing : KoinComponent {
    /**
     * Lazy injection: Koin resolves AppConfig the first time openRelativeUrl or navigateToUri
     * reads baseUrl, so Koin must be started before either runs.
     */
    private val config: AppConfig by inject()

    /**
     * Opens absolute URLs directly in the web view; relative ones are resolved against the configured base URL.
     */
    @JvmStatic
    fun openUrl(context: Context?, url: String, title: String? = null) {
        // A null context ends the call quietly and nothing is opened.
        if (context == null) {
            return
        }
        if (url.contains("://")) {
            openWebView(context, url, title)
        } else {
            openRelativeUrl(context, url, title)
        }
    }

    /**
     * CLEAR_TOP reuses an existing SimpleAdsListActivity in the task and finishes the activities
     * above it. NEW_TASK lets a context that is not an Activity start it.
     */
    private fun createSimpleAdsListIntent(context: Context, title: String, adsListUrl: String): Intent {
        return Intent(context, SimpleAdsListActivity::class.java).apply {
            putExtra("userUrl", adsListUrl)
            putExtra("title", title)
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
        }
    }

    /**
     * NavDeepLinkBuilder builds a back stack inside BottomNavigationActivity down to the
     * searchResult destination of the home graph. The pending intent is sent with result code -1
     * and no fill-in intent.
     */
    fun openHomeSearchResults(context: Context) {
        NavDeepLinkBuilder(context)
            .setComponentName(BottomNavigationActivity::class.java)
            .setGraph(R.navigation.home)
            .setDestination(R.id.searchResult)
            .createPendingIntent()
            .send(context, -1, null)
    }

    /**
     * Only CLEAR_TOP is set, so if BottomNavigationActivity already runs in this task, everything
     * above it is finished.
     */
    fun openHome(context: Context) {
        val intent = context
            .intentForBottomNavigationActivity()
            .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        context.startActivity(intent)
    }

    /**
     * Same pending-intent route as openHomeSearchResults, but it targets the my_olx graph and its
     * myOlxFragment destination.
     */
    fun openMyOlx(context: Context) {
        val navDeepLinkBuilder = NavDeepLinkBuilder(context)
        val pendingIntent = navDeepLinkBuilder
            .setComponentName(BottomNavigationActivity::class.java)
            .setGraph(R.navigation.my_olx)
            .setDestination(R.id.myOlxFragment)
            .createPendingIntent()
        pendingIntent.send(context, -1, null)
    }

    fun openManageViaEmail(context: Context) {
        val intent = Intent(context, ManageViaEmailActivity::class.java)
        context.startActivity(intent)
    }

    fun openSingleAd(context: Context, id: String?, relatedAdReason: String?) {
        SingleAdActivity.start(context, id, relatedAdReason)
    }

    fun openMyAdsList(context: Context) {
        launch(context, MyAdsListActivity::class.java)
    }

    fun openMyAdsListOfType(context: Context, type: MyAdListType) {
        val intent = Intent(context, MyAdsListActivity::class.java).apply {
            // Flags are replaced rather than combined, so any earlier flags on the intent are
            // lost.
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            putExtra("my_ad_list_type", type)
        }
        context.startActivity(intent)
    }

    /**
     * The tab is picked by its menu resource id. The filter extra is written only when the filter
     * is not null, so the receiving screen sees it as missing rather than null.
     */
    fun openMessages(context: Context, filter: Filter? = null) {
        val intent = context.intentForBottomNavigationActivity().apply {
            putExtra("fragment_to_show", R.id.messages)
            filter?.let {
                putExtra("filterType", it)
            }
        }
        context.startActivity(intent)
    }

    fun openAnswers(context: Context) {
        // The answers to the user's ads are the messages tab.
        openMessages(context)
    }

    /**
     * The fragment class is sent as an extra so that SingleFragmentActivity can host
     * MyConversationsFragment. Unlike openMessages, "filterType" is written even when the filter
     * is null.
     */
    fun openConversations(context: Context, filter: Filter?) {
        val extras = Bundle()
        val intent = Intent(context, SingleFragmentActivity::class.java)
            .putExtra("fragment", MyConversationsFragment::class.java)
            .putExtras(extras)

        intent.putExtra("filterType", filter)
        intent.putExtra("canBack", true)
        context.startActivity(intent)
    }

    fun openFavorites(context: Context) {
        val intent = context.intentForBottomNavigationActivity().apply {
            putExtra("fragment_to_show", R.id.favorite)
        }
        context.startActivity(intent)
    }

    /**
     * Uses the same favorite tab as openFavorites; the extra boolean is the only thing that sets
     * this route apart.
     */
    fun openObservedSearches(context: Context) {
        val intent = context.intentForBottomNavigationActivity().apply {
            putExtra("fragment_to_show", R.id.favorite)
            putExtra("key_observed_search", true)
        }
        context.startActivity(intent)
    }

    fun openCategoryFilteringForResult(
        fragment: Fragment,
        title: String?,
        currentCategoryId: String,
        query: String?,
    ) {
        // Only this route forwards title and query; params, counts and initialization params are
        // null.
        CategoryFilteringActivity.start(fragment, currentCategoryId, null, null, title, query, null)
    }

    fun openPostAd(context: Context) {
        PostAdActivity.start(context)
    }

    fun openPostAdWithData(context: Context, adData: String?, personalPostData: Map<String, String>) {
        PostAdActivity.start(context, adData, personalPostData)
    }

    fun openPostAdWithPersonalData(context: Context, personalPostData: Map<String, String>) {
        PostAdActivity.start(context, personalPostData)
    }

    fun openPasswordLogin(activity: Activity) {
        PasswordLoginActivity.start(activity)
    }

    fun openPasswordLoginForResult(activity: Activity, requestCode: Int) {
        PasswordLoginActivity.startForResult(activity, requestCode)
    }

    fun openPasswordLoginFromFragment(fragment: Fragment, requestCode: Int) {
        PasswordLoginActivity.startForResult(fragment, requestCode)
    }

    fun openForgottenPassword(activity: Activity) {
        ForgottenPasswordUsernameActivity.start(activity)
    }

    fun openFundsExplanation(context: Context) {
        launch(context, FundsExplanationActivity::class.java)
    }

    fun openSettings(context: Context) {
        val intent = Intent(context, SettingsActivity::class.java)
        context.startActivity(intent)
    }

    fun openAdsList(context: Context, title: String, adsListUrl: String) {
        context.startActivity(createSimpleAdsListIntent(context, title, adsListUrl))
    }

    fun openEditProfileForResult(fragment: Fragment, requestCode: Int) {
        fragment.startActivityForResult(Intent(fragment.activity, EditProfileActivity::class.java), requestCode)
    }

    fun openMergeProfileForResult(fragment: Fragment, requestCode: Int) {
        fragment.startActivityForResult(Intent(fragment.activity, MergeProfileActivity::class.java), requestCode)
    }

    /**
     * Entry point of a chain that adds defaults at each step: openAd, then openAdWithMyOwn with
     * myOwn false, then openAdWithOptions with push false, then startSingleAd with no related
     * reason.
     */
    fun openAd(context: Context, adId: String?) {
        openAdWithMyOwn(context, adId, false)
    }

    fun openAdWithMyOwn(context: Context, adId: String?, myOwn: Boolean) {
        openAdWithOptions(context, adId, myOwn, false)
    }

    /**
     * Resolves a relative path the same way openRelativeUrl does, but opens the result in a
     * browser through NavigateUtils instead of the in-app web view. For example, "/x" becomes
     * toApiUrl(baseUrl + "/x").
     */
    fun navigateToUri(context: Context?, url: String) {
        var url = url
        context ?: return
        if (!url.contains("://")) {
            url = config.baseUrl + url
            url = Helpers.toApiUrl(url)
        }
        val uri = Uri.parse(url)
        NavigateUtils.openBrowser(context, uri)
    }

    fun openAdWithOptions(context: Context, adId: String?, myOwn: Boolean, fromPushNotification: Boolean) {
        startSingleAd(context, adId, myOwn, fromPushNotification, relatedAdReason = null)
    }

    fun startSingleAd(
        context: Context,
        adId: String?,
        myOwn: Boolean,
        fromPushNotification: Boolean,
        relatedAdReason: String?,
        backToMainActivity: Boolean = false,
        shouldClearTop: Boolean = false,
    ) {
        // Every extra is written every time, including null adId and relatedAdReason, so the
        // screen always finds each key.
        val intent = Intent(context, SingleAdActivity::class.java)
        intent.putExtra("adId", adId)
        intent.putExtra("myOwn", myOwn)
        intent.putExtra("from_push_notification", fromPushNotification)
        intent.putExtra("relatedAdReason", relatedAdReason)
        intent.putExtra("back_to_main_activity", backToMainActivity)
        if (shouldClearTop) {
            // Setting flags replaces the whole flag set; when shouldClearTop is false the intent
            // carries no flags.
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        }
        context.startActivity(intent)
    }

    fun openAdForResult(fragment: Fragment, adId: String?, myOwn: Boolean, requestCode: Int) {
        // If the fragment is detached, its context is null and nothing is started.
        fragment.context?.let { context ->
            val intent = Intent(context, SingleAdActivity::class.java).apply {
                putExtra("adId", adId)
                putExtra("myOwn", myOwn)
            }
            fragment.startActivityForResult(intent, requestCode)
        }
    }

    fun openAboutApp(context: Context) {
        context.startActivity(Intent(context, AboutAppActivity::class.java))
    }

    fun openUserAds(context: Context, userId: String) {
        val intent = Intent(context, UserAdsActivity::class.java).apply {
            putExtra("userId", userId)
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
        }
        context.startActivity(intent)
    }

    fun openAbuse(activity: Activity, adId: String) {
        AbuseActivity.start(activity, adId)
    }

    fun openUserAdsWithParams(context: Context, title: String, params: Map<String, String>) {
        val intent = Intent(context, UserAdsActivity::class.java).apply {
            // Map is only an interface, so "params" is added only when the runtime instance
            // implements Serializable; otherwise the screen gets the title alone.
            if (params is Serializable) {
                putExtra("params", params)
            }
            putExtra("title", title)
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
        }
        context.startActivity(intent)
    }

    fun openSellerAds(context: Context, ad: Ad) {
        val user = ad.user
        // A non-empty subDomain sends the user to the business ads screen and returns. An empty or
        // null one falls through to the check below.
        ad.subDomain?.takeIf { it.isNotEmpty() }?.let {
            BusinessUserAdsActivity.start(context, user)
            return
        }
        // If other ads are disabled and there is no subDomain, the call opens nothing.
        if (user.isOtherAdsEnabled) {
            openUserAds(context, user.userId)
        }
    }

    fun openAdDetails(
        fragment: Fragment,
        adId: String,
        nextAdvertPageUrl: String?,
        numberOfAllAds: Int,
        openedFromCategories: Boolean,
        focusOnMessage: Boolean,
        position: Int? = null,
    ) {
        fragment.context?.let { context ->
            Intent(context, AdActivity::class.java).apply {
                putExtra("INTENT_AD_ID", adId)
                putExtra("nextAdvertPageUrl", nextAdvertPageUrl)
                putExtra("numberOfAllAds", numberOfAllAds)
                putExtra("openedFromCategories", openedFromCategories)
                putExtra("focus_on_message", focusOnMessage)
                // "position" is written only when one is given, so the screen can tell that it is
                // missing.
                position?.let {
                    putExtra("position", it)
                }
            }.also {
                // The result comes back to this fragment's onActivityResult with request code
                // 42219, so the handler must match on the same number.
                fragment.startActivityForResult(it, 42219)
            }
        }
    }

    /**
     * All four extras are always written; enableBack and addAccessToken default to false.
     */
    fun openWebView(context: Context, url: String?, title: String?, enableBack: Boolean = false, addAccessToken: Boolean = false) {
        val intent = Intent(context, WebViewActivity::class.java)
        intent.putExtra("URL", url)
        intent.putExtra("title", title)
        intent.putExtra("enable_back", enableBack)
        intent.putExtra("add_access_token", addAccessToken)
        context.startActivity(intent)
    }

    fun openAdPreview(fragment: Fragment, ad: Ad, rating: Rating?) {
        fragment.context?.let {
            val intent = Intent(it, AdPreviewActivity::class.java)
            intent.putExtra("ad", ad)
            intent.putExtra("rating", rating)
            // The ad and its optional rating travel as extras; the result returns to the fragment
            // under request code 9382.
            fragment.startActivityForResult(intent, 9382)
        }
    }

    /**
     * There is no scheme check here, so callers pass only relative paths. The join is plain string
     * concatenation, so any slash between baseUrl and url must already be in place.
     */
    fun openRelativeUrl(context: Context, url: String, title: String?) {
        val fullUrl = config.baseUrl + url
        openWebView(context, Helpers.toApiUrl(fullUrl), title)
    }

    fun openStatistics(context: Context, adId: Int) {
        StatisticsActivity.start(context, adId)
    }

    fun openAdsFiltering(fragment: Fragment, params: HashMap<String, ApiParameterField>?) {
        // requireContext throws IllegalStateException when the fragment is detached, unlike the
        // context?.let guards used in openAdForResult and openAdDetails.
        val intent = Intent(fragment.requireContext(), AdsFilteringActivity::class.java)
        val bundle = Bundle()
        // A null params map is stored as-is under "PARAMS"; the result returns under request code
        // 9999.
        bundle.putSerializable("PARAMS", params)
        intent.putExtras(bundle)
        fragment.startActivityForResult(intent, 9999)
    }

    fun openPaidCategories(context: Context) {
        val intent = Intent(context, PaidCategoriesActivity::class.java)
        context.startActivity(intent)
    }

    fun openCandidateProfileEdit(context: Context, candidateProfileHelper: CandidateProfileHelper) {
        // The helper may return no intent, and in that case nothing is started. The same flag pair
        // is used for the view and other variants below.
        candidateProfileHelper.createEditIntent(context)?.let {
            it.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(it)
        }
    }

    fun openCandidateProfileView(context: Context, candidateProfileHelper: CandidateProfileHelper) {
        candidateProfileHelper.createViewIntent(context)?.let {
            it.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(it)
        }
    }

    fun openCandidateProfileOther(context: Context, candidateProfileHelper: CandidateProfileHelper) {
        candidateProfileHelper.createOtherIntent(context)?.let {
            it.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(it)
        }
    }

    fun showCandidateDialog(fragmentManager: FragmentManager, candidateProfileHelper: CandidateProfileHelper, username: String) {
        // A null dialog from the helper means nothing is shown; the dialog is shown with no tag.
        candidateProfileHelper.createDialog(username)?.show(fragmentManager, null)
    }

    fun openCategoryFilteringForResultWithParams(
        fragment: Fragment,
        params: Map<String, String>? = null,
        counts: Map<String, Int>? = null,
        initializationParams: Array<String>? = null,
        currentCategoryId: String,
    ) {
        // The reverse of openCategoryFilteringForResult: params, counts and initialization params
        // are forwarded, while title and query are null.
        CategoryFilteringActivity.start(fragment, currentCategoryId, params, counts, null, null, initializationParams)
    }

    fun openCategoryFilteringWithParams(
        fragment: Fragment,
        params: Map<String, String>? = null,
        counts: Map<String, Int>? = null,
        initializationParams: Array<String>? = null,
        categoryId: String,
    ) {
        // Pure delegation; categoryId is passed as currentCategoryId, so the two methods start the
        // same screen in the same way.
        openCategoryFilteringForResultWithParams(fragment, params, counts, initializationParams, categoryId)
    }

    fun openConversation(activity: Activity, conversationData: DeepLinkingDataConversation) {
        // The contract only builds the intent from the ad id and conversation id. It is started
        // with a plain startActivity, so no result comes back to the caller.
        val builder =
            ConversationActivity.Contract().createIntent(
                activity,
                ConversationActivity.Contract.Input(conversationData.adId, conversationData.conversationId),
            )

        activity.startActivity(builder)
    }

    fun openDeactivateMyAd(context: Context, adId: String, price: String?) {
        DeactivateMyAdActivity.start(context, adId, price)
    }

    /**
     * Starts a screen with no extras and no flags; used by routes that need only the target class.
     */
    private fun launch(context: Context, activityClass: Class<*>) {
        context.startActivity(Intent(context, activityClass))
    }

    fun openDelivery(context: Context) {
        launch(context, DeliveryActivity::class.java)
    }

    fun openPostAdForEdit(context: Context, requestCode: Int, adId: String?) {
        // The edit and fragment variants hand the request code to PostAdActivity, which owns how
        // the result is delivered.
        PostAdActivity.startForEdit(context, requestCode, adId)
    }

    fun openPostAdForFragment(fragment: Fragment, requestCode: Int, postingAdId: String?) {
        PostAdActivity.startForFragment(fragment, requestCode, postingAdId)
    }

    fun openPostAdWithId(
        context: Context,
        requestCode: Int,
        postingAdId: String?,
    ) {
        PostAdActivity.start(context, requestCode, postingAdId)
    }
}
