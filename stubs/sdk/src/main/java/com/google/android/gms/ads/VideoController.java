// Stand-in for the Google Mobile Ads SDK (not served with this API): an ad's video; the stand-in
// serves no video.
package com.google.android.gms.ads;

public class VideoController {
    public boolean hasVideoContent() {
        return false;
    }
}
