/*
 * Wraps one private SharedPreferences file held in a static field; every member reaches it through
 * prefs(), which throws until init has run. Timestamps are wall-clock milliseconds with 0 meaning
 * never, and the survey gates compare them against a survey's allowed wait. Writes use apply.
 */
package com.syletia.laquesis.data.local;

import android.content.Context;
import android.content.SharedPreferences;

import com.syletia.laquesis.domain.entities.AbTestData;
import com.syletia.laquesis.domain.entities.SurveyData;

import java.util.UUID;

/**
 * Laquesis' own preferences: the device and user ids, the update cycle times and intervals, when
 * surveys were presented and pushes dismissed, and the stored definitions (as JSON). init must run
 * first; LaquesisInjection does it.
 */
public final class PreferencesManager {

    private static final String PREFERENCES = "laquesis_preferences";
    private static final String DEVICE_ID = "device_id";
    private static final String USER_ID = "logged_in_user_id";
    private static final String LAST_FOREGROUND_CYCLE = "last_foreground_cycle_update";
    private static final String LAST_BACKGROUND_CYCLE = "last_background_cycle_update";
    private static final String NEXT_UPDATE_MINUTES = "next_update_in_minutes";
    private static final String NEXT_FOREGROUND_UPDATE_MINUTES = "next_foreground_update_in_minutes";
    private static final String LAST_SURVEY_PRESENTED = "last_survey_presented";
    private static final String SURVEY_PRESENTED_PREFIX = "survey_presented_";
    private static final String NOTIFICATION_DISMISSED = "notification_dismissed";

    private static SharedPreferences preferences;

    private PreferencesManager() {
    }

    /**
     * Only the first call takes effect; the application context is used so the static field keeps
     * no activity alive.
     */
    public static void init(Context context) {
        if (preferences == null) {
            preferences = context.getApplicationContext().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        }
    }

    /**
     * Fails with IllegalStateException rather than a null pointer when init was skipped.
     */
    private static SharedPreferences prefs() {
        if (preferences == null) {
            throw new IllegalStateException("Laquesis preferences are not initialized");
        }
        return preferences;
    }

    public static String getString(String key) {
        // Null when the key was never written.
        return prefs().getString(key, null);
    }

    public static void putString(String key, String value) {
        // apply updates the in-memory copy at once and writes to disk in the background, so a
        // following read already sees the value.
        prefs().edit().putString(key, value).apply();
    }

    /**
     * An id made once per installation.
     */
    public static synchronized String getDeviceId() {
        // Synchronized so two first calls cannot each create and store a different id; after that
        // the stored id is returned.
        String deviceId = prefs().getString(DEVICE_ID, null);
        if (deviceId == null) {
            deviceId = UUID.randomUUID().toString();
            prefs().edit().putString(DEVICE_ID, deviceId).apply();
        }
        return deviceId;
    }

    public static String getLoggedInUserId() {
        return prefs().getString(USER_ID, null);
    }

    public static void setLoggedInUserId(String userId) {
        prefs().edit().putString(USER_ID, userId).apply();
    }

    public static void removeLoggedInUserId() {
        prefs().edit().remove(USER_ID).apply();
    }

    public static long getLastForegroundCycleUpdate() {
        // 0 until a cycle has been recorded; the background getter behaves the same.
        return prefs().getLong(LAST_FOREGROUND_CYCLE, 0L);
    }

    public static void setLastForegroundCycleUpdate() {
        prefs().edit().putLong(LAST_FOREGROUND_CYCLE, System.currentTimeMillis()).apply();
    }

    public static long getLastBackgroundCycleUpdate() {
        return prefs().getLong(LAST_BACKGROUND_CYCLE, 0L);
    }

    public static void setLastBackgroundCycleUpdate() {
        prefs().edit().putLong(LAST_BACKGROUND_CYCLE, System.currentTimeMillis()).apply();
    }

    /**
     * The update intervals of the last definitions fetched (defaults before the first fetch); the
     * lists of the returned data are empty.
     */
    public static AbTestData getAbTestDataConfig() {
        return new AbTestData(null, null, null,
                prefs().getInt(NEXT_UPDATE_MINUTES, AbTestData.DEFAULT_NEXT_UPDATE_IN_MINUTES),
                prefs().getInt(NEXT_FOREGROUND_UPDATE_MINUTES, AbTestData.DEFAULT_NEXT_FOREGROUND_UPDATE_IN_MINUTES));
    }

    public static void setAbTestDataConfig(AbTestData data) {
        // Both intervals go in one edit, so they are saved together.
        prefs().edit()
                .putInt(NEXT_UPDATE_MINUTES, data.getNextUpdateInMinutes())
                .putInt(NEXT_FOREGROUND_UPDATE_MINUTES, data.getNextForegroundUpdateInMinutes())
                .apply();
    }

    public static boolean isSurveyPresented(String surveyId) {
        // Only the key's presence counts; the stored time is not read.
        return prefs().contains(SURVEY_PRESENTED_PREFIX + surveyId);
    }

    public static void surveyPresented(String surveyId) {
        // The same time stamps the survey and the last-presented key.
        long now = System.currentTimeMillis();
        prefs().edit()
                .putLong(SURVEY_PRESENTED_PREFIX + surveyId, now)
                .putLong(LAST_SURVEY_PRESENTED, now)
                .apply();
    }

    /**
     * A survey not presented before; unless started by hand, only once the survey's
     * next-survey-allowed time has passed since the last survey presented.
     */
    public static boolean isNextSurveyPresentable(SurveyData surveyData, boolean manualStart) {
        if (isSurveyPresented(surveyData.getId())) return false;
        // A manual start skips the wait but still never shows a survey twice.
        if (manualStart) return true;
        return elapsed(prefs().getLong(LAST_SURVEY_PRESENTED, 0L), surveyData);
    }

    public static void dismissNotification() {
        prefs().edit().putLong(NOTIFICATION_DISMISSED, System.currentTimeMillis()).apply();
    }

    /**
     * After a dismissed survey push, the next one waits the survey's next-survey-allowed time.
     */
    public static boolean isDismissedNotificationPresentable(SurveyData surveyData) {
        return elapsed(prefs().getLong(NOTIFICATION_DISMISSED, 0L), surveyData);
    }

    private static boolean elapsed(long since, SurveyData surveyData) {
        // The wait is the config's nextSurveyAllowedInSec in milliseconds, or 0 with no config,
        // and a since of 0 always passes; e.g. 3600 seconds gives 3,600,000 ms, so a survey
        // presented 1,000,000 ms ago holds the next one back.
        long wait = surveyData.getConfig() != null ? surveyData.getConfig().getNextSurveyAllowedInSec() * 1000L : 0L;
        return since == 0L || System.currentTimeMillis() - since >= wait;
    }
}
