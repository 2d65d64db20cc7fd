/*
 * Declares the one hook a component uses to inject a MapLocationChooserActivity.
 */
package pl.velvolin.activities;

public interface MapLocationChooserActivityInjector {
    void inject(MapLocationChooserActivity MapLocationChooserActivity);
}
