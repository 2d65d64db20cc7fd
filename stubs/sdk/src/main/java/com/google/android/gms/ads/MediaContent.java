// Stand-in for the Google Mobile Ads SDK (not served with this API): the media of a native ad.
package com.google.android.gms.ads;

public interface MediaContent {
}
