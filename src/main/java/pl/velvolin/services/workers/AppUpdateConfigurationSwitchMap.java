/*
 * Maps AppUpdateConfiguration constants to switch case numbers once, when the class loads:
 * FORCE_UPDATE to 1 and NOTIFY_UPDATE to 2. Any other constant keeps the default 0.
 */
package pl.velvolin.services.workers;

import pl.velvolin.app.startup.data.AppUpdateConfiguration;

/* Lookup table from AppUpdateConfiguration ordinals to switch case indices. */
public final class AppUpdateConfigurationSwitchMap {
    public static final int[] $SwitchMap$pl$tablica2$app$startup$data$AppUpdateConfiguration = new int[AppUpdateConfiguration.values().length];

    static {
        $SwitchMap$pl$tablica2$app$startup$data$AppUpdateConfiguration[AppUpdateConfiguration.FORCE_UPDATE.ordinal()] = 1;
        $SwitchMap$pl$tablica2$app$startup$data$AppUpdateConfiguration[AppUpdateConfiguration.NOTIFY_UPDATE.ordinal()] = 2;
    }
}
