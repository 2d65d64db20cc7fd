/*
 * Shows the details page of a single job ad and connects it to chat, phone contact, CV attachment,
 * favourites, badges, recommended ads, display ads and owner actions. The Ad passed in the
 * arguments seeds JobsAdViewModel, and nearly every helper then reads jobsAdViewModel.currentAd
 * rather than the raw argument. The order of calls matters: onAttach creates the phone buttons
 * controller before onCreateView uses it, and onViewCreated builds the toolbar fader and registers
 * the LiveData observers. Several lazy controllers call requireView, so they must first be touched
 * after the view exists. onResume sets up the scroll listener, contact area and chat form, and
 * replays any visibility hint that arrived before an ad was available. Activity results go to the
 * actions controller, the chat view model and every child fragment.
 */
package com.syletia.olx.jobs

import android.animation.ObjectAnimator
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.core.text.HtmlCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.commit
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.loader.app.LoaderManager
import com.solrarel.advertising.baxterandroid.domain.manager.BaxterAdManager
import com.norravia.common.util.CrashLogger
import com.norravia.common.util.ShareIntents
import com.norravia.common.util.UrlIntents
import com.norravia.databinding.onCreateViewDataBinding
import com.norravia.ui.widget.showTooltip
import com.syletia.chat.form.ChatFormFragment
import com.syletia.chat.form.ChatFormViewModel
import com.syletia.olx.jobs.details.AdParamTagsRenderer
import com.syletia.olx.jobs.details.BaxterAdDetailsController
import com.syletia.olx.jobs.details.MyAdActionsCallback
import com.syletia.olx.jobs.details.MyAdActionsHelper
import com.syletia.olx.jobs.details.RecommendedAdsController
import com.syletia.olx.jobs.tracking.JobsAdTrackingController
import com.syletia.olx.jobs.utils.JobsAdHelper
import com.sirmamobile.prodavalnik.R
import pl.velvolin.helpers.managers.UserSession
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import pl.norravia.android.util.ToastUtils
import pl.norravia.android.util.ViewUtils
import pl.norravia.android.util.text.CustomLinkify
import pl.norravia.android.views.NotifyingScrollView
import pl.norravia.cee.databinding.AdDetailsFragmentBinding
import pl.norravia.data.myads.model.ActionType
import pl.norravia.data.myads.model.MyAdListType
import pl.norravia.interfaces.PrimaryActions
import pl.velvolin.activities.AdActivity
import pl.velvolin.activities.SingleAdActivity
import pl.velvolin.activities.ToolbarProvider
import pl.velvolin.app.ad.AdPhoneViewModel
import pl.velvolin.app.ad.data.ViewCountModel
import pl.velvolin.app.ad.fragment.AdFragmentListener
import pl.velvolin.app.cvupload.controller.AttachCvButtonController
import pl.velvolin.app.cvupload.data.CvInfo
import pl.velvolin.app.feedthedog.FeedTheDogFragment
import pl.velvolin.app.recommended.viewmodel.RecommendedAdsViewModel
import pl.velvolin.app.settings.activity.AttachCvActivity
import pl.velvolin.config.AppConfig
import pl.velvolin.data.ad.AdItemMessage
import pl.velvolin.data.adverts.AdTargeting
import pl.velvolin.data.openapi.Ad
import pl.velvolin.data.openapi.Partner
import pl.velvolin.data.openapi.parameters.enums.ScopeType
import pl.velvolin.domain.DataState
import pl.velvolin.domain.Result
import pl.velvolin.extensions.categoryId
import pl.velvolin.extensions.getOfferType
import pl.velvolin.extensions.partnerCode
import pl.velvolin.extensions.isActive
import pl.velvolin.extensions.isJobAd
import pl.velvolin.fragments.TabStateProvider
import pl.velvolin.fragments.advert.AdPageClickListener
import pl.velvolin.fragments.advert.CallDialogFragment
import pl.velvolin.fragments.myaccount.ToolbarFader
import pl.velvolin.fragments.myads.RefreshListener
import pl.velvolin.helpers.ErrorMessages
import pl.velvolin.helpers.PreferencesProvider
import pl.velvolin.helpers.managers.ObservedAdsManager
import pl.velvolin.helpers.managers.UserNameManager
import pl.velvolin.helpers.managers.UserStore
import pl.velvolin.helpers.storage.HistoryStorage
import pl.velvolin.logic.myad.AdControllerDetails
import pl.velvolin.logic.myad.MyAdActionsController
import pl.velvolin.profile.login.steps.PasswordLoginActivity
import pl.velvolin.routing.Routing
import pl.velvolin.sellerreputation.badges.BadgesController
import pl.velvolin.sellerreputation.badges.model.Badge
import pl.velvolin.sellerreputation.badges.ui.BadgesViewModel
import pl.velvolin.tracker2.events.ad.ContactViaPartner
import pl.velvolin.tracker2.events.ad.ReplyChatClick
import pl.velvolin.tracker2.events.ad.ReplyChatSent
import pl.velvolin.tracker2.events.ad.ShareAdButton
import pl.velvolin.tracker2.event.favourites.FavouriteAdClick
import pl.velvolin.tracker2.event.favourites.FavouriteAdDeleted
import pl.velvolin.tracker2.session.Emu
import pl.velvolin.viewcontroller.PhoneButtonsViewController
import pl.velvolin.viewcontroller.PhoneButtonsViewControllerProvider
import pl.velvolin.widgets.NoScrollTextView
import pl.velvolin.widgets.WrapLayout
import java.util.UUID
import java.util.regex.Pattern

/**
 * Implements many callback interfaces so it can pass itself as listener or host to the controllers
 * below, for example to MyAdActionsController and RecommendedAdsController.
 */
class JobsAdFragment : JobsAdBaseFragment(), AdFragmentListener, PhoneButtonsViewControllerProvider,
    AttachCvButtonController.Listener, TabStateProvider, RefreshListener, MyAdActionsCallback, FragmentHost {

    // ============== View models ==============
    private val jobsAdViewModel: JobsAdViewModel by viewModel { parametersOf(ad) }
    /**
     * Koin sharedViewModel takes this instance from the host activity's ViewModelStore, so it
     * outlives this fragment and other fragments of the same activity that ask for it get the same
     * object.
     */
    private val chatFormViewModel: ChatFormViewModel by sharedViewModel()
    /**
     * Each viewModel() delegate here is scoped to this fragment, so every page of a pager keeps
     * its own phone, badge and recommendation state.
     */
    private val adPhoneViewModel: AdPhoneViewModel by viewModel()
    private val badgesViewModel: BadgesViewModel by viewModel()
    private val recommendedAdsViewModel: RecommendedAdsViewModel by viewModel()

    // ============== Injected dependencies ==============
    private val badgesController: BadgesController by inject<BadgesController>()
    private val crashReporter: CrashLogger by inject<CrashLogger>()
    private val userStore: UserStore by inject<UserStore>()
    private val appConfig: AppConfig by inject<AppConfig>()
    private val adTargeting: AdTargeting by inject<AdTargeting>()
    /**
     * The named qualifier selects one specific BaxterAdManager binding, and the fragment's
     * lifecycle is passed to it as a parameter.
     */
    private val baxterAdManager: BaxterAdManager by inject(named("BAXTER_MANAGER_AD")) { parametersOf(lifecycle) }
    /**
     * These four Booleans come from named Koin bindings and are read only when the lazy tracking
     * and recommended-ads controllers are first built. Changing the bindings later does not affect
     * controllers that already exist.
     */
    private val isRecommendedAdViewPrepared: Boolean by inject(named("isRecommendedAdViewPrepared"))
    private val isRecommendedAdJobsViewPrepared: Boolean by inject(named("isRecommendedAdJobsViewPrepared"))
    private val isViewsCountFetched: Boolean by inject(named("isViewsCountFetched"))
    private val isAdPageWasTracked: Boolean by inject(named("isAdPageWasTracked"))
    private val observedAdsManager: ObservedAdsManager by inject<ObservedAdsManager>()
    private val userSession: UserSession by inject<UserSession>()

    /**
     * Built on first use. It throws if currentAd is still null at that point, and because it
     * passes recommendedAdsController along it also forces that controller to be built, which
     * needs the fragment's view to exist.
     */
    private val jobsAdTrackingController: JobsAdTrackingController by lazy {
        JobsAdTrackingController(
            requireContext(),
            requireNotNull(jobsAdViewModel.currentAd.value),
            adPosition,
            isRelatedAd,
            recommendedAdsController,
        ).apply {
            setViewsCountFetched(isViewsCountFetched)
            setAdPageTracked(isAdPageWasTracked)
        }
    }

    /**
     * Receives this fragment for three of its parameters and null for one. The same instance is
     * shared with myAdButtonController and drives the deep-link actions.
     */
    private val actionsController: MyAdActionsController by lazy {
        MyAdActionsController(
            requireActivity(),
            this,
            this,
            null,
            this
        )
    }

    /**
     * Needs both a non-null current ad and the view, because it renders into contactBtnsContainer.
     * It is first touched from setupContactSection, and only for the owner's own ad.
     */
    private val myAdButtonController: MyAdActionsHelper by lazy {
        MyAdActionsHelper(
            requireNotNull(jobsAdViewModel.currentAd.value),
            this,
            this,
            requireView().findViewById<LinearLayout>(R.id.contactBtnsContainer),
            actionsController
        )
    }

    // State
    private var attachCvController: AttachCvButtonController<JobsAdFragment>? = null
    /**
     * Set only when the user asked for phone numbers that were not cached yet. The phonesLiveData
     * observer shows the numbers only while this is true, and showPhoneNumbers clears it.
     */
    private var isContactRequested = false
    /**
     * Mirrors the last value given to setUserVisibleHint. Tracking and chat-model updates are
     * skipped while the page is not visible, for example while it is off-screen in a pager.
     */
    private var isVisibleToUser = false
    /**
     * Set when the page became visible before an ad was available. onResume then replays
     * setUserVisibleHint(true) and clears it.
     */
    private var isVisibilityPending = false
    /**
     * Limits ReplyChatClick tracking to one event per fragment instance, however many times the
     * primary chat action fires.
     */
    private var isRatingTracked = false
    /**
     * Assigned in onAttach, so it is ready before onCreateView reads it.
     * getPhoneButtonsViewController checks isInitialized before returning it.
     */
    private lateinit var instance: PhoneButtonsViewController
    /**
     * Stays null unless the hosting activity is a ToolbarProvider. Every toolbar alpha and tint
     * path checks it first.
     */
    private var toolbarFader: ToolbarFader? = null

    /**
     * Built lazily when setupScrollAndContent first shows the display ads, using the current ad
     * and its list position for targeting.
     */
    private val baxterAdDetailsController: BaxterAdDetailsController by lazy {
        BaxterAdDetailsController(
            requireContext(),
            baxterAdManager,
            adTargeting,
            requireNotNull(jobsAdViewModel.currentAd.value),
            adPosition
        )
    }

    private val viewTagsController: AdParamTagsRenderer by lazy {
        AdParamTagsRenderer(
            requireView().findViewById<WrapLayout>(R.id.tagsView)
        )
    }

    /**
     * Renders into two containers of the view, so the first access must come after onCreateView.
     * The two injected flags are applied once, right after construction.
     */
    private val recommendedAdsController: RecommendedAdsController by lazy {
        RecommendedAdsController(
            this,
            requireView().findViewById<FrameLayout>(R.id.similarAdsContainer),
            requireView().findViewById<FrameLayout>(R.id.similarAdsBusinessContainer),
            requireNotNull(jobsAdViewModel.currentAd.value),
            observedAdsManager,
            recommendedAdsViewModel,
        ).apply {
            setSimilarAdsVisible(isRecommendedAdViewPrepared)
            setBusinessAdsUnavailable(isRecommendedAdJobsViewPrepared)
        }
    }

    private val likeFilledIcon = R.drawable.olx_ic_like_filled
    private val likeThickIcon = R.drawable.olx_ic_like_thick

    /**
     * DialogFragment.show commits a transaction, which throws once the fragment manager has saved
     * its state. The guard silently drops taps made after that point, such as during a
     * configuration change.
     */
    private fun showCallDialog(phoneNumber: String, phonePart: String) {
        if (!childFragmentManager.isStateSaved) {
            CallDialogFragment.newInstance(phoneNumber, phonePart, jobsAdViewModel.currentAd.value, adPosition, false)
                .show(childFragmentManager, "CallDialogFragment")
        }
    }

    // Phone numbers found in the description open the call dialog
    private val linkClickListener = object : CustomLinkify.UrlClickListener {
        // The linkified text is a phone number matched in the description, so the same string
        // serves as both the number and the displayed part.
        override fun onUrlClicked(url: String) {
            showCallDialog(url, url)
        }
    }

    // Inline chat form listener
    private val chatFormListener = object : PrimaryActions {
        override fun onPrimary() {
            // Only the first primary action on this page sends ReplyChatClick. Later taps skip
            // tracking but are otherwise unaffected.
            if (!isRatingTracked) {
                ReplyChatClick(jobsAdViewModel.currentAd.value)
                    .withRating(false)
                    .track(context)
                isRatingTracked = true
            }
        }

        override fun onSecondary() {
            // Uses the cached list when there is one. Otherwise, if the ad allows phone contact,
            // it sets isContactRequested and starts a fetch, and the phonesLiveData observer shows
            // the numbers when they arrive.
            val phoneNumbers = adPhoneViewModel.getPhoneList()
            if (phoneNumbers != null) {
                showPhoneNumbers(phoneNumbers)
            } else if (jobsAdViewModel.currentAd.value?.contact?.isPhone == true) {
                jobsAdViewModel.currentAd.value?.let {
                    isContactRequested = true
                    adPhoneViewModel.fetchPhones(it.id)
                }
            }
        }
    }

    // Inline external URL click listener
    private val externalUrlClickListener = object : View.OnClickListener {
        override fun onClick(view: View) {
            val currentAd = jobsAdViewModel.currentAd.value
            // Does nothing when there is no ad or its externalUrl is empty. The partner-contact
            // event is tracked before the browser is opened.
            if (currentAd != null && !TextUtils.isEmpty(currentAd.externalUrl)) {
                ContactViaPartner(currentAd).track(context)
                val intent = UrlIntents.createUrlIntent(ad.externalUrl!!)
                // If no installed app can handle the URL intent, the exception is recorded and a
                // toast is shown instead of crashing.
                try {
                    startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    crashReporter.recordException(e)
                    context?.let { ToastUtils.showToast(it, R.string.error_json_parsing) }
                }
            }
        }
    }

    /**
     * Lets host and controller code reach this fragment through the FragmentHost interface.
     */
    override fun getFragment(): Fragment = this

    /** Similar ads got loaded: the page view that waits for them goes out now. */
    override fun reload() {
        // All three conditions are needed: the page must be visible, attached to an activity, and
        // have a loaded ad, because building the tracking controller requires the ad.
        if (isVisibleToUser && lifecycleActivity != null && jobsAdViewModel.currentAd.value != null) {
            jobsAdTrackingController.trackAdPage()
        }
    }

    override fun onActionsCompleted() {
        // Re-measures the contact area first, because owner actions may have changed which buttons
        // are shown and therefore the padding needed.
        onRefresh()
        // Deep-link actions drive the actions controller, so they wait for the owner actions.
        handleDeepLinkAction()
    }

    /**
     * The LoaderManager is scoped to this fragment, so loaders started through the tab state end
     * with this page.
     */
    override fun getTabState(): LoaderManager = LoaderManager.getInstance(this)

    override fun getPhoneButtonsViewController(): PhoneButtonsViewController? =
        if (::instance.isInitialized) instance else null

    /**
     * The ad passed in the arguments
     */
    private val ad: Ad
        get() = arguments?.get("advertKey") as? Ad ?: throw IllegalStateException("Ad is missing!!")

    /**
     * Helper method to safely retrieve ad message from arguments
     */
    private fun getAdMessageFromArguments(): AdItemMessage? =
        (arguments?.get("advertMessageKey") as? AdItemMessage)

    /**
     * Helper to get ad position
     */
    private val adPosition: Int
        get() = (arguments?.get("advert_position") as? Int) ?: 0

    /**
     * Helper to check if this is own ad
     */
    private val isOwnAd: Boolean
        get() = ((arguments?.get("isOwn") as? Boolean) ?: false) ||
                JobsAdHelper.isOwnAd(ad)

    /**
     * Helper to check if this is from related ad
     */
    private val isRelatedAd: Boolean
        get() = arguments?.get("is_related_ad") as? Boolean ?: false

    /**
     * Whether the ad has an external URL and its partner has no contact form
     */
    private val hasExternalUrlOnly: Boolean
        get() = !TextUtils.isEmpty(ad.externalUrl) &&
                !Partner.isPartnerWithContactForm(ad.partnerCode)

    /**
     * Looked up by tag every time, so it is null until setupChatForm commits the child, and it
     * again finds the instance the fragment manager restores after recreation.
     */
    private val chatFormFragment: ChatFormFragment?
        get() = childFragmentManager.findFragmentByTag("ChatFormFragment") as? ChatFormFragment

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? = onCreateViewDataBinding(AdDetailsInflater, container) {
        // Binds the view model and the click handler. The handler falls back to the argument ad
        // when the view model has no current ad yet.
        setViewModel(jobsAdViewModel)
        setAdvertFragment(AdPageClickListener(
            requireActivity(),
            jobsAdViewModel.currentAd.value ?: ad
        ))
        setIsOwn(isOwnAd)
        // Safe to dereference here because onAttach has already run and created the phone buttons
        // controller.
        instance.ad = jobsAdViewModel.currentAd.value

        // Additional setup based on conditions
        if (isOwnAd || JobsAdHelper.isOwnAd(jobsAdViewModel.currentAd.value)) {
            ViewUtils.hide(view?.findViewById(R.id.chatFormContainer))
        }
    }

    /**
     * Adds the chat form fragment when the ad can be contacted by chat or phone
     */
    private fun setupChatForm() {
        // Without a current ad there is nothing to decide, so no chat form is added.
        val currentAd = jobsAdViewModel.currentAd.value ?: return

        var chatFormFragment = chatFormFragment

        // Chat is offered only when the ad is not external-only, its external URL is not a partner
        // contact-button URL, and the ad's contact allows chat. For example, an ad with chat
        // enabled and no external URL gets showChat = true.
        val showChat = !hasExternalUrlOnly &&
            !Partner.isPartnerWithContactButton(currentAd.externalUrl) &&
            currentAd.contact.isChat

        // Adds the form only once. On later onResume calls the existing child is reused and only
        // its listener is set again.
        if (chatFormFragment == null) {
            // With neither chat nor phone contact possible, the container is hidden and no child
            // fragment is created.
            if (!showChat && !ad.contact.isPhone) {
                ViewUtils.hide(requireView().findViewById(R.id.chatFormContainer))
            } else {
                chatFormFragment = ChatFormFragment.newInstance(
                    currentAd.contact.isPhone,
                    showChat,
                    false,
                    true)

                childFragmentManager.commit {
                    replace(R.id.chatFormContainer, chatFormFragment, "ChatFormFragment")
                }
                // Gives the shared chat view model the current user right after the form is
                // committed, so the form starts with the user's info.
                chatFormViewModel.setUserInfo(userStore.userInfo)
            }
        }

        // Set on every call, including when the form was found already in the manager, so a
        // restored instance also gets the listener.
        chatFormFragment?.setFormListener(chatFormListener)
    }

    /**
     * Helper method to show ad message
     */
    private fun showAdMessage(adMessage: AdItemMessage) {
        // A message without text leaves the page untouched, keeping the normal contact buttons.
        if (TextUtils.isEmpty(adMessage.text)) return

        // The message replaces the contact buttons in the bottom area, so the two are never shown
        // together.
        ViewUtils.hide(requireView().findViewById(R.id.contactButtonContainer))
        ViewUtils.show(requireView().findViewById<LinearLayout>(R.id.messageContainer))

        requireView().findViewById<LinearLayout>(R.id.messageContainer).setOnClickListener { view ->
            val viewId = view.id
            val currentAd = jobsAdViewModel.currentAd.value
            val externalUrl = currentAd?.externalUrl

            // Opens the partner URL only when there is a non-empty external URL, tracking the
            // partner contact first.
            if (viewId == R.id.btnApply && externalUrl != null && !TextUtils.isEmpty(externalUrl)) {
                ContactViaPartner(requireNotNull(jobsAdViewModel.currentAd.value)).track(context)
                startActivity(UrlIntents.createUrlIntent(externalUrl))
            }
            else if (viewId == R.id.messageContainer && adMessage.hasParams()) {
                // Opens the ad list filtered by the message's params, under the browse-ads title.
                Routing.openUserAdsWithParams(
                    view.context,
                    getString(R.string.menu_browse_ads),
                    adMessage.params
                )
            }
        }

        adMessage.text?.let {
            // Flag 0 is HtmlCompat.FROM_HTML_MODE_LEGACY, so block elements in the message are
            // separated by blank lines.
            requireView().findViewById<TextView>(R.id.message).text = HtmlCompat.fromHtml(it, 0)
        }

        // The message container has no height until it is laid out, so the bottom padding is
        // applied from a layout callback instead of here.
        observeMessageLayout()
    }

    /**
     * Helper method to update view count display
     */
    private fun setupViewCount(viewCountModel: ViewCountModel?) {
        // A null model, or a view model that has no view count, leaves the online text and
        // tracking unchanged.
        if (viewCountModel == null || !jobsAdViewModel.hasViewCount()) return

        // Marks the count as fetched before trackAdPage runs, so the controller sees it when
        // deciding whether to send the page view.
        jobsAdTrackingController.setViewsCountFetched(true)

        if (lifecycleActivity != null) {
            jobsAdTrackingController.trackAdPage()
        }

        when {
            // A response-time message wins over the online state. The online label is used only
            // when there is no such message and the chat is not hidden.
            viewCountModel.responseTimeMessage != null -> {
                requireView().findViewById<TextView>(R.id.text_is_online).text = viewCountModel.responseTimeMessage
                alignOnlineText()
            }
            viewCountModel.isOnline && !chatFormViewModel.isChatHidden() -> {
                requireView().findViewById<TextView>(R.id.text_is_online)
                    .setText(R.string.user_is_online)
                alignOnlineText()
            }
        }
    }

    /**
     * Helper to show phone numbers
     */
    private fun showPhoneNumbers(phoneNo: ArrayList<String>) {
        // The controller keeps the numbers and shows its contact dialog. The keyboard is then
        // hidden so it does not cover the dialog.
        instance.contactPhones = phoneNo
        instance.showContactDialog()

        lifecycleActivity?.let { activity ->
            ViewUtils.hideKeyboard(activity)
        }
        isContactRequested = false
    }

    /**
     * Helper to apply CV
     */
    private fun applyCv(cvInfo: CvInfo?) {
        // Copied into a local because the property is a var, which lets Kotlin smart-cast it. When
        // there is no controller, the CV result is ignored.
        val controller = attachCvController
        if (controller != null) {
            controller.setCvInfo(cvInfo)
            // The CV button container is visible only while a CV is set. Passing null hides it.
            ViewUtils.setVisibilityFlag(
                requireView().findViewById<FrameLayout>(R.id.cvButtonContainer),
                cvInfo != null
            )
        }
    }

    /**
     * Helper to setup FeedTheDog functionality
     */
    private fun setupFeedTheDog() {
        val currentAd = jobsAdViewModel.currentAd.value ?: return

        // Only the logged-in owner of the ad gets the FeedTheDog child. A random tag is used, and
        // replace swaps out any fragment already in the container.
        if (userSession.isLoggedIn() && userSession.getNumericUserId() == currentAd.user.id) {
            childFragmentManager.beginTransaction()
                .replace(
                    R.id.feed_the_dog_btn_container,
                    FeedTheDogFragment.create(currentAd.id, currentAd.title, currentAd.url),
                    UUID.randomUUID().toString()
                )
                .commit()
        }
    }

    /**
     * Helper to reload CV button
     */
    private fun reloadCvButton() {
        // Clears the container first, so repeated reloads, for example after a result, do not
        // stack several buttons.
        requireView().findViewById<FrameLayout>(R.id.cvButtonContainer).removeAllViews()
        attachCvController?.inflate(layoutInflater, requireView().findViewById<FrameLayout>(R.id.cvButtonContainer))
        attachCvController?.bind()
    }

    /**
     * Helper to setup cv button when applicable
     */
    private fun setupCvButton() {
        // When CV upload is disabled or the ad is external-only, attachCvController stays null,
        // which turns every later CV call into a no-op.
        if (!appConfig.countryConfig.isCvUploadEnabled || hasExternalUrlOnly) return

        // Only ads whose offer type is OFFER get a CV button.
        if (jobsAdViewModel.currentAd.value?.getOfferType() == ScopeType.OFFER) {
            attachCvController = AttachCvButtonController(requireContext(), this)
            reloadCvButton()
        }
    }

    /**
     * Helper to observe message layout changes
     * Using global listener, layout might not yet be available
     */
    private fun observeMessageLayout() {
        // The listener removes itself after its first callback. It re-reads the view, so a
        // callback that arrives after the view is gone does nothing.
        requireView().findViewById<LinearLayout>(R.id.messageContainer).let { messageView ->
            messageView.viewTreeObserver.addOnGlobalLayoutListener(
                object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        view?.findViewById<LinearLayout>(R.id.messageContainer)?.let { contentView ->
                            setContentBottomPadding(contentView.height)
                            ViewUtils.removeLayoutListener(contentView, this)
                        }
                    }
                }
            )
        }
    }

    /**
     * Helper to apply buttons height
     */
    private fun applyButtonsHeight(buttonsHeight: Int) {
        // No padding is applied without an ad, so an empty page keeps its current padding.
        if (jobsAdViewModel.currentAd.value == null) return

        // In SingleAdActivity the toolbar alpha is reapplied from scrollOffset, which is 1 for job
        // ads.
        if (lifecycleActivity is SingleAdActivity) {
            onScrollOffsetChanged(scrollOffset)
        }

        setContentBottomPadding(buttonsHeight)
    }

    /**
     * Helper to show badges
     */
    private fun onBadges(badges: List<Badge>) =
        fillBadgesView(badges, requireView().findViewById<LinearLayout>(R.id.badgeContainer))

    /**
     * Helper to fill badges
     */
    private fun fillBadgesView(badges: List<Badge>, container: ViewGroup) {
        // Badges that arrive while there is no current ad are dropped. The click handler gets the
        // ad, this fragment, the badges and their container.
        jobsAdViewModel.currentAd.value?.let { currentAd ->
            badgesController.showBadges(
                badges, container, true, BadgeClickLambda(currentAd, this, badges, container)
            )
        }
    }

    /**
     * Helper to update chat model
     */
    private fun updateChatModel() {
        // Runs only when the page is visible and added, so off-screen pages in a pager do not
        // overwrite the shared chat view model with their ad.
        if (isVisibleToUser && isAdded) {
            jobsAdViewModel.currentAd.value?.let { currentAd ->
                chatFormViewModel.setAdId(currentAd.id)
                chatFormViewModel.setCategoryId(currentAd.categoryId)
                chatFormViewModel.setUserInfo(userStore.userInfo)
            }
        }
    }

    /**
     * Helper to update refresh state
     */
    private fun refreshOnVisible() {
        updateChatModel()
        loadBadges()

        // If the count is missing, fetchUserProfile is called and page tracking is left to
        // setupViewCount when viewCountLiveData emits. Otherwise the page view is tracked now, as
        // long as an activity is attached.
        if (!jobsAdViewModel.hasViewCount()) {
            jobsAdViewModel.fetchUserProfile()
        } else if (lifecycleActivity != null) {
            jobsAdTrackingController.trackAdPage()
        }

        updateToolbarAlpha()
    }

    /**
     * Opens the login screen when the user is not logged in
     */
    private fun ensureLoggedIn(): Boolean {
        // The request code is matched by the login branch of onActivityResult. Returns false so
        // the caller stops its action until the user logs in.
        if (!UserNameManager.isLoggedIn()) {
            lifecycleActivity?.let {
                PasswordLoginActivity.startForResult(it, 4856)
            }
            return false
        }
        return true
    }

    /**
     * Helper to linkify description text
     */
    private fun linkifyDescription() {
        // Without a number parser config nothing is linkified. Own ads are skipped so owners
        // cannot tap their own number.
        appConfig.countryConfig.numberParserConfig?.let { config ->
            val pattern: Pattern = config.pattern
            if (!isOwnAd) {
                val textView = requireView().findViewById<NoScrollTextView>(R.id.adDescription)
                CustomLinkify.linkify(textView, pattern, linkClickListener)
            }
        }
    }

    /**
     * Helper to dispatch activity results to child fragments
     */
    private fun dispatchActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Forwards every result to each child fragment, such as the chat form or FeedTheDog, which
        // are not reached through this override otherwise.
        childFragmentManager.fragments.forEach {
            it?.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Helper to align online text
     */
    private fun alignOnlineText() {
        // The online label is animated only while the chat form container is visible.
        if (!ViewUtils.isVisible(requireView().findViewById(R.id.chatFormContainer))) return

        requireView().findViewById<TextView>(R.id.text_is_online).apply {
            // Resets any leftover horizontal offset before the fade animation starts.
            translationX = 0f
        }

        animateOnlineText(
            requireContext(),
            requireView().findViewById<TextView>(R.id.text_is_online)
        )
    }

    /**
     * Helper to setup contact buttons
     */
    private fun setupContactButtons() {
        // External-only ads show an Apply button that opens the partner URL. The phone button is
        // hidden for the owner's own ad.
        if (hasExternalUrlOnly) {
            setupApplyButton()
            requireView().findViewById<Button>(R.id.btnApply).setOnClickListener(externalUrlClickListener)
            ViewUtils.setVisibilityFlag(requireView().findViewById<FrameLayout>(R.id.phoneButton),
                !isOwnAd
            )
        }

        // Handle ad message or refresh ad details
        getAdMessageFromArguments()?.let {
            // showAdMessage returns Unit, which is not null, so onRefresh runs only when there is
            // no message in the arguments.
            showAdMessage(it)
        } ?: onRefresh()

        // Runs in both cases, so own-ad buttons replace the chat form whenever the viewer owns the
        // ad.
        setupContactSection()
    }

    private fun setupApplyButton() {
        jobsAdViewModel.currentAd.value?.let { currentAd ->
            if (currentAd.isJobAd) {
                ViewUtils.show(requireView().findViewById<Button>(R.id.btnApply))
                ViewUtils.showAll(
                    requireView().findViewById<LinearLayout>(R.id.contactOptionsContainer),
                    requireView().findViewById<LinearLayout>(R.id.bottomBarContainer)
                )
                requireView().findViewById<Button>(R.id.btnApply).text = getString(R.string.apply)
            }
        }
    }

    /**
     * Helper to setup favorite menu item
     */
    private fun setupFavoriteMenu(menu: Menu) {
        val favoriteItem = menu.findItem(R.id.action_favorite)
        // The favourite menu item must declare an ImageView as its action view, otherwise this
        // cast throws.
        val favoriteImage = favoriteItem.actionView as ImageView
        // Falls back to false, shown as the thick outline icon, when no ad is loaded.
        val isAdFavorite = jobsAdViewModel.currentAd.value?.let { observedAdsManager.isObserved(it.id) } ?: false

        favoriteImage.setImageResource(if (isAdFavorite) likeFilledIcon else likeThickIcon)

        // An owner viewing their own ad together with a message gets no favourite item at all.
        // Only other viewers can get the tooltip.
        if (isOwnAd && view?.findViewById<TextView>(R.id.message) != null) {
            menu.removeItem(R.id.action_favorite)
        } else if (!isOwnAd && PreferencesProvider.TooltipHintPreferences.shouldShowObservedAdTooltip(requireContext())) {
            // Show tooltip with delay
            favoriteImage.postDelayed({
                // The tooltip is posted 750 ms later, and by then the fragment may be detached, so
                // it is shown only while still added.
                if (isAdded) {
                    showTooltip(
                        favoriteImage,
                        getString(R.string.ad_favourite_tooltip_text)
                    )
                }
            }, 750L)
        }

        // Taps on a custom action view do not reach onOptionsItemSelected, so the view gets its
        // own click handler that toggles the favourite.
        favoriteImage.setOnClickListener {
            jobsAdViewModel.toggleFavourite()
        }
    }

    /**
     * Helper to invalidate menu safely
     */
    private fun invalidateMenu() {
        lifecycleActivity?.invalidateOptionsMenu()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Inflated before calling super, so the base class sees the ad-details items already in
        // the menu.
        inflater.inflate(R.menu.menu_ad_details, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    /**
     * Helper to handle option item selection
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Both actions only ask the view model. The actual work happens in onEvent when the
        // matching event is emitted.
        return when (item.itemId) {
            R.id.action_favorite -> {
                jobsAdViewModel.toggleFavourite()
                true
            }
            R.id.action_share -> {
                jobsAdViewModel.share()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Applies the contact buttons height now and again once their layout changes
     */
    override fun onRefresh() {
        val layout = requireView().findViewById<LinearLayout>(R.id.contactButtonAndMessageContainer)
        val observer = layout.viewTreeObserver
        // May read 0 when called before the first layout. The listener below then applies the real
        // height once it appears.
        val oldHeight = requireView().findViewById<LinearLayout>(R.id.contactButtonAndMessageContainer).height

        applyButtonsHeight(oldHeight)

        // Stops listening at the first height change, or after three layout passes with an
        // unchanged height. For example, heights 0 then 180 apply 180 and stop, while 180, 180,
        // 180 stop after the third pass without applying anything.
        val layoutListener = object : ViewTreeObserver.OnGlobalLayoutListener {
            // Gives up after three layout passes without a height change
            private var mRunTimes = 3

            override fun onGlobalLayout() {
                view?.findViewById<LinearLayout>(R.id.contactButtonAndMessageContainer)?.let { container ->
                    val newHeight = container.height
                    // Because of short-circuit evaluation, the counter is decremented only on
                    // passes where the height is unchanged.
                    if (newHeight != oldHeight || --mRunTimes == 0) {
                        ViewUtils.removeLayoutListener(container, this)
                        if (oldHeight != newHeight) {
                            applyButtonsHeight(newHeight)
                        }
                    }
                }
            }
        }

        observer.addOnGlobalLayoutListener(layoutListener)
    }

    fun fadeOutAd() {
    }

    override fun showAd(ad: Ad) {
        // Fades the display-ad container in from fully transparent to opaque.
        ObjectAnimator.ofFloat(
            view?.findViewById<FrameLayout>(R.id.adContainer),
            "alpha",
            0f,
            1f
        ).start()
    }

    override fun onAdDetailsShown() {
    }

    fun onAdHidden() {
    }

    fun onTermsChecked(checked: Boolean) {
        // The shared chat view model records the choice. Only acceptance also notifies the chat
        // form.
        chatFormViewModel.setTermsChecked(checked)
        if (checked) {
            chatFormFragment?.onTermsAccepted()
        }
    }

    /**
     * Job ads always report a fully scrolled offset of 1, which keeps the toolbar opaque. Other
     * ads use the fader's fraction, or 0 when there is no fader.
     */
    override val scrollOffset: Float get() {
        val currentAd = jobsAdViewModel.currentAd.value
        return if (currentAd != null && currentAd.isJobAd)
            1.0f
        else
            toolbarFader?.scrollFraction ?: 0f
    }

    fun isViewCreated(): Boolean = this.view != null

    /** The page interpolates the toolbar only while its view exists. */
    override val isFavoriteEnabled: Boolean get() = isViewCreated()

    /**
     * A CV container that appears changes the height of the bottom area, so the padding is
     * measured again.
     */
    override fun onCvContainerShown() { onRefresh() }

    override fun onAttachToggled(isAttached: Boolean) {
        // Stored in the shared chat view model. Only attaching notifies the chat form.
        chatFormViewModel.setCvAttached(isAttached)
        if (isAttached) {
            chatFormFragment?.onCvAttached()
        }
    }

    override fun hideLoading() {
    }

    override fun onFavoriteClicked() {
        recommendedAdsController.pauseViews()
    }

    override fun onScrollOffsetChanged(alpha: Float) {
        // A NaN alpha is ignored rather than passed to the fader.
        if (toolbarFader != null && !alpha.isNaN()) {
            toolbarFader?.applyAlpha(alpha)
        }
    }

    fun trackPageView() {
        // Page views are sent only while the page is attached and visible.
        if (lifecycleActivity != null && isVisibleToUser) {
            jobsAdTrackingController.trackAdPage()
        }
    }

    override fun onAttachClick() {
        // Logged-out users are sent to login first. The CV picker result comes back with the
        // request code handled in onActivityResult.
        if (ensureLoggedIn()) {
            AttachCvActivity.startForResult(this, 9984)
        }
    }

    /**
     * Helper to handle activity results
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // The actions controller sees every result first, whatever its request code.
        actionsController.onActivityResult(requestCode, resultCode, data)

        when {
            requestCode == 4856 -> {
                if (resultCode == Activity.RESULT_OK) {
                    // After a successful login the viewer may turn out to be the ad's owner. In
                    // that case the chat form is hidden and the owner buttons are shown.
                    if (JobsAdHelper.isOwnAd(jobsAdViewModel.currentAd.value)) {
                        ViewUtils.hide(requireView().findViewById(R.id.chatFormContainer))
                        setupContactSection()
                    }
                    attachCvController?.reload()
                }

                // Handle focus clearing logic
                if (lifecycleActivity != null && lifecycleActivity?.currentFocus != null) {
                    // The focused view is cleared in every case, and focus is requested back only
                    // after a successful login.
                    val focusedView = lifecycleActivity?.currentFocus
                    focusedView?.clearFocus()
                    if (resultCode == Activity.RESULT_OK && focusedView != null) {
                        focusedView.requestFocus()
                    }
                }
            }

            // Both request codes carry an optional cvResult extra. A result with data but no CV
            // clears the controller, while a result with no data changes nothing.
            requestCode == 9984 || requestCode == 9985 -> {
                data?.let {
                    val cvResult = it.getParcelableExtra<CvInfo>("cvResult")
                    if (cvResult != null) {
                        applyCv(cvResult)
                    } else {
                        attachCvController?.setCvInfo(null)
                    }
                }
            }

            // Applies only while CV upload is enabled and a CV controller exists, rebuilding the
            // button and reloading its state.
            requestCode == 5024 && appConfig.countryConfig.isCvUploadEnabled -> {
                if (attachCvController != null) {
                    reloadCvButton()
                    attachCvController?.reload()
                }
            }
        }

        // Forward to ViewModels and fragments
        chatFormViewModel.onActivityResult(requestCode, resultCode, data)
        // Child fragments get the result after this fragment's own handling.
        dispatchActivityResult(requestCode, resultCode, data)
    }

    /**
     * Each deep-link action runs at most once, because it is removed from the arguments before
     * running. If no ad is loaded at that moment, the action is dropped.
     */
    fun handleDeepLinkAction() {
        // Handle deep link actions
        if (arguments?.containsKey("deepLinkAction") != true) {
            return
        }

        val deeplinkAction = arguments?.getString("deepLinkAction")
        arguments?.remove("deepLinkAction")

        jobsAdViewModel.currentAd.value?.let { currentAd ->
            val adDetails = AdControllerDetails(currentAd, MyAdListType.Active)
            // The actions controller gets the ad, with the Active list type, before any action is
            // run.
            actionsController.setAdDetails(adDetails)

            deeplinkAction?.let {
                when (it) {
                    "adding:extend" -> actionsController.extend(currentAd.id.toInt())
                    "myaccount:activate" -> actionsController.activate(currentAd)
                    "bundles:promote" -> actionsController.promote(currentAd.id.toInt())
                    "ad:extend" -> actionsController.reloadAdDetails()
                }
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Needs the child fragment manager, which exists from onAttach onward. Creating it here
        // makes it ready before onCreateView.
        instance = PhoneButtonsViewController(context, childFragmentManager)
    }

    override fun onResume() {
        super.onResume()

        // Set up scroll and content
        setupScrollAndContent()

        // Update options menu
        invalidateMenu()

        // Pauses the recommended views before the chat form is set up for this resume.
        recommendedAdsController.pauseViews()
        setupChatForm()

        // Handle visibility state
        if (isVisibilityPending || lifecycleActivity is SingleAdActivity) {
            isVisibilityPending = false
            // Replays the hint that could not complete earlier. SingleAdActivity has no pager to
            // send the hint, so it always gets it here.
            setUserVisibleHint(true)
        }
    }

    /**
     * Simplified helper to setup scroll and content
     */
    private fun setupScrollAndContent() {
        // The CV controller, when there is one, is told about every scroll of the content.
        requireView().findViewById<NotifyingScrollView>(R.id.adScrollContent).setOnScrollChangedListener(
            object : NotifyingScrollView.OnScrollChangedListener {
                override fun onScrollChanged(who: ScrollView, l: Int, t: Int, oldl: Int, oldt: Int) {
                    val attachCvController: AttachCvButtonController<JobsAdFragment>? = this@JobsAdFragment.attachCvController
                    attachCvController?.onScroll()
                }
            }
        )

        // Also runs from onResume, so linkify, contact buttons and display ads are re-applied on
        // each resume.
        linkifyDescription()
        setupContactButtons()

        // Invalidate options menu once
        lifecycleActivity?.invalidateOptionsMenu()

        // Update toolbar if exists
        updateToolbarAlpha()

        // Attach the Baxter ads to the view
        view?.let {
            // Display ads are attached only when the view exists.
            baxterAdDetailsController.showAdvertisements(it)
        }
    }

    /**
     * Helper to update toolbar alpha
     */
    private fun updateToolbarAlpha() {
        jobsAdViewModel.currentAd.value?.let {
            if (toolbarFader != null && isVisibleToUser) {
                // forceOpaque is set before applying alpha 1, so the toolbar stays fully opaque
                // while the page is visible.
                toolbarFader?.forceOpaque = true
                toolbarFader?.applyAlpha(1.0f)
            }
        }
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        setupFavoriteMenu(menu)

        // Update tint if toolbar fader exists
        toolbarFader?.let {
            val currentAd = jobsAdViewModel.currentAd.value
            // The menu tint follows the same rule as scrollOffset: full tint for job ads, the
            // scroll fraction otherwise.
            it.tintMenu(
                menu,
                if (currentAd != null && currentAd.isJobAd)
                    1.0f
                else
                    it.scrollFraction
            )
        }

        if (jobsAdViewModel.currentAd.value != null) {
            val item = menu.findItem(R.id.action_share)
            // The share item is shown only for active ads, based on the argument ad.
            item.isVisible = ad.isActive
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this flag the fragment receives no options menu callbacks.
        setHasOptionsMenu(true)
    }

    /**
     * Helper to setup state from arguments
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Configure toolbar fader
        if (lifecycleActivity is ToolbarProvider) {
            // The fader ties the toolbar's alpha to the content scroll. It exists only under a
            // ToolbarProvider activity.
            toolbarFader = ToolbarFader(
                requireView().findViewById<NotifyingScrollView>(R.id.adScrollContent),
                (lifecycleActivity as ToolbarProvider).toolbar,
                requireContext()
            )
        }

        // History records the current ad's id, which throws if the view model has no ad yet.
        setupFeedTheDog()

        // Add to viewed ads history
        HistoryStorage.addViewedAd(
            requireContext(),
            requireNotNull(jobsAdViewModel.currentAd.value).id
        )

        // The scroll and contact setup comes before the observers, so early LiveData values find
        // the views prepared. The view exists now, so the view-dependent lazy controllers can be
        // built.
        setupScrollAndContent()
        setObservers()
        setupCvButton()
        recommendedAdsController.attachAndLoad()

        // Show tags
        viewTagsController.render(
            layoutInflater,
            requireNotNull(jobsAdViewModel.currentAd.value)
        )
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // The flag is stored before any work, so the tracking and chat helpers called next see the
        // new value.
        this.isVisibleToUser = isVisibleToUser
        if (isVisibleToUser) {
            if (jobsAdViewModel.currentAd.value != null) {
                refreshOnVisible()
                if (view != null) {
                    // Recommendations load only when the view exists. Otherwise onViewCreated
                    // loads them.
                    recommendedAdsController.attachAndLoad()
                }
            } else {
                // The ad is not available yet, so the visible state is kept and onResume applies
                // it.
                isVisibilityPending = true
            }
        }
    }

    /**
     * Set up chat observers
     */
    private fun setupChatObservers() {
        // Initial model update
        updateChatModel()

        // consume() returns null for a message that was already handled, so a sent message is
        // tracked and toasted only once, even after the view is recreated.
        chatFormViewModel.messageSent.observe(viewLifecycleOwner, Observer { messageConsumable ->
            if (messageConsumable?.consume() != null) {
                jobsAdViewModel.currentAd.value?.let { currentAd ->
                    // Track the sent message while the page is visible
                    if (isVisibleToUser) {
                        // Reply and session events are tracked only while the page is visible. The
                        // success toast is shown either way.
                        ReplyChatSent(currentAd)
                            .withAdPosition(adPosition)
                            .withRating(false)
                            .track(context)

                        Emu().withAd(currentAd)
                            .withAdPosition(adPosition)
                            .track(context)
                    }

                    // Show success toast
                    ToastUtils.makeShortToastForFragment(
                        this@JobsAdFragment,
                        R.string.conversation_sent_successfully
                    )
                }
            }
        })
    }

    /**
     * Observe phone results with when expression
     */
    private fun observePhoneResults() {
        adPhoneViewModel.phonesLiveData.observe(viewLifecycleOwner, Observer { dataState ->
            // Update UI based on loading state
            val chatFormFragment = childFragmentManager.findFragmentByTag("ChatFormFragment") as? ChatFormFragment
            // The chat form's phone button shows a spinner only while the state is Loading.
            chatFormFragment?.showPhoneLoading(dataState is DataState.Loading)

            // Process non-loading data states
            if (dataState is DataState.Data) {
                when (val result = dataState.result) {
                    is Result.Success -> {
                        // Show numbers if user requested contact
                        if (isContactRequested) {
                            // The result data is assumed to be a list of phone strings. It is
                            // shown only if the user asked for it.
                            @Suppress("UNCHECKED_CAST")
                            showPhoneNumbers(result.data as ArrayList<String>)
                        }
                    }

                    is Result.Error -> {
                        // Show error message
                        ErrorMessages.showError(requireContext(), result.exception)
                    }
                }
            }
        })
    }

    private fun setupContactSection() {
        // The current user's id is compared with the ad's owner to detect an own ad, in addition
        // to the isOwn argument.
        val userId = UserNameManager.getNumericUserId()

        // Hide contact buttons by default
        ViewUtils.hide(requireView().findViewById(R.id.contactBtnsContainer))

        // Show own ad buttons only for own ads
        if (isOwnAd || jobsAdViewModel.currentAd.value?.user?.id == userId) {
            // For owners both the chat form and its background are hidden, and the owner action
            // buttons are loaded instead.
            ViewUtils.hide(requireView().findViewById(R.id.chatFormContainer))
            ViewUtils.hide(requireView().findViewById(R.id.chatSectionBg))
            myAdButtonController.loadMyAd(requireContext())
        }
    }

    /**
     * Convenience method to setup observers in one call
     */
    private fun setObservers() {
        setupChatObservers()
        observePhoneResults()

        // Every observer is tied to viewLifecycleOwner, so it is removed when the view is
        // destroyed and registered again on the next onViewCreated.
        jobsAdViewModel.events.observe(viewLifecycleOwner, Observer(::onEvent))
        badgesViewModel.badges.observe(viewLifecycleOwner, Observer(::onBadges))
        jobsAdViewModel.viewCountLiveData.observe(viewLifecycleOwner, Observer(::setupViewCount))
        jobsAdViewModel.currentAd.observe(viewLifecycleOwner, Observer(::setupAdChanged))
    }

    private fun setupAdChanged(ad: Ad) {
    }

    private fun loadBadges() {
        val currentAd = jobsAdViewModel.currentAd.value ?: return
        // Badges are loaded only when the feature is enabled and an ad exists.
        if (badgesController.isEnabled()) {
            badgesViewModel.loadBadges(currentAd.user.userId)
        }
    }

    /**
     * Handle UI events with when expressions for better readability
     */
    private fun onEvent(event: JobsAdViewModel.Event) {
        when (event) {
            is JobsAdViewModel.Event.Share -> {
                // The share is tracked before the system share sheet opens.
                ShareAdButton(event.ad).track(context)
                startActivity(ShareIntents.createShareIntent(requireContext(), event.name, event.url))
            }

            is JobsAdViewModel.Event.ToggleFavourite -> {
                // Track favorite action
                if (observedAdsManager.isObserved(ad.id)) {
                    // The event is chosen from the state before toggling: an already observed ad
                    // tracks a delete, otherwise a click.
                    FavouriteAdDeleted(event.ad).track(context)
                } else {
                    FavouriteAdClick(event.ad).track(context)
                }

                // Toggle favorite and update UI
                lifecycleScope.launchWhenStarted {
                    // launchWhenStarted holds the toggle until the fragment is at least started.
                    // The menu is invalidated right away and redrawn in onPrepareOptionsMenu.
                    observedAdsManager.toggle(event.ad.id)
                }
                invalidateMenu()
            }

            else -> {}
        }
    }

    private fun animateOnlineText(context: Context, view: View) {
        // The label fades in after 400 ms and fades out again after 3.5 s.
        view.postDelayed({ view.animate().alpha(1f).start() }, 400L)
        view.postDelayed({ view.animate().alpha(0f).start() }, 3500L)
    }

    /**
     * Bottom padding keeps content clear of the overlaying contact or message area; in the ads
     * pager, whose toolbar lies over the page, top padding keeps it clear of the toolbar.
     */
    fun setContentBottomPadding(bottom: Int) {
        // For example, inside an AdActivity the top padding equals the action bar height.
        // Elsewhere it is 0.
        val top = if (lifecycleActivity is AdActivity) ViewUtils.getActionBarHeight(requireContext()) else 0
        requireView().findViewById<LinearLayout>(R.id.contentContainer).setPadding(0, top, 0, bottom)
    }

    override fun onActionFinished(actionType: ActionType, adType: MyAdListType?) {
        // Only a removal closes the page, returning RESULT_OK to the caller. Other actions leave
        // it open.
        if (actionType == ActionType.REMOVE) {
            lifecycleActivity?.setResult(Activity.RESULT_OK)
            lifecycleActivity?.finish()
        }
    }

    companion object {

        /**
         * Create a new JobsAdFragment instance with required arguments
         */
        fun newInstance(advert: Ad, position: Int, trackEvent: Boolean): JobsAdFragment {
            val fragment = JobsAdFragment()
            // No isOwn argument is set, so isOwnAd falls back to checking the ad itself.
            val args = bundleOf(
                "advertKey" to advert,
                "TrackEventKey" to trackEvent
            )
            // The position is read back by adPosition, which defaults to 0 when it is missing.
            args.putInt("advert_position", position)
            fragment.arguments = args
            return fragment
        }

        /**
         * Create a new JobsAdFragment instance from a message
         */
        fun newInstanceFromMessage(
            ad: Ad?,
            message: AdItemMessage?,
            isOwn: Boolean,
            deepLinkAction: String?,
            isFromPushNotification: Boolean,
            isRelatedAd: Boolean
        ): JobsAdFragment {
            val fragment = JobsAdFragment()
            // The ad may be null here, but the ad getter throws IllegalStateException when
            // advertKey is null. No position is set, so adPosition reads 0.
            fragment.arguments = bundleOf(
                "advertKey" to ad,
                "advertMessageKey" to message,
                "isOwn" to isOwn,
                "deepLinkAction" to deepLinkAction,
                "is_from_push_notification" to isFromPushNotification,
                "is_related_ad" to isRelatedAd
            )
            return fragment
        }
    }

}
