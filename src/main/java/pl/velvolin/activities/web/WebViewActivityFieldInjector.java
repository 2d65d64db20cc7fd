/*
 * Static setter that stores an AppConfig in a WebViewActivity's config field.
 */
package pl.velvolin.activities.web;

import pl.velvolin.config.AppConfig;

public final class WebViewActivityFieldInjector {
    public static void injectField(WebViewActivity instance, final AppConfig config) {
        instance.config = config;
    }
}
