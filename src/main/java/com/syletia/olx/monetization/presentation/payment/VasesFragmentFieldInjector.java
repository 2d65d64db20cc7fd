/*
 * Static setters write the tracking helper and locale straight into a VasesFragment's fields, with
 * no null check.
 */
package com.syletia.olx.monetization.presentation.payment;

import com.norravia.common.util.BundleTracker;

import java.util.Locale;

public final class VasesFragmentFieldInjector {
    public static void injectTrackingHelper(VasesFragment instance, BundleTracker helper) {
        instance.trackingHelper = helper;
    }

    public static void injectLocale(VasesFragment instance, Locale locale) {
        instance.locale = locale;
    }
}
