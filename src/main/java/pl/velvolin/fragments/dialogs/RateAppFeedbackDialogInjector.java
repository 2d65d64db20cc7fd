/*
 * Static setter that assigns the config field of RateAppFeedbackDialogFragment directly, from code
 * in this package.
 */
package pl.velvolin.fragments.dialogs;

import pl.velvolin.config.AppConfig;

public final class RateAppFeedbackDialogInjector {
    public static void setConfig(RateAppFeedbackDialogFragment fragment, AppConfig config) {
        fragment.config = config;
    }
}
