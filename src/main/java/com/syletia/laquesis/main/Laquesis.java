/*
 * Serves A/B test variants, feature flags and surveys to the host app through static methods that
 * all work on one shared instance, with persistent state kept in PreferencesManager. init checks
 * the context and config, builds the instance from an Injection, then loads stored definitions on
 * a new thread. Loading starts an update cycle that fetches new definitions only when the
 * foreground or background interval has passed, marks the instance ready, and reschedules the
 * matching alarm. Once ready, each tracked event is looked up as a survey trigger. If the survey
 * is presentable and its conditions hold, a delayed notification is posted whose open, dismiss and
 * swipe intents come back to NotificationListener. Moves between foreground and background cancel
 * one alarm type and schedule the other.
 */
package com.syletia.laquesis.main;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;

import com.syletia.laquesis.common.AbstractAppStateListener;
import com.syletia.laquesis.common.Callback;
import com.syletia.laquesis.common.Logger;
import com.syletia.laquesis.data.eventTracking.EventTracker;
import com.syletia.laquesis.data.eventTracking.NinjaEventTracker;
import com.syletia.laquesis.data.listener.NinjaEventListener;
import com.syletia.laquesis.data.local.PreferencesManager;
import com.syletia.laquesis.domain.entities.AbTest;
import com.syletia.laquesis.domain.entities.AbTestData;
import com.syletia.laquesis.domain.entities.Flag;
import com.syletia.laquesis.domain.entities.LaquesisConfig;
import com.syletia.laquesis.domain.entities.SurveyData;
import com.syletia.laquesis.domain.entities.SurveyEvent;
import com.syletia.laquesis.domain.entities.SurveyId;
import com.syletia.laquesis.domain.entities.Triggers;
import com.syletia.laquesis.domain.useCases.definitions.FetchDefinitionsUseCase;
import com.syletia.laquesis.domain.useCases.definitions.FetchNewDefinitionsUseCase;
import com.syletia.laquesis.domain.useCases.flags.FetchActiveFlagListUseCase;
import com.syletia.laquesis.domain.useCases.flags.FetchBannedFlagListUseCase;
import com.syletia.laquesis.domain.useCases.flags.InsertBannedFlagListUseCase;
import com.syletia.laquesis.domain.useCases.flags.IsFlagEnabledUseCase;
import com.syletia.laquesis.domain.useCases.flags.UpdateFlagUseCase;
import com.syletia.laquesis.domain.useCases.surveys.SurveyByIdUseCase;
import com.syletia.laquesis.domain.useCases.surveys.SurveyByTriggerNameUseCase;
import com.syletia.laquesis.domain.useCases.surveys.SurveyDataUseCase;
import com.syletia.laquesis.domain.useCases.surveys.SurveyIdUseCase;
import com.syletia.laquesis.domain.useCases.tests.FetchActiveTestListUseCase;
import com.syletia.laquesis.domain.useCases.tests.IsVariationEnabledUseCase;
import com.syletia.laquesis.domain.useCases.tests.UpdateActiveTestListUseCase;

import app.broadcast.local.LocalBroadcaster;

import app.ids.ResourceIds;
import app.res.ids.StringIds;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * The inherited isForeground state and the onAppBecome callbacks drive update scheduling, and each
 * event delivered through NinjaEventListener is treated as a possible survey trigger.
 */
public class Laquesis extends AbstractAppStateListener implements NinjaEventListener {

    /**
     * Never changed in the code below. It is the id the notification is posted and cancelled
     * under, and the base for the three broadcast request codes 0, 1 and 2 (notificationId - 1,
     * notificationId, notificationId + 1).
     */
    private int notificationId = 1;

    /**
     * Handles the notification's open and dismiss buttons and its delete (swipe) intent. It reads
     * extra keys and the notification id from Laquesis.instance, so a broadcast must not arrive
     * before init has created the instance.
     */
    public static class NotificationListener extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            // The open and dismiss intents both carry this extra, as true or false. The swipe
            // intent carries only the swipe extra, so a null here means the notification was
            // swiped away.
            Object isActionActive = intent.getExtras().get(Laquesis.instance.notificationActionExtra);
            SurveyData surveyData = intent.getExtras().getParcelable(SurveyData.class.getSimpleName());

            if (isActionActive != null) {
                // Open button: the manual flag is cleared first so that showSurveyActivity checks
                // presentability as an automatic start.
                if ((Boolean) isActionActive) {
                    Laquesis.setManualSurveyStart(false);
                    Laquesis.showSurveyActivity(surveyData);
                } else {

                    // survey_id is added only when the survey has an id, so the tracked event can
                    // have empty params.
                    Map<String, Object> params = new HashMap<>();
                    if (surveyData.getId() != null) {
                        params.put("survey_id", surveyData.getId());
                    }

                    Laquesis.trackSurvey(SurveyEvent.PUSH_DIMISS_SURVEY, params);

                    // Records the dismissal. showPushNotification asks PreferencesManager whether
                    // a dismissed notification may be shown again before it posts another.
                    PreferencesManager.dismissNotification();
                }

            } else {
                // Reached from the delete intent. It is tracked and recorded exactly like the
                // dismiss button, so swiping counts as a dismissal.
                Object isSwipeActionActive = intent.getExtras().get(Laquesis.instance.notificationSwipeActionExtra);
                if (isSwipeActionActive != null && (Boolean) isSwipeActionActive) {

                    Map<String, Object> params = new HashMap<>();
                    if (surveyData.getId() != null) {
                        params.put("survey_id", surveyData.getId());
                    }

                    Laquesis.trackSurvey(SurveyEvent.PUSH_DIMISS_SURVEY, params);

                    PreferencesManager.dismissNotification();
                }
            }

            // Every path ends here. Clearing the flag lets showPushNotification post again, and
            // the explicit cancel is needed because auto-cancel is off, so an action tap would
            // otherwise leave the notification showing.
            Laquesis.instance.notificationShown = false;
            ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(Laquesis.instance.notificationId);
        }
    }

    /**
     * These keys are written by showPushNotification and read by NotificationListener, so both
     * sides must use the same strings.
     */
    private String notificationActionExtra = "NOTIFICATION_ACTION";
    private String notificationSwipeActionExtra = "NOTIFICATION_ACTION_SWIPE";

    /**
     * Called at most once, from markReady, after which the stored listener is dropped.
     */
    public interface OnReadyListener {
        void onReady();
    }

    /**
     * Null until init succeeds. Most static entry points return early through isInitialized when
     * it is null, but a few (getToastLength, trackSurvey, setManualSurveyStart) dereference it
     * directly.
     */
    public static Laquesis instance;
    /**
     * Copied from the config on every init call, and cleared by the first checkForUpdates run that
     * acts on it. It forces one fetch regardless of elapsed time.
     */
    private static boolean forceUpdate;
    private Context context;
    private FetchNewDefinitionsUseCase fetchNewDefinitionsUseCase;
    private FetchDefinitionsUseCase fetchDefinitionsUseCase;
    private FetchActiveTestListUseCase fetchActiveTestListUseCase;
    private UpdateActiveTestListUseCase updateActiveTestListUseCase;
    private IsVariationEnabledUseCase isVariationEnabledUseCase;
    private FetchActiveFlagListUseCase fetchActiveFlagListUseCase;
    private IsFlagEnabledUseCase isFlagEnabledUseCase;
    private InsertBannedFlagListUseCase insertBannedFlagListUseCase;
    private FetchBannedFlagListUseCase fetchBannedFlagListUseCase;
    private SurveyByTriggerNameUseCase surveyByTriggerNameUseCase;
    private SurveyByIdUseCase surveyByIdUseCase;
    private UpdateFlagUseCase updateFlagUseCase;
    private SurveyDataUseCase surveyDataUseCase;
    private SurveyIdUseCase surveyIdUseCase;
    private EventTracker eventTracker;
    private LaquesisConfig config;
    /**
     * Stays false until the first definitions load finishes or fails. It gates onEventTrack and
     * the update check in onAppBecomeForeground.
     */
    private boolean ready;
    private OnReadyListener readyListener;
    /**
     * Set when the scanner activity is launched and cleared when a survey activity is shown. While
     * it is true, trackSurvey drops events.
     */
    private boolean scannerShowing = false;
    /**
     * Passed to PreferencesManager.isNextSurveyPresentable. It is true for surveys started by id
     * or by trigger, and reset to false when the notification's open button is pressed.
     */
    private boolean manualSurveyStart = false;
    private int toastLength = Toast.LENGTH_SHORT;
    /**
     * Allows at most one survey notification to be posted at a time, until NotificationListener
     * clears the flag.
     */
    private boolean notificationShown = false;

    /**
     * Registered on the local broadcaster by startDevPanel. Every broadcast it receives must carry
     * the message extra, because a missing extra gives null and the equals call would throw.
     */
    private BroadcastReceiver flagUpdateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            String actionMessage = intent.getStringExtra(LaquesisConstants.BROAD_CAST_MESSAGE);

            if (actionMessage.equals(LaquesisConstants.BROAD_CAST_UNREGISTER)) {
                LocalBroadcaster.getInstance(Laquesis.instance.context)
                        .unregisterReceiver(Laquesis.this.flagUpdateReceiver);
            } else if (actionMessage.equals(LaquesisConstants.BROAD_CAST_FLAG_UPDATE)) {
                // Applies the config's debug flag list through UpdateFlagUseCase.
                Laquesis.instance.updateFlags(config.getDebugFlagList());
            }
        }
    };

    /**
     * Takes every use case from the Injection. The survey deletion use case is requested but not
     * kept. Registering with the Application is what hooks up the app state callbacks, and init
     * only passes an Application.
     */
    private Laquesis(Context context, Injection injection, EventTracker eventTracker) {
        this.context = context;
        this.fetchNewDefinitionsUseCase = injection.provideNewDefinitionsUseCase();
        this.fetchDefinitionsUseCase = injection.provideFetchDefinitionsUseCase();
        this.fetchActiveTestListUseCase = injection.provideFetchActiveTestListUseCase();
        this.updateActiveTestListUseCase = injection.provideUpdateActiveTestListUseCase();
        this.isVariationEnabledUseCase = injection.provideIsVariationEnabledUseCase();
        this.fetchActiveFlagListUseCase = injection.provideFetchActiveFlagListUseCase();
        this.isFlagEnabledUseCase = injection.provideIsFlagEnabledUseCase();
        this.insertBannedFlagListUseCase = injection.provideInsertBannedFlagListUseCase();
        this.fetchBannedFlagListUseCase = injection.provideFetchBannedFlagListUseCase();
        injection.provideSurveyDeletionUseCase();
        this.surveyByTriggerNameUseCase = injection.provideSurveyByTriggerNameUseCase();
        this.surveyByIdUseCase = injection.provideSurveyByIdUseCase();
        this.updateFlagUseCase = injection.provideUpdateFlagUseCase();
        this.surveyDataUseCase = injection.provideSurveyDataUseCase();
        this.surveyIdUseCase = injection.provideSurveyIdUseCase();
        this.eventTracker = eventTracker;
        this.config = injection.provideConfig();

        if (context instanceof Application) {
            register((Application) context);
        }
    }

    /**
     * Does nothing if an instance already exists, so a second call cannot replace the singleton or
     * its use cases.
     */
    private static void createInstance(Context context, Injection injection) {
        if (instance == null) {
            instance = new Laquesis(context, injection, injection.provideNinja());
        }
    }

    /**
     * No callback is passed, so the caller is not told whether the insert succeeded.
     */
    static void insertBannedFlags(List<Flag> flags) {
        if (!isInitialized()) return;

        InsertBannedFlagListUseCase.RequestValues requestValues = new InsertBannedFlagListUseCase.RequestValues(flags);
        instance.insertBannedFlagListUseCase.execute(requestValues, null);
    }

    /**
     * Returns without posting if a notification is already up, or if PreferencesManager rules out
     * showing a previously dismissed one.
     */
    private void showPushNotification(SurveyData surveyData) {
        if (notificationShown || !PreferencesManager.isDismissedNotificationPresentable(surveyData))
            return;

        NotificationManager notificationManager = (NotificationManager) instance.context.getSystemService(Context.NOTIFICATION_SERVICE);

        // Notification channels exist only from API 26. Creating a channel whose id already exists
        // does not reset it, so doing this on every call is harmless.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelId = "ready";
            NotificationChannel channel = new NotificationChannel(channelId, "Notifications", NotificationManager.IMPORTANCE_HIGH);
            channel.setDescription("Ready channel");
            channel.enableLights(true);
            channel.setLightColor(Color.RED);
            channel.setVibrationPattern(new long[]{0, 1000, 500, 1000});
            channel.enableVibration(true);
            notificationManager.createNotificationChannel(channel);
        }

        // The channel id "ready" must match the channel created above. Below API 26 the id is
        // ignored.
        NotificationCompat.Builder pushNotification = new NotificationCompat.Builder(context, "ready");

        // OPEN ACTION
        Intent notificationIntent = new Intent(context, NotificationListener.class);
        // Each of the three intents carries the full SurveyData so the receiver can open the
        // survey or track its id without another lookup.
        notificationIntent.putExtra(SurveyData.class.getSimpleName(), surveyData);
        notificationIntent.putExtra(notificationActionExtra, true);

        // DISMISS
        Intent dismissNotificationIntent = new Intent(instance.context, NotificationListener.class);
        dismissNotificationIntent.putExtra(SurveyData.class.getSimpleName(), surveyData);
        dismissNotificationIntent.putExtra(notificationActionExtra, false);

        // SWIPE
        Intent swipeNotificationIntent = new Intent(instance.context, NotificationListener.class);
        swipeNotificationIntent.putExtra(SurveyData.class.getSimpleName(), surveyData);
        swipeNotificationIntent.putExtra(notificationSwipeActionExtra, true);

        // ACTIONS
        PendingIntent notificationPendingIntent = PendingIntent.getBroadcast(context, notificationId - 1, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        PendingIntent dismissNotificationPendingIntent = PendingIntent.getBroadcast(context, notificationId, dismissNotificationIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        PendingIntent swipeNotificationPendingIntent = PendingIntent.getBroadcast(context, notificationId + 1, swipeNotificationIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        // The delete intent fires when the user swipes the notification away or clears all
        // notifications.
        pushNotification.setDeleteIntent(swipeNotificationPendingIntent);

        // Auto-cancel is off, so tapping an action leaves the notification in place until
        // NotificationListener cancels it.
        pushNotification.setAutoCancel(false);
        pushNotification.setColor(Color.WHITE);
        pushNotification.setContentTitle(context.getString(StringIds.notificationTitle));
        pushNotification.setContentText(context.getString(StringIds.notificationText));
        NotificationCompat.BigTextStyle s = new NotificationCompat.BigTextStyle();
        s.bigText(context.getString(StringIds.notificationText));
        pushNotification.setStyle(s);
        pushNotification.setWhen(System.currentTimeMillis()); //time of notification
        pushNotification.setSmallIcon(ResourceIds.idPrimary);
        pushNotification.addAction(ResourceIds.idSecondary, context.getString(StringIds.openAction), notificationPendingIntent);
        pushNotification.addAction(ResourceIds.idTertiary, context.getString(StringIds.dismissAction), dismissNotificationPendingIntent);

        Notification notification = pushNotification.build();
        // Posted under the same id that NotificationListener cancels.
        notificationManager.notify(notificationId, notification);

        // Set only after notify, so a failure above leaves the flag false.
        notificationShown = true;

        // The show event is tracked after posting. As elsewhere, survey_id is included only when
        // non-null.
        Map<String, Object> params = new HashMap<>();
        if (surveyData.getId() != null) {
            params.put("survey_id", surveyData.getId());
        }
        trackSurvey(SurveyEvent.PUSH_SHOW_SURVEY, params);
    }

    /**
     * Called only from flagUpdateReceiver, with no callback for the result.
     */
    private void updateFlags(List<Flag> flags) {
        UpdateFlagUseCase.RequestValues requestValues = new UpdateFlagUseCase.RequestValues(flags);
        updateFlagUseCase.execute(requestValues, null);
    }

    /**
     * Idempotent. The first call flips ready and fires the listener once, and later calls do
     * nothing. A listener set after ready is therefore never called.
     */
    private static void markReady() {
        if (!isInitialized()) return;

        if (!Laquesis.instance.ready) {
            Logger.i("Laquesis is ready!");
            Laquesis.instance.ready = true;
            if (Laquesis.instance.readyListener != null) {
                Laquesis.instance.readyListener.onReady();
                Laquesis.instance.readyListener = null;
            }
        }
    }

    /**
     * Chooses the delay in minutes from the stored AB test config by alarm type, and hands it to
     * LaquesisAlarm.
     */
    private static void scheduleAlarm(Context context, AlarmType alarmType) {
        int minutes;
        if (alarmType == AlarmType.FOREGROUND) {
            minutes = PreferencesManager.getAbTestDataConfig().getNextForegroundUpdateInMinutes();
        } else {
            minutes = PreferencesManager.getAbTestDataConfig().getNextUpdateInMinutes();
        }

        LaquesisAlarm.getInstance().schedule(context, minutes, alarmType);
    }

    /**
     * A null context is ignored so a valid one is never overwritten.
     */
    static void updateContext(Context context) {
        if (!isInitialized() || context == null) return;

        instance.context = context;
    }

    private static void setManualSurveyStart(boolean isManualSurveyStart) {
        instance.manualSurveyStart = isManualSurveyStart;
    }

    /**
     * Strictly greater than, and msBetween must be non-null. For example, minutes = 30 gives
     * 1,800,000 ms, so exactly 1,800,000 ms returns false and 1,800,001 returns true.
     */
    static boolean hasElapsedMinutes(int minutes, Long msBetween) {
        return msBetween > TimeUnit.MINUTES.toMillis(minutes);
    }

    /**
     * The intent is implicit but limited to this app's package. NEW_TASK is needed because the
     * context may be the Application. The survey is recorded as presented and the scanner flag is
     * cleared only when the activity is actually started.
     */
    private static void showSurveyActivity(SurveyData surveyData) {
        if (PreferencesManager.isNextSurveyPresentable(surveyData, isManualSurveyStart())) {
            Intent intent = new Intent();
            intent.putExtra(SurveyData.class.getSimpleName(), surveyData);
            intent.setAction("com.syletia.laquesis.SURVEYS");
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setPackage(instance.context.getPackageName());
            instance.context.startActivity(intent);
            PreferencesManager.surveyPresented(surveyData.getId());
            instance.scannerShowing = false;
        } else {
            Logger.d("Laquesis", "CANNOT SHOW SURVEY YET!");
        }
    }

    /**
     * new Handler() binds to the calling thread's Looper, so this must run on a thread that has
     * one. A delay of 5 seconds becomes 5000 ms.
     */
    private static void showSurveyDelayed(SurveyData surveyData) {
        Runnable delayedTask = () -> showSurveyActivity(surveyData);

        new Handler().postDelayed(delayedTask, surveyData.getConfig().getDelayRenderInSec() * 1000);
    }

    /**
     * Replaces the stored active tests through the use case, with no callback.
     */
    static void updateActiveTests(List<AbTest> activeTests) {
        if (!isInitialized()) return;

        UpdateActiveTestListUseCase.RequestValues requestValues = new UpdateActiveTestListUseCase.RequestValues(activeTests);
        instance.updateActiveTestListUseCase.execute(requestValues, null);
    }

    /**
     * Stores the timestamp for this alarm type, then schedules the next alarm of the same type
     * from the freshly stored config.
     */
    private static void recordCycleUpdate(AlarmType alarmType) {
        if (!isInitialized()) return;

        if (alarmType == AlarmType.FOREGROUND) {
            PreferencesManager.setLastForegroundCycleUpdate();
        } else {
            PreferencesManager.setLastBackgroundCycleUpdate();
        }
        scheduleAlarm(instance.context, alarmType);
    }

    /**
     * Entry point for alarm-driven cycles. It still honours the elapsed-time checks, so an early
     * call may do nothing.
     */
    static void runUpdateCycle() {
        checkForUpdates();
    }

    /**
     * Both outcomes mark the instance ready and record a cycle update before the caller's callback
     * runs. A failed fetch therefore still resets the timer and waits the full interval before the
     * next try.
     */
    public static void fetchNewDefinitions(final AlarmType alarmType, final Callback<AbTestData> resultCallback) {
        if (!isInitialized()) return;

        instance.fetchNewDefinitionsUseCase.execute(null, new Callback<FetchNewDefinitionsUseCase.ResponseValue>() {
            @Override
            public void onError(Exception e) {
                markReady();
                recordCycleUpdate(alarmType);

                if (resultCallback != null) {
                    resultCallback.onError(e);
                }

                String errorMessage = e.getMessage();
                // Some exceptions have no message, so the stack trace is logged instead.
                String error = errorMessage == null ? Log.getStackTraceString(e) : errorMessage;
                Logger.e(error);

                // Guards the eventTracker access on the instance.
                if (isInitialized()) {
                    instance.eventTracker.trackError(Logger.getErrorString(e), "fetchNewDefinitions", "fetchTestDefinitionsError");
                }

            }

            @Override
            public void onSuccess(FetchNewDefinitionsUseCase.ResponseValue responseValue) {
                markReady();
                recordCycleUpdate(alarmType);

                if (resultCallback != null) {
                    resultCallback.onSuccess(responseValue.getAbTestData());
                }

            }
        });
    }

    /**
     * Runs synchronously through the use case. Returns an empty list, not null, when not
     * initialized.
     */
    public static List<Flag> getActiveFlagList() {
        if (!isInitialized()) return new ArrayList<>();
        return instance.fetchActiveFlagListUseCase.execute(null).getActiveFlagList();
    }

    /**
     * Same contract as getActiveFlagList, for A/B tests.
     */
    public static List<AbTest> getActiveTestList() {
        if (!isInitialized()) return new ArrayList<>();
        return instance.fetchActiveTestListUseCase.execute(null).getActiveTestList();
    }

    /**
     * Same contract as getActiveFlagList, for banned flags.
     */
    public static List<Flag> getBannedFlagList() {
        if (!isInitialized()) return new ArrayList<>();
        return instance.fetchBannedFlagListUseCase.execute(null).getBannedFlagList();
    }

    /**
     * Logs twice when not initialized, once here and once in isInitialized. Callers must handle
     * null.
     */
    public static LaquesisConfig getConfig() {
        if (!isInitialized()) {
            Logger.e("Laquesis is not initialized");
            return null;
        } else {
            return instance.config;
        }
    }

    /**
     * No initialization check, so instance must already exist.
     */
    public static int getToastLength() {
        return instance.toastLength;
    }

    /**
     * The name is lowercased and trimmed, then compared exactly with stored test names. For
     * example "  Checkout " becomes "checkout". Returns the first matching test whose variation
     * the use case reports active, or null if there is none.
     */
    public static String getVariant(String name) {
        if (isInitialized() && !TextUtils.isEmpty(name)) {
            String formattedName = name.toLowerCase().trim();

            List<AbTest> activeTestList = getActiveTestList();
            for (AbTest test : activeTestList) {
                if (test.getName().equals(formattedName) &&
                        instance.isVariationEnabledUseCase.execute(new IsVariationEnabledUseCase.RequestValues(formattedName, test.getVariation())).isActive()) {
                    return test.getVariation();
                }
            }
        }

        return null;
    }

    /**
     * Each validation failure is logged, tracked with a fresh NinjaEventTracker, and returns
     * before any instance is built. Logging and forceUpdate are taken from the config before the
     * instance is created or updated.
     */
    public static void init(Context context, LaquesisConfig config) {

        EventTracker eventTracker = new NinjaEventTracker();

        if (context == null) {
            String errorMessage = "Context is null";
            Logger.e(errorMessage);
            eventTracker.trackError(errorMessage, "init", "contextIsNull");
            return;
        } else if (!(context instanceof Application)) {
            String errorMessage = "Context isn't instance of Application";
            Logger.e(errorMessage);
            eventTracker.trackError(errorMessage, "init", "contextIsNotInstanceOfApplication");
            return;
        } else if (config == null) {
            String errorMessage = "Config is null";
            Logger.e(errorMessage);
            eventTracker.trackError(errorMessage, "init", "configIsNull");
            return;
        }

        Logger.debug = config.shouldLog();
        forceUpdate = config.shouldForceUpdate();

        if (Laquesis.instance == null) {
            final Injection injection = new LaquesisInjection(context, config);
            createInstance(context, injection);

            Logger.i("Laquesis", "Laquesis initialized");
        } else {
            // A repeated init merges the new config into the existing one, and still triggers a
            // definitions load below.
            instance.applyConfig(config);
        }

        // Runs the load off the calling thread. Readiness is reported later through markReady.
        fetchDefinitionsInBackground();
    }

    /**
     * A null name throws. The name is normalized to lowercase and trimmed in the same way as
     * getVariant.
     */
    public static boolean isFlagEnabled(String name) {
        if (!isInitialized()) return false;

        Flag flag = new Flag(name.toLowerCase().trim());
        IsFlagEnabledUseCase.RequestValues requestValues = new IsFlagEnabledUseCase.RequestValues(flag);
        return instance.isFlagEnabledUseCase.execute(requestValues).isEnabled();
    }

    /**
     * Logs an error whenever it returns false. isReady checks for null directly, which avoids that
     * log.
     */
    public static boolean isInitialized() {
        boolean initialized = instance != null;
        if (!initialized) {
            Logger.e("Laquesis not initialized");
        }
        return initialized;
    }

    /**
     * Returns false rather than logging when there is no instance.
     */
    public static boolean isReady() {
        return instance == null ? false : instance.ready;
    }

    /**
     * A null surveyId would throw. Otherwise this is a linear scan over the active survey ids,
     * comparing ids exactly with no normalization.
     */
    public static boolean isSurveyAvailable(String surveyId) {

        if (!isInitialized()) {
            Logger.e("Laquesis is not initialized");
            return false;
        }

        // Both checks test the same thing: an empty id is never available.
        if (surveyId.equals("") || surveyId.isEmpty()) {
            return false;
        }

        boolean isAvailable = false;

        for (SurveyId suveyIdDB : getActiveSurveyIds2()) {
            if (suveyIdDB.getId().equals(surveyId)) {
                isAvailable = true;
                break;
            }
        }

        return isAvailable;
    }

    /**
     * Clears only the stored user id. Definitions and flags stay as they are.
     */
    public static void logOut() {
        if (!isInitialized()) return;

        PreferencesManager.removeLoggedInUserId();
    }

    /**
     * Hands the caller a Variation bound to the variation use case for the given name.
     */
    @Deprecated
    public static void runExperiment(String name, Experiment experiment) {
        if (isInitialized() && !TextUtils.isEmpty(name) && experiment != null) {
            experiment.variation(new Variation(name, instance.isVariationEnabledUseCase));
        }
    }

    /**
     * Delegates to LaquesisAlarm for the given alarm type.
     */
    private static void cancelAlarm(Context context, AlarmType alarmType) {
        LaquesisAlarm.getInstance().cancel(context, alarmType);
    }

    /**
     * Replaces any earlier listener. It fires only if set before markReady runs for the first
     * time.
     */
    public static void setOnReadyListener(OnReadyListener listener) {
        if (!isInitialized()) return;

        instance.readyListener = listener;
    }

    /**
     * A null id is ignored and leaves any stored user id untouched.
     */
    public static void setUserId(String userId) {
        if (!isInitialized()) return;

        if (userId != null) {
            PreferencesManager.setLoggedInUserId(userId);
        }
    }

    /**
     * Any exception from startActivity, such as no matching activity in the package, is caught and
     * shown as a long toast. scannerShowing is set only on success.
     */
    public static void showScanner(Context context) {
        if (!isInitialized()) return;

        try {
            Intent intent = new Intent();
            intent.setAction("com.syletia.laquesis.SCANNER");
            intent.setPackage(context.getPackageName());
            context.startActivity(intent);
            instance.scannerShowing = true;
        } catch (Exception exception) {
            Logger.d("SCANNER EXCEPTION", exception.getMessage());
            Toast.makeText(context, StringIds.scannerError, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Resolves the trigger name to a survey id, then hands off to showSurveyForTrigger. If no
     * survey matches, nothing happens and nothing is logged.
     */
    public static void showSurvey(final String trigger, final Map<String, Object> params) {
        if (!isInitialized()) return;

        SurveyByTriggerNameUseCase.RequestValues requestValues = new SurveyByTriggerNameUseCase.RequestValues(trigger);

        instance.surveyByTriggerNameUseCase.execute(requestValues, new Callback<SurveyByTriggerNameUseCase.ResponseValue>() {
            @Override
            public void onError(Exception e) {
                Logger.e("Laquesis", e.getMessage());
            }

            @Override
            public void onSuccess(SurveyByTriggerNameUseCase.ResponseValue responseValue) {
                SurveyId surveyId = responseValue.getSurveyId();

                if (surveyId == null) {
                    return;
                }

                showSurveyForTrigger(surveyId.getId(), trigger, params);
            }
        });
    }

    /**
     * Registers flagUpdateReceiver for the dev panel action before starting the activity, so that
     * panel broadcasts can update flags. Returns true only if startActivity did not throw.
     */
    public static boolean startDevPanel(Context context) {

        if (!isInitialized()) {
            Logger.e("Cannot open dev panel, make sure that Laquesis is properly initialized");
            return false;
        }

        try {
            Intent intent = new Intent();
            intent.setAction(LaquesisConstants.DEV_PANEL_ACTION);
            intent.setPackage(context.getPackageName());

            if (instance != null && instance.flagUpdateReceiver != null) {
                LocalBroadcaster.getInstance(instance.context)
                        .registerReceiver(instance.flagUpdateReceiver, new IntentFilter(intent.getAction()));
            }

            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            Logger.e("Cannot open dev panel, check that `laquesis-devpanel` is included in gradle");
        }
        return false;
    }

    /**
     * Checks in order: already presented, then available among the active ids, then fetch the
     * survey data. Each failing step shows its own toast. On success the survey is shown after its
     * configured delay, as a manual start.
     */
    public static void startSurveyForId(final String surveyId) {

        if (!isInitialized()) return;

        boolean isPresented = PreferencesManager.isSurveyPresented(surveyId);

        if (!isPresented) {
            // The application context is kept for toasts raised later in the callback.
            final Context instanceContext = instance.context.getApplicationContext();
            boolean isAvailable = isSurveyAvailable(surveyId);

            if (isAvailable) {
                Toast.makeText(instanceContext, StringIds.surveyLoading, getToastLength()).show();

                SurveyByIdUseCase.RequestValues requestValues = new SurveyByIdUseCase.RequestValues(surveyId);

                instance.surveyByIdUseCase.execute(requestValues, new Callback<SurveyByIdUseCase.ResponseValue>() {
                    @Override
                    public void onError(Exception e) {
                        Toast.makeText(instanceContext, StringIds.surveyUnavailable, getToastLength()).show();
                    }

                    @Override
                    public void onSuccess(SurveyByIdUseCase.ResponseValue responseValue) {
                        SurveyData surveyData = responseValue.getSurveyData();

                        // Missing data ends silently, without a toast.
                        if (surveyData == null) {
                            return;
                        }

                        setManualSurveyStart(true);
                        showSurveyDelayed(surveyData);
                    }
                });
            } else {
                Toast.makeText(instanceContext, StringIds.surveyUnavailable, getToastLength()).show();
            }
        } else {
            Toast.makeText(instance.context, StringIds.surveyAlreadyPresented, getToastLength()).show();
        }
    }

    /**
     * Uses the same delayed-render seconds as showSurveyDelayed, and the same Looper requirement.
     */
    private void showPushNotificationDelayed(SurveyData surveyData) {
        Runnable pushNotificationTask = () -> showPushNotification(surveyData);

        new Handler().postDelayed(pushNotificationTask, surveyData.getConfig().getDelayRenderInSec() * 1000);
    }

    /**
     * No initialization check. Events are dropped, not queued, while the scanner is showing.
     */
    public static void trackSurvey(SurveyEvent surveyEvent, Map<String, Object> params) {
        if (!Laquesis.instance.scannerShowing) {
            Laquesis.instance.eventTracker.trackSurvey(surveyEvent.getSurveyEvent(), params);
        }
    }

    /**
     * A plain new thread per call. Callbacks from the use case may therefore run off the main
     * thread.
     */
    private static void fetchDefinitionsInBackground() {
        new Thread(() -> fetchDefinitions()).start();
    }

    /**
     * On error the instance is marked ready at once. On success runUpdateCycle either fetches, and
     * fetchNewDefinitions marks ready, or marks ready itself, so every path reaches ready.
     */
    private static void fetchDefinitions() {
        if (!isInitialized()) return;

        instance.fetchDefinitionsUseCase.execute(null, new Callback<FetchDefinitionsUseCase.ResponseValue>() {
            @Override
            public void onError(Exception e) {
                Logger.e(e.getMessage());
                instance.eventTracker.trackError(Logger.getErrorString(e), "fetchDefinitions", "fetchDefinitionsError");
                Laquesis.markReady();
            }

            @Override
            public void onSuccess(FetchDefinitionsUseCase.ResponseValue responseValue) {
                Laquesis.runUpdateCycle();
            }
        });
    }

    /**
     * Compares the time since the last cycle for the current app state against that state's
     * interval. For example, in the foreground with a 60-minute interval and a last foreground
     * update 90 minutes ago, it fetches with the FOREGROUND alarm type. Otherwise it marks ready
     * without fetching.
     */
    private static void checkForUpdates() {
        if (!isInitialized()) return;

        int foregroundUpdateMinutes = PreferencesManager.getAbTestDataConfig().getNextForegroundUpdateInMinutes();
        int backgroundUpdateMinutes = PreferencesManager.getAbTestDataConfig().getNextUpdateInMinutes();

        Long now = System.currentTimeMillis();
        Long msFromForegroundUpdate = now - PreferencesManager.getLastForegroundCycleUpdate();
        Long msFromBackgroundUpdate = now - PreferencesManager.getLastBackgroundCycleUpdate();

        boolean shouldForegroundUpdate = instance.isForeground && hasElapsedMinutes(foregroundUpdateMinutes, msFromForegroundUpdate);
        boolean shouldBackgroundUpdate = !instance.isForeground && hasElapsedMinutes(backgroundUpdateMinutes, msFromBackgroundUpdate);

        if (shouldForegroundUpdate || shouldBackgroundUpdate || forceUpdate) {
            // A forced update always uses the FOREGROUND type, even when the app is in the
            // background.
            AlarmType alarmType = shouldForegroundUpdate || forceUpdate ? AlarmType.FOREGROUND : AlarmType.BACKGROUND;
            fetchNewDefinitions(alarmType, null);
            // Cleared after a single use, so only the first cycle after init is forced.
            forceUpdate = false;
        } else {
            markReady();
            Logger.i("Laquesis", "Not enough time had passed. Test definition will not be retrieved");
        }
    }

    /**
     * The manual flag is set before the presentability check, so trigger-driven surveys are
     * checked as manual starts. The open button later resets it to false before the survey
     * activity is shown.
     */
    private static void showSurveyForTrigger(String surveyId, final String event, final Map<String, Object> params) {

        SurveyDataUseCase.RequestValues requestValues = new SurveyDataUseCase.RequestValues(surveyId);

        instance.surveyDataUseCase.execute(requestValues, new Callback<SurveyDataUseCase.ResponseValue>() {
            @Override
            public void onError(Exception e) {
                Logger.e("Laquesis", e.getMessage());
            }

            @Override
            public void onSuccess(SurveyDataUseCase.ResponseValue responseValue) {
                SurveyData surveyData = responseValue.getSurveyData();

                if (surveyData != null) {

                    setManualSurveyStart(true);

                    if (PreferencesManager.isNextSurveyPresentable(surveyData, isManualSurveyStart())) {

                        // If the survey has no trigger for this event, it ends silently without
                        // logging.
                        Triggers trigger = surveyData.triggerFor(event);
                        if (trigger != null) {
                            // Only when the trigger's conditions accept the event params is a
                            // notification posted, after the delay, rather than the survey being
                            // opened directly.
                            if (trigger.conditionsFulfill(params)) {

                                instance.showPushNotificationDelayed(surveyData);
                            } else {
                                Logger.d("Laquesis", "CANNOT SHOW SURVEY BECAUSE CONDITIONS ARE NOT MET!");
                            }
                        }

                    } else {
                        Logger.d("Laquesis", "CANNOT SHOW SURVEY YET!");
                    }
                } else {
                    Logger.d("Laquesis", "NO SURVEY TO SHOW!");
                }
            }
        });
    }

    /**
     * Runs synchronously, and returns an empty list when not initialized.
     */
    private static List<SurveyId> getActiveSurveyIds2() {
        if (!isInitialized()) return new ArrayList<>();

        return instance.surveyIdUseCase.execute(null).getActiveSurveyIds();
    }

    private static boolean isManualSurveyStart() {
        return instance.manualSurveyStart;
    }

    /**
     * Merges into the existing config object rather than replacing the reference.
     */
    public void applyConfig(LaquesisConfig config) {
        this.config.apply(config);
    }

    /**
     * Swaps the foreground alarm for a background one. When fromCycle is true only the alarms are
     * swapped and no update check runs.
     */
    @Override
    public void onAppBecomeBackground(boolean fromCycle) {
        if (!isInitialized()) return;

        cancelAlarm(context, AlarmType.FOREGROUND);
        scheduleAlarm(context, AlarmType.BACKGROUND);

        if (!fromCycle) checkForUpdates();
    }

    /**
     * Swaps the background alarm for a foreground one. The update check runs only once ready,
     * because before that the definitions load started by init is still in progress.
     */
    @Override
    public void onAppBecomeForeground() {
        if (!isInitialized()) return;

        cancelAlarm(context, AlarmType.BACKGROUND);
        scheduleAlarm(context, AlarmType.FOREGROUND);

        if (ready) checkForUpdates();
    }

    /**
     * Events that arrive before ready are dropped, not replayed. Once ready, each event name is
     * treated as a survey trigger.
     */
    @Override
    public void onEventTrack(String event, Map<String, Object> params) {

        if (!isReady()) {
            return;
        }

        Logger.d("onEventTrack", event);
        showSurvey(event, params);
    }

    /**
     * Written through the static instance, and read by getToastLength for every survey-related
     * toast.
     */
    public void setToastLength(int toastLength) {
        instance.toastLength = toastLength;
    }
}
