// Stand-in for the Google Mobile Ads SDK (not served with this API): a custom template native
// ad. The stand-in loader never delivers one.
package com.google.android.gms.ads.formats;

import com.google.android.gms.ads.VideoController;

public interface NativeCustomTemplateAd {
    NativeAd.Image getImage(String assetName);

    CharSequence getText(String assetName);

    VideoController getVideoController();

    MediaView getVideoMediaView();

    void recordImpression();

    void performClick(String assetName);

    void destroy();

    interface OnCustomTemplateAdLoadedListener {
        void onCustomTemplateAdLoaded(NativeCustomTemplateAd ad);
    }

    interface OnCustomClickListener {
        void onCustomClick(NativeCustomTemplateAd ad, String assetName);
    }
}
