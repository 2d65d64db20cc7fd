/*
 * WebView subclass that turns on third-party cookie acceptance for itself, whichever constructor
 * builds it.
 */
package com.solrarel.clm.clm_android_ninja_base.webview;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.CookieManager;
import android.webkit.WebView;

public class NinjaWebView extends WebView {

    public NinjaWebView(Context context) {
        super(context);
        enableThirdPartyCookies();
    }

    /**
     * The per-view setting exists only from Lollipop on. On older releases the call is skipped and
     * cookie handling stays at its default.
     */
    private void enableThirdPartyCookies() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CookieManager.getInstance().setAcceptThirdPartyCookies(this, true);
        }
    }

    public NinjaWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        enableThirdPartyCookies();
    }

    public NinjaWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        enableThirdPartyCookies();
    }

    /**
     * WebView's four-argument constructor exists only from Lollipop.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public NinjaWebView(Context context, AttributeSet attrs, int defStyleAttr,
            int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        enableThirdPartyCookies();
    }
}
