/*
 * Shows a list of one seller's ads under a collapsible profile header, with a toolbar title,
 * badges, rating, a feedback entry, a share action and a toggle to observe the seller's search.
 * The base list fragment loads ads through createRequest and reports back in onDataLoaded, while
 * UserAdsViewModel supplies the profile, the ad total and the observed state through LiveData
 * watched in onViewCreated. Arguments and saved state are read in onCreate, views are bound in
 * initViews, and the observe-search receiver is registered in onResume and unregistered in
 * onPause. The page view is tracked only after both the ads and the rating step have finished.
 */
package pl.velvolin.app.userads.fragment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.commit
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout
import com.norravia.common.extensions.viewBinding
import com.norravia.common.misc.sellerreputation.ratings.usecase.RatingFetchSection
import com.norravia.common.util.ShareIntents
import com.sirmamobile.prodavalnik.R
import app.loader.api.ApiLoader
import app.recycler.adapter.AdapterMediator
import app.recycler.adapter.BaseViewHolder
import app.startup.prefs.AppPreferences
import observed.ObserveSearchReceiver
import org.koin.android.ext.android.inject as koinInject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.qualifier.named
import pl.norravia.android.util.ToastUtils
import pl.norravia.android.util.ViewUtils
import pl.norravia.base.data.ErrorState
import pl.norravia.cee.databinding.FragmentUserAdsListBinding
import pl.velvolin.app.adslist.data.BaseAdListModel
import pl.velvolin.app.adslist.list.adapter.SimpleAdListAdapter
import pl.velvolin.app.userads.domain.UserAdsViewModel
import pl.velvolin.app.userads.loader.UserAdsLoader
import pl.velvolin.config.PhotoSizes
import pl.velvolin.data.AdListItem
import pl.velvolin.data.fields.ParamFieldUtils
import pl.velvolin.data.openapi.UserProfile
import pl.velvolin.enums.ListItemType
import pl.velvolin.fragments.dialogs.UserPhotoDialog
import pl.velvolin.fragments.recycler.ListingTypeLayoutAndIntermediaryFactory
import pl.velvolin.fragments.recycler.coordinatorbehaviors.AppBarStateChangeListener
import pl.velvolin.fragments.recycler.viewholders.CollapsibleUserProfileViewHolder
import pl.velvolin.fragments.recycler.viewholders.ToolbarTitleViewHolder
import pl.velvolin.helpers.managers.ObservedAdsManager
import pl.velvolin.helpers.params.SearchApiParameterConverter
import pl.velvolin.sellerreputation.badges.BadgesController
import pl.velvolin.sellerreputation.badges.model.Badge
import pl.velvolin.sellerreputation.badges.ui.BadgesViewModel
import pl.velvolin.sellerreputation.feedback.FeedbackLauncher
import pl.velvolin.sellerreputation.ratings.RatingController
import pl.velvolin.sellerreputation.ratings.RatingViewModel
import pl.velvolin.tracker2.search.event.ShareUserButtonEvent
import pl.velvolin.tracker2.event.favourites.SellerListingDeleted
import pl.velvolin.tracker2.event.favourites.SellerListingSave
import pl.velvolin.tracker2.event.feedback.ActionTypeEvent
import pl.velvolin.tracker2.pageview.listing.SellerListingPageview

/**
 * Works in two modes: user mode, set by a userId from newInstance, shows the profile header, menu
 * and observe toggle; params mode, from newInstanceWithParams, loads ads from a raw parameter map.
 */
class UserAdsListFragment : HiltUserAdsListFragment(), CollapsibleUserProfileViewHolder.ProfileActionCallback {
    private val bindingUserAds by viewBinding(FragmentUserAdsListBinding::bind)
    private var loadEnabled = false
    private var mainListVisibleOnLoad = false
    private var showMessageContainer = false
    private var userId: String? = null
    private var params: Map<String, String>? = null
    /**
     * adsLoaded and ratingLoaded together gate trackPageView; each is set by a different
     * asynchronous path, so neither alone triggers tracking.
     */
    private var adsLoaded = false
    private var userProfile: UserProfile? = null
    /**
     * Only carried through onSaveInstanceState and restored in onCreate; nothing else in this
     * class reads it.
     */
    private var userAdsLabel: String? = null
    lateinit var configurationPreference: AppPreferences

    private val configuration: PhotoSizes by koinInject()

    private val badgesViewModel: BadgesViewModel by viewModel()
    private val badgesController: BadgesController by koinInject()
    private val feedbackController: FeedbackLauncher by koinInject()

    private val ratingViewModel: RatingViewModel by viewModel()
    private val ratingController: RatingController by koinInject()
    private val userAdsViewModel: UserAdsViewModel by viewModel()

    /**
     * Resolved lazily from the named qualifier; it is passed to both loader constructors and
     * compared with the profile id to choose a special collapsed title.
     */
    private val feedTheDogUserId: String by koinInject(named("feedTheDogUserId"))
    private val loggedIn: Boolean by koinInject(named("loggedIn"))

    private val observedAdsManager: ObservedAdsManager by koinInject()
    /**
     * Snapshot of observedAdsManager.joinIds() taken in onPause; onActivityResult compares it with
     * the current ids to decide whether the list must be redrawn.
     */
    private var observedAdsState: String? = null
    /**
     * On success the search key is routed to observeSearch; on error the key itself is shown as a
     * toast and the view model is told the observe attempt failed.
     */
    private val receiverCallback: ObserveSearchReceiver.ObserveSearchListener = object : ObserveSearchReceiver.ObserveSearchListener {
        override fun onSearchReady(key: String?, add: Boolean) {
            key?.let(::observeSearch)
        }

        override fun onSearchError(key: String?) {
            ToastUtils.makeShortToastText(context, key)
            userAdsViewModel.onObserveSearchFailed()
        }
    }
    /**
     * A fresh receiver is built on every onResume, so registration and unregistration always pair
     * within one resume/pause cycle.
     */
    private var receiverHelper: ObserveSearchReceiver? = null

    private var messageContainer: View? = null

    private lateinit var mManagerAndLayoutFactory: ListingTypeLayoutAndIntermediaryFactory

    private var userProfileHolder: CollapsibleUserProfileViewHolder? = null

    private var toolbarHolder: ToolbarTitleViewHolder? = null
    private var title: String = ""

    /**
     * Kept in saved state so that initViews can collapse the app bar again after recreation.
     */
    private var userProfileCollapsed = false

    private var observed: Boolean? = null
    private var ratingLoaded = false
    private var searchId: String? = null

    private val layoutId: Int = R.layout.fragment_user_ads_list

    private val emptyLayoutId: Int = R.layout.user_ads_content_empty

    override fun showError(error: ErrorState) {
        super.showError(error)
        hideProgress()
    }

    override fun showLoading() {
        super.showLoading()
        fadeInProgress()
    }

    /**
     * A params map takes precedence; for example, a fragment made by newInstanceWithParams has
     * params set and gets the map-based loader, while newInstance leaves params null and falls
     * through to the loader built from userId and sourceUrl.
     */
    override fun createRequest(context: Context): ApiLoader<BaseAdListModel<AdListItem>> {
        return params?.let {
            UserAdsLoader(context, feedTheDogUserId, it) as ApiLoader<BaseAdListModel<AdListItem>>
        } ?: run {
            UserAdsLoader(context, userId, feedTheDogUserId, sourceUrl) as ApiLoader<BaseAdListModel<AdListItem>>
        }
    }

    override fun onObserveClick() {
        userAdsViewModel.onObserveClicked()
    }

    override fun onPhotoClick(userPhotoUrl: String) {
        // Tagged "user_photo" in the child fragment manager, so the dialog is owned by this
        // fragment and not the activity.
        childFragmentManager.commit {
            add(UserPhotoDialog.newInstance(userPhotoUrl), "user_photo")
        }
    }

    /**
     * Toolbar setup runs only when the toolbar exists and the host is an AppCompatActivity; the
     * mask passed to setDisplayOptions clears DISPLAY_SHOW_TITLE so the title is drawn only
     * through ToolbarTitleViewHolder.
     */
    override fun initViews(root: View) {
        super.initViews(root)
        val appBarLayout = root.findViewById<AppBarLayout>(R.id.main_appbar)
        val toolbar: Toolbar? = root.findViewById(R.id.custom_toolbar)
        val activity = lifecycleActivity
        if (toolbar != null && activity is AppCompatActivity) {
            toolbar.overflowIcon = null
            (activity as AppCompatActivity).apply {
                setSupportActionBar(toolbar)
                supportActionBar?.apply {
                    setDisplayHomeAsUpEnabled(true)
                    setDisplayOptions(0, ActionBar.DISPLAY_SHOW_TITLE)
                }
            }
            val titleHolder = ToolbarTitleViewHolder(toolbar)
            toolbarHolder = titleHolder
            titleHolder.setTitle(title)

            // The collapse listener is added only in user mode: COLLAPSED swaps in the profile
            // name, or the special string when the profile id equals feedTheDogUserId, and
            // EXPANDED restores the fragment title; intermediate states leave the title and the
            // flag unchanged.
            if (userId != null) {
                appBarLayout.addOnOffsetChangedListener(object : AppBarStateChangeListener() {
                    override fun onStateChanged(appBarLayout: AppBarLayout, state: AppBarStateChangeListener.State) {
                        if (state == AppBarStateChangeListener.State.COLLAPSED) {
                            var userName = userProfile?.name
                            if (userProfile?.id == feedTheDogUserId) {
                                userName = requireContext().getString(R.string.dogs_feed_the_dog_with_olx)
                            }
                            userName?.let { titleHolder.setTitleAnimated(it) }
                            userProfileCollapsed = true
                        } else if (state == AppBarStateChangeListener.State.EXPANDED) {
                            titleHolder.setTitleAnimated(title)
                            userProfileCollapsed = false
                        }
                    }
                })

                // Reapplies a collapsed state restored from saved instance state, because a new
                // layout starts expanded.
                if (userProfileCollapsed) {
                    appBarLayout.setExpanded(false)
                }
            }
        }
        messageContainer = root.findViewById(R.id.messageContainer)
        bindObservedState()
        setMessageVisible(showMessageContainer)
        val userProfileView: View = root.findViewById(R.id.user_profile_header)
        userProfileHolder = CollapsibleUserProfileViewHolder(userProfileView)
        // Binding may do nothing here if the profile is not yet known; the userProfile observer
        // calls fillUserProfileView again once it arrives.
        fillUserProfileView()
    }

    override val isRefreshEnabled: Boolean
        get() = loadEnabled

    override val layoutRes: Int
        get() = layoutId

    override val contentLayoutRes: Int
        get() = emptyLayoutId

    override fun createMediator(context: Context): AdapterMediator<AdListItem, BaseViewHolder> {
        return SimpleAdListAdapter(context, items, adInterface, configuration, configurationPreference)
    }

    override fun onDataLoaded(response: BaseAdListModel<AdListItem>) {
        super.onDataLoaded(response)
        // Skipped when the fragment is detached, so a late response neither marks ads as loaded
        // nor tracks a page view.
        if (context != null) {
            searchId = response.searchId
            adsLoaded = true
            trackPageView()
        }
    }

    override val isMainListVisibleOnLoad: Boolean
        get() = mainListVisibleOnLoad

    override fun loadInitial() {
        super.loadInitial()
        loadAdsForUser()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A null snapshot means onPause never ran before this result, so the list is left as it
        // is; otherwise it is redrawn only if the joined ids changed.
        if (requestCode == 42219) {
            // redraw the list when the set of observed ads has changed meanwhile
            val newObservedAds = observedAdsManager.joinIds()
            if (observedAdsState != null && observedAdsState != newObservedAds) {
                adapter.notifyDataSetChanged()
            }
        }
    }

    /**
     * Arguments and saved state are read before super.onCreate, so userId, params and the profile
     * are already set when the base class runs its own onCreate.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        arguments?.let {
            userId = it.getString(EXTRA_ID)
            if (it.containsKey(EXTRA_PARAMS)) {
                val serializableParams = it.getSerializable(EXTRA_PARAMS)
                params = serializableParams as? Map<String, String>
            }
            title = it.getString(ARGS_TITLE, "")
            // The profile from the arguments is used only on a first creation; after recreation
            // the saved STATE_USER_PROFILE value below replaces it, and may be null.
            if (savedInstanceState == null && it.containsKey(EXTRA_USER_PROFILE)) {
                userProfile = it.getParcelable(EXTRA_USER_PROFILE)
            }
        }

        savedInstanceState?.let {
            observedAdsState = it.getString(OBSERVED_ADS_STATE)
            showMessageContainer = it.getBoolean(SHOW_MESSAGE_CONTAINER)
            userProfile = it.getParcelable(STATE_USER_PROFILE)
            userAdsLabel = it.getString(STATE_USER_ADS_LABEL)
            userProfileCollapsed = it.getBoolean(STATE_USER_PROFILE_COLLAPSED)
        }
        // The factory builds the grid layout manager returned by createLayoutManager.
        context?.let {
            mManagerAndLayoutFactory = ListingTypeLayoutAndIntermediaryFactory(it, ListItemType.Grid)
        }
        super.onCreate(savedInstanceState)
        // The options menu, and with it the share action, is enabled only for a non-empty userId,
        // so params mode shows no menu.
        if (userId != null && !userId!!.isEmpty()) {
            setHasOptionsMenu(true)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_user_ads_list, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_share) {
            // Sharing needs a loaded profile; without one the selection falls through to super.
            userProfile?.let { userProfile ->
                val shareIntent = ShareIntents.createShareIntent(
                        userProfile.name, userProfile.profileUrl)
                startActivity(shareIntent)
                ShareUserButtonEvent(userProfile).track(context)
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        super.onPause()
        // The snapshot is taken while pausing, because a screen opened from here may change the
        // observed ads before onActivityResult arrives.
        observedAdsState = observedAdsManager.joinIds()
        context?.let {
            receiverHelper?.unregister(it)
        }
    }

    override fun onResume() {
        super.onResume()
        receiverHelper = ObserveSearchReceiver(receiverCallback)
        context?.let {
            receiverHelper?.register(it)
        }
        // In user mode the view model is asked whether the user's search is observed, and the
        // answer arrives through searchObserved; otherwise only the cached observed state is
        // rebound.
        userId?.let {
            userAdsViewModel.checkSearchObserved(ParamFieldUtils.generateUserIdParametersMap(it))
        } ?: bindObservedState()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(SHOW_MESSAGE_CONTAINER, showMessageContainer)
        outState.putString(OBSERVED_ADS_STATE, observedAdsState)
        outState.putParcelable(STATE_USER_PROFILE, userProfile)
        outState.putString(STATE_USER_ADS_LABEL, userAdsLabel)
        outState.putBoolean(STATE_USER_PROFILE_COLLAPSED, userProfileCollapsed)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        badgesViewModel.badges.observe(viewLifecycleOwner, { badges ->
            fillBadgesView(badges)
        })

        // Receiving a rating sets ratingLoaded, which may complete the page-view condition if the
        // ads have already loaded.
        ratingViewModel.ratingLiveData.observe(viewLifecycleOwner, { rating ->
            userProfileHolder?.bindRating(rating, layoutInflater, ratingController)
            ratingLoaded = true
            trackPageView()
        })

        // Each new total updates the count label and invalidates the options menu so it is
        // rebuilt.
        userAdsViewModel.adsTotal.observe(viewLifecycleOwner, { adsTotal ->
            bindObservedState()
            showAdsCount(adsTotal.totalCount)
            refreshOptionsMenu()
        })

        userAdsViewModel.searchObserved.observe(viewLifecycleOwner, { isObserved ->
            userProfileHolder?.setObserved(isObserved)
        })

        // getIfNotHandled(false) lets each observe event be acted on once, so it is not replayed
        // on resubscription or after a configuration change.
        userAdsViewModel.observeSearchEvent.observe(viewLifecycleOwner, { observedEvent ->
            observedEvent.getIfNotHandled(false)?.let {
                setSearchObserved(it)
            }
        })

        // A profile arriving from the view model fills the header, then starts loading badges and
        // the rating.
        userAdsViewModel.userProfile.observe(viewLifecycleOwner, { user ->
            userProfile = user
            fillUserProfileView()
            loadUserBadges()
            loadRating()
        })
    }

    override fun createLayoutManager(context: Context): RecyclerView.LayoutManager {
        return mManagerAndLayoutFactory.createLayoutManager()
    }

    override fun showContent() {
        super.showContent()
        hideProgress()
    }

    /**
     * In params mode there is no profile header, so the empty view loses its CoordinatorLayout
     * behavior and is pushed down by the action bar height to sit below the toolbar.
     */
    override fun showEmpty() {
        super.showEmpty()
        val context = context
        val view = contentView
        if (context != null && view != null) {
            if (userId == null || userId!!.isEmpty()) {
                val params = view.layoutParams as CoordinatorLayout.LayoutParams
                params.behavior = null
                params.setMargins(0, ViewUtils.getActionBarHeight(context), 0, 0)
                view.requestLayout()
            }
        }
        hideProgress()
    }

    private fun refreshOptionsMenu() {
        lifecycleActivity?.invalidateOptionsMenu()
    }

    private fun loadUserBadges() {
        // Badges are requested only when the controller is enabled and a profile is known; results
        // come back through badgesViewModel.badges.
        if (badgesController.isEnabled()) {
            userProfile?.let {
                badgesViewModel.loadBadges(it.userId)
            }
        }
    }

    /**
     * When the rating is not to be shown, the rating step is marked done at once so page-view
     * tracking is not held back; with no profile nothing happens and ratingLoaded stays false.
     */
    private fun loadRating() {
        userProfile?.let { profile ->
            if (ratingController.shouldShowRating(false)) {
                ratingViewModel.fetchRatingForUser(profile.userId, RatingFetchSection.SellerProfile)
            } else {
                ratingLoaded = true
                trackPageView()
            }
        }
    }

    private fun fillBadgesView(badges: List<Badge>) {
        // The callback receives a badge's tracking name and records it together with this userId.
        userProfileHolder?.bindBadges(badges, badgesController) { trackingName ->
            ActionTypeEvent(trackingName, userId).track(context)
        }
    }

    /**
     * Needs the profile, both holders and a context; because initViews and the profile observer
     * both call it, whichever of them runs second does the binding.
     */
    private fun fillUserProfileView() {
        val userProfile = userProfile
        val userProfileHolder = userProfileHolder
        val toolbarHolder = toolbarHolder
        context?.let { context ->
            if (userProfile != null && userProfileHolder != null
                    && toolbarHolder != null) {
                userProfileHolder.bind(context, userProfile, this)
                userProfileHolder.show()

                // The feedback entry is added only when the controller allows it and the user is
                // logged in.
                if (feedbackController.isShowPhotos() && loggedIn) {
                    userProfileHolder.bindFeedback(layoutInflater, feedbackController) {
                        showFeedbackDialog(userProfile)
                    }
                }
            }
        }
    }

    private fun loadAdsForUser() {
        // Only user mode loads through the view model; the current profile, which may be null, is
        // passed along with the id.
        userId?.let { userAdsViewModel.loadUserAds(it, userProfile) }
    }

    private fun observeSearch(searchId: String) {
        // The view model is updated first, and showObservedMessage then reads the new
        // searchObserved value to choose its message.
        userAdsViewModel.onSearchObserved(searchId)
        showObservedMessage()
    }

    private fun bindObservedState() {
        observed?.let {
            userProfileHolder?.setObserved(it)
        }
    }

    private fun showAdsCount(count: Int) {
        context?.let {
            // The plural is chosen by count and the count is then formatted into it; for example,
            // 1 selects the singular form and 5 a plural form, each filled with the number.
            bindingUserAds.tvAdsCount.text = String.format(
                    it.resources.getQuantityString(R.plurals.x_ads_for_you, count),
                    count)
        }
    }

    private fun setSearchObserved(selected: Boolean) {
        // The current observed search id and the user's id-based parameters are both passed, so
        // the view model can add or remove the search.
        userId?.let { it ->
            userAdsViewModel.updateObservedSearch(
                    selected,
                    userAdsViewModel.observedSearchId.value,
                    SearchApiParameterConverter.convert(ParamFieldUtils.generateUserIdParametersMap(it)))
        }
    }

    private fun setMessageVisible(show: Boolean) {
        ViewUtils.applyVisibility(messageContainer, show)
    }

    private fun showFeedbackDialog(userProfile: UserProfile) {
        context?.let { context ->
            feedbackController.openProfileFeedback(context, userProfile, false)
        }
    }

    private fun showObservedMessage() {
        // A null value counts as not observed, so the removal message and the delete event are
        // used.
        val isSearchObserved = userAdsViewModel.searchObserved.value == true
        // The toast and tracking are skipped when the fragment is not attached, since getString
        // and requireContext need a host.
        if (isAdded) {
            ToastUtils.makeToastForFragment(
                    this,
                    getString(
                            if (isSearchObserved) R.string.search_added_to_observed
                            else R.string.search_removed_form_observed))

            if (isSearchObserved) {
                SellerListingSave("single").track(requireContext())
            } else {
                SellerListingDeleted("single").track(requireContext())
            }
        }
    }

    private fun trackPageView() {
        // Runs whenever either flag is set, and sends only when both are true; the search id is
        // attached only when non-empty, and the rating flag is true only when hasRatingLevel is
        // exactly true.
        if (adsLoaded && ratingLoaded) {
            val pageview = SellerListingPageview(userProfile)
            if (!searchId.isNullOrEmpty()) {
                pageview.withSearchId(searchId!!)
            }
            pageview.withRating(ratingViewModel.hasRatingLevel == true)
            pageview.track(context)
        }
    }

    companion object {
        private const val EXTRA_ID = "userId"
        private const val ARGS_TITLE = "title"
        private const val EXTRA_PARAMS = "params"
        private const val EXTRA_USER_PROFILE = "user_profile"
        private const val SHOW_MESSAGE_CONTAINER = "showMessageContainer"
        private const val OBSERVED_ADS_STATE = "observed_ads_state"

        private const val STATE_USER_PROFILE = "userProfile"
        private const val STATE_USER_ADS_LABEL = "user_ads_label"
        private const val STATE_USER_PROFILE_COLLAPSED = "is_user_profile_collapsed"

        /**
         * The title and profile are added only when non-null, while the userId key is always
         * written, possibly as null.
         */
        fun newInstance(userId: String?, title: String?, userProfile: UserProfile?): UserAdsListFragment {
            return UserAdsListFragment().apply {
                arguments = bundleOf(EXTRA_ID to userId).apply {
                    title?.let {
                        putString(ARGS_TITLE, it)
                    }
                    userProfile?.let {
                        putParcelable(EXTRA_USER_PROFILE, it)
                    }
                }
            }
        }

        /**
         * The map is read back in onCreate with getSerializable and a safe cast, so a value of
         * another type leaves params null and the userId-based loader is used.
         */
        fun newInstanceWithParams(params: Map<String, String>, title: String?): UserAdsListFragment {
            return UserAdsListFragment().apply {
                arguments = bundleOf(EXTRA_PARAMS to params).apply {
                    title?.let {
                        putString(ARGS_TITLE, it)
                    }
                }
            }
        }
    }
}
