/*
 * Static setter that stores an AppConfig in a MapLocationChooserMapFragment's config field.
 */
package pl.velvolin.activities;

import pl.velvolin.config.AppConfig;

public final class MapLocationChooserMapFragmentFieldInjector {
    public static void injectField(MapLocationChooserMapFragment instance, final AppConfig config) {
        instance.config = config;
    }
}
