/*
 * Shows a user's ads as compact tiles and, when that user has promoted ads, puts them at the top
 * between a "promoted" header tile and an "all ads" header tile. The main list comes from the
 * loader built in createRequest and handled by the base class; the promoted ads come from a
 * separate loader and are kept in flaggedAds, which is also saved with the instance state.
 * addPromotedTiles runs after a clean load, after a controller reload, when promoted ads arrive,
 * and after a state restore. The total row count is reported to a parent BusinessUserAdsFragment
 * when one hosts this fragment.
 */
package pl.velvolin.app.userads.fragment

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.loader.app.LoaderManager
import app.loader.api.ApiLoader
import app.loader.api.ApiLoaderCallbacks
import app.recycler.adapter.AdapterMediator
import app.recycler.adapter.BaseViewHolder
import app.startup.prefs.AppPreferences
import com.sirmamobile.prodavalnik.R
import org.koin.android.ext.android.inject
import org.koin.core.qualifier.named
import pl.velvolin.app.adslist.list.adapter.TileAdListAdapter
import pl.velvolin.app.adslist.data.AdListModel
import pl.velvolin.app.adslist.data.BaseAdListModel
import pl.velvolin.app.adslist.data.NoResultTileTexts
import pl.velvolin.app.adslist.data.SimpleTile
import pl.velvolin.app.adslist.fragment.BaseAdsListFragment
import pl.velvolin.app.userads.loader.UserAdsLoader
import pl.velvolin.app.userads.loader.UserFlaggedAdsLoader
import pl.velvolin.config.PhotoSizes
import pl.velvolin.data.AdListItem
import pl.velvolin.data.openapi.Ad
import pl.velvolin.enums.ListItemType
import pl.velvolin.helpers.managers.ListStyleManager

class BusinessAdsListFragment : BaseAdsListFragment() {

    companion object {

        /**
         * The id is stored under "user_id_arg" and read back in onCreate; userId is lateinit, so
         * anything that reads it before onCreate throws.
         */
        fun newInstance(userId: String): BusinessAdsListFragment {
            return BusinessAdsListFragment().apply {
                arguments = bundleOf(
                    "user_id_arg" to userId
                )
            }
        }
    }

    private lateinit var userId: String

    /**
     * Holds the promoted ads between their load and their insertion, and across recreation via
     * onSaveInstanceState.
     */
    private val flaggedAds: ArrayList<Ad> = ArrayList()

    override val isRefreshEnabled: Boolean = false

    private val config: PhotoSizes by inject()

    private val adDataSource: NoResultTileTexts by inject()

    private val filtersProvider: AppPreferences by inject()

    private val feedTheDogUserId : String by inject(named("feedTheDogUserId"))

    override fun createRequest(context: Context): ApiLoader<BaseAdListModel<AdListItem>> {
        return UserAdsLoader(
            context,
            userId = userId,
            compareId = feedTheDogUserId,
            adIds = sourceUrl) as ApiLoader<BaseAdListModel<AdListItem>>
    }

    override fun createMediator(context: Context): AdapterMediator<AdListItem, BaseViewHolder> {
        return TileAdListAdapter(context, items, adInterface, config, adDataSource, filtersProvider)
    }

    override fun onDataLoaded(response: BaseAdListModel<AdListItem>) {
        // Read before super.onDataLoaded so the choice below uses the flag as it stood when this
        // response arrived.
        val isClearList = isClearLoad
        super.onDataLoaded(response)
        if (isClearList) {
            addPromotedTiles(true)
            notifyParentCount(totalRows)
        }
    }

    override fun reloadAdsFromController() {
        super.reloadAdsFromController()
        // Passes false, so only the two header tiles are inserted and the promoted ads are not
        // added to the list again.
        addPromotedTiles(false)
    }

    // Puts the promoted ads at the top of the list, framed by section header tiles
    private fun addPromotedTiles(clearLoad : Boolean) {
        // Skips the work when there is nothing to promote, when the list is empty, or when the
        // first item is already a header tile, which stops headers being added twice.
        if (!flaggedAds.isEmpty() && mediator.count > 0 && mediator.getItem(0) !is SimpleTile) {
            if (clearLoad)
                // Each ad goes in at index 0, so the order is reversed: for flaggedAds [A, B] the
                // top becomes B, A.
                for (flaggedAd in flaggedAds) {
                    mediator.insertItem(0, flaggedAd)
                    items.add(0, flaggedAd)
                }
            mediator.insertItem(0, SimpleTile(R.string.promoted_ads))
            // With two promoted ads, the first header sits at 0, the ads at 1 and 2, and this
            // header at 3. When clearLoad is false, that index assumes the ads are already at the
            // top.
            mediator.insertItem(flaggedAds.size + 1, SimpleTile(R.string.all_ads))
            adapter.notifyItemRangeChanged(0, flaggedAds.size + 2)
        }
    }

    /*
    Loads the user's promoted ads separately from the main list
     */
    private fun loadFlaggedAds() {
        context?.let { context->
            val loader = UserFlaggedAdsLoader(
                context,
                userId = userId
            )

            val loaderManager = LoaderManager.getInstance(this)
            // initLoader reuses a loader already registered under this id instead of creating a
            // new one.
            loaderManager
                .initLoader(2983, null, ApiLoaderCallbacks(loaderManager, loader, object : ApiLoaderCallbacks.Callback<AdListModel> {
                    override fun onSuccess(data: AdListModel) {
                        // A response with null ads leaves the list empty, so the call below then
                        // changes nothing.
                        flaggedAds.clear()
                        val ads = data.ads
                        if (ads != null) {
                            flaggedAds.addAll(ads)
                        }
                        addPromotedTiles(true)
                    }

                    override fun onDataInvalid() {
                    }

                    override fun onInvalid(data: AdListModel) {
                    }

                }))
        }
    }

    private fun notifyParentCount(rows : Int) {
        (parentFragment as? BusinessUserAdsFragment)?.showAdsCount(rows)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.apply {
            // The cast throws if the argument is missing.
            userId = getString("user_id_arg") as String
        }
        ListStyleManager.setStyle(ListItemType.Compact)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelableArrayList("user_flagged_ads_key", flaggedAds)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (savedInstanceState != null) {
            // Passes false because the restored list is expected to hold the ads already, so only
            // the headers are added.
            flaggedAds.addAll(savedInstanceState.getParcelableArrayList<Ad>("user_flagged_ads_key") as ArrayList<Ad>)
            addPromotedTiles(false)
        } else
            loadFlaggedAds()
        // Falls back to zero padding when there is no context. Turning clipToPadding off lets the
        // rows scroll into the added top and bottom padding.
        val padding = context?.resources?.getDimensionPixelOffset(R.dimen.olx_grid_8)?:0
        mainList.setPadding(mainList.paddingLeft, mainList.paddingTop + padding, mainList.paddingRight, mainList.paddingBottom + padding)
        mainList.clipToPadding = false
        notifyParentCount(totalRows)
    }

    override fun reload() {
        super.reload()
        // A full reload also requests the promoted ads again.
        loadFlaggedAds()
    }

}
