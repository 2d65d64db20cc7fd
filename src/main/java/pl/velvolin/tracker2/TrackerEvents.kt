/*
 * Implements BundleTracker by turning each call into one tracker2 event or pageview and tracking
 * it with the given context. Most methods create the event, then chain builders for the ad id, the
 * zone id with its region label, the listing-fee visibility and sometimes a previous or fixed
 * touch point button, before the final track call. The object holds no state, so the calls need no
 * order. Which event class each method records is fixed by the code, not by the method name.
 */
package pl.velvolin.tracker2

import android.content.Context
import com.norravia.common.util.BundleTracker
import pl.velvolin.tracker2.event.myads.MyAdsPromoting
import pl.velvolin.tracker2.event.packages.BuypackageRegionClick
import pl.velvolin.tracker2.event.packages.BuypackageRegionClickNullZone
import pl.velvolin.tracker2.event.packages.BuypackageStep2
import pl.velvolin.tracker2.event.packages.ListingFeeSelected
import pl.velvolin.tracker2.event.packages.PackageRegionChange
import pl.velvolin.tracker2.event.packages.PackageRegionChangeTooltipClick
import pl.velvolin.tracker2.event.packages.PaymentError
import pl.velvolin.tracker2.event.packages.PaymentFinished
import pl.velvolin.tracker2.event.packages.PaymentResignStep1
import pl.velvolin.tracker2.event.packages.PaymentStartWithVisibility
import pl.velvolin.tracker2.event.packages.PaymentStartWithZone
import pl.velvolin.tracker2.event.packages.ShowPackages
import pl.velvolin.tracker2.event.packages.ShowSingleListingFee
import pl.velvolin.tracker2.event.packages.TooltipPacketInfo1
import pl.velvolin.tracker2.pageview.buypackage.BuypackageCityViewPageview
import pl.velvolin.tracker2.pageview.buypackage.BuypackageIndexPageview
import pl.velvolin.tracker2.pageview.buypackage.BuypackageRegionViewPageview
import pl.velvolin.tracker2.pageview.buypackage.BundlesActivatePageview
import pl.velvolin.tracker2.pageview.buypackage.BundlesConfirmPaidPageview
import pl.velvolin.tracker2.pageview.buypackage.BundlesPacketPageview
import pl.velvolin.tracker2.pageview.buypackage.BundlesPromotePageview
import pl.velvolin.tracker2.pageview.buypackage.BundlesRefreshPageview
import pl.velvolin.tracker2.pageview.buypackage.PackageRegionChangeTooltipPageview

object TrackerEvents : BundleTracker {
  /**
   * Uses the same BundlesActivatePageview as trackBundlesDeactivatePageview; the only difference
   * is the extend_button touch point that the other method adds.
   */
  override fun trackBundlesActivatePageview(context: Context, adId: String?, status: Boolean, zoneId: String?, regionName: String?) {
    BundlesActivatePageview(status)
        .withAdId(adId)
        .withZoneId(zoneId = zoneId, regionName = regionName)
        .track(context)
  }

  /**
   * Records ShowSingleListingFee. showGetPromotedText is passed on as the listing-fee visibility
   * and may be null.
   */
  override fun trackBundleEvent(context: Context, adId: String?, zoneId: String?, zoneLabel: String?, showGetPromotedText: Boolean?) {
    ShowSingleListingFee()
        .withPreviousTouchPointButton()
        .withAdId(adId)
        .withZoneId(zoneId = zoneId, regionName = zoneLabel)
        .withListingFeeVisibility(showGetPromotedText)
        .track(context)
  }

  /**
   * Only tracks a BuypackageRegionViewPageview; nothing is cleared here.
   */
  override fun clearBundles(context: Context) {
    BuypackageRegionViewPageview().track(context)
  }

  /**
   * All arguments go positionally into the PaymentFinished constructor, so any change in parameter
   * order must be matched here.
   */
  override fun trackBundleCheckout(context: Context, transactionId: String?, adId: String?, zoneId: String?, zoneLabel: String?, grossRevenue: List<String>?, quantity: String, showGetPromotedText: Boolean?) {
    PaymentFinished(transactionId, adId, zoneId, zoneLabel, grossRevenue, quantity, showGetPromotedText).track(context)
  }

  /**
   * status is passed on as the listing-fee visibility of PaymentResignStep1.
   */
  override fun trackPaymentResignStep1Event(context: Context, adId: String?, zoneId: String?, regionName: String?, status: Boolean) {
    PaymentResignStep1()
        .withPreviousTouchPointButton()
        .withAdId(adId)
        .withZoneId(zoneId = zoneId, regionName = regionName)
        .withListingFeeVisibility(status)
        .track(context)
  }

  /**
   * packageName and packageId reach ListingFeeSelected in that order, and the ad and zone are
   * added through the builders.
   */
  override fun trackBundleDetails(context: Context, adId: String?, zoneId: String?, regionName: String?, packageName: String?, packageId: String?) {
    ListingFeeSelected(packageName, packageId)
        .withAdId(adId)
        .withZoneId(zoneId = zoneId, regionName = regionName)
        .track(context)
  }

  override fun trackBundleView(context: Context, adId: String?) {
    BundlesPromotePageview()
        .withAdId(adId)
        .track(context)
  }

  /**
   * Records BuypackageRegionClickNullZone with the ad id and label only; no zone id is passed.
   */
  override fun trackBundleInit(context: Context, adId: String?, zoneLabel: String) {
    BuypackageRegionClickNullZone(adId, zoneLabel).track(context)
  }

  override fun trackBundleStart(context: Context, adId: String?) {
    BundlesRefreshPageview()
        .withAdId(adId)
        .track(context)
  }

  /**
   * zoneId and zoneLabel are non-null here, unlike in most methods, and go straight to the
   * BuypackageRegionClick constructor.
   */
  override fun trackBundleState(context: Context, zoneId: String, zoneLabel: String) {
    BuypackageRegionClick(zoneId, zoneLabel).track(context)
  }

  /**
   * Records TooltipPacketInfo1, using the same builder chain as trackBundleEvent.
   */
  override fun trackBundlePurchase(context: Context, adId: String?, zoneId: String?, regionName: String?, showGetPromotedText: Boolean?) {
    TooltipPacketInfo1()
        .withPreviousTouchPointButton()
        .withAdId(adId)
        .withZoneId(zoneId = zoneId, regionName = regionName)
        .withListingFeeVisibility(showGetPromotedText)
        .track(context)
  }

  /**
   * Records PackageRegionChangeTooltipClick from the zone id and label.
   */
  override fun trackBundleAction(context: Context, zoneId: String, zoneLabel: String) {
    PackageRegionChangeTooltipClick(zoneId, zoneLabel).track(context)
  }

  /**
   * Records PackageRegionChange; zoneName fills its second constructor argument.
   */
  override fun trackBundleError(context: Context, zoneId: String, zoneName: String) {
    PackageRegionChange(zoneId, zoneName).track(context)
  }

  override fun trackBundleCancel(context: Context, zoneId: String?, regionName: String?) {
    BundlesPacketPageview()
        .withZoneId(zoneId = zoneId, regionName = regionName)
        .track(context)
  }

  /**
   * The active ads count is turned into text and sent in the ad id field, so 3 becomes "3". The
   * touch point button is fixed.
   */
  override fun trackBundleCount(context: Context, activeAdsCount: Int) {
    MyAdsPromoting()
        .withTouchPointButton("promoting_button_post_extend")
        .withAdId(activeAdsCount.toString())
        .track(context)
  }

  /**
   * Named arguments map zoneName onto zoneLabel of PaymentStartWithZone.
   */
  override fun trackBundleSelection(context: Context, grossRevenue: String?, zoneId: String?, zoneName: String?) {
    PaymentStartWithZone(
        grossRevenue = grossRevenue,
        zoneId = zoneId,
        zoneLabel = zoneName
    ).track(context)
  }

  /**
   * Only tracks a BuypackageIndexPageview.
   */
  override fun stopBundles(context: Context) {
    BuypackageIndexPageview().track(context)
  }

  /**
   * Records BundlesConfirmPaidPageview with the ad and zone.
   */
  override fun trackBundleRequest(context: Context, adId: String?, zoneId: String?, regionName: String?) {
    BundlesConfirmPaidPageview()
        .withAdId(adId)
        .withZoneId(zoneId = zoneId, regionName = regionName)
        .track(context)
  }

  /**
   * zoneLabel is sent as the region name of PackageRegionChangeTooltipPageview.
   */
  override fun trackBundleSubmit(context: Context, zoneId: String, zoneLabel: String) {
    PackageRegionChangeTooltipPageview()
        .withZoneId(zoneId = zoneId, regionName = zoneLabel)
        .track(context)
  }

  /**
   * showGetPromotedText is a non-null Boolean here, unlike the nullable one in the other
   * visibility methods.
   */
  override fun trackBundleResult(context: Context, adId: String?, zoneId: String?, regionName: String?, showGetPromotedText: Boolean) {
    PaymentError()
        .withPreviousTouchPointButton()
        .withAdId(adId)
        .withZoneId(zoneId = zoneId, regionName = regionName)
        .withListingFeeVisibility(showGetPromotedText)
        .track(context)
  }

  override fun trackBundlesDeactivatePageview(context: Context, adId: String?, status: Boolean, zoneId: String?, zoneLabel: String?) {
    BundlesActivatePageview(status)
        .withAdId(adId)
        .withZoneId(zoneId = zoneId, regionName = zoneLabel)
        .withTouchPointButton("extend_button")
        .track(context)
  }

  /**
   * The ad id and zone are set through builders after the constructor, whereas trackBundleCheckout
   * passes them to its constructor.
   */
  override fun trackBundleConfirmed(context: Context, adId: String?, zoneId: String?, regionName: String?, productIds: List<String>?, quantity: String, showGetPromotedText: Boolean?) {
    // quantity is passed positionally as the second argument.
    PaymentStartWithVisibility(productIds, quantity, showGetPromotedText)
        .withAdId(adId)
        .withZoneId(zoneId = zoneId, regionName = regionName)
        .track(context)
  }

  /**
   * Only tracks a BuypackageStep2 event.
   */
  override fun pauseBundles(context: Context) {
    BuypackageStep2().track(context)
  }

  /**
   * Records ShowPackages with the same builder chain as trackBundleEvent.
   */
  override fun trackBundleDecline(context: Context, adId: String?, zoneId: String?, zoneLabel: String?, showGetPromotedText: Boolean?) {
    ShowPackages()
        .withPreviousTouchPointButton()
        .withAdId(adId)
        .withZoneId(zoneId = zoneId, regionName = zoneLabel)
        .withListingFeeVisibility(showGetPromotedText)
        .track(context)
  }

  /**
   * The zone id is passed as null, so only the label is sent, as the region name.
   */
  override fun trackBundleDismiss(context: Context, zoneLabel: String) {
    BuypackageCityViewPageview()
        .withZoneId(zoneId = null, regionName = zoneLabel)
        .track(context)
  }
}
