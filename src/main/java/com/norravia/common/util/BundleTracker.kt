package com.norravia.common.util

import android.content.Context

/**
 * Every method takes a Context. bundleId is non-null everywhere except
 * trackPaymentResignStep1Event, and it is absent from the start, count, checkout, details and
 * lifecycle methods.
 */
interface BundleTracker {
    fun trackBundleView(
        context: Context,
        bundleId: String,
    )

    fun trackBundleInit(
        context: Context,
        bundleId: String,
        source: String
    )

    fun trackBundleOpen(
        context: Context,
        bundleId: String,
        source: String
    )

    fun trackBundleState(
        context: Context,
        bundleId: String,
        state: String
    )

    fun trackBundleAction(
        context: Context,
        bundleId: String,
        action: String
    )

    fun trackBundleSelection(
        context: Context,
        bundleId: String,
        source: String,
        label: String
    )

    fun trackBundleDismiss(
        context: Context,
        bundleId: String
    )

    fun trackBundleError(
        context: Context,
        bundleId: String,
        message: String
    )

    /**
     * markedHideAdVas is nullable, so implementations must accept null as well as true or false.
     */
    fun trackBundleDecline(
        context: Context,
        bundleId: String,
        orderId: String,
        declineReason: String,
        markedHideAdVas: Boolean?
    )

    fun trackBundleStart(
        context: Context,
        source: String,
    )

    fun trackBundleCount(
        context: Context,
        count: Int,
    )

    fun trackBundleRequest(
        context: Context,
        bundleId: String,
        source: String,
        label: String,
    )

    fun trackBundleResult(
        context: Context,
        bundleId: String,
        source: String,
        label: String,
        paymentDialogOpened: Boolean,
    )

    /**
     * isPaymentDialog is a String here and in trackBundleCheckout, but a Boolean in
     * trackBundlesActivatePageview.
     */
    fun trackBundleSubmit(
        context: Context,
        bundleId: String,
        isPaymentDialog: String,
    )

    /**
     * paymentMethod and action default to null. Overrides inherit these defaults and cannot
     * declare their own.
     */
    fun trackBundlesActivatePageview(
        context: Context,
        bundleId: String,
        isPaymentDialog: Boolean,
        paymentMethod: String? = null,
        action: String? = null
    )

    fun trackBundleCheckout(
        context: Context,
        orderId: String,
        isPaymentDialog: String,
        paymentMethod: String?,
        action: String?,
        productIds: List<String>,
        source: String,
        paidByBundle: Boolean?
    )

    fun trackBundleCheckoutView(
        context: Context,
        orderId: String,
        paymentMethod: String?,
        action: String?,
        productIds: List<String>,
        source: String,
        paidByBundle: Boolean?
    )

    fun trackBundlePurchase(
        context: Context,
        bundleId: String,
        source: String,
        customSource: String,
        paidByBundle: Boolean?
    )

    fun stopBundles(context: Context)

    fun cancelBundles(context: Context)

    fun pauseBundles(context: Context)

    /**
     * Every argument after context is optional. paidByBundle defaults to false, not null, unlike
     * the Boolean? paidByBundle in the checkout and purchase methods.
     */
    fun trackPaymentResignStep1Event(
        context: Context,
        bundleId: String? = null,
        source: String? = null,
        label: String? = null,
        paidByBundle: Boolean = false
    )

    fun trackBundlesDeactivatePageview(
        context: Context,
        bundleId: String,
        bundleAvailable: Boolean,
        isPaymentfromVAS: String,
        orderId: String
    )

    fun trackBundleDetails(
        context: Context,
        orderId: String,
        source: String,
        currency: String,
        packageNamesString: String,
        selectedBundleId: String
    )

    /**
     * paidByBundle is a String here, while trackBundleCheckout, trackBundleCheckoutView and
     * trackBundlePurchase take Boolean?.
     */
    fun trackBundleConfirmed(
        context: Context,
        orderId: String,
        paidByBundle: String,
        source: String,
        hideAdFeature: Boolean?
    )
}
