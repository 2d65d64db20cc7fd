/*
 * Shows a business seller's profile screen: a collapsing header with banner, logo, company name,
 * badges, rating, address, contact buttons and a child list of the seller's ads. The fragment
 * starts from either a UserDataProvider or a UserProfile passed in arguments, and resolveUser
 * prefers the full profile once the view model delivers one. UserAdsViewModel's LiveData drives
 * most of the screen: each profile emission re-binds the header, replaces the ads list and
 * triggers badge and rating loads. Saving the seller as an observed search goes from the favourite
 * button through the view model's event to updateObservedSearch, and the result comes back through
 * an ObserveSearchReceiver registered only between onResume and onPause.
 */
package pl.velvolin.app.userads.fragment

import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.norravia.common.extensions.viewBinding
import com.norravia.common.misc.sellerreputation.ratings.Rating
import com.norravia.common.misc.sellerreputation.ratings.usecase.RatingFetchSection
import com.norravia.common.util.NavigateUtils
import com.norravia.common.util.PhotoLoader
import com.norravia.common.util.ShareIntents
import com.sirmamobile.prodavalnik.R
import observed.ObserveSearchReceiver
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import pl.norravia.android.util.MenuTinter
import pl.norravia.android.util.ToastUtils
import pl.norravia.android.util.ViewUtils
import pl.norravia.base.fragment.BaseFragment
import pl.norravia.cee.databinding.FragmentBusinessUserAdsBinding
import pl.norravia.interfaces.UserDataProvider
import pl.norravia.location.map.model.MapObject
import pl.norravia.location.picker.ObjectMapLauncher
import pl.velvolin.app.userads.domain.UserAdsViewModel
import pl.velvolin.data.fields.ParamFieldUtils
import pl.velvolin.data.openapi.UserProfile
import pl.velvolin.fragments.recycler.coordinatorbehaviors.AppBarStateChangeListener
import pl.velvolin.fragments.recycler.viewholders.ActionButtonsViewHolder
import pl.velvolin.fragments.recycler.viewholders.BusinessProfileViewHolder
import pl.velvolin.helpers.UserProfileHelper
import pl.velvolin.helpers.managers.UserNameManager
import pl.velvolin.helpers.params.SearchApiParameterConverter
import pl.velvolin.sellerreputation.badges.BadgesController
import pl.velvolin.sellerreputation.badges.model.Badge
import pl.velvolin.sellerreputation.badges.ui.BadgesViewModel
import pl.velvolin.sellerreputation.feedback.FeedbackLauncher
import pl.velvolin.sellerreputation.ratings.RatingController
import pl.velvolin.sellerreputation.ratings.RatingViewModel
import pl.velvolin.tracker2.event.favourites.SellerListingDeleted
import pl.velvolin.tracker2.event.favourites.SellerListingSave
import pl.velvolin.tracker2.event.feedback.ActionTypeEvent
import pl.velvolin.tracker2.search.event.SellerListingWebsiteEvent
import pl.velvolin.tracker2.search.event.ShareUserButtonEvent
import pl.velvolin.tracker2.pageview.listing.SellerListingSubPageview
import pl.velvolin.viewcontroller.PhoneButtonsViewController
import pl.velvolin.viewcontroller.PhoneButtonsViewControllerProvider
import java.util.Objects
import kotlin.math.roundToInt

class BusinessUserAdsFragment : BaseFragment(), PhoneButtonsViewControllerProvider {

    /**
     * Bound lazily through the extension, so it is only usable once the view returned by
     * onCreateView exists.
     */
    private val binding by viewBinding(FragmentBusinessUserAdsBinding::bind)
    private var userDataProvider: UserDataProvider? = null
    private var userProfile: UserProfile? = null
    private var businessHeaderViewHolder: BusinessProfileViewHolder? = null
    private var contactViewHolder: ActionButtonsViewHolder? = null
    /**
     * Created in onAttach, so getPhoneButtonsViewController and every click handler that uses it
     * must run after attach; earlier access throws UninitializedPropertyAccessException.
     */
    private lateinit var phoneButtonsViewController: PhoneButtonsViewController
    /**
     * Recreated on each onResume and unregistered on each onPause, so broadcasts are only handled
     * while the fragment is resumed.
     */
    private var receiverHelper: ObserveSearchReceiver? = null
    /**
     * Gate for trackPageView: set once the rating has been rendered or when ratings are not shown
     * at all, so the page view carries a known rating state.
     */
    private var ratingShown = false

    private val badgesViewModel by viewModel<BadgesViewModel>()
    private val badgesController by inject<BadgesController>()
    private val feedbackController by inject<FeedbackLauncher>()
    private val ratingViewModel by viewModel<RatingViewModel>()
    private val ratingController by inject<RatingController>()
    private val userAdsViewModel by viewModel<UserAdsViewModel>()

    companion object {

        // Key for the saved-state bundle, kept apart from the two argument keys below.
        private const val USER_PROFILE_KEY = "user_profile_key"

        private const val USER_ARG = "user_arg"
        private const val USER_PROFILE_ARG = "user_profile_arg"

        // Each factory stores exactly one of the two argument keys; readArguments reads both and
        // leaves the absent one null.
        fun newInstance(user: UserDataProvider): BusinessUserAdsFragment {
            return BusinessUserAdsFragment().apply {
                arguments = bundleOf(USER_ARG to user)
            }
        }

        fun newInstance(userProfile: UserProfile): BusinessUserAdsFragment {
            return BusinessUserAdsFragment().apply {
                arguments = bundleOf(USER_PROFILE_ARG to userProfile)
            }
        }
    }

    /**
     * Must run before anything calls resolveUser. If arguments exist but hold neither key,
     * resolveUser throws here; the options menu is enabled only when the resolved user id is
     * non-empty, so the share action never appears for an anonymous user.
     */
    private fun readArguments() {
        val args = arguments
        if (args != null) {
            userDataProvider = args.getParcelable(USER_ARG)
            userProfile = args.getParcelable(USER_PROFILE_ARG)
            if (!resolveUser().userId.isNullOrEmpty())
                setHasOptionsMenu(true)
        }
    }

    /**
     * Exposes the controller created in onAttach; callers before attach hit the lateinit check.
     */
    override fun getPhoneButtonsViewController(): PhoneButtonsViewController = phoneButtonsViewController

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Built with childFragmentManager so any dialogs it shows belong to this fragment.
        phoneButtonsViewController = PhoneButtonsViewController(context, childFragmentManager)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Order matters: both following calls use resolveUser, which needs the arguments read
        // first.
        readArguments()
        initViewModels()
        loadInitialData()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_business_user_ads, container, false)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_user_ads_list, menu)
        MenuTinter
            .tintMenu(menu, requireContext(), R.color.icon_tint)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Sharing needs companyName and profileUrl from the loaded profile, so before the view
        // model delivers it the item falls through to super and returns its result.
        if (item.itemId == R.id.action_share) {
            userProfile?.let {
                // Inside run, this is the Context, hence the qualified startActivity call on the
                // fragment.
                requireContext().run {
                    this@BusinessUserAdsFragment.startActivity(
                        ShareIntents.createShareIntent(
                            this, it.companyName, it.profileUrl
                        )
                    )
                    ShareUserButtonEvent(it).track(this)
                }
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    private fun loadInitialData() {
        // Asks whether a search filtered to this user id is already observed; a null id becomes an
        // empty string instead of failing.
        userAdsViewModel.checkSearchObserved(
            ParamFieldUtils.generateUserIdParametersMap(
                resolveUser().userId.orEmpty()
            )
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val primaryColor: Int
        val toolbar = view.findViewById<Toolbar>(R.id.toolbar)
        val typedValue = TypedValue()
        // Resolves the theme's colorPrimary once so the scroll listener can reuse its RGB with
        // varying alpha.
        requireContext().theme.resolveAttribute(R.attr.colorPrimary, typedValue, true)
        primaryColor = typedValue.data
        val activity = lifecycleActivity

        // The collapsing-toolbar setup runs only when the layout has a toolbar and the host is an
        // AppCompatActivity with a support action bar; otherwise the header stays static.
        if (toolbar != null && activity is AppCompatActivity) {
            activity.setSupportActionBar(toolbar)
            val actionBar = activity.supportActionBar
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true)
                actionBar.setTitle(null)
                val appBarLayout = view.findViewById<AppBarLayout>(R.id.main_appbar)
                val collapsingToolbarLayout =
                    view.findViewById<CollapsingToolbarLayout>(R.id.main_collapsing)
                collapsingToolbarLayout.title = resolveUser().companyName
                appBarLayout.addOnOffsetChangedListener(object : AppBarStateChangeListener() {
                    override fun onStateChanged(appBarLayout: AppBarLayout, state: State) {
                    }

                    override fun onOffsetFraction(appBarLayout: AppBarLayout, offset: Float) {
                        // The collapsing title appears only above 0.85 of the offset fraction,
                        // while the toolbar background fades over the whole range in
                        // setToolbarAlpha.
                        collapsingToolbarLayout.isTitleEnabled = offset > 0.85f
                        setToolbarAlpha(toolbar, primaryColor, offset)
                    }
                })
                val resources = activity.resources
                // In landscape the app bar starts collapsed.
                if (Configuration.ORIENTATION_LANDSCAPE == resources.configuration.orientation) {
                    appBarLayout.setExpanded(false)
                }
            }
        }

        val businessPremiumBanner =
            view.findViewById<ImageView>(R.id.business_premium_banner)

        // loadImage returns false when the banner URL is null or empty, having already hidden the
        // banner view; the placeholder is then passed to applyVisibility.
        if (!loadImage(resolveUser().bannerMobile, businessPremiumBanner)) {
            ViewUtils.applyVisibility(view.findViewById(R.id.business_premium_banner_placeholder))
        }
        loadImage(resolveUser().logo, view.findViewById(R.id.ivCompanyLogo))
        val businessHeader = view.findViewById<View>(R.id.business_header)
        businessHeaderViewHolder = BusinessProfileViewHolder(businessHeader)
        val businessContactViewHolder = view.findViewById<View>(R.id.business_contact)
        contactViewHolder = ActionButtonsViewHolder(businessContactViewHolder)
        // The header view holder is created just above, so run always executes here; both
        // observers are tied to viewLifecycleOwner and stop with the view.
        businessHeaderViewHolder?.run {
            companyName.text = resolveUser().companyName
            badgesViewModel.badges
                .observe(
                    viewLifecycleOwner,
                    { fillBadgesView(it, badgeContainer) }
                )
            ratingViewModel.ratingLiveData.observe(
                viewLifecycleOwner,
                {
                    renderRating(it, ratingContainer)
                    // Each rating update also reaches the phone controller and unlocks page-view
                    // tracking.
                    phoneButtonsViewController.rating = ratingViewModel.hasRatingLevel
                    ratingShown = true
                    trackPageView()
                }
            )
        }

        // A new ads total only triggers a menu refresh; the count text is set through
        // showAdsCount.
        userAdsViewModel.adsTotal.observe(
            viewLifecycleOwner,
            { invalidateOptionsMenu() }
        )
        userAdsViewModel.searchObserved.observe(
            viewLifecycleOwner,
            { updateLikeButton(it) }
        )
        // The event is unwrapped with getIfNotHandled(false) and only a non-null result starts
        // toggleObserved.
        userAdsViewModel.observeSearchEvent.observe(
            viewLifecycleOwner,
            { it.getIfNotHandled(false)?.let(::toggleObserved) }
        )
        // Every profile emission replaces the cached profile, so resolveUser switches from the
        // argument user to it, and the list, header, badges and ratings are rebuilt from the new
        // data.
        userAdsViewModel.userProfile
            .observe(
                viewLifecycleOwner,
                {
                    userProfile = it
                    trackPageView()
                    showUserAdsList()
                    bindBusinessInfo()
                    fetchBadges()
                    refreshRatings()
                }
            )
    }

    override fun onResume() {
        super.onResume()
        // A fresh receiver each resume; the previous instance was unregistered in onPause.
        receiverHelper = ObserveSearchReceiver(receiverCallback)
        context?.run { receiverHelper?.register(this) }
    }

    override fun onPause() {
        super.onPause()
        context?.run { receiverHelper?.unregister(this) }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saved under its own key so restoreState can bring the loaded profile back without
        // waiting for the view model.
        outState.putParcelable(USER_PROFILE_KEY, userProfile)
    }

    override fun restoreState(savedInstanceState: Bundle) {
        super.restoreState(savedInstanceState)
        userProfile = savedInstanceState.getParcelable(USER_PROFILE_KEY)
    }

    /**
     * Public entry for setting the count label; the count serves both as the plural quantity and
     * as the format argument, and nothing happens while detached from a context.
     */
    fun showAdsCount(count: Int) {
        context?.let {
            binding.tvAdsCount.text = it.resources.getQuantityString(
                R.plurals.x_ads_for_you, count, count
            )
        }
    }

    private fun showUserAdsList() {
        // Replaces rather than adds, so repeated profile emissions leave one list fragment keyed
        // by the latest profile id.
        userProfile?.let {
            childFragmentManager.beginTransaction()
                .replace(binding.userAdsListContainer.id, BusinessAdsListFragment.newInstance(it.id))
                .commit()
        }
    }

    private fun bindBusinessInfo() {
        val userProfile = userProfile
        val businessHeaderViewHolder = businessHeaderViewHolder
        val contactViewHolder = contactViewHolder
        // Binding needs the profile, its businessData and both view holders; if any is missing the
        // header keeps its earlier state.
        if (userProfile == null || userProfile.businessData == null
            || businessHeaderViewHolder == null
            || contactViewHolder == null
        ) return
        val businessAddress = userProfile.businessData.address
        if (businessAddress.isNotEmpty()) {
            val spannableString = SpannableString(businessAddress)
            // Underlines the whole address, from index 0 to its length, to mark it as tappable.
            spannableString.setSpan(UnderlineSpan(), 0, spannableString.length, 0)
            businessHeaderViewHolder.businessAddress.text = spannableString
            businessHeaderViewHolder.addressLayout.setOnClickListener {
                openLocationOnMap()
            }
            ViewUtils.applyVisibility(businessHeaderViewHolder.addressLayout)
        } else {
            ViewUtils.hide(businessHeaderViewHolder.addressLayout)
        }
        businessHeaderViewHolder.lastSeen.text =
            UserProfileHelper.formatLastSeen(businessHeaderViewHolder.lastSeen.context, userProfile)
        val phones = userProfile.businessData.phones
        // With no phones the call button is hidden; otherwise the phones are handed to the
        // controller that the button's dialog uses.
        if (phones.isNotEmpty()) {
            contactViewHolder.callButton.setOnClickListener { phoneButtonsViewController.showContactDialog() }
            phoneButtonsViewController.contactPhones = phones
        } else {
            ViewUtils.hide(contactViewHolder.callButton)
        }
        val url = userProfile.businessData.externalWWW
        // The website click is tracked before the URL opens; an empty URL hides the button.
        if (url.isNotEmpty()) {
            contactViewHolder.webButton.setOnClickListener {
                SellerListingWebsiteEvent(userProfile).track(it.context)
                NavigateUtils.openUrl(it.context, url)
            }
        } else {
            ViewUtils.hide(contactViewHolder.webButton)
        }
        contactViewHolder.favoriteButton.setOnClickListener {
            userAdsViewModel.onObserveClicked()
        }
        businessHeaderViewHolder.descriptionView.text = userProfile.businessData.description
        // The feedback entry is added only when the feedback launcher's isShowPhotos check passes
        // and a user is logged in.
        if (feedbackController.isShowPhotos() && UserNameManager.isLoggedIn()) {
            injectGiveFeedbackView(contactViewHolder.feedbackContainer, userProfile)
        }
    }

    private fun fetchBadges() {
        if (badgesController.isEnabled()) {
            // Badges are requested only when the controller is enabled and a profile is loaded;
            // results arrive through badgesViewModel.badges.
            userProfile?.run { badgesViewModel.loadBadges(userId) }
        }
    }

    private fun refreshRatings() {
        userProfile?.run {
            // When ratings are not to be shown, the page view is released at once; otherwise it
            // waits for the rating observer to set ratingShown.
            if (!ratingController.shouldShowRating(true))
                { ratingShown = true; trackPageView() } else {
                ratingViewModel.fetchRatingForUser(userId, RatingFetchSection.SellerProfile)
            }
        }
    }

    private fun updateLikeButton(isObserved: Boolean?) {
        // Null counts as not observed, so the outline icon is shown until the state is known.
        if (isObserved == true) {
            contactViewHolder?.favoriteButton
                ?.setCompoundDrawablesWithIntrinsicBounds(R.drawable.olx_ic_like_filled, 0, 0, 0)
        } else {
            contactViewHolder?.favoriteButton
                ?.setCompoundDrawablesWithIntrinsicBounds(R.drawable.olx_ic_like_thick, 0, 0, 0)
        }
    }

    private fun trackPageView() {
        val userProfile = userProfile
        // Both conditions are required; this is called from the profile observer, the rating
        // observer and refreshRatings, and tracks once both have been met at the time of a call.
        if (userProfile != null && ratingShown) {
            SellerListingSubPageview(userProfile)
                .withRating(ratingViewModel.hasRatingLevel == true).track(context)
        }
    }

    private fun openLocationOnMap() {
        userProfile?.run {
            // Without a position the tap does nothing; the map is launched only while the fragment
            // has an activity.
            position?.let {
                    val mapObject = MapObject(
                        LatLng(it.latitude, it.longitude), 0, 15,
                        userProfile?.businessData?.companyName, null, 1
                    )
                    this@BusinessUserAdsFragment.lifecycleActivity?.let { activity ->
                        ObjectMapLauncher.launch(activity, mapObject)
                    }
                }
        }
    }

    private fun notifyObservedChanged() {
        // Read after onSearchObserved has already run in onSearchSaved, so this is the new state
        // as the view model holds it at that point.
        val isObserved = userAdsViewModel.searchObserved.value == true
        // Toast and tracking need the fragment attached because they use getString and
        // requireContext.
        if (isAdded) {
            ToastUtils.makeToastForFragment(
                this,
                getString(
                    when (isObserved) {
                        true -> R.string.search_added_to_observed
                        else -> R.string.search_removed_form_observed
                    }
                )
            )
            if (isObserved)
                SellerListingSave("single").track(requireContext())
            else
                SellerListingDeleted("single").track(requireContext())
        }
    }

    private fun fillBadgesView(badges: List<Badge>, container: ViewGroup) {
        badgesController.showBadges(
            badges, container, true
        ) {
            // The id comes from the loaded profile when present, otherwise from the argument user.
            ActionTypeEvent(it, resolveUser().userId).track(context)
        }
    }

    private fun renderRating(rating: Rating, container: ViewGroup) {
        ratingController.injectRatingView(layoutInflater, container, rating, false)
    }

    private fun openGiveFeedback(userProfile: UserProfile) {
        context?.run {
            feedbackController.openProfileFeedback(this, userProfile, true)
        }
    }

    private val receiverCallback = object : ObserveSearchReceiver.ObserveSearchListener {
        override fun onSearchReady(searchId: String?, observed: Boolean) {
            searchId?.let(::onSearchSaved)
        }

        override fun onSearchError(error: String?) {
            ToastUtils.makeShortToastText(
                context,
                error
            )
            userAdsViewModel.onObserveSearchFailed()
        }
    }

    private fun resolveUser(): UserDataProvider {
        return Objects.requireNonNull<UserDataProvider>(userProfile ?: userDataProvider, "User profile and user are nulls!")
    }

    /**
     * The background alpha rises linearly with the offset fraction and is fully opaque from 0.5
     * upward: for a ratio of 0.25 it is 0.25 / 0.5 * 255 = 127.5, which roundToInt makes 128; for
     * 0.7 it stays 255.
     */
    private fun setToolbarAlpha(toolbar: Toolbar, primaryColor: Int, ratio: Float) {
        val alphaMax = 0.5f
        var alpha = 255
        if (ratio < alphaMax)
            alpha = (ratio / alphaMax * 255).roundToInt()
        toolbar.setBackgroundColor(
            Color.argb(
                alpha, Color.red(
                    primaryColor
                ), Color.green(primaryColor), Color.blue(primaryColor)
            )
        )
    }

    private fun injectGiveFeedbackView(container: ViewGroup, userProfile: UserProfile) {
        // Clears the container first so rebinding on a later profile emission does not stack a
        // second feedback view.
        container.removeAllViews()
        feedbackController.showFeedbackView(
            layoutInflater, container, true
        ) { openGiveFeedback(userProfile) }
    }

    /**
     * Returns true only when a load was started; for a null or empty URL the target is hidden and
     * false is returned.
     */
    private fun loadImage(url: String?, target: ImageView): Boolean {
        if (url.isNullOrEmpty())
            ViewUtils.hide(target)
        else {
            PhotoLoader.getInstance().load(
                url
            ).loadInto(
                target
            )
            return true
        }
        return false
    }

    private fun invalidateOptionsMenu() {
        // Does nothing when the fragment has no activity.
        lifecycleActivity?.invalidateOptionsMenu()
    }

    private fun initViewModels() {
        // Passes the argument profile, if given, so the view model can start from it; the user id
        // falls back to an empty string.
        userAdsViewModel.loadUserAds(resolveUser().userId.orEmpty(), userProfile)
    }

    /**
     * Records the new search id first, so notifyObservedChanged reads the updated observed state,
     * then refreshes the menu.
     */
    private fun onSearchSaved(searchId: String) {
        userAdsViewModel.onSearchObserved(searchId)
        notifyObservedChanged()
        invalidateOptionsMenu()
    }

    private fun toggleObserved(isObserved: Boolean) {
        // Sends the requested state together with the currently observed search id and the same
        // user-id parameters used in loadInitialData, converted to the search API form.
        userAdsViewModel.updateObservedSearch(
            isObserved,
            userAdsViewModel.observedSearchId.value, SearchApiParameterConverter.convert(ParamFieldUtils.generateUserIdParametersMap(resolveUser().userId.orEmpty()))
        )
    }

}
