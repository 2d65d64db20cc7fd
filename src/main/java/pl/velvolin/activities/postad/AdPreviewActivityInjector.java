/*
 * Declares the one hook a component uses to inject an AdPreviewActivity.
 */
package pl.velvolin.activities.postad;

public interface AdPreviewActivityInjector {
    void inject(AdPreviewActivity AdPreviewActivity);
}
