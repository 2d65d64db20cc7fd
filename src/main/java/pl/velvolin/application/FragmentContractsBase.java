/*
 * Declares one abstract type that gathers every fragment-level injection contract. These are
 * Hilt's FragmentComponent, its view-model factory entry point, and one injector interface per
 * fragment or dialog. They cover ad detail, ad lists, observed and user ads, filtering, deep
 * linking, the camera gallery, settings, the home feed, search results, jobs, and the payment,
 * invoice, zone and variant screens. The empty body adds nothing, leaving a single concrete
 * subclass to serve as the fragment component.
 */
package pl.velvolin.application;

import com.syletia.olx.monetization.presentation.payment.VasesFragmentComponent;
import com.syletia.olx.monetization.presentation.variants.VariantsFragmentComponent;

import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponent;

import pl.velvolin.app.ad.fragment.AdFragmentInjector;

/**
 * Every abstract method from these interfaces falls to the concrete subclass, so adding a
 * fragment's injector interface here means that subclass must implement its methods as well.
 */
public abstract class FragmentContractsBase implements com.syletia.olx.jobs.JobsAdFragmentComponent, com.syletia.olx.monetization.presentation.activate.ActivateFragmentComponent, com.syletia.olx.monetization.presentation.categories.CategoriesFragmentComponent, com.syletia.olx.monetization.presentation.categories.SubcategoriesFragmentComponent, com.syletia.olx.monetization.presentation.confirmation.ConfirmationExtendFragmentInjector, com.syletia.olx.monetization.presentation.extend.ExtendFragmentComponent, com.syletia.olx.monetization.presentation.invoice.InvoiceFragmentComponent, VasesFragmentComponent, com.syletia.olx.monetization.presentation.pricings.PayFragmentInjector, com.syletia.olx.monetization.presentation.topup.TopUpFragmentComponent, com.syletia.olx.monetization.presentation.variants.SingleVariantFragmentComponent, VariantsFragmentComponent, com.syletia.olx.monetization.presentation.zones.ChangeZoneFragmentComponent, com.syletia.olx.monetization.presentation.zones.SubZonesFragmentComponent, com.syletia.olx.monetization.presentation.zones.ZonesFragmentComponent, FragmentComponent, DefaultViewModelFactories.FragmentEntryPoint, GeneratedComponent, pl.norravia.homefeed.ui.HomeAdListFragmentComponent, pl.norravia.searchresult.SearchResultFragment_GeneratedInjector, pl.velvolin.activities.MapLocationChooserMapFragmentInjector, AdFragmentInjector, pl.velvolin.app.adslist.fragment.SimpleAdsListFragmentInjector, pl.velvolin.app.devsettings.fragment.DevSettingsFragmentInjector, pl.velvolin.app.feedthedog.FeedTheDogFragmentInjector, pl.velvolin.app.observed.fragment.ObservedAdsListFragmentInjector, pl.velvolin.app.userads.fragment.UserAdsListFragmentInjector, pl.velvolin.filtering.AdsFilteringFragmentInjector, pl.velvolin.fragments.DeepLinkingFragmentInjector, pl.velvolin.fragments.GalleryWithCameraFragmentInjector, pl.velvolin.fragments.advert.AdPreviewFragmentComponent, pl.velvolin.fragments.dialogs.DialogFragmentComponent, pl.velvolin.fragments.dialogs.RateAppFeedbackDialogComponent {}
