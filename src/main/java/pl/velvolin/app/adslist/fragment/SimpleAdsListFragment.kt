/*
 * Shows a grid of ads loaded from a URL, with the given title in the toolbar and up navigation
 * enabled. onCreate reads the URL and title from the fragment arguments and builds the grid layout
 * factory before calling super. The overridden hooks supply the loader, the adapter and the layout
 * manager from that state. A progress indicator fades in on loading and hides on content or empty,
 * and a page view is tracked on every resume.
 */
package pl.velvolin.app.adslist.fragment

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import app.loader.api.ApiLoader
import app.recycler.adapter.AdapterMediator
import app.recycler.adapter.BaseViewHolder
import app.startup.prefs.AppPreferences
import com.sirmamobile.prodavalnik.R
import javax.inject.Inject
import org.koin.android.ext.android.inject
import pl.norravia.resources.ViewIds
import pl.velvolin.app.adslist.data.BaseAdListModel
import pl.velvolin.app.adslist.loader.AdsLoader
import pl.velvolin.app.adslist.list.adapter.SimpleAdListAdapter
import pl.velvolin.config.PhotoSizes
import pl.velvolin.data.AdListItem
import pl.velvolin.enums.ListItemType
import pl.velvolin.fragments.recycler.ListingTypeLayoutAndIntermediaryFactory
import pl.velvolin.tracker2.pageview.listing.ListingPageview

open class SimpleAdsListFragment : Hilt_SimpleAdsListFragment() {

    private var adsUrl: String? = null
    private var title: String? = null

    /**
     * Assigned in onCreate only when a context is available; calling createLayoutManager before
     * that throws UninitializedPropertyAccessException.
     */
    private lateinit var mManagerAndLayoutFactory: ListingTypeLayoutAndIntermediaryFactory

    private val photoSizes: PhotoSizes by inject<PhotoSizes>()

    @Inject
    lateinit var configurationPreference: AppPreferences

    override val layoutRes: Int = R.layout.fragment_simple_ads_list

    override val contentLayoutRes: Int = R.layout.user_ads_content_empty

    /**
     * Starts false, so isRefreshEnabled reports false unless this flag changes.
     */
    private var pagingEnabled = false

    /**
     * An inherited sourceUrl takes precedence over the URL from the arguments; if both are null,
     * the loader gets null.
     */
    override fun createRequest(context: Context): ApiLoader<BaseAdListModel<AdListItem>> =
        AdsLoader(context, sourceUrl ?: adsUrl) as ApiLoader<BaseAdListModel<AdListItem>>

    private fun trackPageView() {
        ListingPageview().track(context)
    }

    override fun onResume() {
        super.onResume()
        trackPageView()
    }

    override fun showLoading() {
        super.showLoading()
        fadeInProgress()
    }

    override fun initViews(root: View) {
        super.initViews(root)
        (lifecycleActivity as? AppCompatActivity)?.run {
            setSupportActionBar(root.findViewById<Toolbar>(ViewIds.toolbar))
            supportActionBar?.run {
                // The qualified receiver is needed because a bare title here would mean the action
                // bar's own title.
                this.title = this@SimpleAdsListFragment.title
                setDisplayHomeAsUpEnabled(true)
            }
        }
    }

    override fun createMediator(context: Context): AdapterMediator<AdListItem, BaseViewHolder> {
        // The adapter is built over the inherited items list, so it shows whatever that list
        // holds.
        return SimpleAdListAdapter(
            context,
            items,
            adInterface,
            photoSizes,
            configurationPreference
        )
    }

    override val isRefreshEnabled: Boolean
        get() = pagingEnabled

    override fun createLayoutManager(context: Context): RecyclerView.LayoutManager = mManagerAndLayoutFactory.createLayoutManager()

    companion object {

        // The title key is written only when a title is given, so a null title leaves it out of
        // the bundle.
        fun newInstance(url: String, title: String?) = SimpleAdsListFragment().also {
            val bundle = Bundle()
            bundle.putString("adsListUrl", url)
            if (title != null) {
                bundle.putString("title", title)
            }
            it.arguments = bundle
        }
    }

    override fun showContent() {
        super.showContent()
        hideProgress()
    }

    override fun showEmpty() {
        super.showEmpty()
        hideProgress()
    }

    /**
     * The URL, title and layout factory are set before super.onCreate, so they already exist when
     * the base class setup runs.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        arguments?.run {
            val args = SimpleAdsListFragmentArgs.fromBundle(this)
            adsUrl = args.adsListUrl
        }
        arguments?.run {
            val args = SimpleAdsListFragmentArgs.fromBundle(this)
            title = args.title
        }
        context?.run {
            mManagerAndLayoutFactory = ListingTypeLayoutAndIntermediaryFactory(this, ListItemType.Grid)
        }
        super.onCreate(savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
