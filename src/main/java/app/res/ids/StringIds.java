/*
 * Aliases eight string resources of the Laquesis survey flow. These are the push title and text,
 * its open and dismiss action labels, and the messages for a scanner error and for a survey that
 * is loading, unavailable or already presented.
 */
package app.res.ids;

import com.sirmamobile.prodavalnik.R;

/**
 * The texts of Laquesis' survey push and toasts.
 */
public final class StringIds {
    public static final int notificationTitle = R.string.laquesis_notification_title;
    public static final int notificationText = R.string.laquesis_notification_text;
    public static final int openAction = R.string.laquesis_open_action;
    public static final int dismissAction = R.string.laquesis_dismiss_action;
    public static final int scannerError = R.string.laquesis_scanner_error;
    public static final int surveyLoading = R.string.laquesis_survey_loading;
    public static final int surveyUnavailable = R.string.laquesis_survey_unavailable;
    public static final int surveyAlreadyPresented = R.string.laquesis_survey_already_presented;

    private StringIds() {
    }
}
