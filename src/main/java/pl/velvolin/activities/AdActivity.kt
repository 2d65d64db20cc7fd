/*
 * Shows a swipeable pager of ad detail pages. On first launch the ads come from the shared ads
 * controller, and after recreation they come from the download fragment found by tag. That
 * headless download fragment owns the growing ad list, the next-page URL and the total count. The
 * activity keeps its own copy for the pager adapter, and refresh() rebuilds that copy from the
 * fragment. Selecting a page near the end of the loaded list asks the fragment for more. On back
 * or up, the list goes back into the controller, and the position, URL and total go into the
 * result intent.
 */
package pl.velvolin.activities

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.TypedValue
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.sirmamobile.prodavalnik.R
import observed.AdDetailsRefresher
import observed.ObservedAdsReceiver
import observed.SnackbarNotifier
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import pl.norravia.cee.databinding.AdvertActivityBinding
import pl.velvolin.adapters.adverts.JobsAdFragmentPageAdapter
import pl.velvolin.app.ad.fragment.AdFragmentListener
import pl.velvolin.data.AdListItem
import pl.velvolin.data.bus.CurrentAdsController
import pl.velvolin.data.openapi.Ad
import pl.velvolin.extensions.isJobAd
import pl.velvolin.fragments.advert.AdDownloadFragment
import pl.velvolin.util.ChooserHistoryWorkaround

class AdActivity : Hilt_AdActivity(), ToolbarProvider, Refreshable {
    /**
     * The activity's copy of the loaded ads. The adapter receives this list at injection, and
     * refresh() replaces it with a new list passed through setAdverts.
     */
    private var ads = ArrayList<Ad>()
    private lateinit var downloadFragment: AdDownloadFragment

    private var totalAds = 0
    private var position = 0

    /**
     * Resolved lazily on first use, which is in setupContent after ads and totalAds are filled, so
     * those values are the ones captured as parameters.
     */
    private val adapter: JobsAdFragmentPageAdapter by inject { parametersOf(supportFragmentManager, ads, totalAds) }

    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        AdvertActivityBinding.inflate(layoutInflater)
    }

    override lateinit var toolbar: Toolbar
        private set

    private val currentAdsController by inject<CurrentAdsController>()
    private val activityHelper by inject<ChooserHistoryWorkaround>()

    fun loadMoreAds() {
        downloadFragment.loadMoreAds()
    }

    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        val fragments: List<Fragment?> = supportFragmentManager.fragments
        // Every result is forwarded to each attached fragment so the pages hosted in the pager
        // receive it too.
        for (fragment in fragments) {
            if (fragment != null) {
                fragment.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    private fun addAds(adItems: List<AdListItem?>) {
        // Nulls and non-Ad entries are dropped; for example [Ad a, null, other item, Ad b] adds
        // only a and b.
        ads.addAll(adItems.filterIsInstance<Ad>())
    }

    /**
     * Linear scan by id that returns the first match, or -1 when no ad has that id.
     */
    private fun indexOfAd(ads: List<Ad>, adId: String?): Int {
        for (i in ads.indices) {
            if (ads[i].id == adId) {
                return i
            }
        }
        return -1
    }

    override fun onBackPressed() {
        // The result is set before super so it is already in place when the activity finishes.
        returnResult()
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(binding.root)

        toolbar = findViewById(R.id.toolbar_actionbar)
        setSupportActionBar(toolbar)
        val ab = supportActionBar

        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true)
            ab.setTitle(null)
        }

        setupContent(savedInstanceState)

    }

    private fun setupContent(bundle: Bundle?) {
        var focusOnMessage: Boolean = false

        binding.pager.offscreenPageLimit = 1
        binding.pager.setBackgroundResource(R.color.olx_grey2)

        // Defaults to true when the extra is missing.
        val openedFromCategories = intent.getBooleanExtra("openedFromCategories", true)

        // A 5 dp gap between pages converted to pixels, for example 10 px at density 2.0.
        binding.pager.pageMargin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5f, resources.displayMetrics).toInt()
        if (bundle == null) {
            val ads = currentAdsController.ads
            if (ads != null) {
                addAds(ads)
                // The controller is cleared so the handed-over list is taken only once.
                currentAdsController.setAds(null)
                val clickedId = intent.getStringExtra("INTENT_AD_ID")
                // An explicit position extra wins; otherwise the clicked id is looked up, giving
                // -1 if not found. If the controller held no ads, position stays 0.
                position =
                    intent.getIntExtra("position", -1).takeIf { it != -1 } ?: indexOfAd(this.ads, clickedId)
            }

            // Falls back to the number of ads loaded so far when the caller did not pass a total.
            totalAds = intent.getIntExtra("numberOfAllAds", this.ads.size)
            focusOnMessage = intent.getBooleanExtra("focus_on_message", false)
            downloadFragment = AdDownloadFragment.newInstance(
                this.ads,
                intent.getStringExtra("nextAdvertPageUrl"),
                totalAds
            )
            // Added without a container; the tag is how it is found again after recreation.
            supportFragmentManager
                .beginTransaction()
                .add(downloadFragment, "downloadFragment")
                .commit()
        } else {
            downloadFragment =
                supportFragmentManager.findFragmentByTag("downloadFragment") as AdDownloadFragment
            addAds(downloadFragment.adverts)
            totalAds = downloadFragment.totalAds
            position = bundle.getInt("position", 0)
        }
        adapter.setJobsMode(true, openedFromCategories)
        binding.pager.adapter = adapter
        binding.pager.currentItem = position
        binding.pager.addOnPageChangeListener(pageListener)
        if (focusOnMessage) {
            // Runs 100 ms later, giving the page views time to be created; nothing happens if no
            // view with that id is found.
            binding.pager.postDelayed(
                {
                    findViewById<View?>(R.id.message)?.requestFocus()
                }, 100
            )
        }
    }

    override fun onDestroy() {
        activityHelper.detachChooserListenerSafely(this)
        super.onDestroy()
    }

    private fun returnResult() {
        val returnIntent = Intent()
        // Hands the fragment's current list back through the controller, so the caller can pick it
        // up alongside the extras.
        currentAdsController.setAds(downloadFragment.adverts)
        returnIntent.putExtra("position", binding.pager.currentItem)
        returnIntent.putExtra("adUrl", downloadFragment.adUrl)
        returnIntent.putExtra("totalAds", downloadFragment.totalAds)
        setResult(Activity.RESULT_OK, returnIntent)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Up acts like back but finishes directly; other items return false without reaching
        // super.
        when (item.getItemId()) {
            android.R.id.home -> {
                returnResult()
                this.finish()
                return true
            }

            else -> return false
        }
    }

    override fun onPause() {
        super.onPause()
        // The observer is registered only between onResume and onPause.
        stateObserver.unregister(this)
    }

    override fun onResume() {
        super.onResume()
        stateObserver.register(this)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Only the page index is saved; the ads are recovered from the download fragment.
        outState.putInt("position", binding.pager.currentItem)
    }

    /**
     * Rebuilds the list from the download fragment and pushes the list and total into the adapter.
     * If the list grew, only the first new page is updated. For example, going from 20 to 40 ads
     * touches index 20: a job ad gets refreshPage, while any other ad is shown in the existing
     * fragment if there is one.
     */
    override fun refresh() {
        val oldCount = ads.size
        ads = ArrayList()
        addAds(downloadFragment.adverts)
        val newCount = ads.size
        totalAds = downloadFragment.totalAds
        adapter.setTotalCount(totalAds)
        adapter.setAdverts(ads)
        if (newCount > oldCount) {
            val job = ads[oldCount]
            if(job.isJobAd) {
                adapter.refreshPage(oldCount)
            } else {
                val fragment = adapter.getFragmentAt(oldCount) as AdFragmentListener?
                fragment?.showAd(ads[oldCount])
            }
        }
    }

    private val stateObserver: ObservedAdsReceiver = ObservedAdsReceiver(
        SnackbarNotifier { findViewById(R.id.snackbarContainer) },
        AdDetailsRefresher(this, fun(): List<AdFragmentListener> {
            return adapter.fragmentList
                .filterIsInstance<AdFragmentListener>()
        })
    )

    private val pageListener: ViewPager.OnPageChangeListener = object : ViewPager.SimpleOnPageChangeListener() {
        private fun hideFragmentLoading(fragment: AdFragmentListener?) {
            fragment?.hideLoading()
        }

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            val current = adapter.getFragmentAt(position) as AdFragmentListener?
            val next = adapter.getFragmentAt(position + 1) as AdFragmentListener?
            if (current != null && next != null) {
                if (current.isFavoriteEnabled && next.isFavoriteEnabled) {
                    val toolbarScroll = current.scrollOffset
                    val nextToolbarScroll = next.scrollOffset
                    // Blends the two pages' scroll offsets by swipe progress; current 0, next 100
                    // and offset 0.25 give 25. Only the current page receives it.
                    val result = toolbarScroll * (1 - positionOffset) + nextToolbarScroll * positionOffset
                    current.onScrollOffsetChanged(result)
                }
            }
            // Loading indicators on both pages are hidden once the swipe is between 5% and 95%.
            if (positionOffset > 0.05 && positionOffset < 0.95) {
                hideFragmentLoading(next)
                hideFragmentLoading(current)
            }
        }

        override fun onPageSelected(position: Int) {
            // Loads more when within the last three loaded pages and more exist; with 20 loaded
            // and 50 total, selecting position 17 triggers it.
            if (position >= ads.size - 3 && totalAds > ads.size) {
                loadMoreAds()
            }
        }
    }

    companion object {
        private val TAG: String = AdActivity::class.java.getSimpleName()
    }
}
