/*
 * Loads one ad by id and passes it to a child ad fragment placed in the activity's container.
 * loadContent and reloadData both start loadAd, whose loader callbacks either finish the activity,
 * show an error state, or hand the model to setAdModel. setAdModel wraps the ad in an AdItem with
 * an optional status message and then calls replaceWithAdFragment, which setupTabsContent also
 * calls. The AdItem is saved and restored under the "response" key. The two factories supply the
 * arguments, which set the ad id, own-ad flag, autologin, push origin and related-ad reason.
 */
package pl.velvolin.fragments.myaccount

import android.animation.ValueAnimator
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.loader.app.LoaderManager
import app.loader.api.ApiLoaderCallbacks
import com.syletia.olx.jobs.JobsAdFragment
import com.syletia.olx.jobs.details.FeatureFlags
import com.sirmamobile.prodavalnik.R
import pl.norravia.android.util.ToastUtils
import pl.velvolin.activities.ToolbarProvider
import pl.velvolin.app.ad.fragment.AdFragment
import pl.velvolin.app.ad.fragment.AdFragmentListener
import pl.velvolin.app.ad.loader.AdLoader
import pl.velvolin.data.ad.AdItem
import pl.velvolin.data.ad.AdItemMessage
import pl.velvolin.data.net.responses.openapi.AdModel
import pl.velvolin.data.openapi.Ad
import pl.velvolin.data.openapi.AdStatus
import pl.velvolin.extensions.categoryId
import pl.velvolin.extensions.isJobAd
import pl.velvolin.features.safedeal.utils.PostponeHelper
import pl.velvolin.fragments.TabbedBaseFragment
import pl.velvolin.logic.Categories

class SingleAdLoadableFragment : TabbedBaseFragment() {
    /**
     * A non-empty value is copied into the ad's campaignSource and sets the last flag passed to
     * the child fragment to true.
     */
    private var relatedAdReason: String? = null
    private var viewCache: HashMap<*, *>? = null

    companion object {
        fun newInstanceFromPush(adId: String?, autologin: String?,
                                isFromPushNotification: Boolean): SingleAdLoadableFragment {
            val result = SingleAdLoadableFragment()
            // result.isMyOwnAd is read from the fresh instance, whose field is still false, so a
            // fragment created from a push is never marked as an own ad.
            result.arguments = bundleOf(
                "adId" to adId,
                "myOwnAd" to result.isMyOwnAd,
                "autologin" to autologin,
                "is_from_push_notification" to isFromPushNotification
            )
            return result
        }

        fun newInstanceFromRelated(adId: String?, isMyOwnAd: Boolean, reason: String?): SingleAdLoadableFragment {
            val result = SingleAdLoadableFragment()
            result.arguments = bundleOf(
                "adId" to adId,
                "myOwnAd" to isMyOwnAd,
                "relatedAdReason" to reason
            )
            return result
        }
    }


    private var adItem: AdItem? = null
    private var isMyOwnAd = false
    private var adId: String? = null
    private var autoLogin: String? = null
    private var isFromPushNotification: Boolean = false
    /**
     * This flag is read only when a job ad is being shown, because of the && order in
     * createAdFragment. After that first read the value is kept for the fragment's lifetime.
     */
    private val jobsAdNewViewEnabled: Boolean by lazy {
        FeatureFlags.isJobsFlagEnabled()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            isMyOwnAd = arguments!!.getBoolean("myOwnAd")
            adId = arguments!!.getString("adId")
            relatedAdReason = arguments!!.getString("relatedAdReason")
            if (arguments!!.containsKey("autologin")) {
                autoLogin = arguments!!.getString("autologin")
            }
            isFromPushNotification = arguments!!.getBoolean("is_from_push_notification")
        }
    }

    override fun onRestoreState(savedInstanceState: Bundle?) {
        super.onRestoreState(savedInstanceState)
        savedInstanceState?.run {
            // It uses the same key as onSaveInstanceState; if the key is missing, adItem is set to
            // null.
            adItem = getParcelable("response")
        }
    }

    override fun reloadData() {
        prepareReload()
        clearErrorState()
        loadAd()
    }

    override fun setupTabsContent() {
        replaceWithAdFragment()
    }

    override fun loadContent() {
        loadAd()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable("response", adItem)
    }

    /**
     * The fragment returns no view of its own, because the ad is shown by the fragment placed in
     * the activity's container.
     */
    override fun createContentView(inflater: LayoutInflater, parent: ViewGroup, savedInstanceState: Bundle?): View? {
        return null
    }

    override fun onCreateOverlayView(inflater: LayoutInflater, parent: ViewGroup, savedInstanceState: Bundle?): View? {
        return null
    }

    override fun clearViewCache() {
        viewCache?.clear()
    }
    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    private fun animateBackground(view: View, from: Int, to: Int) {
        // The animator runs a fraction from 0 to 1 over 800 ms, and each frame uses
        // interpolateColor to blend between from and to.
        val alphaAnimation = ValueAnimator.ofFloat(0f, 1f)
        alphaAnimation.addUpdateListener {
            val fraction = it.animatedFraction
            val intColor = interpolateColor(from, to, fraction)
            view.setBackgroundColor(intColor)
        }
        alphaAnimation.setDuration(800L).start()
    }

    private fun interpolateColor(colorFrom: Int, colorTo: Int, ratio: Float): Int {
        // Each channel is a linear blend. For example, red going from 200 to 100 at ratio 0.25
        // gives 100*0.25 + 200*0.75 = 175, and toInt cuts any fraction toward zero.
        val inverseRatio = 1 - ratio
        val r = Color.red(colorTo) * ratio + Color.red(colorFrom) * inverseRatio
        val g = Color.green(colorTo) * ratio + Color.green(colorFrom) * inverseRatio
        val b = Color.blue(colorTo) * ratio + Color.blue(colorFrom) * inverseRatio
        val a = Color.alpha(colorTo) * ratio + Color.alpha(colorFrom) * inverseRatio
        return Color.argb(a.toInt(), r.toInt(), g.toInt(), b.toInt())
    }

    private fun buildAdMessage(ad: Ad): AdItemMessage? {
        // Messages are built only for other users' ads that have a status. Own ads, a null status
        // and any status other than the three handled below return null.
        if (!isMyOwnAd && ad.status != null) {
            when (ad.status!!) {
                AdStatus.REMOVED_BY_USER, AdStatus.OUTDATED -> {
                    val loc = ad.location.city
                    val ctx = context
                    val categoryId = ad.categoryId
                    // If the context, city or category id is missing, the method falls back to the
                    // plain inactive message, which carries no ids.
                    if (ctx == null || loc == null || categoryId.isNullOrEmpty()) {
                        val message = getString(R.string.ad_is_not_active)
                        return AdItemMessage(message)
                    } else {
                        val categ = Categories.getCategoryById(ctx, categoryId)
                        if (categ == null) {
                            val message = getString(R.string.ad_is_not_active)
                            return AdItemMessage(message)
                        } else {
                            // The category name and city name are joined with ", " to form the
                            // string's argument, and the message also keeps the category and
                            // location ids.
                            val subtitle = String.format("%s, %s", categ.name, loc.name)
                            val msg = getString(R.string.ad_is_not_active_found_similar_ads_in, subtitle)
                            return AdItemMessage(msg, categ.id, loc.id)
                        }
                    }
                }
                AdStatus.REMOVED_BY_MODERATOR -> {
                    val message = getString(R.string.ad_removed_by_moderator)
                    return AdItemMessage(message)
                }
                else -> {
                }
            }
        }

        return null
    }

    private fun replaceWithAdFragment() {
        val activity = lifecycleActivity
        if (activity != null) {
            val fm = activity.supportFragmentManager
            // Committing a transaction after state is saved throws IllegalStateException, so the
            // replacement is skipped in that case.
            if (!fm.isStateSaved) {
                val shownFragment = fm.findFragmentById(R.id.container)
                // The replacement is skipped when the container already holds an
                // AdFragmentListener. This stops the calls from setupTabsContent and setAdModel
                // from replacing the fragment twice.
                if (shownFragment !is AdFragmentListener) {
                    if (activity is ToolbarProvider) {
                        // Both ends of the animation are transparent, so each frame sets the
                        // toolbar background to transparent.
                        animateBackground(activity.toolbar, Color.TRANSPARENT, Color.TRANSPARENT)
                    }
                    val adFragment = createAdFragment()
                    val transaction = fm.beginTransaction()
                    transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                    transaction.replace(R.id.container, adFragment)
                    transaction.commit()
                }
            }
        }
    }

    private fun createAdFragment(): Fragment {
        var adFragment: Fragment? = null
        val ad = adItem?.ad
        ad?.apply {
            // Only job ads with the flag enabled get JobsAdFragment. Every other case, including a
            // null adItem, falls through to AdFragment below, which receives the same arguments.
            if (ad.isJobAd && jobsAdNewViewEnabled) {
                adFragment = JobsAdFragment.newInstanceFromMessage(
                        ad, adItem?.message, isMyOwnAd, autoLogin, isFromPushNotification, !relatedAdReason.isNullOrEmpty()
                )
            }
        }
        return adFragment ?: AdFragment.newInstanceFromPush(
            adItem?.ad,
            adItem?.message,
            isMyOwnAd,
            autoLogin,
            isFromPushNotification,
            !relatedAdReason.isNullOrEmpty()
        )
    }

    private fun loadAd() {
        setProgressVisible(true)
        // Loader id 11122 is fixed, so initLoader reuses an existing loader with that id instead
        // of creating a new one.
        val mLoaderManager = LoaderManager.getInstance(this)

        // A null id cannot be loaded, so the user sees the same toast as for invalid data and the
        // activity is finished. If the context is null, no loader starts.
        if (adId != null) {
            val ctx = context
            if (ctx != null) {
                mLoaderManager.initLoader(11122, null, ApiLoaderCallbacks(mLoaderManager, AdLoader(ctx, adId!!),
                    object : ApiLoaderCallbacks.Callback<AdModel> {
                        // Invalid data closes the screen instead of showing the error state that
                        // onInvalid uses.
                        override fun onDataInvalid() {
                            ToastUtils.makeShortToast(ctx, R.string.this_ad_is_no_longer_available)
                            lifecycleActivity?.finish()
                            setProgressVisible(false)
                        }

                        override fun onSuccess(data: AdModel) {
                            setAdModel(data)
                            setProgressVisible(false)
                        }

                        override fun onInvalid(data: AdModel) {
                            hideEmptyView()
                            setErrorVisible(true)
                            setProgressVisible(false)
                            setLoadError(true)
                        }
                    }))
            }
        } else {
            showAdNoLongerAvailable()
        }
    }

    private fun showAdNoLongerAvailable() {
        val ctx = context
        ToastUtils.makeShortToast(ctx, R.string.this_ad_is_no_longer_available)
        lifecycleActivity?.finish()
    }

    private fun setAdModel(data: AdModel?) {
        hideEmptyView()
        setErrorVisible(false)
        showContent()

        // A null model leaves adItem unchanged, but the fragment replacement below still runs.
        if (data != null) {
            val item = AdItem()
            adItem = item
            // apply runs on the Ad, so campaignSource is a field of the Ad. If the ad is null, the
            // new AdItem stays empty and createAdFragment passes a null ad to AdFragment.
            data.data?.apply {
                if (relatedAdReason.isNullOrEmpty().not()) {
                    campaignSource = relatedAdReason
                }
                item.ad = this
                item.message = buildAdMessage(this)
            }
        }

        // The replacement runs through PostponeHelper.postNow rather than inline. The
        // AdFragmentListener check inside replaceWithAdFragment stops a repeated call from
        // replacing the fragment again.
        PostponeHelper.postNow {
            replaceWithAdFragment()
        }
    }
}
