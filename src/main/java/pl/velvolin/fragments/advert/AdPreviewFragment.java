/*
 * Shows a preview of an ad with a back button and a submit button; each closes the host activity,
 * with RESULT_CANCELED or RESULT_OK. Arguments are read in onCreate, the view and AdDetailsHolder
 * are built in onCreateView, and activity-dependent binding happens in onActivityCreated.
 * onActivityCreated relies on adDetailsHolder and bottomBar from the earlier step. config and
 * settings come from field injection in the base class during attach; RatingController comes
 * lazily from Koin.
 */
package pl.velvolin.fragments.advert;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.startup.prefs.AppPreferences;

import com.norravia.common.misc.sellerreputation.ratings.Rating;
import com.sirmamobile.prodavalnik.R;

import javax.inject.Inject;

import kotlin.Lazy;
import kotlin.Unit;

import org.koin.java.KoinJavaComponent;

import pl.norravia.android.util.ViewUtils;
import pl.velvolin.activities.GalleryActivity;
import pl.velvolin.activities.ToolbarProvider;
import pl.velvolin.config.AppConfig;
import pl.velvolin.data.openapi.Ad;
import pl.velvolin.extensions.AdExtensionsKt;
import pl.velvolin.fragments.myaccount.ToolbarFader;
import pl.velvolin.sellerreputation.ratings.RatingController;
import pl.velvolin.tracker2.event.feedback.ScoreClickAdPreviewClick;
import pl.velvolin.tracker2.event.posting.EditResumeClickEvent;

public class AdPreviewFragment extends AdPreviewBaseFragment {

    /**
     * Package-private so AdPreviewFragmentInjector can assign it; filled during onAttach, before
     * onActivityCreated reads the country config.
     */
    @Inject
    AppConfig config;

    @Inject
    AppPreferences settings;

    /**
     * Koin resolves the controller only on the first getValue(), which happens in
     * onActivityCreated.
     */
    private final Lazy<RatingController> ratingController = KoinJavaComponent.inject(RatingController.class);

    /**
     * Read from the "ad" argument; stays null if no arguments were set.
     */
    protected Ad ad;
    /**
     * Bundle.getBoolean yields false for a missing key, and newInstance() never puts
     * "hidePromotionsOnPosting", so it is true only when the arguments are built some other way.
     */
    private boolean hidePromotions;
    private AdDetailsHolder adDetailsHolder;
    /**
     * Exists only when the host activity implements ToolbarProvider; both applyMyAccountState()
     * and getAccountProgress() handle it being null.
     */
    private ToolbarFader myAccountHolder;
    private View bottomBar;
    private Rating rating;

    /**
     * A single listener is shared by both buttons; handleButtonClick tells them apart by view id.
     */
    private View.OnClickListener clickListener = this::handleButtonClick;

    /**
     * For job ads, forces the fader opaque at alpha 1; for other ads, or while no fader exists,
     * nothing changes.
     */
    private void applyMyAccountState() {
        if (ad != null && AdExtensionsKt.isJobAd(ad)) {
            if (myAccountHolder != null) {
                myAccountHolder.setForceOpaque(true);
                myAccountHolder.applyAlpha(1);
            }
        }
    }

    /**
     * Ignores clicks once no activity is attached. Back cancels and submit confirms; both then
     * finish the activity, so the caller receives the result code.
     */
    private void handleButtonClick(View clicked) {
        int id = clicked.getId();
        Activity activity = getLifecycleActivity();
        if (activity != null) {
            if (id == R.id.back) {
                // Ids "1" and "0" close the activity without sending the edit-resume event; every
                // other id is tracked first.
                if (!ad.getId().equals("1") && !ad.getId().equals("0"))
                    new EditResumeClickEvent().withAdId(ad.getId()).track(getContext());
                activity.setResult(Activity.RESULT_CANCELED);
                activity.finish();
            } else if (id == R.id.submit) {
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
            }
        }
    }

    /**
     * Passed to bindGallery as a method reference; opens GalleryActivity at the given position for
     * the current ad.
     */
    private void openGallery(int position) {
        GalleryActivity.start(getLifecycleActivity(), position, null, ad, null, null, null, true);
    }

    /**
     * Returns Unit.INSTANCE so the method reference fits the Kotlin function type that bindRating
     * takes.
     */
    private Unit trackPreviewClick() {
        new ScoreClickAdPreviewClick().withAdId(ad.getId()).track(getContext());
        return Unit.INSTANCE;
    }

    /**
     * Stores the ad and rating under "ad" and "rating", the same keys onCreate reads. Going
     * through arguments lets them be restored when the fragment is recreated.
     */
    public static AdPreviewFragment newInstance(Ad ad, Rating rating) {

        Bundle args = new Bundle();
        args.putParcelable("ad", ad);
        args.putParcelable("rating", rating);

        AdPreviewFragment adPreviewFragment = new AdPreviewFragment();
        adPreviewFragment.setArguments(args);
        return adPreviewFragment;
    }

    /**
     * Job ads always report 1. Other ads report the fader's scroll fraction, or 0 before a fader
     * exists.
     */
    private float getAccountProgress() {
        if (ad != null && AdExtensionsKt.isJobAd(ad)) {
            return 1;
        } else return myAccountHolder != null ? myAccountHolder.getScrollFraction() : 0;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Every binding step below needs the activity, so a detached fragment binds nothing.
        Activity activity = getLifecycleActivity();
        if (activity != null) {
            // Assumes an AppCompatActivity host; any other Activity type throws ClassCastException
            // here.
            final ActionBar actionBar = ((AppCompatActivity) activity).getSupportActionBar();
            if (actionBar != null) {
                actionBar.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            activity.invalidateOptionsMenu();
            if (activity instanceof ToolbarProvider) {
                Toolbar toolbar = ((ToolbarProvider) activity).getToolbar();
                // Needs the scroll view from adDetailsHolder, so onCreateView must already have
                // run.
                myAccountHolder = new ToolbarFader(adDetailsHolder.getScrollView(), toolbar, activity);
                // Sets the initial alpha from the current progress, then applies the job-ad
                // override on top.
                myAccountHolder.applyAlpha(getAccountProgress());
                applyMyAccountState();
            }
            adDetailsHolder.bindAd(ad, new AdPageClickListener(activity, ad), true, config.getCountryConfig().getNumberParserConfig());
            adDetailsHolder.bindGallery(activity, ad, this::openGallery);
            adDetailsHolder.bindParams(LayoutInflater.from(activity), ad);
            adDetailsHolder.hideClosedActions();
            // The rating block is bound only if the controller approves this ad's business flag
            // and category; the middle argument is always true here.
            if (ratingController.getValue().shouldShowRating(AdExtensionsKt.isBusinessAdPage(ad), true, AdExtensionsKt.getCategoryId(ad)))
                adDetailsHolder.bindRating(rating, getLayoutInflater(), ratingController.getValue(), this::trackPreviewClick);

            // bottomBar's height is only known after layout. This one-shot listener copies it into
            // the scroll padding (a 56 px bar gives 56 px of padding) and then removes itself, so
            // later layouts don't run it again.
            bottomBar.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    int height = bottomBar.getHeight();
                    adDetailsHolder.setScrollBottomPadding(height);
                    ViewUtils.removeLayoutListener(bottomBar, this);
                }
            });
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            ad = args.getParcelable("ad");
            hidePromotions = args.getBoolean("hidePromotionsOnPosting");
            rating = args.getParcelable("rating");
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_ad_preview, container, false);
        Button backButton = view.findViewById(R.id.back);
        Button submitButton = view.findViewById(R.id.submit);
        bottomBar = view.findViewById(R.id.bottomBar);

        backButton.setOnClickListener(clickListener);
        submitButton.setOnClickListener(clickListener);

        if (hidePromotions) {
            // When hidePromotions is true, the submit button's text is replaced with the forward
            // string.
            submitButton.setText(getString(R.string.forward));
        }

        adDetailsHolder = new AdDetailsHolder(view);
        // The courier option follows the isPolishVersion() preference.
        adDetailsHolder.setCourierEnabled(settings.isPolishVersion());

        return view;
    }
}
