/*
 * Shows one advert page and everything around it: the details and gallery, the contact buttons or
 * chat form, delivery, badges, ratings, recommended ads, banner slots and, for the seller, owner
 * actions. The ad comes from the arguments in onCreate, or later through showAd. Each asynchronous
 * load sets one Boolean flag, such as isViewsCountFetched, isSafeDealFetched, isRatingFetched or
 * isRecommendedAdViewPrepared. tryTrackAdPage sends the page-view event once, and only after all
 * the required flags are true. Loads start when setUserVisibleHint(true) arrives, and a hint that
 * comes before the ad is replayed from onResume. State that must survive recreation goes into the
 * bundle of a headless AdStateFragment in the activity's fragment manager, and setupRecommendedAds
 * reads it back.
 */
package pl.velvolin.app.ad.fragment;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import com.solrarel.advertising.baxterandroid.domain.manager.BaxterAdManager;
import com.solrarel.advertising.baxterandroid.ui.BaxterAdView;
import com.norravia.common.misc.delivery.DeliveryFragmentProvider;
import com.norravia.common.misc.sellerreputation.ratings.Rating;
import com.norravia.common.misc.sellerreputation.ratings.usecase.RatingFetchSection;
import com.norravia.common.util.Consumable;
import com.norravia.common.util.CrashLogger;
import com.norravia.common.util.ShareIntents;
import com.norravia.common.util.UrlIntents;
import com.norravia.delivery.ad.DeliveryAdStateHolder;
import com.norravia.delivery.ad.IsUserDifferentThanSeller;
import com.norravia.ui.widget.TooltialogKt;
import com.syletia.chat.form.ChatFormFragment;
import com.syletia.chat.form.ChatFormViewModel;
import com.syletia.chat.form.ChatFormViewModelFactory;
import com.syletia.laquesis.main.Laquesis;
import com.syletia.olx.jobs.details.FeatureFlags;
import com.sirmamobile.prodavalnik.R;

import java.util.Optional;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.Unit;
import kotlin.jvm.JvmClassMappingKt;

import org.koin.androidx.viewmodel.compat.ViewModelCompat;
import org.koin.core.qualifier.QualifierKt;
import org.koin.core.qualifier.TypeQualifier;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.parameter.ParametersHolderKt;
import org.koin.java.KoinJavaComponent;

import app.result.callback.ResultCallback;
import app.startup.prefs.AppPreferences;
import app.experiment.report.ReportAdExperiment;
import androidx.core.text.HtmlCompat;
import androidx.loader.app.LoaderManager;
import di.delivery.ad.DeliveryViewQualifier;

import pl.norravia.android.util.AsyncTaskUtils;
import pl.norravia.android.util.ToastUtils;
import pl.norravia.android.util.ViewUtils;
import pl.norravia.data.myads.model.ActionType;
import pl.norravia.data.myads.model.MyAdListType;
import pl.norravia.data.myads.model.MyAdModel;
import pl.norravia.interfaces.PrimaryActions;
import pl.velvolin.activities.AdActivity;
import pl.velvolin.activities.GalleryActivity;
import pl.velvolin.activities.SingleAdActivity;
import pl.velvolin.activities.ToolbarProvider;
import pl.velvolin.activities.abuse.AbuseActivity;
import pl.velvolin.app.ad.AdPhoneViewModel;
import pl.velvolin.app.ad.data.ViewCountModel;
import pl.velvolin.app.baxterads.SlotTracker;
import pl.velvolin.app.cvupload.controller.AttachCvButtonController;
import pl.velvolin.app.cvupload.data.CvInfo;
import pl.velvolin.app.feedthedog.FeedTheDogFragment;
import pl.velvolin.app.recommended.view.RecommendedAdsView;
import pl.velvolin.app.recommended.viewmodel.RecommendedAdsViewModel;
import pl.velvolin.app.settings.activity.AttachCvActivity;
import pl.velvolin.config.AppConfig;
import pl.velvolin.data.ad.AdItemMessage;
import pl.velvolin.data.adverts.AdTargeting;
import pl.velvolin.data.openapi.Ad;
import pl.velvolin.data.openapi.AdStatus;
import pl.velvolin.data.openapi.Partner;
import pl.velvolin.data.openapi.parameters.enums.ScopeType;
import pl.velvolin.data.openapi.safedeal.SafeDealAdStatus;
import pl.velvolin.di.LazyExtKt;
import pl.velvolin.domain.DataState;
import pl.velvolin.domain.Result;
import pl.velvolin.extensions.AdExtensionsKt;
import pl.velvolin.features.safedeal.analytics.DeliveryPriceViewEvent;
import pl.velvolin.features.safedeal.domain.viewmodel.DeliveryViewModel;
import pl.velvolin.features.safedeal.ui.view.DeliveryButton;
import pl.velvolin.features.safedeal.utils.SafeDealHelper;
import pl.velvolin.fragments.TabStateProvider;
import pl.velvolin.fragments.advert.AdDetailsHolder;
import pl.velvolin.fragments.advert.AdPageClickListener;
import pl.velvolin.fragments.advert.CallDialogFragment;
import pl.velvolin.fragments.advert.OwnerActionsLoaderHelper;
import pl.velvolin.fragments.advert.OwnerActionsRenderer;
import pl.velvolin.fragments.myaccount.ToolbarFader;
import pl.velvolin.fragments.myads.RefreshListener;
import pl.velvolin.helpers.UserProfileHelper;
import pl.velvolin.helpers.ErrorMessages;
import pl.velvolin.helpers.managers.ObservedAdsManager;
import pl.velvolin.helpers.managers.UserNameManager;
import pl.velvolin.helpers.managers.UserSession;
import pl.velvolin.helpers.storage.HistoryStorage;
import pl.velvolin.helpers.m.TooltipHintPreferences;
import pl.velvolin.initialiser.BaxterFlags;
import pl.velvolin.logic.myad.AdControllerDetails;
import pl.velvolin.logic.myad.AdNavigator;
import pl.velvolin.logic.myad.MyAdActionsController;
import pl.velvolin.logic.tasks.ViewCountAsyncTask;
import pl.velvolin.profile.login.steps.PasswordLoginActivity;
import pl.velvolin.routing.Routing;
import pl.velvolin.sellerreputation.badges.BadgesController;
import pl.velvolin.sellerreputation.badges.model.Badge;
import pl.velvolin.sellerreputation.badges.ui.BadgesViewModel;
import pl.velvolin.sellerreputation.feedback.FeedbackLauncher;
import pl.velvolin.sellerreputation.ratings.RatingController;
import pl.velvolin.sellerreputation.ratings.RatingViewModel;
import pl.velvolin.tracker2.BaseTracker;
import pl.velvolin.tracker2.action.ActionTracker;
import pl.velvolin.tracker2.events.ad.AdPageHidden;
import pl.velvolin.tracker2.events.ad.ContactViaPartner;
import pl.velvolin.tracker2.events.ad.ReplyChatClick;
import pl.velvolin.tracker2.events.ad.ReplyChatSent;
import pl.velvolin.tracker2.events.ad.ShareAdButton;
import pl.velvolin.tracker2.event.favourites.FavouriteAdClick;
import pl.velvolin.tracker2.event.favourites.FavouriteAdDeleted;
import pl.velvolin.tracker2.event.feedback.ActionTypeEvent;
import pl.velvolin.tracker2.session.Emu;
import pl.velvolin.tracker2.pageview.adpage.AdPageview;
import pl.velvolin.tracker2.pageview.adpage.ClosedAdPageview;
import pl.velvolin.viewcontroller.PhoneButtonsViewController;
import pl.velvolin.viewcontroller.PhoneButtonsViewControllerProvider;
import pl.velvolin.widgets.ViewUtilsKt;

/**
 * Also acts as the callback target for the phone buttons, the CV attach button and tab state, so
 * those controllers call back into this page.
 */
public class AdFragment extends BaseAdFragment implements AdFragmentListener, TabStateProvider, PhoneButtonsViewControllerProvider, AttachCvButtonController.Listener {

    /**
     * Created in onAttach and rebuilt in restoreSavedState. onCreate calls setAd on it, which
     * works because onAttach always runs first in the fragment lifecycle.
     */
    private PhoneButtonsViewController phoneButtonsViewController;

    private boolean isRelatedAd;
    /**
     * Cleared in onActivityCreated when the activity is recreated from saved state, so
     * updateOnlineStatus does not replay the online-status fade after a rotation.
     */
    private boolean shouldAnimateIn = true;
    private Boolean isJobsEnabled = FeatureFlags.INSTANCE.isJobsFlagEnabled();
    private Boolean isRecommendedAdViewPrepared = KoinJavaComponent.get(Boolean.class, QualifierKt.named("isRecommendedAdViewPrepared"));
    /**
     * True only when the injected value and the jobs flag are both true. When jobs are off it
     * starts false, but tryTrackAdPage skips this check entirely if isJobsEnabled is false.
     */
    private Boolean isRecommendedAdJobsViewPrepared = KoinJavaComponent.<Boolean>get(Boolean.class, QualifierKt.named("isRecommendedAdJobsViewPrepared")).booleanValue() && isJobsEnabled;
    private Boolean isBadgesFetched = KoinJavaComponent.get(Boolean.class, QualifierKt.named("isBadgesFetched"));
    private Boolean isViewsCountFetched = KoinJavaComponent.get(Boolean.class, QualifierKt.named("isViewsCountFetched"));
    private Boolean isSafeDealFetched = KoinJavaComponent.get(Boolean.class, QualifierKt.named("isSafeDealFetched"));
    private Boolean isRatingFetched = KoinJavaComponent.get(Boolean.class, QualifierKt.named("isRatingFetched"));
    /**
     * Guards the single page-view event. It is saved under "ad_page_was_tracked", so a recreated
     * page does not track the same view twice.
     */
    private Boolean isAdPageTracked = KoinJavaComponent.get(Boolean.class, QualifierKt.named("isAdPageWasTracked"));
    private Lazy<AdViewModel> adViewModelLazy = KoinJavaComponent.inject(AdViewModel.class);
    private Lazy<DeliveryViewModel> deliveryViewModelLazy = KoinJavaComponent.inject(DeliveryViewModel.class);
    private Lazy<BadgesViewModel> badgesViewModelLazy = KoinJavaComponent.inject(BadgesViewModel.class);
    private Lazy<BadgesController> badgesControllerLazy = KoinJavaComponent.inject(BadgesController.class);
    private Lazy<FeedbackLauncher> feedbackControllerLazy = KoinJavaComponent.inject(FeedbackLauncher.class);
    private Lazy<RatingViewModel> ratingViewModelLazy = KoinJavaComponent.inject(RatingViewModel.class);
    private Lazy<AdNavigator> myAdViewModelLazy = KoinJavaComponent.inject(AdNavigator.class);
    private Lazy<RatingController> ratingControllerLazy = KoinJavaComponent.inject(RatingController.class);
    /**
     * Scoped to this fragment's ViewModelStore through ViewModelCompat.viewModel, so the fetched
     * phone list lives as long as that store and is read again in restoreSavedState, openGallery
     * and onSecondary.
     */
    private Lazy<AdPhoneViewModel> adPhoneViewModelLazy = ViewModelCompat.viewModel(this, AdPhoneViewModel.class);
    private Lazy<CrashLogger> crashLoggerLazy = KoinJavaComponent.inject(CrashLogger.class);
    private Lazy<AppConfig> configLazy = KoinJavaComponent.inject(AppConfig.class);
    private Lazy<Context> contextLazy = KoinJavaComponent.inject(Context.class);
    /**
     * Resolved with a named qualifier, with parameters that carry this fragment's Lifecycle (see
     * createKoinScope).
     */
    private Lazy<BaxterAdManager> baxterAdManagerLazy = KoinJavaComponent.inject(BaxterAdManager.class, QualifierKt.named("BAXTER_MANAGER_AD"), () -> {
        return createKoinScope();
    });
    private Lazy<AdTargeting> adTargetingLazy = KoinJavaComponent.inject(AdTargeting.class);
    /**
     * The optional and flag wrappers gate the injected delivery view. insertDeliveryView treats a
     * null value as "no delivery view" and adds nothing.
     */
    private Lazy<View> deliveryViewLazy = LazyExtKt.takeValueIf(LazyExtKt.optional(
            KoinJavaComponent.inject(View.class, new TypeQualifier(JvmClassMappingKt.getKotlinClass(DeliveryViewQualifier.class)), () -> {
                // Resolving this builds a DeliveryAdStateHolder that parses ad.getId() as an int,
                // so insertDeliveryView reads it only once ad is set.
                return createDeliveryScope();
            })), () -> Laquesis.isFlagEnabled("DO-1674"));
    private Lazy<ObservedAdsManager> observedAdsManagerLazy = KoinJavaComponent.inject(ObservedAdsManager.class);
    private Lazy<RecommendedAdsViewModel> recommendedAdsViewModelLazy = KoinJavaComponent.inject(RecommendedAdsViewModel.class);
    /**
     * Built on first access from createAdPresenter, which captures getView() at that moment. The
     * lazy is never reset, so the first access has to happen once the view exists, as it does from
     * onViewCreated.
     */
    private Lazy<FavoriteFabController> adPageViewModelLazy = LazyKt.lazy(() -> createAdPresenter());
    private Lazy<SlotTracker> baxterAdsTrackerLazy = KoinJavaComponent.inject(SlotTracker.class);
    private Lazy<UserSession> userSessionLazy = KoinJavaComponent.inject(UserSession.class);
    private Lazy<AppPreferences> featureFlags = KoinJavaComponent.inject(AppPreferences.class);

    /**
     * Ties the details scroll view to the host toolbar. It needs bindViews to have created
     * adDetailsHolder, which onCreateView does before onActivityCreated calls this.
     */
    private ToolbarFader createAdPanel(ToolbarProvider toolbarProvider, Context context) {
        return new ToolbarFader(adDetailsHolder.getScrollView(), toolbarProvider.getToolbar(), context);
    }

    /**
     * Picks the closed-ad page-view event when the details holder reports the ad as closed, and
     * the normal one otherwise. Both are built from the current ad.
     */
    private BaseTracker createPageViewTracker() {
        if (adDetailsHolder.isAdClosed()) {
            return new ClosedAdPageview(ad);
        } else {
            return new AdPageview(ad);
        }
    }

    private ImageView favoriteIcon;

    /**
     * Comes from viewCountCallback, or from the saved bundle in restoreSavedState.
     * updateOnlineStatus and onSaveInstanceState read it.
     */
    private ViewCountModel viewCountModel;
    private ToolbarFader toolbarAlphaController;
    private FrameLayout similarAdsContainer;
    private FrameLayout clearRecommendedViews;
    private RecommendedAdsView recommendedAdsView;
    private RecommendedAdsView recommendedJobsAdsView;
    /**
     * isUserVisible mirrors the last setUserVisibleHint value. pendingVisibleHint records a
     * visible hint that came before the ad existed, so onResume can replay it.
     */
    private boolean isUserVisible;
    private boolean pendingVisibleHint;
    private MyAdActionsController myAdActionsController;
    private TextView gotoLabel;
    private boolean isRatingTracked;
    private boolean isPhoneRequested;
    private TextView textIsOnline;
    private LinearLayout partnerBottomBar;
    private ImageView partnerLogo;
    private Ad ad;
    private AdItemMessage adItemMessage;
    private TextView messageText;
    private View messageContainer;
    private View btnMsg;
    private ChatFormViewModel chatFormViewModel;
    private AdDetailsHolder adDetailsHolder;
    private LinearLayout msgContainer;
    private TextView btnMsgLabel;
    private View contactButtonAndMessageContainer;
    private View contactAndChatContainer;
    private LinearLayout contactBtnsContainer;
    private FrameLayout contactChatContainer;
    private ViewGroup chatFormContainer;
    private View adContainer;
    private ViewGroup adContent;
    private View adRetry;
    private View loadingProgress;
    private boolean isOwnAd;
    private MenuItem favoriteMenuItem;
    private View deliveryUaContainer;
    private DeliveryButton deliveryButton;
    private SafeDealAdStatus safeDealStatus;
    private AdStateFragment adStateFragment;
    /**
     * Stores the result, marks the view count as fetched and fills the seller row's status text
     * and response-time name. It then retries page tracking, and updates the online hint only
     * while the fragment is still added, because the task can finish after detach.
     */
    private ResultCallback<ViewCountModel, Exception> viewCountCallback = new ResultCallback<ViewCountModel, Exception>() {

        @Override
        public void onSuccess(ViewCountModel result) {
            viewCountModel = result;
            isViewsCountFetched = Boolean.TRUE;
            Context context = getContext();
            if (context != null) {
                // The context can be null here when the callback finishes after detach. The status
                // text is skipped in that case, while the row name below is still set.
                adDetailsHolder.setUserStatusText(UserProfileHelper.formatViewDate(context, result));
            }
            String responseTime = result.getResponseTimeMessage();
            if (responseTime != null) {
                adDetailsHolder.setUserRowName(responseTime);
            }
            tryTrackAdPage();

            if (isAdded()) {
                updateOnlineStatus();
            }
        }
    };

    private FrameLayout attachCvContainer;
    private AttachCvButtonController<AdFragment> attachCvController;

    private boolean isPageInitialized;
    private View medicalWarningBanner;
    private ViewGroup badgeContainer;
    private ViewGroup giveFeedbackContainer;
    /**
     * Read from "advert_position" in onCreate, with -1 when the argument is absent, as with
     * newInstanceFromPush and newEmptyInstance. It is passed to trackers, the gallery, the call
     * dialog and the banner slots.
     */
    private int adPosition;
    /**
     * Compares the logged-in user's numeric id with the ad owner's id. A null ad always gives
     * false.
     */
    private boolean isOwnAd(Ad ad) {
        String numericUserId = UserNameManager.instance.getNumericUserId();
        return ad != null && numericUserId.equals(ad.getUser().getId());
    }

    public AdFragment() {
    }

    /**
     * Same as newInstanceWithPosition with no ad message.
     */
    public static AdFragment newInstance(final Ad ad, int adPosition, final boolean trackEvent, final boolean fromCategoryOpened) {
        return newInstanceWithPosition(ad, null, adPosition, trackEvent, fromCategoryOpened);
    }

    /**
     * Arguments carry the ad, the tracking flags and the list position. The message key is added
     * only when a message is given.
     */
    public static AdFragment newInstanceWithPosition(final Ad ad, AdItemMessage adMessage, int adPosition, final boolean trackEvent, final boolean fromCategoryOpened) {
        AdFragment adFragment = new AdFragment();
        adFragment.setArguments(buildArgs(ad, adMessage, trackEvent, fromCategoryOpened, adPosition));
        return adFragment;
    }

    /**
     * Built for push and deep-link entry with no list position, so adPosition becomes -1.
     * deepLinkAction is consumed once by handleDeepLinkAction after the owner actions load, and
     * is_related_ad changes the page-view touch point.
     */
    public static AdFragment newInstanceFromPush(final Ad ad, AdItemMessage adMessage, final boolean isOwnAd, String deepLinkAction, boolean isFromPush, boolean relatedAd) {
        AdFragment adFragment = new AdFragment();
        Bundle args = buildMyAdArgs(ad, adMessage, isOwnAd);
        args.putString("deepLinkAction", deepLinkAction);
        args.putBoolean("is_from_push_notification", isFromPush);
        args.putBoolean("is_related_ad", relatedAd);
        adFragment.setArguments(args);
        return adFragment;
    }

    /**
     * Has no ad, so onActivityCreated shows the spinner until showAd supplies one. Visibility
     * hints received before then are deferred through pendingVisibleHint.
     */
    public static AdFragment newEmptyInstance() {
        AdFragment adFragment = new AdFragment();
        adFragment.setArguments(new Bundle());
        return adFragment;
    }

    /**
     * adPosition is boxed, so a null skips the "advert_position" key and onCreate falls back to
     * -1.
     */
    private static Bundle buildArgs(final Ad ad, AdItemMessage adMessage, final boolean trackEvent, final boolean fromCategoryOpened, Integer adPosition) {
        Bundle args = new Bundle();
        args.putParcelable("advertKey", ad);
        args.putBoolean("TrackEventKey", trackEvent);
        args.putBoolean("fromCategoryOpened", fromCategoryOpened);
        if (adMessage != null) {
            args.putParcelable("advertMessageKey", adMessage);
        }
        if (adPosition != null) {
            args.putInt("advert_position", adPosition);
        }
        return args;
    }

    /**
     * Unlike buildArgs, this puts the message key even when adMessage is null, and it writes the
     * "isOwn" flag that onCreate ORs with its own ownership check.
     */
    private static Bundle buildMyAdArgs(Ad ad, AdItemMessage adMessage, boolean isOwnAd) {
        Bundle args = new Bundle();
        args.putParcelable("advertKey", ad);
        args.putParcelable("advertMessageKey", adMessage);
        args.putBoolean("isOwn", isOwnAd);
        return args;
    }

    @Override
    public PhoneButtonsViewController getPhoneButtonsViewController() {
        return phoneButtonsViewController;
    }

    private ParametersHolder createKoinScope() {
        return ParametersHolderKt.parametersOf(getLifecycle());
    }

    /**
     * Partner or external-contact ads route the message button to linkClickListener, and the
     * button is hidden for the owner. A non-empty ad message then replaces the chat area;
     * otherwise the bottom padding is recomputed from the contact bar. updateContactVisibility
     * runs last, so the owner branch can override the contact views.
     */
    private void setupContactButtons() {
        String sellerDomain = AdExtensionsKt.getPartnerCode(ad);
        if (isExternalContactAd() || Partner.isPartnerWithContactButton(sellerDomain)) {
            setPartnerLogo(sellerDomain);
            btnMsg.setOnClickListener(linkClickListener);
            ViewUtils.setVisibilityFlag(btnMsg, !isOwnAd);
        }

        // With a message text, the message banner takes the chat area's place. Its measured height
        // becomes the scroll padding through observeMessageHeight rather than through
        // scheduleLayoutCheck.
        if (adItemMessage != null && !TextUtils.isEmpty(adItemMessage.getText())) {
            ViewUtils.hide(contactChatContainer);
            if (messageContainer != null) {
                ViewUtils.show(messageContainer);
                messageContainer.setOnClickListener(this::onMessageClick);
                messageText.setText(HtmlCompat.fromHtml(adItemMessage.getText(), 0));
                observeMessageHeight();
            }
        } else {
            scheduleLayoutCheck();
        }
        updateContactVisibility();
    }

    /**
     * The btnMsg branch opens the ad's external URL after tracking the partner contact, and skips
     * null or empty URLs. The message-container branch opens the user-ads browser filtered by the
     * message's parameters, and does so only when the message has any.
     */
    private void onMessageClick(View view) {
        if (view.getId() == R.id.btnMsg) {
            String url = ad.getExternalUrl();
            if (url != null && !TextUtils.isEmpty(url)) {
                new ContactViaPartner(ad).track(getContext());
                startActivity(UrlIntents.createUrlIntent(url));
            }
        } else if (view.getId() == R.id.messageContainer) {
            if (adItemMessage.hasParams()) {
                Routing.INSTANCE.openUserAdsWithParams(view.getContext(), getString(R.string.menu_browse_ads), adItemMessage.getParams());
            }
        }
    }

    /**
     * Applies the current height at once, then waits for it to change over at most three layout
     * passes. Example: the height starts at 0, is still 0 on the first pass (two checks left) and
     * is 180 on the second, so the listener is removed and 180 is applied. If the height never
     * changes, the listener is removed on the third pass without a second update.
     */
    private void scheduleLayoutCheck() {
        final ViewTreeObserver observer = contactButtonAndMessageContainer.getViewTreeObserver();
        final int previousHeight = contactButtonAndMessageContainer.getHeight();
        onContentHeightChanged(previousHeight);
        observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            // listens until the height changes or for at most three layout passes
            int remainingChecks = 3;

            @Override
            public void onGlobalLayout() {
                int newheight = contactButtonAndMessageContainer.getHeight();
                // The short-circuit means the counter is decremented only on passes where the
                // height is unchanged.
                if (newheight != previousHeight || --remainingChecks == 0) {
                    ViewUtils.removeLayoutListener(contactButtonAndMessageContainer, this);
                    if (previousHeight != newheight) {
                        onContentHeightChanged(newheight);
                    }
                }
            }
        });
    }

    /**
     * One-shot: the listener removes itself after the first layout pass, so later height changes
     * of the message banner are not tracked.
     */
    private void observeMessageHeight() {
        messageContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int newheight = messageContainer.getHeight();
                if (adDetailsHolder != null) {
                    adDetailsHolder.setScrollBottomPadding(newheight);
                }
                ViewUtils.removeLayoutListener(messageContainer, this);
            }
        });
    }

    /**
     * Re-applies the toolbar alpha (only in SingleAdActivity), the header parallax and a bottom
     * scroll padding equal to the contact bar's height. It does nothing before bindViews has
     * created adDetailsHolder.
     */
    private void onContentHeightChanged(int contentHeight) {
        if (adDetailsHolder != null) {
            if (getLifecycleActivity() instanceof SingleAdActivity) {
                onScrollOffsetChanged(getScrollOffset());
            }
            setHeaderTranslation(adDetailsHolder.getScrollY());
            adDetailsHolder.setScrollBottomPadding(contentHeight);
        }
    }
    /**
     * Read by showDeliveryFragment, which adds a delivery fragment only when this Optional holds a
     * provider.
     */
    Optional<DeliveryFragmentProvider> deliveryFeature;
    private FrameLayout deliveryContainer;

    /**
     * Creates the CV button only when all of these hold, checked in order: a context exists; the
     * ad is a job ad and the country config enables CV upload; the ad is not an external-contact
     * ad; and the offer type is OFFER. Otherwise attachCvController stays null, and every later
     * use checks for that.
     */
    private void setupAttachCv() {
        Context context = getContext();
        if(context == null) {
            return;
        }

        if(ad == null || !configLazy.getValue().getCountryConfig().isCvUploadEnabled() || !AdExtensionsKt.isJobAd(ad)) {
            return;
        }

        if(isExternalContactAd()) {
            return;
        }

        if(AdExtensionsKt.getOfferType(ad) != ScopeType.OFFER) {
            return;
        }

        attachCvController = new AttachCvButtonController<>(context, this);
        reloadAttachCv();
    }

    /**
     * Clears the container before inflating, so repeated reloads never stack buttons. It needs
     * attachCvController to be non-null.
     */
    private void reloadAttachCv() {
        attachCvContainer.removeAllViews();
        attachCvController.inflate(getLayoutInflater(), attachCvContainer);
        attachCvController.bind();
    }

    /**
     * Opens the CV picker only for a logged-in user. Its result comes back under 9984 in
     * onActivityResult.
     */
    @Override
    public void onAttachClick() {
        if(ensureLoggedIn()) {
            AttachCvActivity.startForResult(this, 9984);
        }
    }

    private boolean ensureLoggedIn() {
        return checkLoginRequired();
    }

    /**
     * Returns true when logged in. Otherwise it starts the login screen under 4856 and returns
     * false, so the caller's action is dropped; the login result is handled in onActivityResult.
     */
    private boolean checkLoginRequired() {
        if (!UserNameManager.instance.isLoggedIn()) {
            FragmentActivity activity = getLifecycleActivity();
            if (activity != null) {
                PasswordLoginActivity.startForResult(activity, 4856);
            }
            return false;
        }
        return true;
    }

    /**
     * The CV container is shown only for a non-null CvInfo. Nothing changes when the controller
     * was never created.
     */
    private void applyCvInfo(CvInfo cvInfo) {
        if(attachCvController != null) {
            attachCvController.setCvInfo(cvInfo);
            ViewUtils.setVisibilityFlag(attachCvContainer, cvInfo != null);
        }
    }

    @Override
    public void onCvContainerShown() {
        scheduleLayoutCheck();
    }

    /**
     * Posts two independent runnables on the view. At 400 ms it fades in and shows the view; at
     * 3500 ms it fades out and hides the view when that animation ends. Nothing cancels them, so
     * they still run if the page changes in between.
     */
    private static void fadeInOut(final Context context, final View view) {
        view.postDelayed(() -> {
            Animation animation = AnimationUtils.loadAnimation(context, android.R.anim.fade_in);
            view.startAnimation(animation);
            ViewUtils.show(view);
        }, 400L);

        view.postDelayed(() -> {
            Animation out = AnimationUtils.loadAnimation(context, android.R.anim.fade_out);
            view.startAnimation(out);
            out.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    ViewUtils.hide(view);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
        }, 3500L);
    }

    /**
     * Resets the horizontal offset before the fade, so the label starts from its laid-out
     * position.
     */
    private void showOnlineStatus() {
        textIsOnline.setTranslationX(0.0F);
        Context context = getContext();
        if (context != null) {
            fadeInOut(context, textIsOnline);
        }
    }

    /**
     * Always hides the owner-actions container first. For the owner it also hides the chat and
     * contact areas and loads the owner actions, which show the container again once they arrive.
     * For anyone else the container stays hidden.
     */
    private void updateContactVisibility() {
        String loggerUserId = UserNameManager.instance.getNumericUserId();
        ViewUtils.hide(contactBtnsContainer);

        if (isOwnAd || loggerUserId.equals(ad.getUser().getId())) {
            ViewUtils.hide(chatFormContainer);
            ViewUtils.hide(contactAndChatContainer);
            loadMyAdActions();
        }
    }

    /**
     * Parses the ad id as an int, and a non-numeric id throws NumberFormatException. On success it
     * renders the actions, shows them, re-measures the layout after a short delay and runs any
     * pending deep-link action. On failure the container stays hidden.
     */
    private void loadMyAdActions() {
        Context context = getContext();
        if (context != null) {
            new OwnerActionsLoaderHelper(context, this, new OwnerActionsLoaderHelper.OwnerActionsCallbacks() {

                @Override
                public void onActionsLoaded(MyAdModel myAdModel) {
                    setupMyAdActions(myAdModel.getActions());
                    ViewUtils.show(contactBtnsContainer);
                    scheduleAdLayout();
                    handleDeepLinkAction();
                }

                @Override
                public void onActionsFailed(Exception exception) {
                }
            }).loadOwnerActions(Integer.parseInt(ad.getId()));
        }
    }

    /**
     * The action key is removed before it is acted on, so reloading the owner actions never
     * repeats it. The controller is given Active-list details before any action runs; unknown
     * action strings do nothing.
     */
    private void handleDeepLinkAction() {
        if (getArguments() == null || !getArguments().containsKey("deepLinkAction")) {
            return;
        }
        String action = getArguments().getString("deepLinkAction");
        getArguments().remove("deepLinkAction");

        AdControllerDetails details = new AdControllerDetails(ad, MyAdListType.Active);
        myAdActionsController.setAdDetails(details);

        if ("myaccount:activate".equals(action)) {
            myAdActionsController.activate(ad);

        } else if ("ad:extend".equals(action)) {
            myAdActionsController.reloadAdDetails();

        } else if ("adding:extend".equals(action)) {
            myAdActionsController.extend(Integer.parseInt(ad.getId()));

        } else if ("bundles:promote".equals(action)) {
            myAdActionsController.promote(Integer.parseInt(ad.getId()));
        }
    }

    /**
     * The favourite control is the menu item's action view. Calling onScroll with the current
     * scroll position syncs its visibility straight away, which requires adDetailsHolder to exist.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_ad_details, menu);
        favoriteMenuItem = menu.findItem(R.id.action_favorite);
        favoriteIcon = (ImageView) favoriteMenuItem.getActionView();
        adPageViewModelLazy.getValue().onScroll(adDetailsHolder.getScrollY());
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Share and report need an ad, and report also needs a host activity. Both always fall through
     * to super.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.action_share) {
            if (ad != null) {
                new ShareAdButton(ad).track(getContext());
                startActivity(ShareIntents.createShareIntent(requireContext(), ad.getTitle(), ad.getUrl()));
            }
        } else if (itemId == R.id.action_report) {
            FragmentActivity activity = getLifecycleActivity();
            if (activity != null && ad != null) {
                AbuseActivity.Companion.start(activity, ad.getId());
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Tints the menu fully for job ads and by the scroll fraction otherwise. It relies on
     * toolbarAlphaController, which is set in onActivityCreated only when the host is a
     * ToolbarProvider.
     */
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        setupFavouriteMenu(menu);

        float progress;
        if (ad != null && AdExtensionsKt.isJobAd(ad)) {
            progress = 1.0f;
        } else {
            progress = toolbarAlphaController.getScrollFraction();
        }
        toolbarAlphaController.tintMenu(menu, progress);

        // Share and favourite are visible only while the ad is active. The report item is handed
        // to the experiment whenever an ad exists.
        if (ad != null) {
            boolean isActive = AdExtensionsKt.isActive(ad);
            menu.findItem(R.id.action_share).setVisible(isActive);
            if (favoriteMenuItem != null) {
                favoriteMenuItem.setVisible(isActive);
            }
            ReportAdExperiment.INSTANCE.showReportMenuItem(menu);
        }
    }

    /**
     * Shows a filled or outline heart depending on whether the ad is observed. An owner viewing a
     * message loses the favourite item entirely. Non-owners may get the tooltip 750 ms later when
     * the stored hint says so.
     */
    private void setupFavouriteMenu(Menu menu) {
        if (ad != null && observedAdsManagerLazy.getValue().isObserved(ad.getId())) {
            favoriteIcon.setImageResource(R.drawable.olx_ic_like_filled);
        } else {
            favoriteIcon.setImageResource(R.drawable.olx_ic_like_thick);
        }
        if (isOwnAd && adItemMessage != null) {
            menu.removeItem(R.id.action_favorite);
        } else if (!isOwnAd && TooltipHintPreferences.shouldShowObservedAdTooltip(requireContext())) {
            favoriteIcon.postDelayed(this::showFavouriteTooltip, 750L);
        }

        favoriteIcon.setOnClickListener(this::onFavouriteClicked);
    }

    /**
     * The observed state read before the toggle decides which event is tracked and which icon is
     * shown, so the icon already reflects the new state before the view model applies the toggle.
     */
    private void onFavouriteClicked(View view) {
        Context context = getContext();
        if (context != null && ad != null) {
            if (observedAdsManagerLazy.getValue().isObserved(ad.getId())) {
                new FavouriteAdDeleted(ad).track(context);
                favoriteIcon.setImageResource(R.drawable.olx_ic_like_thick);
            } else {
                new FavouriteAdClick(ad).track(context);
                favoriteIcon.setImageResource(R.drawable.olx_ic_like_filled);
            }
            adViewModelLazy.getValue().toggleObservedAdId(ad.getId());
        }
    }

    /**
     * A non-empty partner code shows the partner bar and hides the message label, then maps known
     * codes to logos. An unknown code hides the logo and, for job ads, relabels the go-to text as
     * apply. An empty code on a job ad shows the apply label without the partner bar.
     */
    private void setPartnerLogo(String sellerDomain) {
        if (!TextUtils.isEmpty(sellerDomain)) {
            ViewUtils.show(partnerBottomBar);
            ViewUtils.hide(msgContainer, btnMsgLabel);
            switch (sellerDomain) {
                case "imoplataforma":
                case "mercury":
                case "imovirtual":
                    partnerLogo.setImageResource(R.drawable.imovirtual_logo);
                    break;
                case "storia":
                    partnerLogo.setImageResource(R.drawable.storia_logo);
                    break;
                case "olxpl":
                    partnerLogo.setImageResource(R.drawable.olx_with_pl_flag);
                    break;
                case "otomoto_pl_form":
                    partnerLogo.setImageResource(R.drawable.otomoto_android_logo);
                    break;
                case "autovit":
                    partnerLogo.setImageResource(R.drawable.autovit_logo);
                    break;
                case "otodom_pl":
                    partnerLogo.setImageResource(R.drawable.otodom_android_logo);
                    break;
                case "standvirtual":
                    partnerLogo.setImageResource(R.drawable.standvirtual_logo);
                    break;
                case "homsters.kz":
                    partnerLogo.setImageResource(R.drawable.homsters_logo);
                    break;
                default:
                    ViewUtils.hide(partnerLogo);
                    if (AdExtensionsKt.isJobAd(ad)) {
                        gotoLabel.setText(getString(R.string.apply));
                    }
                    break;
            }
        } else if (AdExtensionsKt.isJobAd(ad)) {
            ViewUtils.show(btnMsgLabel);
            ViewUtils.hide(partnerBottomBar);
            btnMsgLabel.setText(getString(R.string.apply));
        }
    }


    /**
     * True when the ad has an external URL and its partner code is not one with a contact form. A
     * null ad always gives false.
     */
    private boolean isExternalContactAd() {
        return ad != null && !TextUtils.isEmpty(ad.getExternalUrl()) && !Partner.isPartnerWithContactForm(AdExtensionsKt.getPartnerCode(ad));
    }

    /**
     * A null status still counts as fetched, so page tracking is never blocked. With an available
     * status and a bound button, it copies the parcel weight onto the ad, binds the button and
     * requests the delivery cost for the current user. The delivery area is shown unless the ad
     * was removed by the user or is outdated.
     */
    private void onSafeDealStatus(SafeDealAdStatus result) {
        if (result != null) {
            safeDealStatus = result;
            if (deliveryButton != null && safeDealStatus.isAvailable()) {
                String sellerId = ad.getUser().getId();
                ad.setWeight(safeDealStatus.getWeight());
                deliveryButton.bind(ad, safeDealStatus, sellerId);
                String currentUserId = userSessionLazy.getValue().getNumericUserId();
                // An empty session id is passed on as null, meaning no signed-in user for the cost
                // lookup.
                currentUserId = currentUserId.isEmpty() ? null : currentUserId;
                updateDeliveryUser(currentUserId);
                if (ad.getStatus() != AdStatus.REMOVED_BY_USER && ad.getStatus() != AdStatus.OUTDATED) {
                    ViewUtils.setVisibilityAll(true, deliveryUaContainer);
                }
            }
        }
        isSafeDealFetched = Boolean.TRUE;
        tryTrackAdPage();
    }

    /**
     * Runs after a 750 ms delay, so it checks isAdded to avoid showing a tooltip on a detached
     * page.
     */
    private void showFavouriteTooltip() {
        if (isAdded()) {
            TooltialogKt.showTooltip(favoriteIcon, getString(R.string.ad_favourite_tooltip_text));
        }
    }

    /**
     * getFavouriteMenuItem and getAd are passed as suppliers to FavoriteFabController, so it
     * always reads the current values rather than the values at construction.
     */
    private MenuItem getFavouriteMenuItem() {
        return favoriteMenuItem;
    }

    private Ad getAd() {
        return ad;
    }

    /**
     * NaN fractions are ignored, and nothing happens before the fader exists.
     */
    @Override
    public void onScrollOffsetChanged(float fraction) {
        if (toolbarAlphaController != null && !Float.isNaN(fraction)) {
            toolbarAlphaController.applyAlpha(fraction);
        }
    }

    /**
     * Parses the ad id as an int, so it needs ad to be set. The seller relation and the contact
     * tracker are passed as callbacks and evaluated when the delivery code calls them.
     */
    private ParametersHolder createDeliveryScope() {
        return ParametersHolderKt.parametersOf(new DeliveryAdStateHolder(this, this, getLayoutInflater(), Integer.parseInt(ad.getId()), () -> getUserRelation(), this::trackContactButton));
    }

    /**
     * Marking badges as fetched stops fetchBadges from asking again on later visibility changes.
     */
    private void onBadgesLoaded(List<Badge> badges) {
        isBadgesFetched = Boolean.TRUE;
        showBadges(badges);
    }

    private void setupMyAdActions(List<MyAdModel.ActionDefinition> actionDefinitions) {
        Context context = getContext();
        if (context != null) {
            OwnerActionsRenderer.render(ad, context, contactBtnsContainer, actionDefinitions, myAdActionsController);
        }
    }

    /**
     * An empty list leaves the button's estimate unset, but the price-view event is still tracked
     * with hasCost false.
     */
    private void onDeliveryCostsLoaded(List price) {
        boolean hasCost = !price.isEmpty();
        if (hasCost) {
            deliveryButton.setEstimatedDeliveryCost(price);
        }
        new DeliveryPriceViewEvent(hasCost, ad).track(getContext());
    }

    /**
     * Binds the rating, tells the phone buttons whether a rating level exists and releases the
     * rating gate for page tracking.
     */
    private void onRatingLoaded(Rating rating) {
        adDetailsHolder.bindRating(rating, getLayoutInflater(), ratingControllerLazy.getValue(), null);
        phoneButtonsViewController.setRating(ratingViewModelLazy.getValue().hasRatingLevel());
        isRatingFetched = Boolean.TRUE;
        tryTrackAdPage();
    }

    /**
     * Signed-out users get a case that carries the login action. If the ad owner's id matches the
     * logged-in numeric id the user is the seller; otherwise they are not.
     */
    private IsUserDifferentThanSeller getUserRelation() {
        if (!UserNameManager.instance.isLoggedIn()) {
            return new IsUserDifferentThanSeller.UserIsSignedOut(() -> {
                navigateToLogin();
                return Unit.INSTANCE;
            });
        }
        if (ad.getUser().getId().equals(UserNameManager.instance.getNumericUserId())) {
            return IsUserDifferentThanSeller.UserIsSeller.INSTANCE;
        }

        return IsUserDifferentThanSeller.UserIsNotSeller.INSTANCE;
    }

    private void navigateToLogin() {
        Routing.INSTANCE.openPasswordLoginFromFragment(this, -1);
    }

    /**
     * Returns Unit so it can be passed where a Kotlin function type is expected.
     */
    private Unit onFeedbackRequested() {
        openFeedbackDialog();
        return Unit.INSTANCE;
    }

    /**
     * Used when the ad arrives after creation. It rebinds the details and chat form with the new
     * ad, and observes its phone numbers and view models as onCreate and onActivityCreated do for
     * an ad given up front.
     */
    @Override
    public void showAd(Ad ad) {
        this.ad = ad;

        phoneButtonsViewController.setAd(ad);
        // Phone numbers are observed only for ads with phone contact; the rest never call the
        // phone view model.
        if (ad.getContact().isPhone()) {
            observePhoneNumbers();
        }
        observeViewModels();

        ViewUtils.hide(loadingProgress);
        ViewUtils.show(adContent);
        // Fades the content from transparent to opaque after the spinner is hidden.
        ObjectAnimator animator = ObjectAnimator.ofFloat(adContent, "alpha", 0f, 1f);
        animator.start();

        setupAdDetails();
        setupChatForm();
    }

    /**
     * The favourite control shows where the phone button does.
     */
    @Override
    public boolean isFavoriteEnabled() {
        return shouldShowPhoneButton();
    }

    /**
     * After a change of the observed ads, or a failed one, the favourite control shows the
     * current state again.
     */
    @Override
    public void onFavoriteClicked() {
        // The guard avoids creating FavoriteFabController from a callback that arrives before the
        // view exists or after it is destroyed.
        if (adDetailsHolder != null && getView() != null) {
            adPageViewModelLazy.getValue().onScroll(adDetailsHolder.getScrollY());
        }
    }

    @Override
    public void onAdDetailsShown() {
        onFavoriteClicked();
    }

    /**
     * Job ads report a fixed 1.0. Without a fader, 0 is returned.
     */
    @Override
    public float getScrollOffset() {
        if (ad != null && AdExtensionsKt.isJobAd(ad)) {
            return 1.0f;
        }
        return toolbarAlphaController != null ? toolbarAlphaController.getScrollFraction() : 0;
    }

    public boolean isViewCreated() {
        return getView() != null;
    }

    /**
     * Called from onActivityCreated, onResume and showAd, so each step here must tolerate running
     * again on the same view. The banner loads at the end happen only once, guarded by
     * isPageInitialized.
     */
    private void setupAdDetails() {
        Activity activity = getLifecycleActivity();
        if (activity != null) {
            Ad currentAd = ad;
            if (currentAd != null) {
                adDetailsHolder.bindAd(currentAd, new AdPageClickListener(activity, currentAd), isOwnAd, configLazy.getValue().getCountryConfig().getNumberParserConfig());
                if (getUserVisibleHint()) {
                    hideLoading();
                }
                // The gallery container is hidden for job ads.
                ViewUtils.setVisibilityFlag(adContainer, !AdExtensionsKt.isJobAd(ad));
                // Without the gallery the page starts below the toolbar, which lies over the
                // pages of the ads pager.
                if (AdExtensionsKt.isJobAd(ad) && activity instanceof AdActivity) {
                    adDetailsHolder.getScrollView().setPadding(0, ViewUtils.INSTANCE.getActionBarHeight(activity), 0, 0);
                }
                if (getUserVisibleHint()) {
                    hideLoading();
                }
                LayoutInflater inflater = LayoutInflater.from(requireContext());
                adDetailsHolder.bindAdExtras(activity, inflater, ad);
                // Phone numbers linkified in the description open the call dialog.
                adDetailsHolder.setLinkifyListener(phone -> onPhoneClicked(phone));
                adDetailsHolder.getScrollView().setOnScrollChangedListener((view, scrollX, scrollY, oldScrollX, oldScrollY) -> onContentScrolled(view, scrollX, scrollY, oldScrollX, oldScrollY));
                updateOnlineStatus();
                if (isOwnAd) {
                    adDetailsHolder.hideUserActions();
                }
                setupContactButtons();
                activity.invalidateOptionsMenu();
                updateToolbarFade();
                // Either starts the delivery status request or marks delivery as fetched at once.
                setupDelivery();
            }
        }
        View view = getView();
        if (view != null) {
            initAdBanners(view);
        }
    }

    /**
     * Scrolling drives the header parallax, the toolbar's background, the CV button and the
     * favourite control.
     */
    private void onContentScrolled(ScrollView view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        setHeaderTranslation(scrollY);
        onScrollOffsetChanged(getScrollOffset());
        if (attachCvController != null) {
            attachCvController.onScroll();
        }
        adPageViewModelLazy.getValue().updateFavoriteVisibility(scrollY);
    }

    /**
     * Only courier-contact ads fetch a status while delivery is enabled, and the answer arrives
     * through onSafeDealStatus. Otherwise the gate is released here and tracking is retried.
     */
    private void setupDelivery() {
        if (ad.getContact().isCourier() && SafeDealHelper.isDeliveryEnabled()) {
            requestDeliveryStatus();
        } else {
            isSafeDealFetched = Boolean.TRUE;
            tryTrackAdPage();
        }
    }

    /**
     * Waits 50 ms after the owner actions are rendered before re-measuring, so the new buttons are
     * included in the height.
     */
    private void scheduleAdLayout() {
        final AdFragment self = this;
        contactBtnsContainer.postDelayed(() -> {
            self.scheduleLayoutCheck();
        }, 50L);
    }

    /**
     * Binds the gallery only once a context, the holder and an ad all exist. A tap opens the
     * full-screen gallery at the tapped position.
     */
    @Override
    public void hideLoading() {
        Context context = getContext();
        if (context != null && adDetailsHolder != null && ad != null) {
            adDetailsHolder.bindGallery(context, ad, (position) -> openGallery(context, position));
        }
    }

    /**
     * Passes the phone list already fetched (possibly null), the list position and the rating
     * state, so the gallery can offer contact without another fetch.
     */
    private void openGallery(Context context, int position) {
        GalleryActivity.start(context, position, null, ad, adPhoneViewModelLazy.getValue().getPhoneList(), adPosition, ratingViewModelLazy.getValue().hasRatingLevel());
    }

    /**
     * With no ad, only the spinner is shown. With one, details and observers are set up, the
     * delivery fragment is chosen and the feedback view is shown. The toolbar fader is created
     * only after the first setupAdDetails, so that pass skips the toolbar steps. Attach CV and the
     * medical banner follow.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (ad == null) {
            ViewUtils.show(loadingProgress);
            ViewUtils.hide(adContent);
        } else {
            ViewUtils.hide(loadingProgress, adRetry);
            ViewUtils.show(adContent);
            setupAdDetails();
            observeViewModels();

            // Polish builds with delivery get the with-delivery fragment. Otherwise ads that ask
            // for delivery get the ask fragment; all others get none.
            if (featureFlags.getValue().isPolishVersion() && AdExtensionsKt.isWithDelivery(ad)) {
                showDeliveryFragment(Boolean.TRUE);
            } else if (AdExtensionsKt.isAskForDelivery(ad)) {
                showDeliveryFragment(Boolean.FALSE);
            }

            if (feedbackControllerLazy.getValue().isShowPhotos() && UserNameManager.instance.isLoggedIn()) {
                showFeedbackView();
            }
        }

        FragmentActivity host = getLifecycleActivity();
        if (host instanceof ToolbarProvider) {
            toolbarAlphaController = createAdPanel((ToolbarProvider) host, host);
        }
        if (savedInstanceState != null) shouldAnimateIn = false;

        setupAttachCv();
        if (ad != null && AdExtensionsKt.isMedicalCategory(ad)) {
            ViewUtils.show(medicalWarningBanner);
        }
    }

    /**
     * Uses a random tag on each call, so the fragment is found only by container. The divider is
     * revealed only when the provider returns a fragment.
     */
    private void showDeliveryFragment(Boolean showDeliveryFragment) {
        if (deliveryFeature.isPresent()) {
            DeliveryFragmentProvider deliveryProvider = deliveryFeature.get();
            Fragment deliveryFragment;
            if (showDeliveryFragment) {
                deliveryFragment = deliveryProvider.createWithDeliveryFragment(AdExtensionsKt.toBaseAd(ad));
            } else {
                deliveryFragment = deliveryProvider.createAskForDeliveryFragment(AdExtensionsKt.toAdStub(ad));
            }

            if (deliveryFragment != null) {
                FragmentTransaction ft = getChildFragmentManager().beginTransaction();
                ft.replace(deliveryContainer.getId(), deliveryFragment, UUID.randomUUID().toString());
                ft.commit();

                View divider = getView().findViewById(R.id.deliveryDivider);
                divider.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * Clears the container first, so repeated calls never stack feedback views.
     */
    private void showFeedbackView() {
        giveFeedbackContainer.removeAllViews();
        feedbackControllerLazy.getValue().showFeedbackView(getLayoutInflater(), giveFeedbackContainer, true, this::onFeedbackRequested);
    }

    /**
     * The jobs view is refreshed only when the main recommended view exists.
     */
    public void refreshRecommendedAds() {
        if (recommendedAdsView != null) {
            recommendedAdsView.refresh();
            if (recommendedJobsAdsView != null) {
                recommendedJobsAdsView.refresh();
            }
        }
    }

    /**
     * The owner-actions controller sees every result first, and every child fragment gets it at
     * the end. 4856 is the login result: on success it hides the chat form for the owner,
     * refreshes the contact area and reloads the CV button. 9984 and 9985 carry a CV choice, where
     * a null extra clears it. 5024 reloads the CV button for CV-enabled job ads. 4899 re-requests
     * the delivery status.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        myAdActionsController.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 4856) {
            if (resultCode == Activity.RESULT_OK) {
                if (isOwnAd(ad)) {
                    ViewUtils.hide(chatFormContainer);
                    updateContactVisibility();
                }
                if (attachCvController != null) {
                    attachCvController.reload();
                }
            }
            // The focused view loses focus. On a successful login it requests focus again,
            // otherwise it stays cleared.
            if (getLifecycleActivity() != null && getLifecycleActivity().getCurrentFocus() != null) {
                View v = getLifecycleActivity().getCurrentFocus();
                v.clearFocus();
                if (resultCode == Activity.RESULT_OK) {
                    v.requestFocus();
                }
            }
        } else if (requestCode == 9984 || requestCode == 9985) {
            // A null intent leaves the CV state as it was; only an intent without a CV clears it.
            if (data != null) {
                CvInfo cvInfo = data.getParcelableExtra("cvResult");
                if (cvInfo != null) {
                    applyCvInfo(cvInfo);
                }
                else {
                    if(attachCvController != null) {
                        attachCvController.setCvInfo(null);
                    }
                }
            }
        } else if(requestCode == 5024) {
            if(ad != null && AdExtensionsKt.isJobAd(ad) && configLazy.getValue().getCountryConfig().isCvUploadEnabled() && attachCvController != null) {
                reloadAttachCv();
                attachCvController.reload();
            }
        } else if(requestCode == 4899) {
            requestDeliveryStatus();
        }
        forwardActivityResult(requestCode, resultCode, data);
    }

    /**
     * Created here because the child fragment manager and a context are both available from
     * onAttach on.
     */
    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        phoneButtonsViewController = new PhoneButtonsViewController(context, getChildFragmentManager());
    }

    /**
     * Skips all setup if the activity's state is already saved. On recreation it finds the
     * AdStateFragment by its saved tag and finishes the activity if that fragment is gone. On a
     * fresh start it adds a new one with a random tag and reads the ad message from the arguments.
     * The MyAdActionsController and ChatFormViewModel are then set up.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        Bundle args = getArguments();
        final FragmentActivity activity = getLifecycleActivity();
        if (activity != null) {
            FragmentManager mgr = activity.getSupportFragmentManager();
            if (!mgr.isStateSaved()) {
                if (savedInstanceState != null) {
                    adStateFragment = (AdStateFragment) mgr.findFragmentByTag(savedInstanceState.getString("ad_state_tag"));
                    if (adStateFragment == null) {
                        activity.finish();
                        return;
                    }
                } else {
                    adStateFragment = new AdStateFragment();
                    FragmentTransaction ft = mgr.beginTransaction();
                    ft.add(adStateFragment, UUID.randomUUID().toString());
                    ft.commit();

                    if (args != null) {
                        if (args.containsKey("advertMessageKey")) {
                            adItemMessage = args.getParcelable("advertMessageKey");
                        }
                    }
                }

                if (args != null) {
                    ad = args.getParcelable("advertKey");
                    phoneButtonsViewController.setAd(ad);
                    // Ownership is true when either the "isOwn" argument says so or the logged-in
                    // user owns the ad.
                    isOwnAd = args.getBoolean("isOwn", false) || isOwnAd(ad);
                    isRelatedAd = args.getBoolean("is_related_ad");
                    adPosition = args.getInt("advert_position", -1);
                    phoneButtonsViewController.setAdPosition(adPosition);

                    if (ad != null && ad.getContact().isPhone()) {
                        observePhoneNumbers();
                    }
                }
                // A finished REMOVE action returns RESULT_OK to the caller and closes the
                // activity, since the ad no longer exists to show.
                myAdActionsController = new MyAdActionsController(activity, this, this, myAdViewModelLazy.getValue(), new RefreshListener() {
                    @Override
                    public void onActionFinished(ActionType result, MyAdListType listType) {
                        if (result == ActionType.REMOVE) {
                            activity.setResult(Activity.RESULT_OK);
                            activity.finish();
                        }
                    }

                    @Override
                    public void onRefreshStarted() {
                    }

                    @Override
                    public void onRefreshFinished() {
                    }
                });
                // Only a recreated page passes the AdStateFragment bundle to the controller; a
                // fresh one passes null.
                myAdActionsController.restoreState(savedInstanceState != null ? adStateFragment.getState() : null);
            }
            // Scoped to the activity's ViewModelStore, so every AdFragment and ChatFormFragment in
            // that activity shares one instance. onBecameVisible therefore sets the ad id on it
            // each time a page becomes visible.
            chatFormViewModel = new ViewModelProvider(getLifecycleActivity().getViewModelStore(), new ChatFormViewModelFactory()).get(ChatFormViewModel.class);
            chatFormViewModel.getMessageSentEvent().observe(this, this::onChatMessageSent);
        }
    }

    /**
     * Recommended ads and the feed-the-dog button are set up only when onCreate found or created
     * the AdStateFragment. Owners never see the chat form.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_ad, container, false);
        bindViews(contentView);
        insertDeliveryView(contentView);
        if (getContext() != null && adStateFragment != null) {
            if (isOwnAd || isOwnAd(ad)) {
                ViewUtils.hide(chatFormContainer);
            }

            setupRecommendedAds(savedInstanceState != null ? adStateFragment.getState() : null);
            addFeedTheDogFragment();
        }
        return contentView;
    }

    /**
     * The discount badge and report button need both a host and an ad, and the report button is
     * only for non-owners. This access to the price background also creates FavoriteFabController
     * from the new view.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        FragmentActivity activity = getLifecycleActivity();
        if (activity != null && ad != null) {
            DiscountBadgeUtils.showDiscountBadge(view, ad);
            if (!isOwnAd && !isOwnAd(ad)) {
                ReportAdExperiment.setupReportButton(view, activity, ad.getId());
            }
        }
        adPageViewModelLazy.getValue().styleAdPriceBackground();
    }

    /**
     * Each resume rebinds the details, refreshes the menu and recommended lists and reattaches the
     * chat form. A deferred visibility hint is replayed here, and in SingleAdActivity the page
     * marks itself visible on every resume.
     */
    @Override
    public void onResume() {
        super.onResume();
        setupAdDetails();
        invalidateMenu();
        if (recommendedAdsView != null) {
            recommendedAdsView.refresh();
            if (recommendedJobsAdsView != null && isJobsEnabled) {
                recommendedJobsAdsView.refresh();
            }
        }
        if (ad != null) {
            setupChatForm();
        }
        if (pendingVisibleHint || getLifecycleActivity() instanceof SingleAdActivity) {
            pendingVisibleHint = false;
            setUserVisibleHint(true);
        }
    }

    /**
     * Caches every view this class touches. It must run before anything uses adDetailsHolder or
     * the containers; the retry view always starts hidden.
     */
    private void bindViews(View view) {
        adContent = (ViewGroup) view.findViewById(R.id.adContent);
        adRetry = view.findViewById(R.id.adRetry);
        ViewUtils.hide(adRetry);
        adDetailsHolder = new AdDetailsHolder(view);
        adDetailsHolder.setCourierEnabled(featureFlags.getValue().isPolishVersion());
        adContainer = view.findViewById(R.id.ad_container);
        loadingProgress = view.findViewById(R.id.loadingProgress);
        contactChatContainer = (FrameLayout) view.findViewById(R.id.contactChatContainer);
        contactBtnsContainer = (LinearLayout) view.findViewById(R.id.contactBtnsContainer);
        chatFormContainer = (ViewGroup) view.findViewById(R.id.chatFormContainer);
        contactAndChatContainer = view.findViewById(R.id.contactAndChatContainer);
        partnerLogo = (ImageView) view.findViewById(R.id.partner_logo);
        contactButtonAndMessageContainer = view.findViewById(R.id.contactButtonAndMessageContainer);
        partnerBottomBar = (LinearLayout) view.findViewById(R.id.partner_bottom_bar);
        textIsOnline = (TextView) view.findViewById(R.id.text_is_online);
        btnMsg = view.findViewById(R.id.btnMsg);
        btnMsgLabel = (TextView) view.findViewById(R.id.btnMsgLabel);
        msgContainer = (LinearLayout) view.findViewById(R.id.msg);
        messageContainer = view.findViewById(R.id.messageContainer);
        messageText = (TextView) view.findViewById(com.facebook.login.R.id.message);
        gotoLabel = (TextView) view.findViewById(R.id.goto_label);
        similarAdsContainer = (FrameLayout) view.findViewById(R.id.similarAdsContainer);
        clearRecommendedViews = (FrameLayout) view.findViewById(R.id.similarAdsBusinessContainer);
        deliveryUaContainer = view.findViewById(R.id.deliveryUaContainer);
        deliveryButton = (DeliveryButton) view.findViewById(R.id.safedeal_btn_first);
        attachCvContainer = (FrameLayout) view.findViewById(R.id.attach_cv_container);
        medicalWarningBanner = view.findViewById(R.id.medicalWarningBanner);
        deliveryContainer = (FrameLayout) view.findViewById(R.id.deliveryContainer);
        badgeContainer = (ViewGroup) view.findViewById(R.id.badgeContainer);
        giveFeedbackContainer = (ViewGroup) view.findViewById(R.id.giveFeedbackContainer);
    }

    /**
     * Inserts the delivery view just before deliveryContainer and keeps the divider's visibility
     * in step with it. A page still waiting for its ad gets none.
     */
    private void insertDeliveryView(View contentView) {
        View deliveryView = ad != null ? deliveryViewLazy.getValue() : null;
        if (deliveryView != null) {
            ViewGroup parent = ((ViewGroup) deliveryContainer.getParent());
            // Adding at deliveryContainer's index places the delivery view just above that
            // container in the same parent.
            parent.addView(deliveryView, parent.indexOfChild(deliveryContainer));

            View divider = contentView.findViewById(R.id.deliveryDivider);
            ViewUtilsKt.duplicateVisibility(divider, deliveryView);
        }
    }

    /**
     * The main recommended view is built for any ad. The jobs view is built only for job ads on
     * business pages with jobs enabled, and uses the second container with the business flag off.
     * Saved state is applied after the views exist, because restoring also writes into
     * adDetailsHolder.
     */
    private void setupRecommendedAds(Bundle savedInstanceState) {
        if (ad != null) {
            recommendedAdsView = new RecommendedAdsView(this, similarAdsContainer, ad, AdExtensionsKt.isBusinessAdPage(ad), observedAdsManagerLazy.getValue(), recommendedAdsViewModelLazy.getValue());
            if (AdExtensionsKt.isJobAd(ad) && AdExtensionsKt.isBusinessAdPage(ad) && isJobsEnabled) {
                recommendedJobsAdsView = new RecommendedAdsView(this, clearRecommendedViews, ad, false, observedAdsManagerLazy.getValue(), recommendedAdsViewModelLazy.getValue());
            }
        }
        if (savedInstanceState != null) {
            restoreSavedState(savedInstanceState);
        }
    }

    /**
     * Hands the ad and category to the shared chat view model, binds the gallery and either loads
     * the view count or retries tracking. It then fetches badges and ratings, each of which may
     * release a tracking gate.
     */
    private void onBecameVisible() {
        if (ad != null && chatFormViewModel != null) {
            chatFormViewModel.setAdId(ad.getId());
            chatFormViewModel.setCategoryId(AdExtensionsKt.getCategoryId(ad));
        }
        hideLoading();
        if (!isViewsCountFetched) {
            loadViewCount();
        } else {
            tryTrackAdPage();
        }
        updateToolbarFade();
        fetchBadges();
        fetchRatings();
    }

    /**
     * The four suppliers are read on demand, so the controller always sees the current menu item,
     * ad, phone-button rule and favourite state.
     */
    private FavoriteFabController createAdPresenter() {
        return new FavoriteFabController(getView(), adViewModelLazy.getValue(),
                this::getFavouriteMenuItem, this::getAd, this::shouldShowPhoneButton, this::isAdFavourite);
    }

    private Boolean isAdFavourite() {
        return ad != null && observedAdsManagerLazy.getValue().isObserved(ad.getId());
    }

    /**
     * Example: an owner viewing a message gets false; a non-owner on an active non-job ad gets
     * true. Job ads and inactive ads never show it.
     */
    private Boolean shouldShowPhoneButton() {
        return (!isOwnAd || adItemMessage == null) && ad != null && !AdExtensionsKt.isJobAd(ad) && AdExtensionsKt.isActive(ad);
    }

    private void updateToolbarFade() {
        // job ads keep the toolbar fully opaque
        if (ad != null && AdExtensionsKt.isJobAd(ad) && toolbarAlphaController != null && isUserVisible) {
            toolbarAlphaController.setForceOpaque(true);
            toolbarAlphaController.applyAlpha(1.0F);
        }
    }

    /**
     * Skips when badges were already fetched or the badges controller is disabled. The result
     * arrives through the observer in observeViewModels.
     */
    private void fetchBadges() {
        if (ad != null && !isBadgesFetched && badgesControllerLazy.getValue().isEnabled()) {
            badgesViewModelLazy.getValue().loadBadges(ad.getUser().getUserId());
        }
    }

    /**
     * The status arrives through the safe-deal LiveData observed in observeViewModels, so those
     * observers must already be registered for the result to be handled.
     */
    private void requestDeliveryStatus() {
        deliveryViewModelLazy.getValue().fetchSafeDealStatus(ad.getId());
    }

    /**
     * When the rating section applies, the result arrives through onRatingLoaded. Otherwise the
     * rating gate is released at once.
     */
    private void fetchRatings() {
        if (ad != null && ratingControllerLazy.getValue().shouldShowRating(AdExtensionsKt.isBusinessAdPage(ad), false, AdExtensionsKt.getCategoryId(ad))) {
            ratingViewModelLazy.getValue().fetchRatingForUser(ad.getUser().getUserId(), RatingFetchSection.AdPage);
        } else {
            isRatingFetched = Boolean.TRUE;
            tryTrackAdPage();
        }
    }

    /**
     * The chat form shows a loading state while numbers load. A success opens the dialog only if
     * the user asked for numbers, so a delivered or re-delivered value alone never pops it up. An
     * error is shown as a message.
     */
    private void onChatStateChanged(DataState state) {
        ChatFormFragment chatFormFragment = (ChatFormFragment) getChildFragmentManager().findFragmentByTag("ChatFormFragment");
        if (chatFormFragment != null) {
            chatFormFragment.setPhoneLoading(state instanceof DataState.Loading);
        }
        if (state instanceof DataState.Data) {
            Result phones = ((DataState.Data) state).getResult();
            if (phones instanceof Result.Success) {
                if (isPhoneRequested) {
                    showPhoneNumbers((ArrayList<String>) ((Result.Success) phones).getData());
                }
            } else if (phones instanceof Result.Error) {
                Exception ex = ((Result.Error) phones).getException();
                ErrorMessages.INSTANCE.showError(requireContext(), ex);
            }
        }
    }

    /**
     * Clearing isPhoneRequested means later LiveData deliveries no longer open the dialog by
     * themselves.
     */
    private void showPhoneNumbers(ArrayList<String> phones) {
        phoneButtonsViewController.setContactPhones(phones);
        phoneButtonsViewController.showContactDialog();
        FragmentActivity activity = getLifecycleActivity();
        if (activity != null) {
            ViewUtils.hideKeyboard(activity);
        }
        isPhoneRequested = false;
    }

    /**
     * Uses the view lifecycle owner, so it must run only while the view exists;
     * getViewLifecycleOwner throws otherwise. Delivery observers are registered only while
     * delivery is enabled.
     */
    private void observeViewModels() {
        if (SafeDealHelper.isDeliveryEnabled()) {
            DeliveryViewModel deliveryViewModel = deliveryViewModelLazy.getValue();
            deliveryViewModel.getShippingMethods().observe(getViewLifecycleOwner(), this::onDeliveryCostsLoaded);
            deliveryViewModel.getSafeDealStatus().observe(getViewLifecycleOwner(), this::onSafeDealStatus);
        }
        badgesViewModelLazy.getValue().getBadges().observe(getViewLifecycleOwner(), this::onBadgesLoaded);

        ratingViewModelLazy.getValue().getRatingLiveData().observe(getViewLifecycleOwner(), this::onRatingLoaded);
    }

    /**
     * Runs the count task in parallel with other tasks, and its result goes to viewCountCallback.
     * It does nothing without an ad or once the count was fetched.
     */
    private void loadViewCount() {
        if (ad != null && !isViewsCountFetched) {
            AsyncTaskUtils.executeParallel(new ViewCountAsyncTask(ad.getId(), ad.getUser().getId(), viewCountCallback), new Void[0]);
        }
    }

    /**
     * The ChatFormFragment is created at most once and found by tag afterwards. It is added when
     * the ad has chat (not external, not a contact-button partner, chat contact) or phone contact;
     * otherwise the container is hidden. The listener is set on both new and found fragments, so
     * one restored by the child manager is wired to this page too.
     */
    private void setupChatForm() {
        ChatFormFragment chatFormFragment = (ChatFormFragment) getChildFragmentManager().findFragmentByTag("ChatFormFragment");
        if (chatFormFragment == null) {
            boolean hasChat = !isExternalContactAd() && !Partner.isPartnerWithContactButton(ad.getExternalUrl()) && ad.getContact().isChat();
            if (hasChat || ad.getContact().isPhone()) {
                chatFormFragment = ChatFormFragment.newInstance(ad.getContact().isPhone(), hasChat, false, true);
                FragmentTransaction ft = getChildFragmentManager().beginTransaction();
                ft.replace(R.id.chatFormContainer, chatFormFragment, "ChatFormFragment");
                ft.commit();
            } else {
                ViewUtils.hide(chatFormContainer);
            }
        }
        if (chatFormFragment != null) {
            chatFormFragment.setPrimaryActions(phoneActionListener);
        }
    }

    /**
     * Tracks only once these all hold: a host exists, the recommended list is prepared (and the
     * jobs list too for job ads while jobs are enabled), the view count, safe-deal and rating
     * gates are released, and the page is not yet tracked. Example: a non-job ad with every gate
     * released except the rating sends nothing until onRatingLoaded retries.
     */
    private void tryTrackAdPage() {
        FragmentActivity activity = getLifecycleActivity();
        if (activity != null && isRecommendedAdViewPrepared && (!AdExtensionsKt.isJobAd(ad) || !isJobsEnabled || isRecommendedAdJobsViewPrepared) && isViewsCountFetched && isSafeDealFetched && isRatingFetched && !isAdPageTracked) {
            BaseTracker tracker = createPageViewTracker().withAdPosition(adPosition);
            if (isRelatedAd) {
                tracker.withTouchPointButton("related_ad");
            }

            if (recommendedAdsView != null) {
                // Either way the list ends up as the main recommended ads followed by the job ads.
                ArrayList allAds = new ArrayList<>(recommendedAdsView.getAds());
                if (recommendedJobsAdsView != null) {
                    if (!allAds.isEmpty()) {
                        allAds.addAll(recommendedJobsAdsView.getAds());
                    } else {
                        allAds = new ArrayList<>(recommendedJobsAdsView.getAds());
                    }
                }
                tracker.withAdsImpressions(allAds);
                String recomendedViewError = recommendedAdsView.getErrorMessage();

                // The related-ad reason comes from the ads themselves unless the recommended view
                // reported an error message, which is sent instead.
                if (TextUtils.isEmpty(recomendedViewError)) {
                    tracker.withRelatedAdReason(allAds);
                } else {
                    tracker.withRelatedAdReason(recomendedViewError);
                }
                tracker.withRecommendationSources(allAds);
            }

            // Available and visible delivery counts as visible, a blocked ad as not_visible, and
            // any other status or no status as no_delivery.
            if (safeDealStatus != null) {
                if (safeDealStatus.isSafedealAvailable() && safeDealStatus.isVisible()) {
                    tracker.withDeliveryState("visible");
                } else if (safeDealStatus.isAdBlocked()) {
                    tracker.withDeliveryState("not_visible");
                } else {
                    tracker.withDeliveryState("no_delivery");
                }
            } else {
                tracker.withDeliveryState("no_delivery");
            }

            // Polish builds override the state from the ad's own delivery flag, so only visible or
            // not_visible is sent there.
            if (featureFlags.getValue().isPolishVersion()) {
                if (AdExtensionsKt.isWithDelivery(ad)) {
                    tracker.withDeliveryState("visible");
                } else {
                    tracker.withDeliveryState("not_visible");
                }
            }

            tracker.withRating(ratingViewModelLazy.getValue().hasRatingLevel());
            tracker.track(activity);

            // A truncated description adds a second event alongside the page view.
            if (adDetailsHolder.isDescriptionTruncated()) {
                new AdPageHidden(ad).track(activity);
            }

            // Set last, so any later call returns without tracking until state is restored from a
            // bundle that still says false.
            isAdPageTracked = Boolean.TRUE;
        }
    }

    /**
     * Only the tag goes into outState. Everything else, including what super writes, goes into the
     * AdStateFragment's bundle. Without an AdStateFragment nothing is saved at all.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (adStateFragment != null) {
            outState.putString("ad_state_tag", adStateFragment.getTag());
            Bundle savedState = adStateFragment.getState();
            super.onSaveInstanceState(savedState);
            savedState.putBoolean("viewCounted", isViewsCountFetched);
            savedState.putParcelable("viewCountValue", viewCountModel);
            savedState.putParcelable("advertKey", ad);
            savedState.putParcelable("advertMessageKey", adItemMessage);
            savedState.putBoolean("recommendedAdViewPrepared", isRecommendedAdViewPrepared);
            savedState.putBoolean("recommendedAdJobsViewPrepared", isRecommendedAdJobsViewPrepared);

            savedState.putBoolean("ad_page_was_tracked", isAdPageTracked);

            myAdActionsController.saveState(savedState);
        }
    }

    /**
     * The saved ad and message replace those from the arguments, and the saved tracking flag stops
     * a repeat page view. The phone controller is rebuilt, then given the ad, any phones already
     * in the view model and the view-count text.
     */
    private void restoreSavedState(Bundle savedInstance) {
        super.restoreState(savedInstance);
        isViewsCountFetched = savedInstance.getBoolean("viewCounted", false);
        viewCountModel = savedInstance.getParcelable("viewCountValue");
        isRecommendedAdViewPrepared = savedInstance.getBoolean("recommendedAdViewPrepared", false);
        isRecommendedAdJobsViewPrepared = savedInstance.getBoolean("recommendedAdJobsViewPrepared", false);
        ad = savedInstance.getParcelable("advertKey");
        adItemMessage = savedInstance.getParcelable("advertMessageKey");
        isAdPageTracked = savedInstance.getBoolean("ad_page_was_tracked");

        Context context = getContext();
        if (context != null) {
            phoneButtonsViewController = new PhoneButtonsViewController(context, getChildFragmentManager());
            if (ad != null) {
                phoneButtonsViewController.setAd(ad);
            }

            ArrayList<String> phones = adPhoneViewModelLazy.getValue().getPhoneList();
            if (phones != null) {
                phoneButtonsViewController.setContactPhones(phones);
            }
            if (viewCountModel != null) {
                adDetailsHolder.setUserStatusText(UserProfileHelper.formatViewDate(context, viewCountModel));
                adDetailsHolder.setUserRowName(viewCountModel.getResponseTimeMessage());
            }
        }
    }

    /**
     * Observes with the fragment rather than the view lifecycle, because this can run from
     * onCreate before any view exists.
     */
    private void observePhoneNumbers() {
        adPhoneViewModelLazy.getValue().getPhonesLiveData().observe(this, this::onChatStateChanged);
    }

    /**
     * The whole linkified number is passed as both the number and the displayed part.
     */
    private void onPhoneClicked(String phoneNumber) {
        showCallDialog(phoneNumber, phoneNumber);
    }

    /**
     * Skipped once state is saved, since showing the dialog then would commit a transaction after
     * save.
     */
    private void showCallDialog(String phoneNumber, String phonePart) {
        FragmentManager fragmentManager = getChildFragmentManager();
        if (!fragmentManager.isStateSaved()) {
            CallDialogFragment.newInstance(phoneNumber, phonePart, ad, adPosition, ratingViewModelLazy.getValue().hasRatingLevel()).show(fragmentManager, "CallDialogFragment");
        }
    }

    /**
     * A visible page with an ad records it in the viewing history, starts the loads and, once the
     * view exists, starts the recommended lists. Without an ad it only sets pendingVisibleHint for
     * onResume to replay.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isUserVisible = isVisibleToUser;
        if (isVisibleToUser) {
            if (ad != null) {
                HistoryStorage.instance.addViewedAd(contextLazy.getValue(), ad.getId());
                onBecameVisible();
                if (getView() != null) {
                    initRecommendedAds();
                }
            } else {
                pendingVisibleHint = true;
            }
        }
    }

    /**
     * Every child fragment, including the chat form and delivery fragments, gets every result
     * after this page has handled it. Null entries in the list are skipped.
     */
    private void forwardActivityResult(int requestCode, int resultCode, Intent data) {
        final List<Fragment> fragments = getChildFragmentManager().getFragments();
        for (Fragment f : fragments) {
            if (f != null) {
                f.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    /**
     * Each list's callbacks mark it prepared and retry tracking, but only while the page is
     * visible; a hidden page retries later when it becomes visible. The jobs list is started only
     * for job ads while jobs are enabled.
     */
    private void initRecommendedAds() {
        if (recommendedAdsView != null) {
            recommendedAdsView.setListener(new RecommendedAdsView.Listener() {
                @Override
                public void onMessageChanged() {
                    onRecommendedLoaded();
                }

                @Override
                public void onAdsLoaded() {
                    onRecommendedLoaded();
                }

                void onRecommendedLoaded() {
                    isRecommendedAdViewPrepared = Boolean.TRUE;
                    if (isUserVisible) {
                        tryTrackAdPage();
                    }
                }
            });
            recommendedAdsView.start();

            if (recommendedJobsAdsView != null && AdExtensionsKt.isJobAd(ad) && isJobsEnabled) {
                recommendedJobsAdsView.setListener(new RecommendedAdsView.Listener() {
                    @Override
                    public void onMessageChanged() {
                        onRecommendedLoaded();
                    }

                    @Override
                    public void onAdsLoaded() {
                        onRecommendedLoaded();
                    }

                    void onRecommendedLoaded() {
                        isRecommendedAdJobsViewPrepared = Boolean.TRUE;
                        if (isUserVisible) {
                            tryTrackAdPage();
                        }
                    }
                });
                recommendedJobsAdsView.start();
            }
        }
    }

    /**
     * A null userId means no signed-in user, as passed by onSafeDealStatus.
     */
    private void updateDeliveryUser(String userId) {
        deliveryViewModelLazy.getValue().getDeliveryCost(userId);
    }

    @Override
    public LoaderManager getTabState() {
        return LoaderManager.getInstance(this);
    }

    /**
     * consume returns a value only the first time, so one sent message is handled at most once.
     * Tracking also needs the page to be visible with an ad; the toast does not.
     */
    private void onChatMessageSent(Consumable event) {
        if (event.consume() != null) {
            if (isUserVisible && ad != null) {
                new ReplyChatSent(ad).withAdPosition(adPosition).withRating(ratingViewModelLazy.getValue().hasRatingLevel()).track(getContext());
                new Emu().withAd(ad).withAdPosition(adPosition).track(getContext());
            }
            ToastUtils.showToast(requireContext(), R.string.conversation_sent_successfully);
        }
    }

    /**
     * The shared chat view model records the attachment. Only attaching, not detaching, also
     * notifies the chat form fragment.
     */
    @Override
    public void onAttachToggled(boolean isAttached) {
        if (chatFormViewModel != null) {
            chatFormViewModel.setCvAttached(isAttached);
            if (isAttached) {
                ChatFormFragment chatFormFragment = (ChatFormFragment) getChildFragmentManager().findFragmentByTag("ChatFormFragment");
                if (chatFormFragment != null) {
                    chatFormFragment.onCvAttached();
                }
            }
        }
    }

    /**
     * Moves the header at 1/1.9 of the scroll distance for parallax. Example: scrollY 190 gives a
     * translation of 100.
     */
    private synchronized void setHeaderTranslation(int translation) {
        adContainer.setTranslationY(translation / 1.9f);
    }

    /**
     * Returns Unit so it can be passed to the badges controller as a Kotlin callback.
     */
    private Unit trackFeedbackClick(String feedbackType) {
        new ActionTypeEvent(feedbackType, ad.getUser().getUserId(), ad).track(getContext());
        return Unit.INSTANCE;
    }

    /**
     * Badges are drawn only when there is an ad, and clicks on them are tracked through
     * trackFeedbackClick.
     */
    private void showBadges(List<Badge> badges) {
        if (ad != null) {
            badgesControllerLazy.getValue().showBadges(badges, badgeContainer, false, this::trackFeedbackClick);
        }
    }

    /**
     * Always binds the view count when one exists. The animated hint plays only on a non-restored
     * page with a visible chat form. A response-time message wins over the online flag, and the
     * online hint is skipped once a chat has started.
     */
    private void updateOnlineStatus() {
        if (viewCountModel != null) {
            adDetailsHolder.bindViewCount(viewCountModel);
        }

        if (viewCountModel != null && shouldAnimateIn && ViewUtils.isVisible(chatFormContainer)) {
            if (viewCountModel.getResponseTimeMessage() != null) {
                textIsOnline.setText(viewCountModel.getResponseTimeMessage());
                showOnlineStatus();
            } else if (viewCountModel.isOnline()) {
                if (chatFormViewModel != null && !chatFormViewModel.isChatStarted()) {
                    textIsOnline.setText(R.string.user_is_online);
                    showOnlineStatus();
                }
            }
        }
    }

    /**
     * Feedback opens only with a context and an ad, so late callbacks on a detached page do
     * nothing.
     */
    private void openFeedbackDialog() {
        Context context = getContext();
        if (context != null && ad != null) {
            feedbackControllerLazy.getValue().openAdFeedback(context, ad);
        }
    }

    /**
     * Rebuilds the menu only when there is an ad to show in it.
     */
    private void invalidateMenu() {
        Activity activity = getLifecycleActivity();
        if (ad != null && activity != null) {
            activity.invalidateOptionsMenu();
        }
    }

    /**
     * The button is added only when the feature is enabled and the configured user id equals the
     * ad owner's id.
     */
    private void addFeedTheDogFragment() {
        if (ad != null && featureFlags.getValue().hasFeedTheDogs() && featureFlags.getValue().getFeedTheDogsUserId().equals(ad.getUser().getId())) {
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            Fragment fragment = FeedTheDogFragment.create(ad.getId(), ad.getTitle(), ad.getUrl());
            ft.replace(R.id.feed_the_dog_btn_container, fragment, UUID.randomUUID().toString());
            ft.commit();
        }
    }

    /**
     * Reveals the container, separator and banner together, then records the slot impression.
     */
    private Unit onBaxterTopShown(View advertContainer, View separator, View baxterAd) {
        ViewUtils.showAll(advertContainer, separator, baxterAd);
        baxterAdsTrackerLazy.getValue().trackSlot("ad_page_bottom");
        return Unit.INSTANCE;
    }

    /**
     * Hides both views first, so neither appears unless the banner actually loads and its shown
     * callback fires. Failure callbacks do nothing.
     */
    private void loadTopBaxterAd(View contentView) {
        final View separatorTop = contentView.findViewById(R.id.adDetailsSeparator);
        final View separatorBottom = contentView.findViewById(R.id.advert_container);
        ViewUtils.hide(separatorBottom, separatorTop);
        if (BaxterFlags.isBaxterEnabled()) {
            BaxterAdView baxterAdView = (BaxterAdView) contentView.findViewById(R.id.adDetailsBaxterAdvertisement);
            if (ad != null) {
                baxterAdManagerLazy.getValue().loadAdInto(baxterAdView, adPosition, "ad_page_bottom", adTargetingLazy.getValue().getTargetingParams(ad), () -> {
                    return onBaxterTopShown(separatorBottom, separatorTop, baxterAdView);
                }, () -> Unit.INSTANCE);
            }
        }
    }

    /**
     * Runs the banner loads at most once per fragment instance, however many times setupAdDetails
     * runs.
     */
    private void initAdBanners(View contentView) {
        if(!isPageInitialized) {
            loadTopBaxterAd(contentView);
            loadLinkBaxterAd(contentView);
            isPageInitialized = true;
        }
    }

    /**
     * Preloads the link slot only when banners are enabled, the slot view exists and there is an
     * ad. The container stays as laid out until the shown callback reveals it.
     */
    private void loadLinkBaxterAd(View contentView) {
        final View linkContainer = contentView.findViewById(R.id.adLinkContainer);
        if (BaxterFlags.isBaxterEnabled()) {
            final BaxterAdView linkBaxterAd = (BaxterAdView) contentView.findViewById(R.id.adLinkBaxterAdvertisement);
            if (linkBaxterAd != null) {
                if (ad != null) {
                    baxterAdManagerLazy.getValue().preloadAd(linkBaxterAd, adPosition, "ad-page-link", adTargetingLazy.getValue().getTargetingParams(ad), () -> {
                        return onLinkAdShown(linkBaxterAd, linkContainer);
                    });
                }
            }
        }
    }

    /**
     * Makes the banner and its container visible, then records the slot impression.
     */
    private Unit onLinkAdShown(BaxterAdView linkBaxterAd, View linkContainer) {
        linkBaxterAd.setVisibility(View.VISIBLE);
        linkContainer.setVisibility(View.VISIBLE);
        baxterAdsTrackerLazy.getValue().trackSlot("ad-page-link");
        return Unit.INSTANCE;
    }

    /**
     * The primary action tracks the reply click only the first time on this page. The secondary
     * action shows cached numbers at once; otherwise, for phone-contact ads, it starts a fetch and
     * sets isPhoneRequested, so onChatStateChanged opens the dialog when the numbers arrive.
     */
    private final PrimaryActions phoneActionListener = new PrimaryActions() {

        @Override
        public void onPrimary() {
            if (!isRatingTracked) {
                new ReplyChatClick(ad).withRating(ratingViewModelLazy.getValue().hasRatingLevel()).track(getContext());
                isRatingTracked = true;
            }
        }

        @Override
        public void onSecondary() {
            ArrayList<String> result = adPhoneViewModelLazy.getValue().getPhoneList();
            if (result != null) {
                showPhoneNumbers(result);
            } else {
                if (ad != null && ad.getContact().isPhone()) {
                    adPhoneViewModelLazy.getValue().fetchPhones(ad.getId());
                    isPhoneRequested = true;
                }
            }
        }
    };

    /**
     * Opens the ad's external URL after tracking the partner contact. If no activity can handle
     * the intent, the exception is recorded and a short toast is shown instead of crashing.
     */
    private View.OnClickListener linkClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (!TextUtils.isEmpty(ad.getExternalUrl())) {
                new ContactViaPartner(ad).track(getContext());
                Intent i = UrlIntents.createUrlIntent(ad.getExternalUrl());
                try {
                    startActivity(i);
                } catch (ActivityNotFoundException exception) {
                    crashLoggerLazy.getValue().recordException(exception);
                    Context context = getContext();
                    if (context != null) {
                        ToastUtils.makeShortToast(context, R.string.error_json_parsing);
                    }
                }
            }
        }
    };

    /**
     * Returns Unit so the delivery state holder can call it as a Kotlin callback with the contact
     * type.
     */
    private Unit trackContactButton(String contact) {
        new ActionTracker(contact).withAd(ad).track(getContext());
        return Unit.INSTANCE;
    }

    public void onAdLoadError() {
    }
}
