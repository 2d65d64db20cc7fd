package com.solrarel.plush.receivers;

import android.annotation.TargetApi;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.text.TextUtils;

import com.solrarel.plush.model.PushExtras;
import com.solrarel.plush.push.GroupedNotificationsManager;
import com.solrarel.plush.services.IncomingPushJobService;

import app.plush.Plush;
import app.plush.event.EventDispatcher;
import app.log2.PlushLog;
import app.util.BundleUtils;
import lib.plush.core.util.PersistableBundleUtils;

/**
 * Handles the Plush dismissed, opened and received broadcasts. Any other action is ignored.
 */
public class CoreReceiver extends BroadcastReceiver {

    /**
     * Create Intent to resolve deeplink
     * @param context Global application context
     * @param deepLink Parsed deeplink
     * @param servicePackagePrefix Whether the intent should be restricted to the application package
     * @return Intent to resolve deeplink
     */
    public Intent createViewIntent(Context context, Uri deepLink, boolean servicePackagePrefix) {
        final Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(deepLink);
        // NEW_TASK is required because the activity is started from a receiver context, not an
        // activity. CLEAR_TOP reuses an existing instance in the task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (servicePackagePrefix) {
            // Restricting the package means only this app's own activities can match.
            intent.setPackage(context.getPackageName());
        }
        return intent;
    }

    protected PushExtras parsePushExtras(Bundle pushData) {
        return PushExtras.newInstance(pushData);
    }

    /**
     * Creates wakeful broadcast Intent object
     * This Intent will be delivered with WakefulBroadcastReceiver
     *
     * @param context Application context
     * @param extras  Push extras
     * @return Intent to be delivered
     */
    protected Intent createWakefulIntent(Context context, PushExtras extras) {
        final Intent receivedIntent = new Intent(context, IncomingPushWakefulReceiver.class);
        receivedIntent.putExtras(extras.getPushBundle());
        return receivedIntent;
    }

    /**
     * Schedules delivery of push message to main application
     * JobScheduler mechanism used if API version >= 22
     *
     * @param context Application-level context to be used to schedule the job
     * @param extras  Parsed push extras
     */
    @TargetApi(22)
    protected void schedulePushJob(Context context, PushExtras extras) {
        try {
            // push job id
            int jobId = (int) (System.currentTimeMillis() / 1000L);
            final JobScheduler scheduler = (JobScheduler) getJobScheduler(context);
            while (isJobPending(scheduler, jobId)) {
                jobId++;
            }
            // JobInfo extras accept only a PersistableBundle, so the push bundle is converted
            // first.
            final PersistableBundle pushExtras = PersistableBundleUtils.toPersistableBundle(extras.getPushBundle());
            JobInfo.Builder builder = new JobInfo.Builder(jobId, new ComponentName(context, IncomingPushJobService.class))
                    .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                    .setExtras(pushExtras)
                    .setMinimumLatency(0L);
            scheduler.schedule(builder.build());
        } catch (Exception e) {
            // A scheduling failure is only logged; this push then gets no job.
            PlushLog.logError(e);
        }
    }

    @TargetApi(22)
    private static boolean isJobPending(JobScheduler scheduler, int jobId) {
        for (JobInfo job : scheduler.getAllPendingJobs()) {
            if (job.getId() == jobId) {
                return true;
            }
        }
        return false;
    }

    /**
     * Provides Group and single notification manager
     * @param context Application context
     * @return New or existing GroupedNotificationsManager instance
     */
    protected GroupedNotificationsManager getPushManager(Context context) {
        return GroupedNotificationsManager.obtain(context);
    }

    /**
     * Get job scheduler service
     * @param context Application-level context to be used
     * @return Job scheduler instance
     */
    @TargetApi(22)
    protected Object getJobScheduler(Context context) {
        return context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
    }

    /**
     * Internal method to resolve launch intent for push notification
     *
     * @param context  Application context
     * @param deepLink Valid deep link url from push extras
     * @return Resolved intent to start activity with
     */
    protected Intent resolveLaunchIntent(Context context, String deepLink) {
        // try to resolve deeplink
        if (deepLink != null && !TextUtils.isEmpty(deepLink)) {
            Uri parsedDeeplink = Uri.parse(deepLink);

            // check internal deeplink
            Intent deepLinkIntent = createViewIntent(context, parsedDeeplink, true);
            if (canResolveIntent(context, deepLinkIntent)) {
                return deepLinkIntent;
            }

            // check global deep link resolver
            deepLinkIntent = createViewIntent(context, parsedDeeplink, false);
            if (canResolveIntent(context, deepLinkIntent)) {
                return deepLinkIntent;
            }
        }

        // resolve default launch intent

        Intent launchIntent = getPackageManager(context).getLaunchIntentForPackage(context.getPackageName());
        // The launcher intent is null when the package has no launch activity. Callers must handle
        // a null result.
        if (launchIntent != null) {
            // process deeplink if exists
            if (deepLink != null && !TextUtils.isEmpty(deepLink)) {
                launchIntent.setData(Uri.parse(deepLink));
            }
            launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }

        return launchIntent;
    }

    /**
     * Internal method to get global context Package Manager
     *
     * @param context Application context
     * @return Package manager
     */
    public PackageManager getPackageManager(Context context) {
        return context.getPackageManager();
    }

    /**
     * Provides main event processor
     * @return new or existing EventDispatcher instance
     */
    public EventDispatcher getNinjaInstance() {
        return EventDispatcher.getInstance();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // switch on a null string throws, so a missing action has to be rejected here.
        if (intent == null || intent.getAction() == null) {
            return;
        }

        // Broadcasts that arrive before Plush is initialized are dropped, not queued.
        if (!isPlushInitialized()) {
            PlushLog.logVerboseMessage("CoreReceiver", "Plush is not initialized! Will not process incoming broadcast!: " + intent.getAction());
            return;
        }

        PlushLog.logIntent(intent);

        switch (intent.getAction()) {
            case "com.solrarel.plush.action.CORE_PUSH_DISMISSED": {
                handlePushDismissed(context, intent);
                break;
            }
            case "com.solrarel.plush.action.CORE_PUSH_OPENED": {
                handlePushOpened(context, intent);
                break;
            }
            case "com.solrarel.plush.action.CORE_PUSH_RECEIVED": {
                handlePushReceived(context, intent);
                break;
            }
        }
    }

    /**
     * Checks if Plush is initialized
     * @return true if plush is initialized
     */
    public boolean isPlushInitialized() {
        return Plush.isInitialized();
    }

    /**
     * Internal method to check if intent can be resolved
     *
     * @param intent Intent to check
     * @return true if intent can be safely started
     */
    public boolean canResolveIntent(Context context, Intent intent) {
        try {
            ResolveInfo info = getPackageManager(context).resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
            // Only exported activities count. MATCH_DEFAULT_ONLY limits matches to activities that
            // accept CATEGORY_DEFAULT, which implicit startActivity needs. Any exception counts as
            // unresolvable.
            return (info != null && info.activityInfo != null && info.activityInfo.exported);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Removes notification record from shared record of shown notifications
     *  @param context         Application context
     * @param pushBundle      Push bundle of notification that is queried to be deleted
     * @param notificationTag Notification message tag (thread ID)
     * @param notificationId  Notification radical ID
     * @param notificationGroup Notification group to remove notification record from
     */
    protected void removeNotificationRecord(Context context, Bundle pushBundle, String notificationTag, int notificationId, String notificationGroup) {
        // Without a group name, nothing is removed.
        if (TextUtils.isEmpty(notificationGroup)) return;
        // A group notification clears the whole group. A single one cancels only its own tag and
        // id.
        if (BundleUtils.getBoolean(pushBundle, "pn_is_group", false)) {
            getPushManager(context).clearGroup(notificationGroup);
        } else {
            getPushManager(context).cancelNotification(notificationGroup, notificationTag, notificationId);
        }
    }

    /**
     * Handle push dismissed by the user action
     *
     * @param context Application context
     * @param intent  Received intent
     */
    protected void handlePushDismissed(Context context, Intent intent) {
        Bundle receivedExtras = intent.getExtras();
        PushExtras extras = parsePushExtras(receivedExtras);

        // A missing id defaults to 0 here, but to -1 in handlePushOpened.
        final int notificationId = BundleUtils.getInt(receivedExtras, "pn_id", 0);
        final String notificationGroup = BundleUtils.getString(receivedExtras, "pn_group", null);
        final String notificationTag = BundleUtils.getString(receivedExtras, "pn_thread", "");

        // notify main event processor
        if (!TextUtils.isEmpty(extras.getCanonicalPushId())) {
            getNinjaInstance().notifyAction(notificationId, extras);
        }

        // check if system push intent was passed
        PendingIntent userIntent = intent.getParcelableExtra("com.solrarel.plush.extra.USER_NOTIFICATION_INTENT");
        // A cancelled user PendingIntent is reported as an error, and cleanup continues.
        if (userIntent != null) {
            try {
                userIntent.send();
            } catch (PendingIntent.CanceledException cancel) {
                getNinjaInstance().notifyError(
                        PlushLog.stackTraceToString(cancel),
                        "CoreReceiver::handlePushDismissed",
                        "HANDLE_PUSH_DISMISSED"
                );
            }
        }

        // Removing cached shown notification instance
        removeNotificationRecord(context, receivedExtras, notificationTag, notificationId, notificationGroup);
        // The thread is cleared even when there was no group to remove.
        getPushManager(context).clearThread(notificationTag);
    }

    /**
     * Handle push opened by user action
     *
     * @param context Application context
     * @param intent  Intent received
     */
    protected void handlePushOpened(Context context, Intent intent) {
        Bundle receivedExtras = intent.getExtras();
        PushExtras extras = parsePushExtras(receivedExtras);

        final int notificationId = BundleUtils.getInt(receivedExtras, "pn_id", -1);
        final boolean dismissible = BundleUtils.getBoolean(receivedExtras, "pn_dismissible", false);
        final String messageTag = BundleUtils.getString(receivedExtras, "pn_thread", "");
        // If push is dismissible, it is removed from the notification tray
        // using the local notification tag & ID
        if (dismissible) {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            final String groupName = BundleUtils.getString(receivedExtras, "pn_group", null);
            final boolean isGroup = BundleUtils.getBoolean(receivedExtras, "pn_is_group", false);
            try {
                if (isGroup) {
                    // These tags must match the ones used when the notification was posted: the
                    // group name for a group, group name plus thread for a single one.
                    notificationManager.cancel(groupName, notificationId);
                } else {
                    notificationManager.cancel(groupName + messageTag, notificationId);
                }
            } catch (Exception e) {
                PlushLog.logInfo("Cannot cancel notification");
            }

            // Removing cached shown notification instance
            removeNotificationRecord(context, receivedExtras, messageTag, notificationId, groupName);
            getPushManager(context).clearThread(messageTag);
        }

        // Closing all opened system notification bars
        context.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));

        // notify main event processor
        if (!TextUtils.isEmpty(extras.getCanonicalPushId())) {
            getNinjaInstance().notifyReceived(notificationId, extras);
        }

        // check which deep link was chosen
        String chosenDeepLink = intent.getStringExtra("chosen_deeplink");

        // check if system push intent was passed
        boolean shouldStartActivity = true;
        PendingIntent userIntent = intent.getParcelableExtra("com.solrarel.plush.extra.USER_NOTIFICATION_INTENT");
        // If the user PendingIntent is sent, no activity is started here. If it was cancelled, the
        // deep link or launcher intent is used instead.
        if (userIntent != null) {
            try {
                userIntent.send();
                shouldStartActivity = false;
            } catch (PendingIntent.CanceledException cancel) {
                PlushLog.logError(cancel);
            }
        }

        // start activity
        if (shouldStartActivity) {
            Intent launchIntent = resolveLaunchIntent(context, chosenDeepLink);
            if (launchIntent != null) {
                if (receivedExtras != null) {
                    // All received push extras are copied onto the launch intent, including the
                    // pn_ keys.
                    launchIntent.putExtras(receivedExtras);
                }
                try {
                    context.startActivity(launchIntent);
                } catch (Exception e) {
                    // A failure to start the activity is reported through the dispatcher instead
                    // of being thrown from the receiver.
                    getNinjaInstance().notifyError(PlushLog.stackTraceToString(e), "CoreReceiver::handlePushOpened", "HANDLE_PUSH_OPENED");
                }
            }
        }
    }

    /**
     * Handle received push message and forward it for processing
     *
     * @param context Application context
     * @param intent  Intent object received
     */
    protected void handlePushReceived(Context context, Intent intent) {
        // parse received push extras
        PushExtras extras = parsePushExtras(intent.getExtras());

        // notify main event processor
        getNinjaInstance().notifyMessage(extras);

        // Processing push message model based on API version
        if (Build.VERSION.SDK_INT >= 22) {
            // JobScheduler
            schedulePushJob(context, extras);
        } else {
            // WakefulReceiver (older API levels)
            context.sendBroadcast(createWakefulIntent(context, extras));
        }
    }
}
