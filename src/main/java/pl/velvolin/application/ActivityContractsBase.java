/*
 * Declares one abstract type that gathers every activity-level injection contract. These are
 * Hilt's ActivityComponent, its entry points for view-model factories and fragment component
 * builders, and one injector interface per activity, covering the ad, posting, profile, filtering,
 * settings, update, startup and payment screens. Its body is empty, so it adds nothing of its own;
 * a single concrete subclass implements all of these contracts at once.
 */
package pl.velvolin.application;

import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponent;

import pl.velvolin.activities.MultiPhotoChooseActivityInjector;
import pl.velvolin.activities.PhotoChooseActivityInjector;
import pl.velvolin.activities.PostAdActivityInjector;
import pl.velvolin.activities.SingleAdActivityInjector;

/**
 * No members are declared, so every abstract method of the listed interfaces falls to the concrete
 * subclass. Adding an activity's injector interface here obliges that subclass to implement its
 * methods too.
 */
public abstract class ActivityContractsBase implements com.syletia.olx.monetization.presentation.activate.ActivateActivityComponent, com.syletia.olx.monetization.presentation.categories.PaidCategoriesActivityComponent, com.syletia.olx.monetization.presentation.confirmation.TransactionStatusActivityInjector, com.syletia.olx.monetization.presentation.extend.ExtendActivityComponent, com.syletia.olx.monetization.presentation.payment.PromoteAdActivityComponent, com.syletia.olx.monetization.presentation.pricings.PayActivityInjector, com.syletia.olx.monetization.presentation.topup.TopUpActivityComponent, ActivityComponent, DefaultViewModelFactories.ActivityEntryPoint, FragmentComponentManager.FragmentComponentBuilderEntryPoint, GeneratedComponent, pl.velvolin.activities.AboutAppActivity_GeneratedInjector, pl.velvolin.activities.AdActivityInjector, pl.velvolin.activities.BottomNavigationActivityInjector, pl.velvolin.activities.DeepLinkingActivityInjector, pl.velvolin.activities.MapLocationChooserActivityInjector, MultiPhotoChooseActivityInjector, PhotoChooseActivityInjector, PostAdActivityInjector, SingleAdActivityInjector, pl.velvolin.activities.myadslists.DeactivateMyAdActivityInjector, pl.velvolin.activities.postad.AdPreviewActivityInjector, pl.velvolin.activities.web.WebViewActivityInjector, pl.velvolin.app.adslist.activity.SimpleAdsListActivityInjector, pl.velvolin.app.appupdate.AppUpdateActivityInjector, pl.velvolin.app.devsettings.activity.DevSettingsActivityInjector, pl.velvolin.app.startup.activity.StartupActivityInjector, pl.velvolin.app.userads.activity.BusinessUserAdsActivityInjector, pl.velvolin.app.userads.activity.UserAdsActivityInjector, pl.velvolin.filtering.AdsFilteringActivityInjector, pl.velvolin.profile.login.steps.PasswordLoginComponent {}
