// Stand-in for the Google Mobile Ads SDK (not served with this API): the listener a loader reports to.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }
}
