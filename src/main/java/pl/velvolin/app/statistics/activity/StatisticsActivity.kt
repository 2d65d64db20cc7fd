/*
 * Shows statistics for one ad: its title and round thumbnail, a two-tab pager of views and
 * replies, and an optional refresh button that opens payment. When the intent carries no ad,
 * onCreate starts two loaders, one for the ad and one for the owner's actions on it. Each success
 * stores its result and asks renderIfLoaded to draw, which happens only once both results are
 * present. A failure from either loader shows an error toast and closes the screen.
 */
package pl.velvolin.app.statistics.activity

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory
import androidx.core.os.bundleOf
import androidx.loader.app.LoaderManager
import androidx.loader.content.Loader
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.norravia.common.ui.CollapsingToolbarActivity
import com.syletia.olx.monetization.presentation.pricings.PayActivity
import com.sirmamobile.prodavalnik.R
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target
import pl.norravia.android.util.ToastUtils
import pl.norravia.android.util.ViewUtils
import pl.norravia.data.myads.model.ActionType
import pl.norravia.data.myads.model.MyAdModel
import pl.velvolin.app.ad.loader.AdLoader
import pl.velvolin.app.statistics.fragment.AnswersStatisticFragment
import pl.velvolin.app.statistics.fragment.ViewsStatisticFragment
import pl.velvolin.data.ad.PhotoSize
import pl.velvolin.data.net.responses.openapi.AdModel
import pl.velvolin.data.openapi.Ad
import pl.velvolin.extensions.imagesCount
import pl.velvolin.features.safedeal.utils.PostponeHelper
import pl.velvolin.logic.loaders.myolx.OwnerActionsLoader
import app.result.loader.ResultLoaderCallbacks
import app.result.model.LoadResult
import app.loader.api.ApiLoaderCallbacks
import app.ui.pager.FragmentListPagerAdapter
import kotlin.math.roundToInt

class StatisticsActivity : CollapsingToolbarActivity() {

    companion object {

        /**
         * Passes only the ad id, so onCreate finds no ad extra and loads both the ad and its owner
         * actions.
         */
        fun start(context: Context, adId: Int) {
            val intent = Intent(context, StatisticsActivity::class.java).apply {
                putExtra("adId", adId)
            }
            context.startActivity(intent)
        }
    }

    /**
     * Filled either from the intent or by the ad loader; renderIfLoaded waits for this and
     * ownerAd.
     */
    private var ad: Ad? = null
    /**
     * Read from the intent, then raised to true by the owner-actions loader when any action is a
     * refresh.
     */
    private var refreshButtonAvailable = false
    /**
     * Stays 0 when the intent has no adId extra, and that 0 is then passed to both loaders.
     */
    private var adId: Int = 0
    private var ownerAd: MyAdModel? = null
    /**
     * Kept in a field because Picasso holds its Target only weakly; without it the target could be
     * collected before the bitmap arrives.
     */
    private var photoTarget: Target? = null

    private fun loadAd() {
        val loaderManager = LoaderManager.getInstance(this)
        // Uses a different loader id from loadOwnerActions so both loaders can run at once under
        // the same LoaderManager.
        loaderManager.initLoader(
            8589,
            null,
            ApiLoaderCallbacks<AdModel>(
                loaderManager,
                AdLoader(this, adId.toString()),
                object : ApiLoaderCallbacks.Callback<AdModel> {
                    override fun onInvalid(data: AdModel) {
                        ToastUtils.makeShortToastText(
                            this@StatisticsActivity,
                            resources.getString(R.string.error_default)
                        )
                        this@StatisticsActivity.finish()
                    }

                    // Left empty: the screen stays open and renderIfLoaded is not triggered from
                    // here.
                    override fun onDataInvalid() {}

                    override fun onSuccess(data: AdModel) {
                        // Only the inner data is kept; rendering is deferred through
                        // PostponeHelper and still waits for ownerAd.
                        this@StatisticsActivity.ad = data.data
                        PostponeHelper.postNow {
                            this@StatisticsActivity.renderIfLoaded()
                        }
                    }
                }
            )
        )
    }

    private fun loadOwnerActions() {

        val callback = object : ResultLoaderCallbacks<MyAdModel>() {
            // Remembered so the loader can be destroyed once its result has been delivered.
            private var loaderId: Int = 0

            // After the result is handled the loader is destroyed, so a later initLoader with the
            // same id builds a fresh loader instead of redelivering this result.
            override fun onDataDelivered(data: LoadResult<MyAdModel>) {
                super.onDataDelivered(data)
                val loaderManager = LoaderManager.getInstance(this@StatisticsActivity)
                loaderManager.destroyLoader(loaderId)
            }

            override fun createLoader(id: Int, args: Bundle?): Loader<LoadResult<MyAdModel>> {
                loaderId = id
                val adId = args?.getInt("adId", 0) ?: 0
                return OwnerActionsLoader(this@StatisticsActivity, adId)
            }

            override fun onValue(data: MyAdModel) {
                // Stops at the first REFRESH action, e.g. an action list whose second entry is
                // REFRESH sets the flag and skips the rest.
                for (action in data.actions) {
                    if (ActionType.REFRESH == action.type) {
                        refreshButtonAvailable = true
                        break
                    }
                }
                ownerAd = data
                PostponeHelper.postNow {
                    this@StatisticsActivity.renderIfLoaded()
                }
            }

            // Without the owner actions the screen cannot be drawn, so it closes after the
            // toast.
            override fun onFailure(exception: Exception) {
                ToastUtils.makeShortToastText(
                    this@StatisticsActivity,
                    resources.getString(R.string.error_default)
                )
                this@StatisticsActivity.finish()
            }
        }

        val loaderManager = LoaderManager.getInstance(this)
        loaderManager.initLoader(
            2423,
            bundleOf("adId" to adId),
            callback
        )
    }

    // Renders the full screen only once both the ad and its owner actions are available.
    private fun renderIfLoaded() {
        // Called by both loader callbacks; the first to finish finds the other field still null
        // and does nothing, and the second draws everything.
        if (this.ad != null && this.ownerAd != null) {
            this.renderAdDetails()
            this.setupPager()
            this.setupRefreshButton()
        }
    }

    private fun readIntentExtras(savedInstanceState: Bundle?) {
        ad = intent.getParcelableExtra("ad")
        refreshButtonAvailable = intent.getBooleanExtra("refresh_button_available", false)
        adId = intent.getIntExtra("adId", 0)
    }

    private fun renderAdDetails() {
        val adTitle = findViewById<TextView>(R.id.adTitle)
        adTitle?.let {
            it.text = ad?.title
        }

        val photo = findViewById<ImageView>(R.id.photo)
        photo?.let { image ->
            val adPhotos = ad?.photos
            // Both checks must pass before index 0 is read, so an ad without photos leaves the
            // image view unchanged.
            val photosCount = ad?.imagesCount ?: 0
            if (photosCount > 0 && adPhotos != null) {
                // Requests a square image of 100dp converted to pixels and rounded to the nearest
                // whole pixel.
                val dpSize = ViewUtils.dpToPx(100f, this).roundToInt()
                val photoSize = PhotoSize(dpSize, dpSize)
                val adImageUrl = adPhotos[0].getUrlFor(photoSize)
                val target = PhotoTarget(image, this)
                photoTarget = target
                Picasso.get()
                    .load(adImageUrl)
                    .into(target)
            }
        }
    }

    private class PhotoTarget(private val imageView: ImageView, private val activity: StatisticsActivity) : Target {
        override fun onBitmapLoaded(bitmap: Bitmap, from: Picasso.LoadedFrom) {
            // Wraps the bitmap in a circular drawable, then replaces the view's layout params with
            // wrap-content ones so the view sizes itself to the drawable.
            val rdbd = RoundedBitmapDrawableFactory.create(activity.resources, bitmap)
            rdbd.isCircular = true
            imageView.setImageDrawable(rdbd)
            val layoutParams: ConstraintLayout.LayoutParams = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT)
            imageView.layoutParams = layoutParams
        }

        override fun onBitmapFailed(e: java.lang.Exception?, errorDrawable: Drawable?) {}
        override fun onPrepareLoad(placeHolderDrawable: Drawable?) {}
    }

    private fun setupPager() {
        val tabs = findViewById<TabLayout>(R.id.pager_indicator)
        val pager = findViewById<ViewPager>(R.id.pager)

        val pagerAdapter = FragmentListPagerAdapter(supportFragmentManager)
        pagerAdapter.addFragment(ViewsStatisticFragment.newInstance(ad), getString(R.string.statistics_views))
        pagerAdapter.addFragment(AnswersStatisticFragment.newInstance(ad), getString(R.string.replies))
        pager.adapter = pagerAdapter
        // setupWithViewPager creates the tabs from the adapter's titles, so custom views can only
        // be attached after it.
        tabs.setupWithViewPager(pager)

        val inflater = LayoutInflater.from(this)
        for (i in 0 until tabs.tabCount) {
            val tab = tabs.getTabAt(i)
            // Inflated with attachToRoot false because the tab, not the TabLayout, takes the view.
            tab?.customView = inflater.inflate(R.layout.tab_item_layout, tabs, false)
        }
    }

    private fun setupRefreshButton() {
        val refreshButton = findViewById<Button>(R.id.refreshAdButton)
        if (refreshButtonAvailable) {
            refreshButton.visibility = View.VISIBLE
            refreshButton.setOnClickListener {
                // Opens PayActivity for this ad's id with the single option "pushup".
                PayActivity.start(
                    this,
                    listOf("pushup"),
                    adId,
                    false
                )
            }
        } else {
            refreshButton.visibility = View.GONE
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before any render step, since they all look up views by id.
        setContentView(R.layout.statistics_activity)

        readIntentExtras(savedInstanceState)

        // With an ad from the intent only the title and photo are drawn; the pager and refresh
        // button are set up only on the loader path.
        if (ad == null) {
            loadAd()
            loadOwnerActions()
        } else {
            renderAdDetails()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's home arrow acts as back; all other items go to the superclass.
        return if (item.itemId == android.R.id.home) {
            onBackPressed()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }
}
