/*
 * Shows one of the user's ad lists (active, waiting, moderated or archive), picked from the
 * "adsType" argument, and pages through it with the LoadController built in onCreate. Before any
 * page loads, onStart fetches the extended profile on the io dispatcher to find a discount banner.
 * loadNextPage stays blocked until that request ends, and after each loaded page the banner is put
 * at position 0 as a DiscountTile. Ad clicks from the adapter listener go to
 * MyAdActionsController, and its onActionFinished callback decides, by action and list type,
 * whether to rebuild the adapter and reload from the first page. Banner and controller state are
 * kept in the saved-instance bundle.
 */
package pl.velvolin.fragments.lists

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.loader.app.LoaderManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.norravia.common.coroutines.DispatcherProvider
import com.norravia.ui.common.BottomSpacingDecoration
import com.syletia.chat.network.models.Filter
import com.sirmamobile.prodavalnik.R
import app.startup.prefs.AppPreferences
import app.recycler.adapter.loadable.LoadableListAdapter
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.android.ext.android.inject
import pl.norravia.android.util.ViewUtils
import pl.norravia.android.util.menu.MenuItemListener
import pl.norravia.data.myads.model.ActionType
import pl.norravia.data.myads.model.MyAdListType
import pl.norravia.data.myads.model.MyAdListType.Active
import pl.norravia.data.myads.model.MyAdListType.Archive
import pl.norravia.data.myads.model.MyAdListType.Moderated
import pl.norravia.data.myads.model.MyAdListType.Waiting
import pl.norravia.data.myads.model.MyAdModel
import pl.norravia.data.myads.model.MyAdModel.ActionDefinition
import pl.norravia.data.myads.model.MyAdsPage
import pl.velvolin.adapters.recycler.MyAdAdapter
import pl.velvolin.adapters.recycler.MyAdsAdapter
import pl.velvolin.app.adslist.data.DiscountTile
import pl.velvolin.data.AdListItem
import pl.velvolin.domain.Result
import pl.velvolin.fragments.TabStateProvider
import pl.velvolin.fragments.dialogs.DiscountBannerDialogFragment
import pl.velvolin.fragments.dialogs.ModerationReasonDialogFragment
import pl.velvolin.fragments.myaccount.MyAdsListener
import pl.velvolin.fragments.myads.RefreshListener
import pl.velvolin.fragments.recycler.BaseRecyclerListFragment
import pl.velvolin.fragments.recycler.loader.LoadCallback
import pl.velvolin.fragments.recycler.loader.LoadController
import pl.velvolin.fragments.recycler.loader.MyAdsRecyclerFragment
import pl.velvolin.helpers.ApiUriHelper
import pl.velvolin.helpers.managers.UserNameManager
import pl.velvolin.logic.myad.AdControllerDetails
import pl.velvolin.logic.myad.AdNavigator
import pl.velvolin.logic.myad.MyAdActionsController
import pl.velvolin.routing.Routing
import pl.velvolin.settings.models.ExtendedProfile
import pl.velvolin.settings.models.ExtendedProfile.DiscountBanner
import pl.velvolin.settings.wallet.ExtendedProfileLoader
import pl.velvolin.tracker2.event.myads.AdMessageClick

class MyAdsListFragment : BaseRecyclerListFragment<AdListItem>(),
    TabStateProvider, ModerationReasonDialogFragment.ReasonSelectedListener,
    LoadCallback<MyAdsPage>, RefreshListener {

    companion object {
        /**
         * The type is stored as its string value under "adsType", and onCreate reads it back with
         * MyAdListType.fromValue.
         */
        fun newInstance(mType: MyAdListType): MyAdsListFragment {
            val fragment = MyAdsListFragment()
            val arguments = Bundle()
            arguments.putString("adsType", mType.value)
            fragment.arguments = arguments
            return fragment
        }
    }

    /**
     * Assigned in onCreate only when a context is available; loadInitialData, loadPage and
     * onDestroy all call it.
     */
    private lateinit var mConnection: LoadController
    /**
     * Stays Active when the argument is missing or fromValue returns null. It picks the empty-list
     * message and decides which finished actions trigger a reload.
     */
    private var listType: MyAdListType = Active
    /**
     * reloadAds calls setupLayoutManager again, so this flag keeps the bottom-spacing decoration
     * and top padding from being added more than once.
     */
    private var decorationAdded: Boolean = false

    private val actionsHelper: AdNavigator by inject()

    private val dispatcherProvider: DispatcherProvider by inject()

    private val walletRepository: ExtendedProfileLoader by inject()

    private val adapterSettings: AppPreferences by inject()

    private lateinit var actionsController: MyAdActionsController

    private lateinit var myAdIntermediary: MyAdsAdapter

    /**
     * Banner waiting to be shown at the top of the list. It is null when there is none, when its
     * hashCode equals UserNameManager's stored hash, or after onDiscountBannerShown.
     */
    private var discountBanner: DiscountBanner? = null

    /**
     * Gates loadNextPage. It becomes true once the profile request finishes, whether it succeeds
     * or fails, or when restored from saved state.
     */
    private var discountBannerLoaded: Boolean = false

    private val job: CompletableJob = Job()

    /**
     * Runs on the main dispatcher under job; onDestroy cancels job, which also cancels a profile
     * request still in flight.
     */
    private val scope = CoroutineScope(dispatcherProvider.main + job)

    override fun createContentView(inflater: LayoutInflater, parent: ViewGroup, savedInstanceState: Bundle?): View {
        val view = super.createContentView(inflater, parent, savedInstanceState)

        (view as? RecyclerView)?.let {
            // Adds 16dp padding on every side. With clipToPadding off, items scroll through the
            // padding instead of being cut at it.
            val spacing = ViewUtils.dpToPx(16f, it.context).toInt()
            it.setPadding(spacing, spacing, spacing, spacing)
            it.clipToPadding = false
        }
        return view
    }

    override fun createEmptyView(inflater: LayoutInflater, parent: ViewGroup, savedInstanceState: Bundle?): View? {
        val emptyView = inflater.inflate(R.layout.fragment_ads_empty, parent, false)
        val message = emptyView.findViewById<TextView>(R.id.itemsListEmptyMessage)

        val resId = when (listType) {
            Active -> R.string.my_ads_empty_list_message_active
            Waiting -> R.string.my_ads_empty_list_message_waiting
            Moderated -> R.string.my_ads_empty_list_message_moderated
            Archive -> R.string.my_ads_empty_list_message_archived
        }

        message.setText(resId)
        emptyView.findViewById<Button>(R.id.itemsListEmptyPostAnAd).setOnClickListener { Routing.openPostAd(it.context) }
        return emptyView
    }

    /**
     * Refresh, free refresh and extend reload only the Active list. Promote, edit and remove
     * always reload. Activate and deactivate reload every list except Moderated. Any other action
     * type is ignored. For example, EXTEND finishing on the Waiting list leaves it as it is.
     */
    override fun onActionFinished(actionType: ActionType, adType: MyAdListType?) {
        when (actionType) {
            ActionType.REFRESH,
            ActionType.REFRESH_FOR_FREE,
            ActionType.EXTEND -> {
                listType.takeIf { it == Active }?.also {
                    reloadAds()
                }
            }
            ActionType.PROMOTE,
            ActionType.EDIT,
            ActionType.REMOVE -> {
                reloadAds()
            }
            ActionType.ACTIVATE,
            ActionType.DEACTIVATE -> {
                if (listOf(Active, Waiting, Archive).contains(listType)) {
                    reloadAds()
                }
            }
            else -> {

            }
        }
    }

    /**
     * Copies the ads into a new list, passes it with nextUrl and totalCount to the base-class
     * overload, and adds it to the adapter. It then re-applies the banner, because a new first
     * page can displace the tile at position 0.
     */
    override fun onDataLoaded(data: MyAdsPage, isInitial: Boolean) {
        val list = ArrayList(data.ads)
        onDataLoaded(list, data.nextUrl, data.totalCount, isInitial)
        adapter.addItems(list, isInitial)
        applyDiscountBanner()
    }

    /**
     * Only the initial flag reaches the base-class handler; the exception itself is dropped.
     */
    override fun onLoadError(error: Exception, isInitial: Boolean) {
        onDataLoadError(isInitial)
    }

    override fun onRefreshStarted() {
        reloadData()
    }

    override fun onRefreshFinished() {
        hideProgress()
    }

    /**
     * Reads back the keys written in onSaveInstanceState. A restored discountBannerLoaded of true
     * makes onStart skip the profile request.
     */
    private fun onRestoreState(savedInstanceState: Bundle?) {
        savedInstanceState ?: return
        discountBannerLoaded = savedInstanceState.getBoolean("discount_banner_loaded")
        discountBanner = savedInstanceState.getParcelable("discount_banner")
    }

    /**
     * Opens post-ad editing only for an editable reason that has a non-empty edit URL. The URL
     * gets the JSON flag appended first.
     */
    override fun onReasonSelected(reason: MyAdModel.Moderation, adId: Int) {
        context?.also { ctx ->
            if (reason.isEditable && reason.editUrl.isNotEmpty()) {
                Routing.openPostAdWithId(ctx, adId, ApiUriHelper.appendJsonFlagToUrl(reason.editUrl))
            }
        }
    }

    /**
     * Each call builds a new MyAdsAdapter and replaces myAdIntermediary, so updateReadCounts and
     * applyDiscountBanner always read the items of the current adapter. The outer MyAdAdapter gets
     * its own vertical LinearLayoutManager.
     */
    override fun createAdapter(context: Context, items: List<AdListItem>): LoadableListAdapter<AdListItem> {
        myAdIntermediary = MyAdsAdapter(context, items, adListener, adapterSettings)
        val layoutManager = LinearLayoutManager(context).apply { orientation = LinearLayoutManager.VERTICAL }
        return MyAdAdapter(context, layoutManager, myAdIntermediary)
    }

    fun onLoadStarted(isInitial: Boolean) {

    }

    override fun onLoadFinished(isInitial: Boolean) {

    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // After recreation, a banner restored from the bundle is inserted again.
        savedInstanceState?.let { applyDiscountBanner() }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The controller sees every result first. Only request 55 is handled here; a missing count
        // extra becomes null and leaves that count unchanged.
        actionsController.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 55 && resultCode == Activity.RESULT_OK && data != null) {
            updateReadCounts(data.getStringExtra("adId"),
                             if (data.hasExtra("noOfReadResponses")) {
                                 data.getIntExtra("noOfReadResponses", 0)
                             } else {
                                 null
                             },
                             if (data.hasExtra("noOfRemovedResponses")) {
                                 data.getIntExtra("noOfRemovedResponses", 0)
                             } else {
                                 null
                             })
        }

    }

    /**
     * Example: with answers 10 and unread 4, removing 2 and reading 3 leaves answers 8 and unread
     * 1. Nothing happens for an empty or null id, or when no item's id string matches.
     */
    private fun updateReadCounts(adId: String?, numberOfRead: Int?, numberOfRemovedTotal: Int?) {
        if (adId?.isNotEmpty() != true) {
            return
        }
        val item = myAdIntermediary.adItems.firstOrNull { adId == it.id.toString() } ?: return
        numberOfRemovedTotal?.also { item.stats.answers -= it }
        numberOfRead?.also { item.stats.unreadAnswers -= it }

        adapter.notifyDataSetChanged()
    }

    private fun createConnection(context: Context, loadCallback: LoadCallback<MyAdsPage>): LoadController {
        // The list type is captured when the connection is created, so listType must be set before
        // this runs.
        return MyAdsRecyclerFragment(context, this, loadCallback, listType)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setHasOptionsMenu(true)

        // Banner state is restored before the list type is parsed and the connection is built.
        onRestoreState(savedInstanceState)
        arguments?.also {
            val listTypeString = it.getString("adsType")
            MyAdListType.fromValue(listTypeString)?.also { listType = it }
        }

        // Runs after listType is parsed, because createConnection captures it.
        context?.let { ctx ->
            mConnection = createConnection(ctx, this)
            actionsController = MyAdActionsController(ctx, this, this, actionsHelper, this)
            // Controller state can only be restored after the controller exists, so this must
            // follow its creation.
            actionsController.restoreState(savedInstanceState)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Paging stops before job is cancelled, so neither a page load nor the profile coroutine
        // outlives the fragment.
        mConnection.stopLoading()
        job.cancel()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Besides the controller state, it writes the two banner keys that onRestoreState reads.
        actionsController.saveState(outState)
        with(outState) {
            putBoolean("discount_banner_loaded", discountBannerLoaded)
            putParcelable("discount_banner", discountBanner)
        }
    }

    /**
     * Casts to MyAdAdapter, which holds while adapter comes from createAdapter.
     */
    private fun getMyAdAdapter(): MyAdAdapter = adapter as MyAdAdapter

    private val adListener: MyAdsListener = object : MyAdsListener {
        // A position of -1 means there is no tile to remove. The banner is cleared here and handed
        // to UserNameManager, and later checks skip any banner whose hashCode equals
        // getDiscountBannerHash().
        override fun onDiscountBannerShown(banner: DiscountBanner, position: Int) {
            if (position != -1) {
                getMyAdAdapter().removeItem(position)
            }
            discountBanner = null
            UserNameManager.setDiscountBanner(banner)
        }

        // Tracks the message click, then opens conversations filtered to this one ad using its id
        // as a string.
        override fun onAdShown(ad: MyAdModel) {
            activity?.also { activity ->
                ad.id.toString().let {
                    AdMessageClick(it).track(activity)
                    val filter = Filter.SingleAd
                    filter.adId = it
                    Routing.openConversations(activity, filter)
                }
            }
        }

        override fun onActionClicked(ad: MyAdModel, actionDef: ActionDefinition) {
            actionsController.onActionPressed(AdControllerDetails(ad, listType), actionDef)
        }

        // Adds the dialog only while attached and before state is saved; a commit after
        // onSaveInstanceState throws.
        override fun onDiscountBannerClicked(banner: DiscountBanner) {
            if (isAdded && !childFragmentManager.isStateSaved) {
                val transaction = childFragmentManager.beginTransaction()
                transaction.add(DiscountBannerDialogFragment.newInstance(banner, true), "DiscountDialogFragment")
                transaction.commit()
            }
        }

        // Runs the ad's first EDIT action through the controller, and does nothing if the ad has
        // none.
        override fun onAdDeleted(ad: MyAdModel) {
            ad.actions.firstOrNull {
                it.type == ActionType.EDIT
            }?.also {
                actionsController.onActionPressed(AdControllerDetails(ad, listType), it)
            }
        }

        override fun onAdEdited(ad: MyAdModel) {
            // onActivityResult does not match request code 733 itself; that result goes only to
            // actionsController.
            Routing.openAdForResult(this@MyAdsListFragment, ad.id.toString(), true, 733)
        }

        override fun onAdImageClicked(ad: MyAdModel, view: View) {
            showModerationDialog(ad)
        }

        // The details capture the list type at the moment the menu opens, and the chosen item goes
        // to the controller.
        override fun onAdMenuOpened(ad: MyAdModel, clickedView: View, actions: List<ActionDefinition>) {
            val details = AdControllerDetails(ad, listType)
            context?.also {
                MyAdActionsPopup(it, actions, clickedView, object: MenuItemListener<ActionDefinition> {
                    override fun onItemSelected(item: ActionDefinition) {
                        actionsController.onActionPressed(details, item)
                    }
                }).show()
            }
        }
    }

    /**
     * Nothing happens when no banner is pending or its hash matches the stored one. An existing
     * DiscountTile at position 0 is replaced, otherwise a new one is inserted, so the list never
     * gets two tiles.
     */
    private fun applyDiscountBanner() {
        val banner = discountBanner
        if (banner != null && UserNameManager.getDiscountBannerHash() !=
            banner.hashCode()
        ) {
            val adapter = getMyAdAdapter()
            val discountBannerTile = DiscountTile(banner)
            if (myAdIntermediary.getItemCount() > 0 && myAdIntermediary.getItem(0) is DiscountTile) {
                adapter.updateItem(0, discountBannerTile)
            } else {
                adapter.insertItem(0, discountBannerTile)
            }
        }
    }

    /**
     * Rebuilds everything from the first page: loading is cancelled, items are cleared, and a new
     * adapter is attached with its retry listener and layout manager. refresh(true) then starts
     * loading again.
     */
    private fun reloadAds() {
        context?.let { ctx ->
            cancelLoading()
            items.clear()
            // the list starts again from its first page
            isInitialDataLoaded = false
            adapter = createAdapter(ctx, items)
            adapter.setRetryListener(this)
            mainList.adapter = adapter
            setupLayoutManager()
            hideProgress()
            refresh(true)
        }
    }

    private fun showModerationDialog(ad: MyAdModel) {
        // Shown only when there is text and, for an editable reason, a non-empty edit URL. For
        // example, an editable reason with an empty URL opens no dialog.
        ad.moderation?.also { moderation ->
            if (isAdded && !childFragmentManager.isStateSaved
                    && (moderation.text.isNotEmpty() && (!moderation.isEditable || moderation.editUrl.isNotEmpty())))
                ModerationReasonDialogFragment.newInstance(moderation, ad.id).show(childFragmentManager, "moderation_dialog")
        }
    }

    override fun onStart() {
        super.onStart()
        // Skipped once the banner request has finished, including after restoring state with the
        // flag set.
        if (!discountBannerLoaded) {
            scope.launch {

                val userId = UserNameManager.getNumericUserId()
                if (userId.isEmpty()) {
                    // An empty user id leaves discountBannerLoaded false, so paging stays blocked
                    // until a later onStart gets an id.
                    return@launch
                }
                // The profile request blocks, so it runs on the io dispatcher; the result is
                // handled on the main dispatcher, where paging starts.
                val result = withContext(dispatcherProvider.io) {
                    walletRepository.execute(
                        ExtendedProfileLoader.ExtendedProfileRequest(
                            userId
                        )
                    )
                }

                // On success the banner is kept only if its hash differs from the stored one, and
                // the blocked load is started here. On failure only the flag is set.
                if (result is Result.Success<ExtendedProfile>) {
                    result.data.discountBanner.also {
                        discountBanner = if (it != null && UserNameManager.getDiscountBannerHash() != it.hashCode()) {
                            it
                        } else {
                            null
                        }
                    }
                    discountBannerLoaded = true
                    loadNextPage()
                } else {
                    discountBannerLoaded = true
                }
            }
        }
    }

    // Loading waits until the discount banner request has finished.
    override fun loadNextPage() {
        if (discountBannerLoaded) {
            super.loadNextPage()
        }
    }

    override fun loadInitialData() {
        // The first page comes from the connection, not from a URL.
        mConnection.startLoading()
    }

    /**
     * A null nextUrl means there are no more pages, so nothing is requested.
     */
    override fun loadPage(nextUrl: String?) {
        if (nextUrl != null) mConnection.loadNextPage(nextUrl)
    }

    override fun setupLayoutManager() {
        super.setupLayoutManager()
        context?.also { ctx ->
            if (!decorationAdded) {
                mainList.addItemDecoration(BottomSpacingDecoration(ViewUtils.dpToPx(4f, ctx).toInt()))
                decorationAdded = true
                // Sets only the top padding to 4dp and keeps the left, right and bottom padding
                // from createContentView.
                mainList.setPadding(
                    mainList.paddingLeft,
                    ViewUtils.dpToPx(4f, ctx).toInt(),
                    mainList.paddingRight,
                    mainList.paddingBottom
                )
            }
        }
    }

    override fun getTabState(): LoaderManager {
        // The tab state is this fragment's own LoaderManager.
        return LoaderManager.getInstance(this)
    }
}
