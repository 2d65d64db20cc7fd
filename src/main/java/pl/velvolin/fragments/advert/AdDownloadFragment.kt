package pl.velvolin.fragments.advert

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.loader.app.LoaderManager
import app.loader.api.ApiLoaderCallbacks
import pl.velvolin.activities.Refreshable
import pl.velvolin.app.adslist.data.AdListModel
import pl.velvolin.app.adslist.loader.AdsLoader
import pl.velvolin.data.AdListItem
import pl.velvolin.data.openapi.Ad

/**
 * Fragment without a view that holds the ads paged through on the ad pager, with the link of the
 * next page and the total count. It loads the next page on request and then asks its activity,
 * when that is Refreshable, to show the longer list. Its state survives recreation.
 */
class AdDownloadFragment : Fragment() {

    var adverts: ArrayList<AdListItem> = ArrayList()
        private set

    /**
     * Link of the next page; null once the last page is loaded.
     */
    var adUrl: String? = null
        private set

    var totalAds: Int = 0
        private set

    private var loading = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (savedInstanceState ?: arguments)?.let {
            adverts = it.getParcelableArrayList(KEY_ADS) ?: ArrayList()
            adUrl = it.getString(KEY_URL)
            totalAds = it.getInt(KEY_TOTAL, adverts.size)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelableArrayList(KEY_ADS, adverts)
        outState.putString(KEY_URL, adUrl)
        outState.putInt(KEY_TOTAL, totalAds)
    }

    /**
     * Does nothing while a page is loading, when there is no next page or before the fragment is
     * attached.
     */
    fun loadMoreAds() {
        val url = adUrl
        val context = context
        if (loading || url == null || context == null) {
            return
        }
        loading = true
        val loaderManager = LoaderManager.getInstance(this)
        loaderManager.restartLoader(
            LOADER_ID, null, ApiLoaderCallbacks(loaderManager, AdsLoader(context, url),
                object : ApiLoaderCallbacks.Callback<AdListModel> {
                    override fun onSuccess(data: AdListModel) {
                        loading = false
                        data.ads?.let { adverts.addAll(it) }
                        adUrl = data.nextKey
                        totalAds = data.totalCount
                        (activity as? Refreshable)?.refresh()
                    }

                    override fun onDataInvalid() {
                        // A page without a list ends the paging at what is loaded.
                        loading = false
                        adUrl = null
                        totalAds = adverts.size
                        (activity as? Refreshable)?.refresh()
                    }

                    override fun onInvalid(data: AdListModel) {
                        // Left for a later request to retry.
                        loading = false
                    }
                })
        )
    }

    companion object {
        private const val LOADER_ID = 4217
        private const val KEY_ADS = "adverts"
        private const val KEY_URL = "adUrl"
        private const val KEY_TOTAL = "totalAds"

        fun newInstance(ads: List<Ad>, nextUrl: String?, totalAds: Int): AdDownloadFragment =
            AdDownloadFragment().apply {
                arguments = Bundle().apply {
                    putParcelableArrayList(KEY_ADS, ArrayList<AdListItem>(ads))
                    putString(KEY_URL, nextUrl)
                    putInt(KEY_TOTAL, totalAds)
                }
            }
    }
}
