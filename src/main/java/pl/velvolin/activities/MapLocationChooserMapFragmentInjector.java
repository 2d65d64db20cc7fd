/*
 * Declares the one hook a component uses to inject a MapLocationChooserMapFragment.
 */
package pl.velvolin.activities;

public interface MapLocationChooserMapFragmentInjector {
    void inject(MapLocationChooserMapFragment MapLocationChooserMapFragment);
}
