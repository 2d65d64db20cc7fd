/*
 * Declares the one hook a component uses to inject a DeepLinkingActivity.
 */
package pl.velvolin.activities;

public interface DeepLinkingActivityInjector {
    void inject(DeepLinkingActivity DeepLinkingActivity);
}
