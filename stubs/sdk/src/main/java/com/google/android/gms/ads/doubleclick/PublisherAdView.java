// Stand-in for the Google Mobile Ads SDK (not served with this API): a banner container; it
// shows nothing, as no banner is ever loaded into it.
package com.google.android.gms.ads.doubleclick;

import android.content.Context;
import android.widget.FrameLayout;

public class PublisherAdView extends FrameLayout {
    public PublisherAdView(Context context) {
        super(context);
    }

    public void destroy() {
        removeAllViews();
    }
}
