/*
 * Declares the one hook a component uses to inject a WebViewActivity.
 */
package pl.velvolin.activities.web;

public interface WebViewActivityInjector {
    void inject(WebViewActivity WebViewActivity);
}
